/*
 * Shows the verses of the book and chapter held in Biblia_main's static fields as list rows. Each
 * row holds a verse number, the verse text, an optional heading and subtitle read from cached XML
 * title files, a background highlight and a popup menu for notes, favorites, sharing and web
 * search. The constructor keeps a full copy of the verses in allVerses, and refreshChapters
 * filters that copy into the shared verseList before notifying the list. getView inflates rows
 * anew when the book changes, then loads that book's title file for Portuguese or English locales.
 * Notes and favorites are written to NotasDb and FavoritosDb after a text-based duplicate check.
 */
package org.galvovel.bibliafree.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.galvovel.bibliafree.Biblia_main;
import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.data.FavoritoItem;
import org.galvovel.bibliafree.data.FavoritosDb;
import org.galvovel.bibliafree.data.NotaItem;
import org.galvovel.bibliafree.data.NotasDb;
import org.galvovel.bibliafree.data.TitleEntry;
import org.galvovel.bibliafree.util.TitleTags;

public class VerseListAdapter extends BaseAdapter {

    /**
     * Static, so every adapter instance shares it, and the newest constructor call sets it.
     */
    private static LayoutInflater inflater=null;
    Context context;
    /**
     * The unfiltered source that refreshChapters, loadChapterNumbers and loadVerseTexts read; it
     * must stay a separate copy because verseList is cleared.
     */
    private ArrayList<FavoritoItem> allVerses;
    /**
     * This is the same list object the caller passed in, so refreshChapters clearing and refilling
     * it also changes the caller's list.
     */
    public static List<FavoritoItem> verseList;
    /**
     * chapterNumbers and chapterLabels get one entry per verse of the current book, so chapter
     * numbers repeat: a chapter 3 with 20 verses adds "3" twenty times.
     */
    public static ArrayList<String> chapterNumbers, chapterLabels, verseTexts;
    /**
     * The row position of the last Share tap, written just before Biblia_main.shareSelected runs.
     */
    public static int sharedChapter;
    /**
     * These initializers run before the constructor assigns context; getView creates new instances
     * from the assigned context each time it inflates a row.
     */
    NotasDb noteDb = new NotasDb(context);
    FavoritosDb favoriteDb = new FavoritosDb(context);

    /**
     * Holds a row's child views so that recycled rows skip findViewById.
     */
    public static class RowHolder {
        public TextView title;
        public TextView verseId;
        public TextView option;
        public TextView titleText;
        public TextView subtitle;
        public LinearLayout textLayout;
        public LinearLayout makeLayout;
    }
    public VerseListAdapter(Context ctx, List<FavoritoItem> verses) {
        // Locate the context, verse list and layout inflater for this adapter
        context = ctx;
        verseList = verses;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Create a copy of the full verse list
        allVerses = new ArrayList<FavoritoItem>();
        chapterNumbers = new ArrayList<String>();
        chapterLabels = new ArrayList<String>();
        verseTexts = new ArrayList<String>();
        allVerses.clear();
        allVerses.addAll(verses);

    }

