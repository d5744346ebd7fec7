/*
 * Exercises the verse-row menu's favourite, note and web-search entries and the notes screen,
 * driving Biblia_main and Notas under Robolectric against a small version written with
 * ReadingTest's helpers. Each test starts from reset statics and opens the reading screen on the
 * first chapter. It then acts through popup menus reached with rowMenu or noteMenu. Results are
 * checked in toasts, in dialogs and in the rows read back from FavoritosDb and NotasDb.
 */
package org.galvovel.bibliafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.util.List;
import org.galvovel.bibliafree.data.FavoritosDb;
import org.galvovel.bibliafree.data.NotaItem;
import org.galvovel.bibliafree.data.NotasDb;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    @Before
    public void reset() throws Exception {
        TestSupport.resetStatics();
    }

    @Test
    public void dayRowSavesAFavouriteOnceAndANoteWhenNotEmpty() {
        // Row 1 of the first chapter is verse 2, "Alfa dois"; the same steps run here with the day
        // adapter and below with the night one.
        favouriteAndNote(ReadingTest.open("a.mp3", ReadingTest.VERSES));
    }

    @Test
    @Config(qualifiers = "night")
    public void nightRowSavesAFavouriteOnceAndANoteWhenNotEmpty() {
        favouriteAndNote(ReadingTest.open("a.mp3", ReadingTest.VERSES));
    }

    private static void favouriteAndNote(Biblia_main main) {
        // A second favourite of the same row must not add a row: the toast changes to the existing
        // message and the store still holds one entry.
        ReadingTest.rowMenu(main, 1, R.id.action_fav);
        assertEquals(main.getString(R.string.favsuce), ShadowToast.getTextOfLatestToast());
        ReadingTest.rowMenu(main, 1, R.id.action_fav);
        assertEquals(main.getString(R.string.existe), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new FavoritosDb(main).getAll().size());
        assertEquals("Alfa dois", new FavoritosDb(main).getAll().get(0).getTexto());

        ReadingTest.rowMenu(main, 1, R.id.action_note);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText note = (EditText) dialog.findViewById(R.id.edtnote);
        // Saving with an empty note sets an error on the field and leaves the dialog open; only
        // non-empty text closes it and stores the note.
        dialog.findViewById(R.id.fabnote).performClick();
        assertEquals(main.getString(R.string.anotalgo), note.getError().toString());
        assertTrue(dialog.isShowing());
        note.setText("minha nota");
        dialog.findViewById(R.id.fabnote).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(main.getString(R.string.notasuce), ShadowToast.getTextOfLatestToast());
        List<NotaItem> notes = new NotasDb(main).getAll();
        assertEquals(1, notes.size());
        assertEquals("minha nota", notes.get(0).getNota());
        // Book and verse are kept as strings; the first book is stored as "0", matching the
        // zero-based book value that notasListsReadsAndDeletesNotes shows as a name.
        assertEquals("0", notes.get(0).getLivro());
        assertEquals("2", notes.get(0).getVersiculo());

        // a note that matches a stored verse text is reported as existing, then saved as altered,
        // also once the note with id 1 is gone
        NotasDb db = new NotasDb(main);
        db.insert(new NotaItem("0", "1", "2", "Alfa dois", "outra nota"));
        db.deleteNote("1");
        ReadingTest.rowMenu(main, 1, R.id.action_note);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtnote)).setText("Alfa dois");
        dialog.findViewById(R.id.fabnote).performClick();
        // showedToast looks through every toast shown, since the existing message is followed by
        // the altered one, which is the latest.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.notaexis)));
        assertEquals(main.getString(R.string.alterada), ShadowToast.getTextOfLatestToast());
        // Index 1 needs two stored rows at this point: the one inserted above and the one this
        // save added.
        assertEquals("Alfa dois", new NotasDb(main).getAll().get(1).getNota());
    }

    @Test
    public void rowWebSearchOpensTheSearchForTheReference() {
        Biblia_main main = ReadingTest.open("a.mp3", ReadingTest.VERSES);
        // Row 2 is verse 3, so the query ends in the reference "Gênesis 1.3".
        ReadingTest.rowMenu(main, 2, R.id.action_pesq);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://www.google.com.br/search?q=Bíblia Gênesis 1.3", search.getData().toString());
    }

    @Test
    public void notasListsReadsAndDeletesNotes() {
        TestSupport.writeVersion("a.mp3", ReadingTest.VERSES);
        // Kept as a controller so the intent from the read entry can later be delivered to this
        // same screen with newIntent.
        ActivityController<Biblia_main> main = Robolectric.buildActivity(Biblia_main.class).setup();
        NotasDb db = new NotasDb(main.get());
        db.insert(new NotaItem("0", "1", "2", "Alfa dois", "nota A"));
        // Stored book "39" appears below as "Mateus", the fortieth book, so the list turns the
        // zero-based book value into a name.
        db.insert(new NotaItem("39", "1", "2", "Gama dois", "nota B"));
        Notas notas = Robolectric.buildActivity(Notas.class).setup().get();
        ListView list = (ListView) notas.findViewById(R.id.lvnotes);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second insert; a null convertView makes the adapter build a fresh view.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Mateus 1.2", ((TextView) second.findViewById(R.id.tvlocal)).getText().toString());
        assertEquals("2", ((TextView) second.findViewById(R.id.txtnum)).getText().toString());
        assertEquals("Gama dois", ((TextView) second.findViewById(R.id.txttext)).getText().toString());

        noteMenu(second, R.id.action_ler);
        Intent read = shadowOf(notas).getNextStartedActivity();
        assertEquals(Biblia_main.class.getName(), read.getComponent().getClassName());
        // newIntent hands the read intent to the running main screen, which must open Mateus 1 and
        // select position 1, verse 2.
        main.newIntent(read);
        assertEquals("Mateus 1", main.get().getTitle().toString());
        assertEquals(1, ((ListView) main.get().findViewById(R.id.lvverses)).getSelectedItemPosition());

        // Deleting row 0 removes "nota A"; the adapter count drops at once and the store keeps
        // only "nota B".
        noteMenu(list.getAdapter().getView(0, null, list), R.id.action_delete);
        assertEquals(notas.getString(R.string.sucesso), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("nota B", db.getAll().get(0).getNota());
    }

    /**
     * Opens a notes row's popup through its option view and calls the menu listener directly with
     * the chosen item, as ReadingTest.rowMenu does for verse rows.
     */
    private static void noteMenu(View row, int action) {
        row.findViewById(R.id.txtopt).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(action));
    }
}
