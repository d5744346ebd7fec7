/*
 * Loads every row of the versiculo table from a bible database file into two static lists of
 * FavoritoItem. It also holds a writable handle from a FavoritosDb helper. getInstance gives one
 * shared instance. loadVerses keeps one bible database open and reopens it when the requested file
 * name differs from Biblia_main.bibleFileName. On the way in, book numbers lose a leading zero and
 * the letters O and N. On failure it hands control to Biblia_main.onLoadFailed.
 */
package org.galvovel.bibliafree.data;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.galvovel.bibliafree.Biblia_main;

public class VerseData {
    public static String storedText = "=IXZ6lWb552buFWM";
    public static ArrayList<FavoritoItem> verses = new ArrayList<FavoritoItem>();
    /**
     * Filled with the same FavoritoItem objects as verses, so an edit to an item shows through
     * both lists. Clearing or reordering one list leaves the other as it is.
     */
    public static ArrayList<FavoritoItem> versesCopy = new ArrayList<FavoritoItem>();
    public static int counter = 0;
    String bookNumber;
    private static VerseData instance;
    private SQLiteDatabase verseDb;
    private SQLiteDatabase writableDb;
    private SQLiteOpenHelper helper;

    /**
     * The helper is only created when dbPath is null; with a path it stays null.
     */
    private VerseData(Context context, String dbPath) {
        if (dbPath == null) {
            helper = new FavoritosDb(context);
        }
    }

    /**
     * Only the first call's arguments take effect. Later calls return the stored instance
     * unchanged.
     */
    public static VerseData getInstance(Context context, String dbPath) {
        if (instance == null) {
            instance = new VerseData(context, dbPath);
        }
        return instance;
    }

    int index = 0;

    public List<String> loadVerses(String dbPath, Activity activity) {
        verses.clear();
        versesCopy.clear();
        List<String> lines = new ArrayList<String>();
        Cursor c;
        FavoritoItem versiculo;
        try {
            if (verseDb == null) {
                verseDb = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            } else if (Biblia_main.bibleFileName != null) {
                // Compares only the part after the last '/'. "/x/a.db" against a stored "a.db"
                // gives 0 and keeps the open database.
                int notSameBible = dbPath.substring(dbPath.lastIndexOf('/') + 1).compareTo(Biblia_main.bibleFileName);
                if (notSameBible != 0) {
                    // another bible file was chosen: close the previous one and open it
                    verseDb.close();
                    verseDb = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                }
            }
            c = verseDb.rawQuery("SELECT * FROM versiculo", null);
            // On an empty table, isAfterLast is already true after moveToFirst, so the loop adds
            // nothing.
            c.moveToFirst();
            lines.clear();
            while (!c.isAfterLast()) {
                bookNumber = c.getString(1);
                // Only the first zero goes: "02" becomes "2", and "005" becomes "05".
                if (bookNumber.startsWith("0")) {
                    bookNumber = bookNumber.replaceFirst("0", "");
                }
                // Every O and N is removed, wherever it stands in the value.
                if (bookNumber.contains("O")) bookNumber = bookNumber.replaceAll("O", "");
                if (bookNumber.contains("N")) bookNumber = bookNumber.replaceAll("N", "");

                versiculo = new FavoritoItem();
                versiculo.setId(c.getString(0));
                versiculo.setLivro(bookNumber);
                versiculo.setCapitulo(c.getString(2));
                versiculo.setVersiculo(c.getString(3));
                versiculo.setTexto(c.getString(4));
                verses.add(versiculo);
                versesCopy.add(versiculo);
                c.moveToNext();
            }
            c.close();
            // The returned list receives no rows; the verses are only in the static lists.
            return lines;
        } catch (SQLiteException exc) {
            exc.printStackTrace();
        } catch (RuntimeException exc) {
            exc.printStackTrace();
        }
        // Reached only after an exception, because the success path returns above. The static
        // lists may then hold a partial load.
        Biblia_main.onLoadFailed(activity);
        return lines;
    }

    /**
     * Relies on the helper made in the constructor.
     */
    public void openDatabase() {
        this.writableDb = this.helper.getWritableDatabase();
    }

    public void closeDatabase() {
        if (this.writableDb != null) {
            this.writableDb.close();
        }
    }
}