    /**
     * titles holds the current book's headings; extraTitles holds entries from the extra file,
     * each of which also carries a book number.
     */
    List<TitleEntry> titles,extraTitles;
    NotaItem noteEntry;
    FavoritoItem favoriteEntry;
    Dialog noteDialog;
    EditText noteInput;
    FloatingActionButton saveNoteButton;
    /**
     * A lastBook of 0 matches no book, so the first getView loads titles. titlesLoaded turns 1
     * after the first Portuguese attempt, so the extra file is read at most once per adapter.
     */
    int lastBook = 0, titlesLoaded = 0;
    /**
     * These fields hold the last value parsed. An entry that lacks a tag keeps the value from the
     * previous entry.
     */
    String entryTitle,entryChapter,entryVerse,entryTitleExtra,entryChapterExtra,entryVerseExtra;
    String entryBookExtra;
    String bookCode, testament;
    /**
     * Reads an XML-like file line by line. It strips the line prefixes, opens an entry at the
     * start marker and captures the text, chapter and verse tags. At the end marker it adds one
     * TitleEntry. Lines outside an entry are ignored. An IOException shows a toast and keeps the
     * entries read so far.
     */
    private void loadTitles(File t){

        if (titles != null){
            titles.clear();
        }
        // The previous list is emptied first, so any code still holding it sees no entries.
        titles = new ArrayList<TitleEntry>();
        try
        {
            File file = t;
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = "";
            // set while inside an entry, cleared when the entry end marker is reached
            boolean f = false;

            while((line = reader.readLine()) != null)
            {
                // A fresh object is made for every line, but only the one on the end-marker line
                // is kept.
                TitleEntry item = new TitleEntry();
                if (line.startsWith(TitleTags.PREFIX)){
                    // replaceAll treats the tag as a regular expression and removes every match,
                    // while the alternate prefix loses only its first match.
                    line = line.replaceAll(TitleTags.PREFIX,"");
                }
                if (line.startsWith(TitleTags.ALT_PREFIX)){
                    line = line.replaceFirst(TitleTags.ALT_PREFIX,"");
                }
                if (line.contains(TitleTags.ENTRY_START)){

                    // The continue skips the rest of the start-marker line, so a tag written on
                    // that same line is not captured.
                    f = true;
                    continue;
                }
                // Each tag is tested on its own, so one line inside an entry can fill several
                // fields.
                if (line.contains(TitleTags.TEXT_OPEN) && f){
                    entryTitle = line.replaceAll(TitleTags.TEXT_OPEN,"").replaceAll(TitleTags.TEXT_CLOSE,"");

                }

                if (line.contains(TitleTags.CHAPTER_OPEN) && f){
                    // Chapter and verse are trimmed because getView parses them with
                    // Integer.parseInt.
                    entryChapter = line.replaceAll(TitleTags.CHAPTER_OPEN,"").replaceAll(TitleTags.CHAPTER_CLOSE,"").trim();

                }

                if (line.contains(TitleTags.VERSE_OPEN) && f){
                    entryVerse = line.replaceAll(TitleTags.VERSE_OPEN,"").replaceAll(TitleTags.VERSE_CLOSE,"").trim();

                }


                if(line.contains(TitleTags.ENTRY_END) && f)
                {
                    item.setTitle(entryTitle);
                    item.setChapter(entryChapter);
                    item.setVerse(entryVerse);
                    Log.e("line",entryTitle + " /" + entryChapter + " /" + entryVerse);
                    titles.add(item);
                    f = false;
                }

            }


            reader.close();
        }
        catch(IOException e)
        {
            Toast.makeText(context,"Exceptios",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same parsing as loadTitles, with an extra book tag. getView later parses that book value as
     * an integer and compares it with the current book.
     */
    private void loadExtraTitles(File t){

        if (extraTitles != null){
            extraTitles.clear();
        }
        extraTitles = new ArrayList<TitleEntry>();
        try
        {
            File file = t;
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = "";
            // set while inside an entry, cleared when the entry end marker is reached
            boolean f = false;

            while((line = reader.readLine()) != null)
            {
                TitleEntry item = new TitleEntry();
                if (line.startsWith(TitleTags.PREFIX)){
                    line = line.replaceAll(TitleTags.PREFIX,"");
                }
                if (line.startsWith(TitleTags.ALT_PREFIX)){
                    line = line.replaceFirst(TitleTags.ALT_PREFIX,"");
                }
                if (line.contains(TitleTags.ENTRY_START)){
                    f = true;
                    continue;
                }
                if (line.contains(TitleTags.BOOK_OPEN) && f){
                    entryBookExtra = line.replaceAll(TitleTags.BOOK_OPEN,"").replaceAll(TitleTags.BOOK_CLOSE,"");

                }

                if (line.contains(TitleTags.TEXT_OPEN) && f){
                    entryTitleExtra = line.replaceAll(TitleTags.TEXT_OPEN,"").replaceAll(TitleTags.TEXT_CLOSE,"");

                }

                if (line.contains(TitleTags.CHAPTER_OPEN) && f){
                    entryChapterExtra = line.replaceAll(TitleTags.CHAPTER_OPEN,"").replaceAll(TitleTags.CHAPTER_CLOSE,"").trim();

                }

                if (line.contains(TitleTags.VERSE_OPEN) && f){
                    entryVerseExtra = line.replaceAll(TitleTags.VERSE_OPEN,"").replaceAll(TitleTags.VERSE_CLOSE,"").trim();
                }


                if(line.contains(TitleTags.ENTRY_END) && f)
                {
                    item.setTitle(entryTitleExtra);
                    item.setBook(entryBookExtra);
                    item.setChapter(entryChapterExtra);
                    item.setVerse(entryVerseExtra);
                    Log.e("line",entryTitleExtra + " /" + entryChapterExtra + " /" + entryVerseExtra);
                    extraTitles.add(item);
                    f = false;
                }

            }


            reader.close();
        }
        catch(IOException e)
        {
            Toast.makeText(context,"Exceptios",Toast.LENGTH_SHORT).show();
        }

    }


    // Reduce the view to only the verses of the current book and chapter
    public void refreshChapters() {
        verseList.clear();
        chapterNumbers.clear();
        for (FavoritoItem c : allVerses) {
            if (c.getLivro().toLowerCase(Locale.getDefault())
                    .equals(String.valueOf(Biblia_main.currentBook)) &&
                    c.getCapitulo().toLowerCase(Locale.getDefault())
                            .equals(String.valueOf(Biblia_main.currentChapter))) {
                verseList.add(c);
            }
            if (c.getLivro().toLowerCase(Locale.getDefault())
                    .equals(String.valueOf(Biblia_main.currentBook))) {
                chapterNumbers.add(c.getCapitulo());
            }
        }
        // Needed so the list redraws with the filtered verseList.
        notifyDataSetChanged();
    }//atualizacao de ui

    /**
     * b is the zero-based book index as a string, followed by the chapter, verse and verse text.
     * The dialog stays open until a branch that saves reaches dismiss.
     */
    public void showNoteDialog(final String b,final String ca,final String v,final String t) {
        noteDialog = new Dialog(context);
        noteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noteDialog.setContentView(R.layout.custom_notes);
        noteInput=(EditText)noteDialog.findViewById(R.id.edtnote);
        saveNoteButton = (FloatingActionButton) noteDialog.findViewById(R.id.fabnote);
        saveNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String n = noteInput.getText().toString();
                // An empty note sets an error on the field and leaves the dialog open.
                if (n.isEmpty()) {
                    noteInput.setError(context.getResources().getString(R.string.anotalgo));
                } else {
                    noteEntry = new NotaItem();
                    // When findText returns the typed note unchanged, the note counts as existing.
                    // It is then inserted again only if the table is non-empty and findText of the
                    // verse text contains that text.
                    if (noteDb.findText(n, context).equals(n)) {
                        MDToast.makeText(context, context.getResources()
                                .getString(R.string.notaexis), MDToast.LENGTH_SHORT, 3).show();
                        if (noteDb.getAll().size() != 0) {
                            if (noteDb.findText(t, context).contains(t)) {
                                noteEntry.setLivro(b);
                                noteEntry.setCapitulo(ca);
                                noteEntry.setVersiculo(v);
                                noteEntry.setTexto(t);
                                noteEntry.setNota(n);
                                noteDb.insert(noteEntry);
                                MDToast.makeText(context, context.getResources()
                                        .getString(R.string.alterada), MDToast.LENGTH_SHORT, 0).show();

                            } else {
                                // Returning here skips dismiss, so the dialog stays open and
                                // nothing is written.
                                return;
                            }
                        } else {
                            noteDb.onUpgrade(noteDb.getWritableDatabase(), 1, 2);
                            noteDb.insert(new NotaItem(b, ca, v, t, n));
                            MDToast.makeText(context, context.getResources()
                                    .getString(R.string.notasuce), MDToast.LENGTH_SHORT, 1).show();
                        }
                    } else {
                        // On an empty table, onUpgrade runs on the writable database from version
                        // 1 to 2 before the insert. Both branches insert the same row.
                        if (noteDb.getAll().size() == 0) {
                            noteDb.onUpgrade(noteDb.getWritableDatabase(), 1, 2);
                            noteDb.insert(new NotaItem(b, ca, v, t, n));
                        } else {
                            noteDb.insert(new NotaItem(b, ca, v, t, n));

                        }
                        MDToast.makeText(context, context.getResources()
                                .getString(R.string.notasuce), MDToast.LENGTH_SHORT, 1).show();
                    }
                    noteDialog.dismiss();
                }

            }
        });
        noteDialog.show();
    }//fim notas

