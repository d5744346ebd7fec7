package org.galvovel.bibliafree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.List;

import org.galvovel.bibliafree.adapter.NotesAdapter;
import org.galvovel.bibliafree.data.NotaItem;
import org.galvovel.bibliafree.data.NotasDb;

/**
 * Lists the saved notes; a row's menu reads the note's verse on the reading screen or deletes it.
 */
public class Notas extends AppCompatActivity {
    private static Notas current;
    static List<NotaItem> notes;
    ListView noteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notas);
        noteList = (ListView) findViewById(R.id.lvnotes);
        current = this;
        refreshList(this);
    }

    public static void refreshList(Context context) {
        notes = new NotasDb(context).getAll();
        current.noteList.setAdapter(new NotesAdapter(context, notes));
    }

    /** Shows the verse of the note at NotesAdapter.selectedNote on the reading screen. */
    public static void clickSelectedItem() {
        NotaItem note = notes.get(NotesAdapter.selectedNote);
        // notes keep the zero-based book
        Biblia_main.currentBook = Integer.parseInt(note.getLivro()) + 1;
        Biblia_main.currentChapter = Integer.parseInt(note.getCapitulo());
        current.startActivity(new Intent(current, Biblia_main.class)
                .putExtra("versiculo", Integer.parseInt(note.getVersiculo()))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
