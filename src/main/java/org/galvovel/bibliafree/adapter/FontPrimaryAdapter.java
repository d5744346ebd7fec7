/*
 * Fills a list of font choices, one row per FontItem, and marks the font saved under the "font"
 * key of the "biblia" preferences. getView inflates or reuses a row, reads the saved key on every
 * call, and picks by row position both the typeface for the row's two texts and whether its
 * subtitle shows the selected text or the click prompt. Row position p matches the saved key p+1
 * written as a decimal string, so rows 0 to 13 map to keys "1" to "14". Row 0 uses the system
 * default typeface and each later row loads its own asset font, so the caller's list must follow
 * the same order for names and typefaces to match.
 */
package org.galvovel.bibliafree.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.data.FontItem;

/**
 * BaseAdapter over the caller's FontItem list, where an item's id is its position.
 */
public class FontPrimaryAdapter extends BaseAdapter {
	
	private List<FontItem> fonts;
	private ArrayList<FontItem> fontsCopy;
	
	SharedPreferences prefs;
	int lastPosition = 0;
	Context context;
	/**
	 * Static, so every new adapter replaces the inflater that all instances use; it is set from
	 * the context passed to the constructor.
	 */
	private static LayoutInflater inflater = null;
	
	/**
	 * Holds a row's two TextViews so a recycled row skips findViewById; kept as the row view's
	 * tag.
	 */
	public static class FontViewHolder {
		public TextView title;
		public TextView subtitle;
	}

	/**
	 * Keeps the caller's list by reference, so getCount and getView follow later changes to it.
	 * fontsCopy is a snapshot taken here.
	 */
	public FontPrimaryAdapter(Context context, List<FontItem> fonts) {
		this.context = context;
		this.fonts = fonts;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fontsCopy = new ArrayList<FontItem>();
		fontsCopy.clear();
		this.fontsCopy.addAll(fonts);
		this.lastPosition = 0;
	}

	@Override
	public int getCount() {
		return fonts.size();
	}

	@Override
	public Object getItem(int position) {
		return fonts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever the underlying list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View v;

		// Only when there is no view to recycle is a row inflated and tagged with a new holder; a
		// recycled view already carries a FontViewHolder tag, which the cast after this block
		// depends on.
		if (convertView == null) {
			v = inflater.inflate(R.layout.list_row_fonts, null);
			FontViewHolder holder = new FontViewHolder();
			holder.title = (TextView) v.findViewById(R.id.title);
			holder.subtitle = (TextView) v.findViewById(R.id.subt);
			v.setTag(holder);
		} else {
			v = convertView;
		}

		final FontViewHolder holder = (FontViewHolder) v.getTag();
		final TextView title = holder.title;
		final TextView subtitle = holder.subtitle;

		// Throws if position is outside the caller's list, because get is called without a check.
		FontItem selectedItem = fonts.get(position);

		// The preferences are read again on each call, so a key saved since the last draw shows up
		// as soon as the list redraws.
		prefs = context.getApplicationContext().getSharedPreferences("biblia", Context.MODE_PRIVATE);
		
		// Null means no font has been saved yet; otherwise the value names a row as position plus
		// one, so "3" marks row 2.
		String fonte = prefs.getString("font", null);
		

		// Row 0 counts as selected both when the key is missing and when it is "1". Every other
		// row first gets the click prompt and its colour here, which resets a recycled view that
		// last showed the selected text for another row.
		if (position == 0) {
			
			Typeface fontselected = Typeface.DEFAULT;
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null||fonte.equals("1")){
				// The selected text and its colour show the current choice; the prompt in the
				// other colour marks every other row.
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			
			
		} else {
			subtitle.setText(context.getResources().getString(R.string.clique));
			subtitle.setTextColor(Color.parseColor("#EF5350"));
		}

		// From here on, each row from 1 to 13 loads its typeface from the app's assets on every
		// call and puts it on both texts. Its subtitle switches to the selected text only when the
		// saved key equals position plus one.
		if (position == 1) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "default.ttf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			// With no saved key nothing changes here, so the prompt set above stays and only row 0
			// shows as selected.
			if(fonte==null){
				
			}else{
			
			if(fonte.equals("2")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}

		}

		
		// Row 2 matches key "3".
		if (position == 2) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "defaultbold.otf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("3")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}
		}

		// Row 3 matches key "4".
		if (position == 3) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "font_um.otf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("4")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}
		}
		
		// Row 4 matches key "5".
		if (position == 4) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "escrita.ttf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("5")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}
		}
		
		// Row 5 matches key "6".
		if (position == 5) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "cincoacordo.otf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("6")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}

		}


		// Row 6 matches key "7"; from here the asset names begin with a number one lower than the
		// key, e.g. key "7" with "6acucar.ttf".
		if (position == 6) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "6acucar.ttf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("7")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}

		}

		if (position == 7) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "7droidserif.ttf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("8")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}

		}

		// Row 8 matches key "9".
		if (position == 8) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "8escrevendonapraia.otf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("9")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}
		}

		if (position == 9) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "9escrita.ttf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("10")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}

		}
		
		// Row 10 matches key "11".
		if (position == 10) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "10impacto.ttf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("11")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}

		}
		
		if (position == 11) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "11incredible.otf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("12")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}

		}
		// Row 12 matches key "13".
		if (position == 12) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "12eroboblack.ttf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("13")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}

		}
		
		// Row 13 is the last one handled and matches key "14".
		if (position == 13) {
			Typeface fontselected = Typeface.createFromAsset(context
					.getAssets(), "13sejabemvindo.ttf");
			title.setTypeface(fontselected);
			subtitle.setTypeface(fontselected);
			if(fonte==null){
				
			}else{
			if(fonte.equals("14")){
				subtitle.setText(context.getResources().getString(R.string.selecionado));
				subtitle.setTextColor(Color.parseColor("#ff669900"));
			}else{
				subtitle.setText(context.getResources().getString(R.string.clique));
				subtitle.setTextColor(Color.parseColor("#EF5350"));
			}
			}

		}
		

		// Only the title comes from the FontItem; the subtitle and both typefaces depend on
		// position and the saved key alone.
		title.setText(selectedItem.getName());
		

		return v;
	}

}
