/*
 * Shows a list of books, one row per Book, with a 1-based rank number beside the book's name. Rows
 * are inflated once from list_row_busca_pop and then reused through a PopularSearchHolder stored
 * in the view's tag, so findViewById runs only when a row is first created. getCount, getItem and
 * getView all read the list the caller passed in, so later changes to it appear once the caller
 * notifies the adapter.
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

public class PopularSearchAdapter extends BaseAdapter {

    Context context;
    int selected = 0;

    private List<Book> items;
    private ArrayList<Book> originalItems;

    /**
     * The inflater is static, so each new adapter replaces the one shared by every instance with
     * an inflater from its own context.
     */
    private static LayoutInflater inflater = null;

    public PopularSearchAdapter(Context context, List<Book> items) {

        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This is a snapshot of the list's contents at construction, so later adds or removes on
        // the caller's list do not reach it.
        this.originalItems = new ArrayList<Book>();
        this.originalItems.clear();
        this.originalItems.addAll(items);
        selected = 0;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PopularSearchHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_row_busca_pop, null);

            holder = new PopularSearchHolder();

            holder.text = (TextView) convertView.findViewById(R.id.txttext);
            holder.number = (TextView) convertView.findViewById(R.id.txtnum);

            convertView.setTag(holder);

        } else {
            holder = (PopularSearchHolder) convertView.getTag();
        }

        TextView text = holder.text;

        Book b = items.get(position);

        // The number is the row position plus one, so position 0 shows "1" and position 4 shows
        // "5".
        holder.number.setText(String.valueOf(position + 1));

        text.setText(b.getName());

        return convertView;
    }


    public static class PopularSearchHolder {

        public TextView number;
        public TextView text;

    }

}