    /**
     * Same book filter as refreshChapters, but it fills chapterLabels and does not notify the
     * list.
     */
    public void loadChapterNumbers() {
        chapterLabels.clear();
        for (FavoritoItem c : allVerses) {
            if (c.getLivro().toLowerCase(Locale.getDefault()).equals(String.valueOf(Biblia_main.currentBook))) {
                chapterLabels.add(c.getCapitulo());
            }
        }
    }

    /**
     * The arguments come as text, book, chapter, verse but are stored as FavoritoItem("0", book,
     * chapter, verse, text). A CursorIndexOutOfBoundsException from getById(1), thrown when there
     * is no such row, is only printed.
     */
    public void addFavorite(String t,String b,String c,String verse){

        try {
            favoriteEntry = favoriteDb.getById(1);
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // An exact match from findText shows the "exists" toast. The later contains check covers
        // results that only include the text.
        if (favoriteDb.findText(t,context).equals(t)){
            MDToast.makeText(context,context.getResources().getString(R.string.existe), MDToast.LENGTH_SHORT, 3).show();
        }else{
            if (favoriteDb.getAll().size() == 0) {
                // As with notes, an empty table is upgraded from version 1 to 2 before the first
                // insert.
                favoriteDb.onUpgrade(favoriteDb.getWritableDatabase(), 1, 2);
                favoriteDb.insert(new FavoritoItem("0",b,c,verse,t));
                MDToast.makeText(context, context.getResources()
                        .getString(R.string.favsuce), MDToast.LENGTH_SHORT, 1).show();
            } else {
                if (favoriteDb.findText(t,context).contains(t)) {

                    MDToast.makeText(context,context.getResources().getString(R.string.existe), MDToast.LENGTH_SHORT, 0).show();
                }else {
                    favoriteDb.insert(new FavoritoItem("0",b,c,verse,t));
                    MDToast.makeText(context, context.getResources()
                            .getString(R.string.favsuce), MDToast.LENGTH_SHORT, 1).show();
                }

            }
        }
    }
    /**
     * Collects the verse numbers of the current book and chapter into verseTexts, using the same
     * string comparisons as refreshChapters.
     */
    public void loadVerseTexts() {
        verseTexts.clear();
        for (FavoritoItem v : allVerses) {
            if (v.getLivro().toLowerCase(Locale.getDefault()).equals(String.valueOf(Biblia_main.currentBook)) && v.getCapitulo().toLowerCase(Locale.getDefault()).equals(String.valueOf(Biblia_main.currentChapter))) {
                verseTexts.add(v.getVersiculo());
            }
        }
    }
    SharedPreferences prefs;
    @Override
    public int getCount() {
        return verseList.size();
    }

    @Override
    public Object getItem(int position) {
        return verseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View vi;
        // a row asked for after the book changed is inflated anew, which reads the new book's titles
        if(convertView==null || lastBook != Biblia_main.currentBook){
            // Only these two languages load title files; any other locale leaves titles empty.
            boolean pt = Locale.getDefault().getLanguage().equals("pt");
            boolean en = Locale.getDefault().getLanguage().equals("en");
            vi = inflater.inflate(R.layout.list_row_tops_dia, null);
            noteDb = new NotasDb(context);
            favoriteDb = new FavoritosDb(context);
            final RowHolder rowHolder = new RowHolder();
            rowHolder.title = (TextView) vi.findViewById(R.id.title);
            rowHolder.verseId = (TextView) vi.findViewById(R.id.tvid);
            rowHolder.option = (TextView) vi.findViewById(R.id.txtopt);
            rowHolder.textLayout = (LinearLayout) vi.findViewById(R.id.lltext);
            rowHolder.titleText = (TextView) vi.findViewById(R.id.txtitulos);
            rowHolder.subtitle = (TextView) vi.findViewById(R.id.subt);
            rowHolder.makeLayout = (LinearLayout) vi.findViewById(R.id.llmake);
            try {
                if (lastBook != Biblia_main.currentBook) {

                    // Books 1 to 39 get "O" and later books get "N". bookCode pads to two digits,
                    // so book 5 gives PT/05O.xml and book 43 gives PT/43N.xml.
                    testament = Biblia_main.currentBook <= 39 ?  "O" : "N";
                    bookCode = Biblia_main.currentBook <= 9 ? 0 + String.valueOf(Biblia_main.currentBook) : String.valueOf(Biblia_main.currentBook);
                    // Resetting here means a missing file shows no headings instead of the
                    // previous book's.
                    titles = new ArrayList<TitleEntry>();

                    if (pt){

                        // The extra file covers every book, so it is read once per adapter rather
                        // than on each book change.
                        if (titlesLoaded == 0){
                            File titres3 = new File(context.getCacheDir() + "/titulospt.xml");
                            if (titres3.exists()){
                                loadExtraTitles(titres3);

                                Log.e("titulossize2",String.valueOf(extraTitles.size()));
                            }
                            titlesLoaded = 1;
                        }

                        File titres2 = new File(context.getCacheDir() + "/PT/" + bookCode + testament + ".xml");
                        if (titres2.exists()){
                            loadTitles(titres2);
                            Log.e("titulossize",String.valueOf(titles.size()));
                        }
                    } else if (en){

                        File titres4 = new File(context.getCacheDir() + "/EN/" + bookCode + testament + ".xml");
                        if (titres4.exists()){
                            loadTitles(titres4);
                            Log.e("titulossize",String.valueOf(titles.size()));
                        }
                    }

                    // Set after loading, so later rows for the same book reuse convertView and
                    // skip the file read.
                    lastBook = Biblia_main.currentBook;
                }



            } catch (Exception e) {
                e.printStackTrace();
            }


            vi.setTag(rowHolder);
        }
        else
            vi = convertView;

        final RowHolder rowHolder = (RowHolder) vi.getTag();
        TextView title = rowHolder.title;
        TextView verseId =  rowHolder.verseId;
        TextView titleTxt = rowHolder.titleText;
        TextView subt = rowHolder.subtitle;
        LinearLayout top = rowHolder.textLayout;
        LinearLayout bottom = rowHolder.makeLayout;
        final TextView option = rowHolder.option;
        final FavoritoItem c = verseList.get(position);
        final int lastPosition = verseList.size();
        final String hexColor = "#66A5A5A5";
        try {
            // Hidden first so a recycled row does not keep an earlier heading. Row position p is
            // matched to verse p+1, so this assumes verseList starts at verse 1 in order.
            titleTxt.setVisibility(View.GONE);
            for (int testc = 0; testc < titles.size(); testc++) {

                String text = titles.get(testc).getTitle().trim();
                // A non-numeric chapter or verse throws, which ends the scan, and the catch leaves
                // the heading hidden unless an earlier entry matched.
                int chapter = Integer.parseInt(titles.get(testc).getChapter().trim());
                int verse = Integer.parseInt(titles.get(testc).getVerse().trim());
                if (Biblia_main.currentChapter == chapter && verse == position+1){

                    titleTxt.setVisibility(View.VISIBLE);
                    titleTxt.setText(text);
                    break;
                }else{
                    titleTxt.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // Unlike titles, these entries must also match the current book, because the extra
            // file is not split per book.
            for (int testc = 0; testc < extraTitles.size(); testc++) {

                String text = extraTitles.get(testc).getTitle().trim();
                int chapter = Integer.parseInt(extraTitles.get(testc).getChapter().trim());
                int verse = Integer.parseInt(extraTitles.get(testc).getVerse().trim());
                int book = Integer.parseInt(extraTitles.get(testc).getBook().trim());
                if (Biblia_main.currentBook == book && Biblia_main.currentChapter == chapter && verse == position+1){

                    subt.setVisibility(View.VISIBLE);
                    subt.setText(text);
                    break;
                }else{
                    subt.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each verse has its own preference file named by joining book, chapter and verse, for
            // example book 2, chapter 3, verse 4 gives "234".
            String verseKey = String.valueOf(Biblia_main.currentBook) + String.valueOf(Biblia_main.currentChapter) + String.valueOf(position + 1);
            SharedPreferences pr = context.getSharedPreferences(verseKey, Context.MODE_PRIVATE);
            int storedColor = pr.getInt("cor", R.color.whiteok);
            // 500 is the fallback when nothing is stored; the stored colour applies only when the
            // saved position equals this row's verse number.
            int storedPosition = pr.getInt("position", 500);
            if ((position + 1) == storedPosition) {
                top.setBackgroundColor(storedColor);
            } else {
                top.setBackgroundColor(context.getResources().getColor(R.color.whiteok));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            // This runs after the stored highlight, so a selected verse's colour replaces it.
            if (Biblia_main.selectedVerses != null && Biblia_main.selectedVerses.size() >= 1){
                int selectedColor = Color.parseColor(hexColor);

                for (int i = 0; i < Biblia_main.selectedVerses.size(); i++) {
                    int book = Biblia_main.selectedVerses.get(i).getBook();
                    int chapter = Biblia_main.selectedVerses.get(i).getChapter();
                    int verse = Biblia_main.selectedVerses.get(i).getVerse();
                    if (Biblia_main.currentBook == book && Biblia_main.currentChapter == chapter && verse == position+1){
                        top.setBackgroundColor(selectedColor);
                        break;
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLivro is one-based; "5" gives b = "4", and bookNames is indexed with that
                // same value.
                final String b = String.valueOf(Integer.valueOf(c.getLivro()) - 1);
                final String bookName = Biblia_main.bookNames[Integer.parseInt(c.getLivro()) - 1];
                final String ca = c.getCapitulo();
                final String v = c.getVersiculo();
                final String t = c.getTexto();
                PopupMenu popup = new PopupMenu(context,option);
                popup.inflate(R.menu.menu_lat);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_note:
                                showNoteDialog(b,ca,v,t);
                                break;
                            case R.id.action_fav:
                                addFavorite(t,b,ca,v);
                                break;
                            case R.id.action_share:
                                // Records the row before calling the static share routine, which
                                // reads sharedChapter.
                                sharedChapter = position;
                                Biblia_main.shareSelected();
                                break;
                            case R.id.action_pesq:
                                // For a chapter 3, verse 16 row, the query is the book name
                                // followed by " 3.16", and the localized bible word is put in
                                // front of it.
                                final String query =bookName +" "+ca + "." + v;
                                final String bible = context.getResources().getString(R.string.bible);
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://www.google.com.br/search?q="+bible+" " + query));
                                context.startActivity(intent);
                                break;

                            default:
                                break;
                        }
                        // Returning false is the result of every menu click here.
                        return false;
                    }
                });
                popup.show();
            }
        });


        // With fontSize 18, textSise is -4, so the first row's number is 57sp and the others are
        // 22sp. With fontSize 14 they are 53sp and 18sp.
        int textSise = 14 - Biblia_main.fontSize;
        verseId.setTextSize(TypedValue.COMPLEX_UNIT_SP,(position == 0)?(53 - textSise):(18 - textSise));

        Typeface levisantiga;
        // Read on every bind. A null value or "1" uses the default typeface, and "2" to "14" each
        // load an asset font anew. Any other value leaves the row's current typeface.
        prefs = context.getApplicationContext().getSharedPreferences("biblia",Context.MODE_PRIVATE);
        String fontenumber = prefs.getString("font",null);
        if (fontenumber == null){

            levisantiga = Typeface.DEFAULT;
            title.setTypeface(levisantiga);
            verseId.setTypeface(levisantiga);

        }else{

            if (fontenumber.equals("1")){
                levisantiga = Typeface.DEFAULT;
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("2")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "default.ttf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("3")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "defaultbold.otf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("4")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "font_um.otf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("5")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "escrita.ttf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("6")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "cincoacordo.otf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("7")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "6acucar.ttf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("8")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "7droidserif.ttf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("9")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "8escrevendonapraia.otf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("10")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "9escrita.ttf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            } else if (fontenumber.equals("11")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "10impacto.ttf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("12")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "11incredible.otf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("13")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "12eroboblack.ttf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }else if (fontenumber.equals("14")){

                levisantiga = Typeface.createFromAsset(context.getAssets(), "13sejabemvindo.ttf");
                verseId.setTypeface(levisantiga);
                title.setTypeface(levisantiga);
            }

        }


        // Verse text follows the font size setting directly, while the verse number above is sized
        // from it.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Biblia_main.fontSize);

        title.setText(c.getTexto());
        // The trailing space separates the number from the text.
        verseId.setText(c.getVersiculo() +" " );
        return vi;
    }






}
