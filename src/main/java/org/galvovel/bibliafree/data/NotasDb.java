/*
 * Keeps user notes on verses in a "biblia" table inside its own "notas" database and maps rows to
 * NotaItem. It works like FavoritosDb with one extra nota column. onCreate fixes the column order
 * that getAll and getById read by index, and insert lets SQLite assign the id. Rows can be deleted
 * by exact note text or by id. findText searches the verse text, not the notes.
 */
package org.galvovel.bibliafree.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class NotasDb extends SQLiteOpenHelper {
    /**
     * Last result of findText, kept between calls on the same helper object.
     */
    String foundText;
    /**
     * Order matches onCreate; the index reads 0 to 5 depend on it.
     */
    private static final String[] COLUMNS = {"id", "livro", "capitulo", "versiculo", "texto", "nota"};

    public NotasDb(Context context) {
        // Version 1. Raising it runs onUpgrade, which drops the table and every note in it.
        super(context, "notas", null, 1);
    }

    /**
     * Deletes every row whose note equals the argument exactly and returns the count. Identical
     * notes on different verses are all removed.
     */
    public int deleteByNota(String nota) {
        SQLiteDatabase db = getWritableDatabase();
        // 2. delete
        int i = db.delete("biblia", //table name
                "nota = ?",  // selections
                new String[]{nota}); //selections args
        return i;
    }

    /**
     * Deletes the note with this id. It returns the number removed, 0 if none.
     */
    public int deleteNote(String id) {
        return getWritableDatabase().delete("biblia", "id = ?", new String[]{id});
    }

    public String findText(String searchString, Context ctx) {
        SQLiteDatabase db = getWritableDatabase();
        // Substring match on verse text. "%" on both sides makes "paz" match "a paz seja"; a % or
        // _ typed in searchString also acts as a wildcard.
        Cursor cursor = db.query("biblia", //table name
                new String[]{"texto"}, //columns
                "texto LIKE ?", //selection
                new String[]{"%" + searchString + "%"}, //selection args
                null,
                null,
                null);

        if (cursor.moveToFirst()) {
            foundText = cursor.getString(0);
        } else {
            // A miss returns the fixed marker "!@#$%%" rather than null; a hit returns only the
            // first matching text.
            foundText = "!@#$%%";
        }

        cursor.close();
        return foundText;
    }


    public List<NotaItem> getAll() {
        List<NotaItem> listaDeBok = new LinkedList<NotaItem>();
        // 1. build the query
        String query = "SELECT  * FROM biblia";
        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        NotaItem book = null;
        if (cursor.moveToFirst()) {
            do {
                book = new NotaItem();
                // The id column is an INTEGER primary key, so its text is a plain number: "7"
                // parses back to 7.
                book.setId(Integer.parseInt(cursor.getString(0)));
                book.setLivro(cursor.getString(1));
                book.setCapitulo(cursor.getString(2));
                book.setVersiculo(cursor.getString(3));
                book.setTexto(cursor.getString(4));
                // Index 5 is the nota column, last in onCreate's order.
                book.setNota(cursor.getString(5));
                listaDeBok.add(book);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaDeBok;
    }

    /**
     * With no matching id, the cursor sits before the first row, so getString throws. The finally
     * block still closes the cursor.
     */
    public NotaItem getById(int id) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor = db.query("biblia",
                // table
                COLUMNS,
                // column names
                " id = ?",
                // selections
                new String[]{String.valueOf(id)},
                // selections args
                null,
                // group by
                null,
                // having
                null,
                // order by
                null);
        // limit
        // 3. if we got results get the first one
        if (cursor != null)
            cursor.moveToFirst();
        // 4. build book object
        NotaItem book = new NotaItem();
        try {
            book.setId(Integer.parseInt(cursor.getString(0)));
            book.setLivro(cursor.getString(1));
            book.setCapitulo(cursor.getString(2));
            book.setVersiculo(cursor.getString(3));
            book.setTexto(cursor.getString(4));
            book.setNota(cursor.getString(5));
        } finally {
            cursor.close();
        }
        return book;
    }

    public void insert(NotaItem book) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // The item's id is not sent, so AUTOINCREMENT picks the next one. Inserting the same note
        // twice stores two rows.
        values.put("livro", book.getLivro());
        values.put("capitulo", book.getCapitulo());
        values.put("versiculo", book.getVersiculo());
        values.put("texto", book.getTexto());
        values.put("nota", book.getNota());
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
                + "( id INTEGER PRIMARY KEY AUTOINCREMENT, livro TEXT, capitulo TEXT, versiculo TEXT, texto TEXT, nota TEXT )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        String sql = "DROP TABLE IF EXISTS biblia";
        db.execSQL(sql);
        onCreate(db);
    }

}
