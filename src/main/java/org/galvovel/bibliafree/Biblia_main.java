/*
 * Shows one chapter at a time of a Bible version read from the app cache, and lets the user jump
 * to a book, chapter and verse, search the whole version, select verses with a long press and
 * share a verse. The place being read lives in the static currentBook and currentChapter, which
 * Notas sets before starting this screen with a one-based "versiculo" extra that onNewIntent turns
 * into a row. loadVersion reads the file named by the "versao" preference through VerseData and
 * builds either the day or the night adapter, chosen once in onCreate from the system night mode,
 * and every later step branches on that same flag. onResume reloads when settings stored a
 * different version and redraws when a font was changed. The book, chapter and verse dialogs chain
 * in that order and end in showChapter.
 */
package org.galvovel.bibliafree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.galvovel.bibliafree.adapter.SearchAdapter;
import org.galvovel.bibliafree.adapter.SearchResultAdapter;
import org.galvovel.bibliafree.adapter.VerseAdapter;
import org.galvovel.bibliafree.adapter.VerseListAdapter;
import org.galvovel.bibliafree.data.Book;
import org.galvovel.bibliafree.data.FavoritoItem;
import org.galvovel.bibliafree.data.VerseData;

/**
 * The reading screen: lists one chapter of the version chosen in the online versions list, goes to
 * a book, chapter and verse, searches the version, selects and shares verses.
 */
public class Biblia_main extends AppCompatActivity {
    /** 1 opens the online versions list as soon as SettingsAPP starts. */
    public static int openVersions = 0;
    /** Set by SettingsAPP when a font is picked; the list is redrawn and this reset on return. */
    public static int fontChanged = 0;
    /**
     * One-based book number, read as bookNames[currentBook - 1]; being static, it keeps the place
     * across a version reload and lets Notas set it before this screen starts.
     */
    public static int currentBook = 1;
    public static int currentChapter = 1;
    public static int fontSize = 18;
    /** File name of the version last loaded, which VerseData compares to decide whether to reopen. */
    public static String bibleFileName;
    /**
     * Shown as the action bar subtitle; loadVersion keeps the previous value when the "abrev"
     * preference is absent.
     */
    public static String versionAbbrev;
    public static String versionDescription;
    /**
     * Index is the book number minus one, so book 1 is bookNames[0].
     */
    public static String[] bookNames;
    /** Verses selected by a long press, drawn grey by the verse rows. */
    public static List<SelectedVerse> selectedVerses = new ArrayList<SelectedVerse>();
    /**
     * The last instance created or resumed; the static share methods start the chooser from it, so
     * they need onCreate to have run first.
     */
    private static Biblia_main current;
    SharedPreferences prefs;
    ListView verseList;
    /**
     * Fixed in onCreate; loadVersion builds only the adapter matching it, so the other adapter
     * field stays null, and every method that touches an adapter checks this flag first.
     */
    boolean night;
    VerseListAdapter dayAdapter;
    VerseAdapter nightAdapter;

    /**
     * Book and chapter are one-based like currentBook and currentChapter; verse is the
     * long-pressed row position plus one, and toggleSelection matches entries field by field.
     */
    public static class SelectedVerse {
        private final int book, chapter, verse;

        SelectedVerse(int book, int chapter, int verse) {
            this.book = book;
            this.chapter = chapter;
            this.verse = verse;
        }

        public int getBook() {
            return book;
        }

        public int getChapter() {
            return chapter;
        }

