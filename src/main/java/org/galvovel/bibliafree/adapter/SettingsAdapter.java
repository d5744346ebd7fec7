/*
 * Fills a settings list with rows, each showing an icon and a title from a SettingItem. A
 * SettingsHolder kept in each row's tag means findViewById runs only when a row is first inflated.
 * All lookups read the list the caller passed in, and its contents are also copied into
 * originalItems.
 */
package org.galvovel.bibliafree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.data.SettingItem;

public class SettingsAdapter extends BaseAdapter {

	Context context;
	int selected = 0;
	
	private List<SettingItem> items;
	private ArrayList<SettingItem> originalItems;

	/**
	 * The inflater is static, so each new adapter replaces the one shared by every instance with
	 * an inflater from its own context.
	 */
	private static LayoutInflater inflater = null;

	public SettingsAdapter(Context context, List<SettingItem> items) {

		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This is a snapshot of the list's contents at construction, so later changes to the
		// caller's list are not reflected here.
		this.originalItems = new ArrayList<SettingItem>();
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

		SettingsHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.list_row_settings, null);

			holder = new SettingsHolder();

			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			holder.title = (TextView) convertView.findViewById(R.id.title);

			convertView.setTag(holder);

		} else {
			holder = (SettingsHolder) convertView.getTag();
		}

		TextView title = holder.title;
		ImageView thumbnail = holder.thumbnail;

		// Both the icon and the title are set on every bind, because a reused row still shows the
		// previous item's values until they are overwritten.
		SettingItem b = items.get(position);

		// getIcon is passed as a drawable resource id.
		thumbnail.setImageResource(b.getIcon());
		title.setText(b.getTitle());

		return convertView;
	}

	public static class SettingsHolder {

		public ImageView thumbnail;
		public TextView title;

	}

}
