/*
 * Checks the reading screen: which chapter and adapter it shows, section titles from cache XML
 * files, sharing, the go-to dialogs, search, long-press selection, the no-version path and
 * re-reading the version after a pause. The static helpers write a version with TestSupport, build
 * Biblia_main through setup and reach row menus and adapter items; NotesTest and SettingsTest
 * reuse them. Because Biblia_main keeps book, chapter, version and selection in statics, each test
 * begins by resetting them.
 */
package org.galvovel.bibliafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.galvovel.bibliafree.adapter.VerseAdapter;
import org.galvovel.bibliafree.adapter.VerseListAdapter;
import org.galvovel.bibliafree.data.FavoritoItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * Rows of book code, chapter, verse and text: book "01O" has chapter 1 with three verses and
     * chapter 2 with two, shown as Gênesis, and "40N" has chapter 1 with two verses, shown as
     * Mateus.
     */
    static final String[][] VERSES = {
            {"01O", "1", "1", "Alfa um"}, {"01O", "1", "2", "Alfa dois"}, {"01O", "1", "3", "Alfa tres"},
            {"01O", "2", "1", "Beta um"}, {"01O", "2", "2", "Beta dois"},
            {"40N", "1", "1", "Gama um"}, {"40N", "1", "2", "Gama dois"}};

    @Before
    public void reset() throws Exception {
        TestSupport.resetStatics();
    }

    /**
     * The version is written and selected before building, since setup runs the create-to-resume
     * path that reads the selected version.
     */
    static Biblia_main open(String version, String[][] verses) {
        TestSupport.writeVersion(version, verses);
        return Robolectric.buildActivity(Biblia_main.class).setup().get();
    }

    static ListView list(Biblia_main main) {
        return (ListView) main.findViewById(R.id.lvverses);
    }

    /**
     * The list adapters' items are FavoritoItem, whose text is the verse text.
     */
    static String text(ListAdapter adapter, int row) {
        return ((FavoritoItem) adapter.getItem(row)).getTexto();
    }

    /** Chooses an entry of a verse row's menu (menu_lat). */
    static void rowMenu(Biblia_main main, int row, int action) {
        // A fresh row view is built for the position so the click reaches that row's own menu;
        // rows are zero-based, so row 1 is verse 2.
        View view = list(main).getAdapter().getView(row, null, list(main));
        view.findViewById(R.id.txtopt).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(action));
    }

    static String sharedText(Biblia_main main) {
        // Sharing goes through a chooser; the plain text sits in the wrapped intent under
        // EXTRA_TEXT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void readsTheFirstChapterOfTheSelectedVersion() {
        Biblia_main main = open("a.mp3", VERSES);
        ListAdapter adapter = list(main).getAdapter();
        assertTrue(adapter instanceof VerseListAdapter);
        // Genesis chapter 1 has three verses in VERSES; the day configuration uses
        // VerseListAdapter.
        assertEquals(3, adapter.getCount());
        assertEquals("Alfa dois", text(adapter, 1));
        TextView verse = (TextView) adapter.getView(1, null, list(main)).findViewById(R.id.title);
        assertEquals("Alfa dois", verse.getText().toString());
        assertEquals("Gênesis 1", main.getTitle().toString());
        // The subtitle is the "TST" abbreviation writeVersion stores with the version.
        assertEquals("TST", main.getSupportActionBar().getSubtitle());
    }

    @Test
    @Config(qualifiers = "pt")
    public void showsTheSectionTitlesOfTheCacheFiles() throws Exception {
        // Section titles come from cache/PT/<book code>.xml entries keyed by chapter and verse;
        // the entry for chapter 1 verse 2 lands on row 1.
        File cache = TestSupport.context().getCacheDir();
        new File(cache, "PT").mkdirs();
        String entry = "<item>\n\t<titulo>Primeiro titulo</titulo>\n\t<capitulo>1</capitulo>\n\t<versiculo>2</versiculo>\n</item>\n";
        Files.write(new File(cache, "PT/01O.xml").toPath(), entry.getBytes(StandardCharsets.UTF_8));
        // The same entry with a livro element and "Livro titulo" goes into titulospt.xml, whose
        // title is expected in the row's subt view, made visible.
        Files.write(new File(cache, "titulospt.xml").toPath(), entry.replace("Primeiro", "Livro")
                .replace("<item>\n", "<item>\n <livro>1</livro>\n").getBytes(StandardCharsets.UTF_8));
        Biblia_main main = open("a.mp3", VERSES);
        View row = list(main).getAdapter().getView(1, null, list(main));
        assertEquals("Primeiro titulo", ((TextView) row.findViewById(R.id.txtitulos)).getText().toString());
        assertEquals("Livro titulo", ((TextView) row.findViewById(R.id.subt)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.subt).getVisibility());
        titlesFollowTheBook(main, row);
    }

    @Test
    @Config(qualifiers = "pt-night")
    public void nightRowsShowTheSectionTitlesOfTheBookGoneTo() throws Exception {
        // Only the per-book file is written here; titulospt.xml is absent.
        new File(TestSupport.context().getCacheDir(), "PT").mkdirs();
        Files.write(new File(TestSupport.context().getCacheDir(), "PT/01O.xml").toPath(),
                "<item>\n<titulo>Primeiro titulo</titulo>\n<capitulo>1</capitulo>\n<versiculo>2</versiculo>\n</item>\n"
                        .getBytes(StandardCharsets.UTF_8));
        Biblia_main main = open("a.mp3", VERSES);
        View row = list(main).getAdapter().getView(1, null, list(main));
        assertEquals("Primeiro titulo", ((TextView) row.findViewById(R.id.txtitulos)).getText().toString());
        titlesFollowTheBook(main, row);
    }

    /** A recycled row shows the titles of the book gone to. */
    static void titlesFollowTheBook(Biblia_main main, View row) throws Exception {
        // The title file for book "40N" is written before switching, so the row must pick up the
        // new book's titles.
        Files.write(new File(TestSupport.context().getCacheDir(), "PT/40N.xml").toPath(),
                "<item>\n <titulo>Titulo de Mateus</titulo>\n <capitulo>1</capitulo>\n <versiculo>2</versiculo>\n</item>\n"
                        .getBytes(StandardCharsets.UTF_8));
        // Setting currentBook to 40 and calling showChapter(0) leads to Mateus 1, as the row text
        // "Gama dois" confirms.
        Biblia_main.currentBook = 40;
        main.showChapter(0);
        // Passing the Genesis row as convertView checks that rebinding replaces its section title,
        // not just its verse text.
        row = list(main).getAdapter().getView(1, row, list(main));
        assertEquals("Gama dois", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Titulo de Mateus", ((TextView) row.findViewById(R.id.txtitulos)).getText().toString());
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeListsAndSharesWithTheNightAdapter() {
        Biblia_main main = open("a.mp3", VERSES);
        ListAdapter adapter = list(main).getAdapter();
        // The night qualifier selects VerseAdapter instead of VerseListAdapter.
        assertTrue(adapter instanceof VerseAdapter);
        assertEquals(3, adapter.getCount());
        rowMenu(main, 2, R.id.action_share);
        // Shared text is the reference followed by the verse text: row 2 gives "Gênesis 1.3 Alfa
        // tres".
        assertEquals("Gênesis 1.3 Alfa tres", sharedText(main));
    }

    @Test
    public void sharesTheDayRowWhoseMenuChoseShare() {
        Biblia_main main = open("a.mp3", VERSES);
        rowMenu(main, 1, R.id.action_share);
        assertEquals("Gênesis 1.2 Alfa dois", sharedText(main));
    }

    @Test
    public void goesToABookChapterAndVerse() {
        Biblia_main main = open("a.mp3", VERSES);
        shadowOf(main).clickMenuItem(R.id.action_goto);
        Dialog books = ShadowDialog.getLatestDialog();
        EditText filter = (EditText) books.findViewById(R.id.edtbook);
        ListView bookList = (ListView) books.findViewById(R.id.lvbooks);
        // All 66 book names are listed before any filter.
        assertEquals(66, bookList.getAdapter().getCount());
        filter.setText("zzz");
        assertEquals(0, bookList.getAdapter().getCount());
        // "mat" leaves one book and clicking it opens Mateus, so the filter ignores case.
        filter.setText("mat");
        assertEquals(1, bookList.getAdapter().getCount());
        bookList.performItemClick(null, 0, 0);

        AlertDialog chapters = ShadowAlertDialog.getLatestAlertDialog();
        // Book "40N" has only chapter 1 in VERSES, hence one chapter and then two verses.
        assertEquals(1, chapters.getListView().getAdapter().getCount());
        shadowOf(chapters).clickOnItem(0);
        AlertDialog verses = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, verses.getListView().getAdapter().getCount());
        // Item 1 is verse 2, so the list shows Mateus 1 with position 1 selected.
        shadowOf(verses).clickOnItem(1);

        assertEquals("Mateus 1", main.getTitle().toString());
        assertEquals(2, list(main).getAdapter().getCount());
        assertEquals("Gama dois", text(list(main).getAdapter(), 1));
        assertEquals(1, list(main).getSelectedItemPosition());
    }

    @Test
    public void goingToABookListsEachChapterOnce() {
        Biblia_main main = open("a.mp3", VERSES);
        shadowOf(main).clickMenuItem(R.id.action_goto);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvbooks)).performItemClick(null, 0, 0);
        AlertDialog chapters = ShadowAlertDialog.getLatestAlertDialog();
        // Genesis has five verse rows but two chapters, so each chapter number appears once.
        assertEquals(2, chapters.getListView().getAdapter().getCount());
        // Item 1 is chapter 2 and the next dialog's item 0 its first verse, "Beta um".
        shadowOf(chapters).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Gênesis 2", main.getTitle().toString());
        assertEquals("Beta um", text(list(main).getAdapter(), 0));
    }

    @Test
    public void searchListsTheVersesThatContainTheText() {
        Biblia_main main = open("a.mp3", VERSES);
        shadowOf(main).clickMenuItem(R.id.action_search);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("DOIS");
        // Results arrive through the main looper, so it is idled before the results dialog is
        // read.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView results = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // "DOIS" matches "Alfa dois", "Beta dois" and "Gama dois", so case is ignored and all
        // books are searched; the third row's location is Mateus 1.2.
        assertEquals(3, results.getAdapter().getCount());
        View row = results.getAdapter().getView(2, null, results);
        assertEquals("Mateus 1.2", ((TextView) row.findViewById(R.id.tvlocal)).getText().toString());

        // a second search leaves the first one's results as they are
        shadowOf(main).clickMenuItem(R.id.action_search);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("Gama um");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getAdapter().getCount());
        // The first dialog's adapter still counts 3, so each search builds its own results.
        assertEquals(3, results.getAdapter().getCount());
    }

    @Test
    public void longPressSelectsAndUnselectsAVerse() {
        Biblia_main main = open("a.mp3", VERSES);
        ListView list = list(main);
        // The listener is called directly for position 1, verse 2; the same call again removes
        // that verse.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(1, Biblia_main.selectedVerses.size());
        assertEquals(2, Biblia_main.selectedVerses.get(0).getVerse());
        // The selected row gets a highlight colour while other rows keep opaque white.
        assertEquals(0x66A5A5A5, background(list, 1));
        assertEquals(0xFFFFFFFF, background(list, 0));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(0, Biblia_main.selectedVerses.size());
        assertEquals(0xFFFFFFFF, background(list, 1));
    }

    /**
     * Builds a fresh row view and reads the colour of its lltext background, which must be a
     * ColorDrawable.
     */
    static int background(ListView list, int row) {
        View text = list.getAdapter().getView(row, null, list).findViewById(R.id.lltext);
        return ((ColorDrawable) text.getBackground()).getColor();
    }

    @Test
    public void noReadableVersionOpensTheVersionsList() throws Exception {
        // No version is written, so there is nothing to read.
        Biblia_main main = Robolectric.buildActivity(Biblia_main.class).setup().get();
        assertEquals(main.getString(R.string.semversao), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsAPP.class.getName(), next.getComponent().getClassName());
        // openVersions is set to 1 when the reading screen sends the user to the versions list.
        assertEquals(1, Biblia_main.openVersions);
        // The settings controller is built from the started intent and both list URLs point at a
        // dead local port before setup, so the versions dialog is created without any server
        // answering.
        ActivityController<SettingsAPP> settings = Robolectric.buildActivity(SettingsAPP.class, next);
        settings.get().languagesUrl = TestSupport.deadUrl();
        settings.get().fallbackLanguagesUrl = TestSupport.deadUrl();
        settings.setup();
        assertNotNull(settings.get().versionsDialog);
    }

    @Test
    public void menuOpensTheNotesAndTheSettings() {
        Biblia_main main = open("a.mp3", VERSES);
        shadowOf(main).clickMenuItem(R.id.action_notes);
        assertEquals(Notas.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening settings from the menu sets openVersions back to 0.
        Biblia_main.openVersions = 1;
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsAPP.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Biblia_main.openVersions);
    }

    @Test
    public void anotherVersionIsReadAfterComingBack() {
        // Built without setup, so no lifecycle runs before the first version is written.
        ActivityController<Biblia_main> controller = Robolectric.buildActivity(Biblia_main.class);
        TestSupport.writeVersion("a.mp3", VERSES);
        controller.setup();
        // Writing b.mp3 also makes it the selected version in preferences.
        TestSupport.writeVersion("b.mp3", new String[][]{{"01O", "1", "1", "Outra um"}});
        // Pause and resume make the screen read the selection again; the new version has one
        // verse.
        controller.pause().resume();
        assertEquals("b.mp3", Biblia_main.bibleFileName);
        ListAdapter adapter = list(controller.get()).getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("Outra um", text(adapter, 0));
    }
}