        public int getVerse() {
            return verse;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before anything else so the static share methods have an activity to start the
        // chooser from.
        current = this;
        bookNames = getResources().getStringArray(R.array.livros);
        prefs = getSharedPreferences("biblia", MODE_PRIVATE);
        // Only the night bits of uiMode are compared, so other uiMode flags don't change the
        // choice.
        night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        verseList = (ListView) findViewById(R.id.lvverses);
        verseList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are zero-based, so the row at position 0 is recorded as verse 1.
                toggleSelection(position + 1);
                return true;
            }
        });
        loadVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
        // TextUtils.equals treats two nulls as equal, so with no version stored and none loaded
        // nothing reloads; once settings store another file name, the version is read again and
        // replaces the list.
        if (!TextUtils.equals(prefs.getString("versao", null), bibleFileName)) {
            loadVersion();
        } else if (fontChanged == 1) {
            // Setting the same adapter again makes the list rebuild its rows, which picks up the
            // new font.
            verseList.setAdapter(night ? nightAdapter : dayAdapter);
        }
        // Reset after either branch, so a later resume without a font change does not redraw
        // again.
        fontChanged = 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is a one-based verse, turned into the zero-based row; with no extra the list
        // scrolls to row 0. Notas sets the book and chapter before sending it.
        showChapter(intent.getIntExtra("versiculo", 1) - 1);
    }

    /** Reads the selected version, cache/<versao>/<versao>, and shows the current chapter. */
    void loadVersion() {
        // For a stored name such as xyz, the file read is <cache dir>/xyz/xyz.
        String version = prefs.getString("versao", null);
        versionAbbrev = prefs.getString("abrev", versionAbbrev);
        // Must come before the adapter is built, because the adapter is filled from
        // VerseData.verses right after.
        VerseData.getInstance(this, null).loadVerses(getCacheDir() + "/" + version + "/" + version, this);
        // Recorded only after loading, so onResume compares against the version actually read.
        bibleFileName = version;
        if (night) {
            // The adapter gets its own ArrayList copy of VerseData.verses rather than the shared
            // list itself.
            nightAdapter = new VerseAdapter(this, new ArrayList<FavoritoItem>(VerseData.verses));
            verseList.setAdapter(nightAdapter);
        } else {
            dayAdapter = new VerseListAdapter(this, new ArrayList<FavoritoItem>(VerseData.verses));
            verseList.setAdapter(dayAdapter);
        }
        // Row 0 of whatever currentBook and currentChapter hold, so switching versions keeps the
        // book and chapter.
        showChapter(0);
    }

    /** Narrows the list to currentBook and currentChapter and scrolls to the row given. */
    void showChapter(int row) {
        if (night) {
            nightAdapter.filterVerses();
        } else {
            dayAdapter.refreshChapters();
        }
        // For book 1, chapter 3 the title is the first entry of bookNames followed by " 3".
        setTitle(bookNames[currentBook - 1] + " " + currentChapter);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(versionAbbrev);
        }
        // Scrolls the narrowed list so the given row is at the top.
        verseList.setSelection(row);
    }

    /**
     * Adds the verse of the current chapter if absent and removes it if present, then redraws so
     * rows can show the new grey state; the cast needs the list's adapter to be a BaseAdapter.
     */
    void toggleSelection(int verse) {
        for (SelectedVerse s : selectedVerses) {
            if (s.getBook() == currentBook && s.getChapter() == currentChapter && s.getVerse() == verse) {
                selectedVerses.remove(s);
                ((BaseAdapter) verseList.getAdapter()).notifyDataSetChanged();
                // Returning right after the remove keeps the for-each from advancing over a list
                // it just changed, which could throw ConcurrentModificationException.
                return;
            }
        }
        selectedVerses.add(new SelectedVerse(currentBook, currentChapter, verse));
        ((BaseAdapter) verseList.getAdapter()).notifyDataSetChanged();
    }

    /** Tells that no version could be read and opens the online versions list. */
    public static void onLoadFailed(Activity activity) {
        Toast.makeText(activity, activity.getResources().getString(R.string.semversao), Toast.LENGTH_LONG).show();
        // Set before startActivity so SettingsAPP finds it when it starts.
        openVersions = 1;
        activity.startActivity(new Intent(activity, SettingsAPP.class));
    }

    /** Shares the night row whose menu chose "share" (VerseAdapter.selectedVerseIndex). */
    public static void shareVerse() {
        share(VerseAdapter.verses.get(VerseAdapter.selectedVerseIndex));
    }

    /** Shares the day row whose menu chose "share" (VerseListAdapter.sharedChapter). */
    public static void shareSelected() {
        share(VerseListAdapter.verseList.get(VerseListAdapter.sharedChapter));
    }

    private static void share(FavoritoItem verse) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The livro field is parsed as a one-based book, so livro "1", capitulo "2", versiculo "3"
        // gives the first book name, then " 2.3 " and the verse text.
        send.putExtra(Intent.EXTRA_TEXT, bookNames[Integer.parseInt(verse.getLivro()) - 1] + " "
                + verse.getCapitulo() + "." + verse.getVersiculo() + " " + verse.getTexto());
        current.startActivity(Intent.createChooser(send, current.getResources().getString(R.string.enviar)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_goto) {
            showBooks();
        } else if (id == R.id.action_search) {
            showSearch();
        } else if (id == R.id.action_notes) {
            startActivity(new Intent(this, Notas.class));
        } else if (id == R.id.action_settings) {
            // Cleared so settings open normally, not straight into the versions list.
            openVersions = 0;
            startActivity(new Intent(this, SettingsAPP.class));
        } else {
            // Items not handled above go to the default handling; the handled ones report true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** The books, narrowed by the text typed; a book leads to its chapters, then to a verse. */
    void showBooks() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_books);
        List<Book> books = new ArrayList<Book>();
        for (int i = 0; i < bookNames.length; i++) {
            // Each Book carries its one-based number as text, so the number survives when the list
            // is filtered.
            books.add(new Book(String.valueOf(i + 1), bookNames[i]));
        }
        final SearchAdapter bookAdapter = new SearchAdapter(this, books);
        ListView bookList = (ListView) dialog.findViewById(R.id.lvbooks);
        bookList.setAdapter(bookAdapter);
        ((EditText) dialog.findViewById(R.id.edtbook)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter runs again on every keystroke with the whole current text.
                bookAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the filtered adapter and its stored number is used,
                // because after filtering the position no longer equals the book index.
                currentBook = Integer.parseInt(((Book) bookAdapter.getItem(position)).getNumber());
                dialog.dismiss();
                showChapters();
            }
        });
        dialog.show();
    }

    void showChapters() {
        List<String> chapters;
        if (night) {
            nightAdapter.loadChapters();
            chapters = VerseAdapter.bookChapters;
        } else {
            dayAdapter.loadChapterNumbers();
            chapters = VerseListAdapter.chapterLabels;
        }
        // A LinkedHashSet drops repeated labels and keeps first-seen order, so "1", "1", "2"
        // becomes "1", "2".
        final String[] distinct = new LinkedHashSet<String>(chapters).toArray(new String[0]);
        new AlertDialog.Builder(this).setItems(distinct, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The labels must be numeric, since the picked one is parsed as the new chapter.
                currentChapter = Integer.parseInt(distinct[which]);
                showVerses();
            }
        }).show();
    }

    void showVerses() {
        List<String> verses;
        if (night) {
            nightAdapter.loadVerseTexts();
            verses = VerseAdapter.verseTexts;
        } else {
            dayAdapter.loadVerseTexts();
            verses = VerseListAdapter.verseTexts;
        }
        new AlertDialog.Builder(this).setItems(verses.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list is narrowed again to the chapter just picked, then scrolled so the
                // chosen verse row is at the top.
                showChapter(which);
            }
        }).show();
    }

    /** Takes a text and lists every verse of the version that contains it. */
    void showSearch() {
        final EditText query = new EditText(this);
        new AlertDialog.Builder(this).setView(query).setPositiveButton(R.string.pesquisar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new adapter is built for each search from a copy of VerseData.versesCopy, so
                // repeated searches start from the full version.
                SearchResultAdapter results = new SearchResultAdapter(Biblia_main.this,
                        new ArrayList<FavoritoItem>(VerseData.versesCopy));
                results.filter(query.getText().toString());
                ListView resultList = new ListView(Biblia_main.this);
                resultList.setAdapter(results);
                new AlertDialog.Builder(Biblia_main.this).setView(resultList).show();
            }
        }).show();
    }
}
