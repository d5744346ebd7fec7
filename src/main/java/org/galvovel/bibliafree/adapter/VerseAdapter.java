/*
 * Builds the verse rows of one Bible chapter from a full list of FavoritoItem verses, choosing the
 * book and chapter from static fields of Biblia_main. filterVerses narrows the static verses list
 * that getView reads, while loadChapters and loadVerseTexts fill other static lists from the full
 * copy kept in allVerses. When a row is inflated after the book changes, getView reads that book's
 * section-title XML file from the cache directory, plus a Portuguese-only alternate title file
 * once per adapter, and shows a title on rows whose verse matches. Each row also takes a
 * background from per-verse preferences or the selection list, a font from the "biblia"
 * preferences, and a popup menu that saves favourites or notes, shares, or opens a web search.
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

public class VerseAdapter extends BaseAdapter {
    /**
     * Static, so each constructor replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;
    /**
     * Private copy of every verse given to the constructor, and the source for all filtering, so
     * filterVerses can clear verses without losing data.
     */
    private ArrayList<FavoritoItem> allVerses;
    /**
     * The list the rows are drawn from; it is the caller's own list object, so filterVerses
     * empties and refills that same list.
     */
    public static List<FavoritoItem> verses = null;

    /**
     * These static lists are replaced with empty ones by each new adapter.
     */
    public static ArrayList<String> chapters;
    public static ArrayList<String> bookChapters;
    public static ArrayList<String> verseTexts;
    /**
     * Row position recorded by the share menu action.
     */
    public static int selectedVerseIndex;
    /**
     * testament and bookCode together form the per-book title file name.
     */
    String testament,bookCode;
    int selectedIndex = 0;
    SharedPreferences preferences;
    Context context;
    NotaItem currentNote;
    FavoritoItem currentFavorite;
    NotasDb notesDb = new NotasDb(context);
    FavoritosDb favoritesDb = new FavoritosDb(context);
    Dialog noteDialog;
    EditText noteEditText;
    FloatingActionButton noteButton;
    /**
     * Titles for the current book; entryTitle, entryChapter and entryVerse hold the values of the
     * entry being parsed and carry over from one entry to the next.
     */
    List<TitleEntry> titleList;
    String entryTitle,entryChapter,entryVerse;
    /**
     * Titles from the alternate file, where each entry also names its own book.
     */
    List<TitleEntry> titleListAlt;
    String entryTitleAlt,entryChapterAlt,entryVerseAlt,entryBookAlt;
    /**
     * Book whose titles are in titleList; it starts at 0, so the first inflate always loads a
     * book's titles.
     */
    int lastBook =0;
    /**
     * 0 until the alternate file has been tried once, then 1, whether or not the file existed.
     */
    int titlesLoaded = 0;




    public VerseAdapter(Context context, List<FavoritoItem> verses) {
        super();
        this.context = context;
        VerseAdapter.verses = verses;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // allVerses receives the elements, so later clearing of verses leaves this copy intact.
        allVerses = new ArrayList<FavoritoItem>();
        chapters = new ArrayList<String>();
        bookChapters = new ArrayList<String>();
        verseTexts = new ArrayList<String>();
        allVerses.clear();
        allVerses.addAll(verses);

        selectedIndex = 0;

    }

    public static class ViewHolder {
        public TextView titleView, idView, optionView,titlesView,subtitleView;
        public LinearLayout textContainer;

    }

    // reads the entries found between the node start and end tags
    private void loadTitles(File xmlFile) {
        // The old list is cleared before a new one replaces the field, so any reference to it
        // taken earlier is emptied as well.
        if(this.titleList!= null)
        {
            titleList.clear();
        }

        titleList = new ArrayList<TitleEntry>();
        BufferedReader br = null;
        try {

            br = new BufferedReader(new FileReader(xmlFile));
            String line = "";
            boolean saveNode = false;
            // A line-based scan rather than an XML parser: an ENTRY_START line only turns saveNode
            // on (continue skips the rest of that line), tag lines up to ENTRY_END are captured,
            // and ENTRY_END adds the entry and turns saveNode off; lines outside an entry are
            // ignored.
            while ((line = br.readLine()) != null) {

                // A new TitleEntry is made for every line, but only the one made on the ENTRY_END
                // line is stored.
                TitleEntry entry = new TitleEntry();

                if(line.startsWith(TitleTags.PREFIX))
                {
                    // replaceAll reads the tag as a regular expression and removes every match,
                    // while ALT_PREFIX below is removed only once through replaceFirst.
                    line = line.replaceAll(TitleTags.PREFIX,"");
                }

                if(line.startsWith(TitleTags.ALT_PREFIX))
                {
                    line = line.replaceFirst(TitleTags.ALT_PREFIX,"");
                }

                if((line.contains(TitleTags.ENTRY_START))){
                    saveNode = true;
                    continue;
                }

                if((line.contains(TitleTags.TEXT_OPEN)) && (saveNode == true)){
                    // Only the tags are removed, so any other text on the line stays in the title;
                    // the title is not trimmed here, and getView trims it when reading.
                    entryTitle  = line.replaceAll(TitleTags.TEXT_OPEN,"").replaceAll(TitleTags.TEXT_CLOSE,"");
                }

                if((line.contains(TitleTags.CHAPTER_OPEN)) && (saveNode == true)){
                    entryChapter  = line.replaceAll(TitleTags.CHAPTER_OPEN,"").replaceAll(TitleTags.CHAPTER_CLOSE,"").trim();
                }

                if((line.contains(TitleTags.VERSE_OPEN)) && (saveNode == true)){
                    entryVerse  = line.replaceAll(TitleTags.VERSE_OPEN,"").replaceAll(TitleTags.VERSE_CLOSE,"").trim();
                }

                if((line.contains(TitleTags.ENTRY_END)) && (saveNode == true)){

                    // If this entry lacked a tag, the value left from the previous entry is used;
                    // before any tag has been seen the value is null.
                    entry.setTitle(entryTitle);
                    entry.setChapter(entryChapter);
                    entry.setVerse(entryVerse);

                    Log.e("line",entryTitle + " /" + entryChapter + " /" + entryVerse);

                    this.titleList.add(entry);
                    saveNode = false;


                }
            }
            br.close();

        } catch (IOException e) {
            // A read error shows a short toast, and entries added before the error stay in
            // titleList.
            Toast.makeText(context, "Exceptios", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Runs the same scan as loadTitles, but also captures the BOOK tag and writes into the Alt
     * fields and titleListAlt.
     */
    private void loadTitlesAlt(File xmlFile) {
        if(this.titleListAlt!= null)
        {
            titleListAlt.clear();
        }

        titleListAlt = new ArrayList<TitleEntry>();
        BufferedReader br = null;
        try {

            br = new BufferedReader(new FileReader(xmlFile));
            String line = "";
            boolean saveNode = false;
            while ((line = br.readLine()) != null) {

                TitleEntry entry = new TitleEntry();

                if(line.startsWith(TitleTags.PREFIX))
                {
                    line = line.replaceAll(TitleTags.PREFIX,"");
                }

                if(line.startsWith(TitleTags.ALT_PREFIX))
                {
                    line = line.replaceFirst(TitleTags.ALT_PREFIX,"");
                }

                if((line.contains(TitleTags.ENTRY_START))){
                    saveNode = true;
                    continue;
                }

                if((line.contains(TitleTags.BOOK_OPEN)) && (saveNode == true)){
                    // The book value is left untrimmed; getView trims it before parseInt.
                    entryBookAlt  = line.replaceAll(TitleTags.BOOK_OPEN,"").replaceAll(TitleTags.BOOK_CLOSE,"");
                }

                if((line.contains(TitleTags.TEXT_OPEN)) && (saveNode == true)){
                    entryTitleAlt  = line.replaceAll(TitleTags.TEXT_OPEN,"").replaceAll(TitleTags.TEXT_CLOSE,"");
                }

                if((line.contains(TitleTags.CHAPTER_OPEN)) && (saveNode == true)){
                    entryChapterAlt  = line.replaceAll(TitleTags.CHAPTER_OPEN,"").replaceAll(TitleTags.CHAPTER_CLOSE,"").trim();
                }

                if((line.contains(TitleTags.VERSE_OPEN)) && (saveNode == true)){
                    entryVerseAlt  = line.replaceAll(TitleTags.VERSE_OPEN,"").replaceAll(TitleTags.VERSE_CLOSE,"").trim();
                }

                if((line.contains(TitleTags.ENTRY_END)) && (saveNode == true)){

                    entry.setTitle(entryTitleAlt);
                    entry.setBook(entryBookAlt);
                    entry.setChapter(entryChapterAlt);
                    entry.setVerse(entryVerseAlt);

                    Log.e("line",entryTitleAlt + " /" + entryChapterAlt + " /" + entryVerseAlt);

                    this.titleListAlt.add(entry);
                    saveNode = false;


                }
            }
            br.close();

        } catch (IOException e) {
            // A read error shows the same toast, and entries read before it are kept.
            Toast.makeText(context, "Exceptios", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Refills verses with items whose book and chapter match Biblia_main.currentBook and
     * currentChapter, and chapters with the chapter of every item in the current book. The match
     * is on strings: with currentBook 5, a book value of "5" matches but "05" does not.
     */
    public void filterVerses() {
        verses.clear();
        chapters.clear();
        for (FavoritoItem item : allVerses){
            if(item.getLivro().toLowerCase(Locale.getDefault())
                    .equals(String.valueOf(Biblia_main.currentBook)) && item.getCapitulo()
                    .toLowerCase(Locale.getDefault()).equals(String.valueOf(Biblia_main.currentChapter))){
                verses.add(item);
            }
            if(item.getLivro().toLowerCase(Locale.getDefault())
                    .equals(String.valueOf(Biblia_main.currentBook)))
            {
                // Adds one entry per verse, so a chapter with 20 verses in the current book adds
                // its number 20 times.
                chapters.add(item.getCapitulo());
            }
        }

        // Makes the ListView redraw from the refilled verses.
        notifyDataSetChanged();


    }


    public void showNoteDialog(final String bookRef, final String chapterRef,
                               final String vRef, final String text) {
        // Each call builds a new dialog, and the noteDialog and noteEditText fields point at the
        // latest one, which the click listener reads.
        noteDialog = new Dialog(context);
        noteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noteDialog.setContentView(R.layout.custom_notes);
        noteEditText = (EditText) noteDialog.findViewById(R.id.edtnote);
        noteButton = (FloatingActionButton) noteDialog.findViewById(R.id.fabnote);
        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String noteString = noteEditText.getText().toString();
                // An empty note marks the field with an error and leaves the dialog open.
                if (noteString.isEmpty()) {
                    noteEditText
                            .setError(context.getResources().getString(R.string.anotalgo));

                } else {
                    currentNote = new NotaItem();
                    // If findText returns exactly the typed note, the note text counts as already
                    // stored.
                    final String titleFav = notesDb.findText(noteString, context);

                    if(titleFav.equals(noteString)){
                        MDToast.makeText(context, context.getResources().
                                        getString(R.string.notaexis),
                                MDToast.LENGTH_SHORT, 3).show();

                        // Even for an existing note, an empty table still gets it inserted, after
                        // onUpgrade is called from version 1 to 2 on the writable database.
                        if (notesDb.getAll().size() == 0) {

                            notesDb.onUpgrade(notesDb.getWritableDatabase(), 1, 2);
                            NotaItem note = new NotaItem(bookRef, chapterRef, vRef, text,
                                    noteString);
                            notesDb.insert(note);
                            MDToast mens = MDToast.makeText(context,
                                    context.getResources().getString(
                                            R.string.notasuce), MDToast.LENGTH_SHORT, 1);

                            mens.show();

                        }else {

                            // When the verse text is found, this verse and note are saved as a new
                            // row through currentNote.
                            final String vF = notesDb.findText(text, context);
                            // The check uses containment, so a returned string that holds the
                            // verse text anywhere also matches.
                            if (vF.contains(text)) {
                                currentNote.setLivro(bookRef);
                                currentNote.setCapitulo(chapterRef);
                                currentNote.setVersiculo(vRef);
                                currentNote.setTexto(text);
                                currentNote.setNota(noteString);

                                notesDb.insert(currentNote);
                                MDToast.makeText(context,context.getResources().getString(
                                        R.string.alterada),MDToast.LENGTH_SHORT, 0)
                                        .show();
                            } else {

                                // This return skips dismiss, so the dialog stays open and nothing
                                // is saved.
                                return;
                            }
                        }
                    } else {

                        // For a new note, the first insert into an empty table comes after the
                        // onUpgrade call; otherwise the insert is plain. Both paths show the same
                        // success toast.
                        if(notesDb.getAll().size() == 0){
                            notesDb.onUpgrade(notesDb.getWritableDatabase(), 1, 2);
                            NotaItem note = new NotaItem(bookRef, chapterRef, vRef, text,
                                    noteString);
                            notesDb.insert(note);
                        } else {

                            NotaItem note = new NotaItem(bookRef, chapterRef, vRef, text,
                                    noteString);
                            notesDb.insert(note);

                        }
                           MDToast mens = MDToast.makeText(context,
                                    context.getResources().getString
                                            (R.string.notasuce), MDToast.LENGTH_SHORT, 1);

                            mens.show();


                    }

                    // Reached on every path except the empty note and the early return.
                    noteDialog.dismiss();

                }

            }

        });
        noteDialog.show();

    }

    /**
     * Fills bookChapters with the chapter of each item in the current book, one per verse, using
     * the same string match as filterVerses.
     */
    public void loadChapters(){

        bookChapters.clear();
        for (FavoritoItem item : allVerses){
            if(item.getLivro().toLowerCase(Locale.getDefault())
                    .equals(String.valueOf(Biblia_main.currentBook))){
                bookChapters.add(item.getCapitulo());
            }

        }

    }


    public void addFavorite(final String text, final String bookRef, final String chapterRef, final String vRef) {
        // Reads row 1 first; if there is no row 1, the cursor exception is printed and the method
        // goes on.
        try{
            currentFavorite = favoritesDb.getById(1);
        } catch (CursorIndexOutOfBoundsException e){
            e.printStackTrace();
        }
        final String titleFav = favoritesDb.findText(text, context);
        // An exact match from findText means the verse is already a favourite: a warning toast is
        // shown and nothing is inserted.
        if(titleFav.equals(text)){
            MDToast.makeText(context, context.getResources().
                            getString(R.string.existe),
                    MDToast.LENGTH_SHORT, 3).show();
        } else {

            // An empty table gets the onUpgrade call from 1 to 2 before the first insert; new
            // favourites always carry the id string "0".
            if(favoritesDb.getAll().size() == 0){
                favoritesDb.onUpgrade(favoritesDb.getWritableDatabase(), 1,
                        2);
                FavoritoItem favorite = new FavoritoItem("0", bookRef,
                        chapterRef, vRef, text);
                favoritesDb.insert(favorite);
                MDToast toast = MDToast.makeText(context, context.getResources()
                                .getString(R.string.favsuce),
                        MDToast.LENGTH_SHORT, 1);
                toast.show();

            } else {

                final String vF = favoritesDb.findText(text, context);
                // A second check uses containment instead of equality and also blocks the insert,
                // this time with toast type 0.
                if (vF.contains(text)) {
                    MDToast.makeText(context, context.getResources().
                                    getString(R.string.existe),
                            MDToast.LENGTH_SHORT, 0).show();

                } else {

                    FavoritoItem favorite = new FavoritoItem("0", bookRef,
                            chapterRef, vRef, text);
                    favoritesDb.insert(favorite);
                    MDToast toast = MDToast.makeText(context, context.getResources()
                            .getString(R.string.favsuce), MDToast.LENGTH_SHORT, 1);
                    toast.show();
                }
            }

        }

    }

    /**
     * Collects the verse numbers (getVersiculo) of items in the current book and chapter, in
     * allVerses order, using the same string match.
     */
    public void loadVerseTexts(){
        verseTexts.clear();

        for (FavoritoItem item : allVerses){
            if(item.getLivro().toLowerCase(Locale.getDefault())
                    .equals(String.valueOf(Biblia_main.currentBook))&& item.getCapitulo()
                    .toLowerCase(Locale.getDefault())
                    .equals(String.valueOf(Biblia_main.currentChapter))){
                verseTexts.add(item.getVersiculo());
            }
        }


    }

    @Override
    public int getCount() {
        // Counts the filtered verses, so the rows follow the last filterVerses call.
        return verses.size();
    }

    @Override
    public Object getItem(int i) {
        return verses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup viewGroup)
    {
        View rowView = vi;

        // Title files are loaded only for the "pt" and "en" languages; in any other language no
        // title files are read.
        boolean isPortuguese = Locale.getDefault().getLanguage().equals("pt");
        boolean isEnglish = Locale.getDefault().getLanguage().equals("en");


        // Title files are read only while a new row is being inflated, and only when the book
        // differs from lastBook. So a row asked for after the book changed is inflated anew.
        if (rowView  == null || lastBook != Biblia_main.currentBook) {

            rowView = inflater.inflate(R.layout.list_row_tops_noite, null);
            // Each fresh inflate makes new NotasDb and FavoritosDb helpers with this adapter's
            // context, and the menu actions then use them.
            notesDb = new NotasDb(context);
            favoritesDb = new FavoritosDb(context);

            VerseAdapter.ViewHolder viewHolder = new VerseAdapter.ViewHolder();
            viewHolder.titleView = (TextView) rowView.findViewById(R.id.title);
            viewHolder.idView = (TextView) rowView.findViewById(R.id.tvid);
            viewHolder.optionView = (TextView) rowView.findViewById(R.id.txtopt);
            viewHolder.textContainer = (LinearLayout) rowView.findViewById(R.id.lltext);
            viewHolder.titlesView =  (TextView) rowView.findViewById(R.id.txtitulos);
            viewHolder.subtitleView =  (TextView) rowView.findViewById(R.id.subt);

            try{

                // Title files are read once per change of book, so later fresh inflates for the
                // same book reuse titleList.
                if(lastBook != Biblia_main.currentBook)
                {

                    // Books 1 to 39 get testament "O" and higher numbers get "N".
                    if (Biblia_main.currentBook <= 39) {
                        testament = "O";
                    }
                    else
                    {
                        testament = "N";
                    }


                    // Pads to two digits: book 5 gives "05" and book 40 gives "40", so in
                    // Portuguese they read PT/05O.xml and PT/40N.xml under the cache directory.
                    if (Biblia_main.currentBook <= 9) {

                        bookCode = "0" + String.valueOf(Biblia_main.currentBook);

                    } else {

                        bookCode = String.valueOf(Biblia_main.currentBook);

                    }
                    // a book without a title file shows none of the previous book's titles
                    titleList = new ArrayList<TitleEntry>();


                    if(isPortuguese)
                    {

                        // The alternate file carries titles for every book, so it is read only
                        // once per adapter; titlesLoaded becomes 1 even when the file is absent,
                        // so it is not tried again.
                        if (titlesLoaded == 0)
                        {

                            File xmlFile = new File(context.getCacheDir()+"/titulospt.xml");
                            if (xmlFile.exists()) {
                                this.loadTitlesAlt(xmlFile);
                                Log.e("titulossize2",String.valueOf(this.titleListAlt.size()));
                            }

                            titlesLoaded = 1;

                        }


                        File xmlFile = new File(context.getCacheDir()+"/PT/"+bookCode+ testament + ".xml");
                        if (xmlFile.exists()) {
                            this.loadTitles(xmlFile);
                            Log.e("titulossize",String.valueOf(this.titleList.size()));
                        }
                    }

                    else if(isEnglish)
                    {

                        File xmlFile = new File(context.getCacheDir()+"/EN/"+bookCode+ testament + ".xml");
                        if (xmlFile.exists()) {
                            this.loadTitles(xmlFile);
                            Log.e("titulossize",String.valueOf(this.titleList.size()));
                        }
                    }



                    // Set only if nothing threw before this line; after an exception lastBook
                    // keeps its old value, so the next fresh inflate tries the load again.
                    lastBook = Biblia_main.currentBook;
                }
            }catch (Exception e)
            {
                // Exceptions are printed, and the row is still tagged and shown, possibly without
                // titles.
                e.printStackTrace();
            }

            rowView.setTag(viewHolder);
        }

        VerseAdapter.ViewHolder holder = (ViewHolder) rowView.getTag();
        TextView titleView = holder.titleView;
        TextView idView = holder.idView;
        LinearLayout tcont = holder.textContainer;
        final TextView ove = holder.optionView;
        TextView titlesView = holder.titlesView;
        TextView subtitleView = holder.subtitleView;

        // The item comes from the filtered list at this row's position.
        final FavoritoItem item = verses.get(position);

        try{
            // Hidden first so that a recycled row does not keep a title from the verse it showed
            // before; any parse exception in the loop also leaves it hidden.
            titlesView.setVisibility(View.GONE);
            if(titleList.size()>=1)
            {


                // Rows are 0-based and verses 1-based, so position 0 matches verse 1. A match shows
                // the title and breaks, so later entries cannot hide it again.
                for (int i = 0; i < titleList.size(); i++) {


                    String text = titleList.get(i).getTitle().trim();
                    int chapter = Integer.parseInt(titleList.get(i).getChapter().trim());
                    int verse = Integer.parseInt(titleList.get(i).getVerse().trim());




                    // With currentChapter 3, an entry for chapter 3 verse 16 matches the row at
                    // position 15.
                    if(Biblia_main.currentChapter==chapter && verse == position + 1){

                        titlesView.setVisibility(View.VISIBLE);
                        titlesView.setText(text);
                        break;

                    } else {

                        titlesView.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try{
            // Alternate entries also carry a book number, so book, chapter and verse must all
            // match, and the text goes to subtitleView.
            if(titleListAlt.size()>=1)
            {


                for (int i = 0; i < titleListAlt.size(); i++) {


                    String text = titleListAlt.get(i).getTitle().trim();
                    int chapter = Integer.parseInt(titleListAlt.get(i).getChapter().trim());
                    int verse = Integer.parseInt(titleListAlt.get(i).getVerse().trim());
                    int book = Integer.parseInt(titleListAlt.get(i).getBook().trim());


                    // With currentBook 43 and currentChapter 3, an entry for book 43, chapter 3,
                    // verse 16 shows on position 15.
                    if(Biblia_main.currentBook==book && Biblia_main.currentChapter==chapter && verse == position + 1){

                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setText(text);
                        break;

                    } else {

                        subtitleView.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


        try{
            // The key joins book, chapter and 1-based verse with no separator: book 1, chapter 2,
            // verse 3 gives "123", which is also the name of the preferences file read.
            final String vRef = String.valueOf(Biblia_main.currentBook) + String.valueOf(Biblia_main.currentChapter)
                    + String.valueOf(position + 1);
            SharedPreferences versePrefs = context.getSharedPreferences(vRef, Context.MODE_PRIVATE);
            final int color = versePrefs.getInt("cor", R.color.bb_darkBackgroundColor);
            final int posi = versePrefs.getInt("position", 500);
            // The stored colour applies only when the stored position equals this row's 1-based
            // verse; otherwise the row gets the dark background resource colour.
            if((position + 1) == posi)

            {
                tcont.setBackgroundColor(color);

            } else {
                tcont.setBackgroundColor(context.getResources().
                        getColor(R.color.bb_darkBackgroundColor));
            }



        }   catch (Exception e){
            e.printStackTrace();
        }

        try{


            // Runs after the preference colour, which a row that is not in the list keeps.
            if(Biblia_main.selectedVerses != null && Biblia_main.selectedVerses.size() >= 1){
                // One fixed colour is used for selected verses; the first selection entry that
                // matches book, chapter and 1-based verse sets it, and the loop stops there.
                final int color = Color.parseColor("#66A5A5A5");

                for(int k=0;k<Biblia_main.selectedVerses.size();k++){

                    int b = Biblia_main.selectedVerses.get(k).getBook();
                    int c =  Biblia_main.selectedVerses.get(k).getChapter();
                    int v = Biblia_main.selectedVerses.get(k).getVerse();
                    if((Biblia_main.currentBook == b) && (Biblia_main.currentChapter == c) && (v == position + 1)){
                        tcont.setBackgroundColor(color);
                        break;
                    }

                }
            }

        }   catch (Exception e){
            e.printStackTrace();
        }

        ove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // bRef is the zero-based book index as text (a livro of "5" gives "4"), and
                // bookRef is the name at bookNames[4]. Favourites and notes receive bRef, while
                // only the search uses the name.
                final String bRef = String.valueOf(Integer.valueOf(item.getLivro()) -
                        1);
                final String bookRef = Biblia_main.bookNames[Integer.parseInt(item.getLivro()) - 1];
                final String chapterRef = item.getCapitulo();
                final String vRef = item.getVersiculo();
                final String text = item.getTexto();
                // The popup is anchored to this row's option view.
                PopupMenu popup = new PopupMenu(context, ove);
                popup.inflate(R.menu.menu_lat);
                popup.setOnMenuItemClickListener(new
                                                         PopupMenu.OnMenuItemClickListener() {
                                                             @Override
                                                             public boolean onMenuItemClick(final MenuItem item) {

                                                                 switch (item.getItemId())

                                                                 {
                                                                     case R.id.action_fav:

                                                                         addFavorite(text, bRef, chapterRef, vRef);

                                                                         break;

                                                                     case R.id.action_note:

                                                                         showNoteDialog(bRef, chapterRef, vRef, text);

                                                                         break;

                                                                     case R.id.action_share:
                                                                         // The row position goes into the static
                                                                         // selectedVerseIndex, and then shareVerse is called
                                                                         // with no arguments.
                                                                         selectedVerseIndex = position;
                                                                         Biblia_main.shareVerse();

                                                                         break;

                                                                     case R.id.action_pesq:

                                                                         // Builds a query such as "Name 3.16", puts the bible
                                                                         // string before it in a web search URL, and opens
                                                                         // the URL with ACTION_VIEW.
                                                                         String query = bookRef + " " + chapterRef + "." + vRef;
                                                                         String bible = context.getResources().getString(R.string.bible);
                                                                         Intent searchIntent = new Intent(android.content.Intent.ACTION_VIEW,
                                                                                 Uri.parse("https://www.google.com.br/search?q=" + bible + " " + query));
                                                                         context.startActivity(searchIntent);

                                                                         break;
                                                                 }
                                                                 // Returning false reports the menu click as not
                                                                 // consumed.
                                                                 return false;
                                                             }
                                                         });
                popup.show();

            }

        });

        //the first row shows its number larger than the others
        int independentTS = 14 - Biblia_main.fontSize;
        // The first row's number is 39 + fontSize sp and the others 4 + fontSize sp: with fontSize
        // 14 that is 53 and 18, with 18 it is 57 and 22.
        idView.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 0 ?
                53 - independentTS : 18 - independentTS);

        //apply custom font
        //first check if font has been set in prefs
        preferences = context.getApplicationContext().getSharedPreferences
                ("biblia", Context.MODE_PRIVATE);
        // Font values "1" to "14" pick a typeface, with "1" being the system default; the others
        // load an asset font every time a row is bound.
        String prefFont = preferences.getString("font", null);
        if(prefFont != null) {
            Typeface qtype = null;

            if (prefFont.equals("1")) {
                qtype = Typeface.DEFAULT;
            } else if
                    (prefFont.equals("2")) {
                qtype = Typeface.createFromAsset(context.getAssets(), "default.ttf");
            } else if (prefFont.equals("3")) {
                qtype = Typeface.createFromAsset(context.getAssets(),
                        "defaultbold.otf");

            } else if(prefFont.equals("4")) {
                qtype = Typeface.createFromAsset(context.getAssets(), "font_um.otf");

            } else if(prefFont.equals("5")){

                qtype = Typeface.createFromAsset(context.getAssets(), "escrita.ttf");

            } else   if(prefFont.equals("6")){
                qtype = Typeface.createFromAsset(context.getAssets(), "cincoacordo.otf");

            } else   if(prefFont.equals("7")){
                qtype = Typeface.createFromAsset(context.getAssets(), "6acucar.ttf");

            } else   if(prefFont.equals("8")){
                qtype = Typeface.createFromAsset(context.getAssets(), "7droidserif.ttf");

            }  else   if(prefFont.equals("9")){
                qtype = Typeface.createFromAsset(context.getAssets(), "8escrevendonapraia.otf");

            }  else   if(prefFont.equals("10")){
                qtype = Typeface.createFromAsset(context.getAssets(), "9escrita.ttf");

            }  else   if(prefFont.equals("11")){
                qtype = Typeface.createFromAsset(context.getAssets(), "10impacto.ttf");

            }  else   if(prefFont.equals("12")){
                qtype = Typeface.createFromAsset(context.getAssets(), "11incredible.otf");

            } else   if(prefFont.equals("13")){
                qtype = Typeface.createFromAsset(context.getAssets(), "12eroboblack.ttf");

            }  else   if(prefFont.equals("14")){
                qtype = Typeface.createFromAsset(context.getAssets(), "13sejabemvindo.ttf");

            }

            // an unknown font value leaves the current typeface untouched
            if (qtype != null) {
                // Only the number and the verse text get the chosen typeface.
                idView.setTypeface(qtype);
                titleView.setTypeface(qtype);
            }

        } else {

            // With no font preference saved, both views get the default typeface.
            Typeface type = Typeface.DEFAULT;
            titleView.setTypeface(type);
            idView.setTypeface(type);
        }


        // The verse text size equals fontSize sp, separate from the formula used for the number.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Biblia_main.fontSize);
        titleView.setText(item.getTexto());
        // The verse number is followed by a space.
        idView.setText(item.getVersiculo() + " ");

        return rowView;


    }
}
