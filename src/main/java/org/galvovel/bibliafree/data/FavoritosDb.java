/*
 * Keeps favourite verses in one SQLite table, "biblia", and maps its rows to FavoritoItem.
 * onCreate builds the table with an autoincrement id and four text columns. getAll and getById
 * read columns by position in that order, and insert lets SQLite pick the id. Searches and deletes
 * match on the verse text. Each method opens the database through the helper when called; only
 * insert closes it afterwards.
 */
package org.galvovel.bibliafree.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class FavoritosDb extends SQLiteOpenHelper {

    /**
     * Holds the last result of findText and keeps it between calls on the same helper object.
     */
    String foundText;
    /**
     * Its order matches the columns in onCreate, which the index reads in getById rely on.
     */
    private static final String[] COLUMNS = {"id", "livro", "capitulo", "versiculo", "texto"};

    public FavoritosDb(Context context) {
        // Version 1. Raising it runs onUpgrade, which drops and recreates the table and so loses
        // every stored favourite.
        super(context, "pt_alm.mp3", null, 1);
    }

    /**
     * Removes every row whose text equals the argument exactly and returns how many were removed.
     * Two favourites with the same text are both deleted.
     */
    public int deleteByText(String text) {
        SQLiteDatabase db = getWritableDatabase();
        // 2. delete
        int i = db.delete("biblia", //table name
                "texto = ?",  // selections
                new String[]{text}); //selections args
        return i;
    }

    public String findText(String searchString, Context ctx) {
        SQLiteDatabase db = getWritableDatabase();
        // A substring match: with "%" on both sides, "luz" finds "Haja luz". SQLite's LIKE ignores
        // ASCII case, and a % or _ inside searchString acts as a wildcard.
        Cursor cursor = db.query("biblia", //table name
                new String [] { "texto"}, //columns
                "texto LIKE ?", //selection
                new String[] { "%" + searchString + "%" }, //selection args
                null,
                null,
                null);

        if (cursor.moveToFirst()) {
            foundText = cursor.getString(0);
        } else {
            // With no match, the fixed marker "!@#$%%" is returned instead of null, so a miss is
            // told by comparing with it. Only the first matching row's text is returned on a hit.
            foundText = "!@#$%%";
        }

        cursor.close();
        return foundText;
    }


    /**
     * Reads the whole table in storage order. An empty table yields an empty list, never null.
     */
    public List<FavoritoItem> getAll() {
        List<FavoritoItem> listaDeBok = new LinkedList<FavoritoItem>();
        // 1. build the query
        String query = "SELECT  * FROM biblia";
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        FavoritoItem book = null;
        if (cursor.moveToFirst()) {
            do {
                book = new FavoritoItem();
                // Indexes 0 to 4 follow the column order from onCreate, which SELECT * returns
                // unchanged.
                book.setId(cursor.getString(0));
                book.setLivro(cursor.getString(1));
                book.setCapitulo(cursor.getString(2));
                book.setVersiculo(cursor.getString(3));
                book.setTexto(cursor.getString(4));
                // Add book to books
                listaDeBok.add(book);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listaDeBok;
    }

    /**
     * When no row has this id, moveToFirst leaves the cursor before the first row and the
     * getString calls throw. The finally block still closes the cursor.
     */
    public FavoritoItem getById(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.query("biblia",// table
                        COLUMNS, // column names
                        " id = ?", // selections
                        new String[]{String.valueOf(id)}, // selections args
                        null, // group by
                        null, // having
                        null, // order by
                        null); // limit
        // 3. if we got results get the first one
        if (cursor != null)
            cursor.moveToFirst();
        // 4. build book object
        FavoritoItem book = new FavoritoItem();
        try {
            book.setId(cursor.getString(0));
            book.setLivro(cursor.getString(1));
            book.setCapitulo(cursor.getString(2));
            book.setVersiculo(cursor.getString(3));
            book.setTexto(cursor.getString(4));
        } finally {
            cursor.close();
        }

        return book;
    }

    public void insert(FavoritoItem book) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // No id is put, so AUTOINCREMENT gives a new one. Saving the same verse twice makes two
        // rows.
        values.put("livro", book.getLivro());
        values.put("capitulo", book.getCapitulo());
        values.put("versiculo", book.getVersiculo());
        values.put("texto", book.getTexto());
        // 3. insert
        db.insert("biblia", // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
        // 4. close
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE biblia "
                + "( id INTEGER PRIMARY KEY AUTOINCREMENT, livro TEXT, capitulo TEXT, versiculo TEXT, texto TEXT )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        String sql = "DROP TABLE IF EXISTS biblia";
        db.execSQL(sql);
        onCreate(db);
    }

}
