/*
 * Shows verse search results as rows, each with a "Book chapter.verse" reference, the verse text
 * and a 1-based row number, and narrows them with a case-insensitive substring filter. filter
 * rebuilds the live searchResults list from a copy taken in the constructor and then notifies the
 * list view, which calls getCount and getView again. getView turns each item's book code into an
 * index into Biblia_main.bookNames, and applies the shared font size and the typeface chosen by
 * the "font" preference. Index errors raised while filling a row are printed and caught, and the
 * row is returned partly filled.
 */
package org.galvovel.bibliafree.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.galvovel.bibliafree.Biblia_main;
import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.data.FavoritoItem;

public class SearchResultAdapter extends BaseAdapter {

    Context context;
    /**
     * This is the same list object the caller passed in, so filter clears and refills the caller's
     * list as well.
     */
    public List<FavoritoItem> searchResults;
    /**
     * Taken once in the constructor, this copy is the only source filter draws from, so an empty
     * query restores every original result even after earlier narrowing.
     */
    private ArrayList<FavoritoItem> originalList;
    int selected = 0;
    private static LayoutInflater inflater = null;
    String bookNumber;
    private SharedPreferences prefs;
    int savedPosition;

    public SearchResultAdapter(Context context, List<FavoritoItem> searchResults) {

        this.context = context;
        this.searchResults = searchResults;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.originalList = new ArrayList<FavoritoItem>();
        this.originalList.clear();
        this.originalList.addAll(searchResults);

        selected = 0;
    }

    /**
     * The query and each verse text are both lowercased with the default locale, so "DEUS" matches
     * "Deus". A null query throws here, before the list is touched.
     */
    public void filter(String charText) {
        //mengecek dan mengubah text menjadi huruf kecil.
        charText = charText.toLowerCase(Locale.getDefault());
        searchResults.clear();
        // An empty query copies every original item back, in its original order.
        if (charText.length() == 0) {
            for (FavoritoItem t : this.originalList) {
                searchResults.add(t);
            }
        } else { //Mengecek inputan dan menyamakan dengan data yang ada di array.
            for (FavoritoItem t : this.originalList) {
                if (t.getTexto().toLowerCase(Locale.getDefault()).contains(charText)) {
                    searchResults.add(t);
                }
            }
        }
        // Without this call the list view keeps the old count and may ask for positions that no
        // longer exist.
        notifyDataSetChanged(); //Mendapatkan perubahan data baru
    }

    @Override
    public int getCount() {
        return searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchResultHolder holder;

        if (convertView == null) {
            // This runs only when a row is first inflated, so rows that are reused do not read the
            // preference again.
            final SharedPreferences sp = context.getSharedPreferences("itmenu", Context.MODE_PRIVATE);
            savedPosition = sp.getInt("p", -1);
            convertView = inflater.inflate(R.layout.list_row_search, null);
            holder = new SearchResultHolder();
            holder.localName = (TextView) convertView.findViewById(R.id.tvlocal);
            holder.number = (TextView) convertView.findViewById(R.id.txtnum);
            holder.text = (TextView) convertView.findViewById(R.id.txttext);

            // prefs is set only here, so binding a reused row depends on this adapter having
            // inflated at least one row earlier.
            prefs = context.getApplicationContext()
                    .getSharedPreferences("biblia", Context.MODE_PRIVATE);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }

        TextView localName = holder.localName;
        TextView number = holder.number;
        TextView text = holder.text;

        FavoritoItem b = searchResults.get(position);

        try {

            try {

                // The book code is normalised before parsing: one leading "0" is dropped, then
                // every "O" and "N" is removed. For example "05" becomes "5" and index 4, and
                // "N40" becomes "40" and index 39.
                bookNumber = b.getLivro();

                //se comeca com zero, a remove
                if (bookNumber.startsWith("0")) {
                    bookNumber = bookNumber.replaceFirst("0", "");
                }
                //substitui o'O' e o 'N' por nada
                bookNumber = bookNumber.replaceAll("O", "").replaceAll("N", "");

                // bookN is 1-based. A value of 0, or one past the end of bookNames, throws
                // ArrayIndexOutOfBoundsException at the setText below, before the text and number
                // are set. A code that leaves no digits throws NumberFormatException, which none
                // of the catch clauses here handle.
                int bookN = Integer.parseInt(bookNumber);

                localName.setText(Biblia_main.bookNames
                        [bookN - 1] + " " + b.getCapitulo() + "."
                        + b.getVersiculo());

                text.setText(b.getTexto());


                number.setText(String.valueOf(position + 1));

          /* Configuração da fonte do texto */

                String fh = prefs.getString("font", null);

                // The size is a static value shared through Biblia_main and is applied in sp to
                // all three text views, so every row uses the same size.
                float fontSize = Biblia_main.fontSize;

                number.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                localName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                if (fh == null) {

                    final Typeface typeface = Typeface.DEFAULT;
                    text.setTypeface(typeface);
                    localName.setTypeface(typeface);
                    number.setTypeface(typeface);

                } else if (fh.equals("1")) {

                    final Typeface tf = Typeface.DEFAULT;
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("2")) {

                    // createFromAsset runs on every bind, so each row that scrolls into view reads
                    // its asset file again.
                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "default.ttf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("3")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "defaultbold.otf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("4")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "font_um.otf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("5")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "escrita.ttf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("6")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "cincoacordo.otf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("7")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "6acucar.ttf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("8")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "7droidserif.ttf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("9")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "8escrevendonapraia.otf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("10")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "9escrita.ttf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("11")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "10impacto.ttf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("12")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "11incredible.otf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("13")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "12eroboblack.ttf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                } else if (fh.equals("14")) {

                    final Typeface tf = Typeface.createFromAsset(
                            context.getAssets(), "13sejabemvindo.ttf");
                    text.setTypeface(tf);
                    localName.setTypeface(tf);
                    number.setTypeface(tf);

                }
            } catch (StringIndexOutOfBoundsException e) {
                // This inner catch handles StringIndexOutOfBoundsException before the outer
                // clauses are reached; the partly bound row is still returned.
                e.printStackTrace();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ArrayIndexOutOfBoundsException is a subclass of IndexOutOfBoundsException, so it has
            // to be caught before it; the compiler rejects the reverse order as an unreachable
            // clause.
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return convertView;

    }


    /**
     * Caches the row's three text views in the view's tag, so a reused row skips findViewById.
     */
    public static class SearchResultHolder {

        public TextView localName;
        public TextView number;
        public TextView text;

    }

}
