/*
 * Shows a list of books with one row per book, giving each row a 1-based number and the book's
 * name. The ListView asks getCount for the row total and calls getView per row. getView inflates
 * list_row_busca_pop only when no recycled row is passed in, and keeps that row's two TextViews in
 * a ViewHolder tag, so a reused row skips the findViewById lookups.
 */
package org.galvovel.bibliafree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.data.Book;

public class SearchResultAdapter2 extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the inflater that every instance shares; it comes from
     * the constructor's context.
     */
    private static LayoutInflater inflater = null;
    private List<Book> books;
    private ArrayList<Book> filteredResults = null;
    int selectedIndex = 0;
    Context context;


    public SearchResultAdapter2(Context context, List<Book> books) {
        super();
        this.context = context;
        this.books = books;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // filteredResults gets its own copy of the books as they are at construction; later
        // changes to books do not reach it.
        filteredResults = new ArrayList<Book>();

        filteredResults.clear();
        filteredResults.addAll(books);

        selectedIndex = 0;

    }

    @Override
    public int getCount() {

        // Counts the list passed to the constructor, so the row total follows any later change the
        // caller makes to that list.
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the row id.
        return i;
    }

    public static class ViewHolder {
        public TextView textView;
        public TextView numberView;

    }


    @Override
    public View getView(int i, View vi, ViewGroup viewGroup) {

        View rowView = vi;
        if (rowView == null) {

            rowView = inflater.inflate(R.layout.list_row_busca_pop,
                    null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) rowView.findViewById(R.id.txttext);
            viewHolder.numberView = (TextView) rowView.findViewById(R.id.txtnum);

            rowView.setTag(viewHolder);
        }
        // Fresh and recycled rows both reach here carrying a ViewHolder tag.
        ViewHolder holder = (ViewHolder) rowView.getTag();
        TextView txtTitle = holder.textView;
        TextView txtVerse = holder.numberView;
        // The txtnum view gets the 1-based row number and the txttext view gets the book name.
        // Position 0 shows "1".
        txtVerse.setText(String.valueOf(i+1));
        txtTitle.setText(books.get(i).getName());
        return rowView;
    }

}
