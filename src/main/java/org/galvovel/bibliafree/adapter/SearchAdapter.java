/*
 * Shows a list of books that can be narrowed by a search string. The caller's list is held by
 * reference and filter rebuilds it in place from a snapshot taken at construction. It keeps books
 * whose name contains the lowercased search text and then tells the view to redraw, and getView
 * shows each book's number and name.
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
import java.util.Locale;

import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.data.Book;

public class SearchAdapter extends BaseAdapter {
	private List<Book> books;
	private ArrayList<Book> booksCopy;
	int lastPosition = 0;
	Context context;
	private static LayoutInflater inflater = null;

	public static class SearchViewHolder {
		public TextView text;
		public TextView number;
	}

	public SearchAdapter(Context context, List<Book> books) {
		this.context = context;
		this.books = books;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.booksCopy = new ArrayList<Book>();
		this.booksCopy.clear();
		this.booksCopy.addAll(books);
		this.lastPosition = 0;
	}

	/**
	 * Clears and refills the caller's own list, so the caller sees the filtered contents too. The
	 * match is a case-insensitive substring in the default locale, so "gen" keeps "Genesis", and
	 * an empty string restores every book from the snapshot. A null argument throws before the
	 * list is cleared.
	 */
	public void filter(String search_text) {
		search_text = search_text.toLowerCase(Locale.getDefault());
		books.clear();
		if (search_text.length() == 0) {
			for (Book bk : this.booksCopy) {

				books.add(bk);
			}
		} else {
			for (Book wp : this.booksCopy) {
				if (wp.getName().toLowerCase(Locale.getDefault())
						.contains(search_text)) {
					books.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Any exception while filling a row is printed and the row is returned with whatever text it
	 * already held, which for a recycled view is the earlier book's.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View v;

		if (convertView == null) {
			v = inflater.inflate(R.layout.list_row_busca_pop, null);
			SearchViewHolder holder = new SearchViewHolder();
			holder.text = (TextView) v.findViewById(R.id.txttext);
			holder.number = (TextView) v.findViewById(R.id.txtnum);
			v.setTag(holder);
		} else {
			v = convertView;
		}

		final SearchViewHolder holder = (SearchViewHolder) v.getTag();
		final TextView text = holder.text;
		final TextView number = holder.number;

		try {

			Book selectedItem = books.get(position);

			number.setText(selectedItem.getNumber());

			text.setText(selectedItem.getName());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

}
