/*
 * Lists saved notes, each row showing the book, chapter and verse, the note's id and its text,
 * plus an options button. getView builds or reuses a row, fills it from the NotaItem at that
 * position, sizes all three texts from Biblia_main.fontSize, and chooses typefaces from the "font"
 * key of the "biblia" preferences using the same key-to-asset table as the font lists. The options
 * popup either records the row in the static selectedNote and calls Notas.clickSelectedItem, or
 * deletes the note through deleteNotes. The NotasDb store and the preferences are created only
 * when a row is first inflated, so deleteNotes and the font lookup depend on getView having
 * inflated at least one row.
 */
package org.galvovel.bibliafree.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;

import org.galvovel.bibliafree.Biblia_main;
import org.galvovel.bibliafree.Notas;
import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.data.NotaItem;
import org.galvovel.bibliafree.data.NotasDb;

/**
 * BaseAdapter over the caller's NotaItem list; ids are positions.
 */
public class NotesAdapter extends BaseAdapter {

	private List<NotaItem> notes;
	private ArrayList<NotaItem> notesCopy;
	SharedPreferences prefs;
	int lastPosition = 0;
	Context context;
	/**
	 * Static, so one value is shared by all instances; the read action sets it to the tapped row's
	 * position just before Notas.clickSelectedItem runs.
	 */
	public static int selectedNote;
	private static LayoutInflater inflater = null;
	/**
	 * Created only when a row is inflated from scratch, so it is null until getView has made one.
	 */
	NotasDb noteStore;
	/**
	 * Instance field overwritten on every getView call; the font code later in getView reads it
	 * through this field.
	 */
	NoteViewHolder holder;

	/**
	 * Caches the four TextViews of a note row; stored as the row view's tag.
	 */
	public static class NoteViewHolder {
		public TextView text;
		public TextView location;
		public TextView option;
		public TextView number;
	}

	public NotesAdapter(Context context, List<NotaItem> notes2) {
		this.context = context;
		this.notes = notes2;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.notesCopy = new ArrayList<NotaItem>();
		this.notesCopy.clear();
		this.notesCopy.addAll(notes2);
		this.lastPosition = 0;
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Deletes the note with this id, shows a message and has Notas refresh the list. A
	 * CursorIndexOutOfBoundsException is caught, says the note was not deleted, and the list is
	 * still refreshed.
	 */
	public void deleteNotes(String code) {

		
		try {
			// The id passed in is the note's getId value from the row whose delete item was
			// chosen.
			noteStore.deleteNote(code);
			// Both branches show the same success message, so the remaining-count check does not
			// change what the user sees.
			if (noteStore.getAll().size() == 0) {

				MDToast.makeText(context, context.getResources().getString(R.string.sucesso),
						MDToast.LENGTH_LONG, 1)
						.show();

			} else {

				MDToast.makeText(context, context.getResources().getString(R.string.sucesso),
						MDToast.LENGTH_LONG, 1)
						.show();

			}

			// The list is refreshed through Notas after a successful delete as well as after a
			// caught failure.
			Notas.refreshList(context);
			
		} catch (CursorIndexOutOfBoundsException e) {

			e.printStackTrace();
			
			MDToast.makeText(context, context.getResources().getString(R.string.naoapagada),
					MDToast.LENGTH_SHORT, 3)
					.show();
			
			Notas.refreshList(context);

		}
		

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View v;

		if (convertView == null) {
			// Preferences and the note store are set only on this path. A reused view depends on
			// them already having been set by an earlier call, which always happens because the
			// first row shown has nothing to recycle.
			prefs = context.getApplicationContext().getSharedPreferences(
					"biblia", Context.MODE_PRIVATE);
			v = inflater.inflate(R.layout.list_row_notes, null);
			noteStore = new NotasDb(context);
			holder = new NoteViewHolder();
			holder.location = (TextView) v.findViewById(R.id.tvlocal);
			holder.number = (TextView) v.findViewById(R.id.txtnum);
			holder.text = (TextView) v.findViewById(R.id.txttext);
			holder.option = (TextView) v.findViewById(R.id.txtopt);
			v.setTag(holder);
		} else {
			v = convertView;
		}

		holder = (NoteViewHolder) v.getTag();

		final TextView location = holder.location;
		final TextView number = holder.number;
		final TextView text = holder.text;
		final TextView option = holder.option;
		// Also captured by the popup listener, so the delete item removes this row's note even if
		// the view is reused later.
		final NotaItem note = notes.get(position);

		// A new listener replaces the old one on every bind, so a recycled row's button always
		// acts on the position now shown.
		option.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PopupMenu popup = new PopupMenu(context, option);

				popup.inflate(R.menu.menu_pop_fav);
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						int id = item.getItemId();
						if (id == R.id.action_ler) {
							// Recorded before the call so Notas can read which row was chosen.
							selectedNote=position;
							Notas.clickSelectedItem();
						}
						if (id == R.id.action_delete) {
							deleteNotes(note.getId());
							
						}
						return false;
					}
				});

				popup.show();

			}
		});

		try {

			try {

				// The book field is a decimal string used as an index into Biblia_main.bookNames;
				// e.g. livro "3", chapter 5, verse 2 shows bookNames[3] + " 5.2". An index outside
				// the array raises ArrayIndexOutOfBoundsException, which the outer catch handles,
				// and the row's remaining fields keep their previous values.
				int book = Integer.parseInt(note.getLivro());
				location.setText(Biblia_main.bookNames[book] + " " + note.getCapitulo() + "." + note.getVersiculo());
				number.setText(note.getId());
				text.setText(note.getTexto());

				// The shared size is applied in sp to number, text and location on every bind, so
				// a change appears on the next redraw.
				int size = Biblia_main.fontSize;

				String fonte = prefs.getString("font", null);

				number.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
				location.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

				// With no saved font all three texts use the default typeface, and the branch
				// skips the line that copies the number's typeface to the text.
				if (fonte == null) {
					Typeface fontselected = Typeface.DEFAULT;
					holder.text.setTypeface(fontselected);
					holder.location.setTypeface(fontselected);
					holder.number.setTypeface(fontselected);
				} else {

					// Keys "2" to "14" load the same asset fonts as the matching font-list rows
					// (key n is row n-1), onto number and location only; key "1" uses the default
					// typeface.
					if (fonte.equals("1")) {
						Typeface fontselected = Typeface.DEFAULT;
						holder.number.setTypeface(fontselected);
						holder.location.setTypeface(fontselected);
					} else {

						if (fonte.equals("2")) {
							Typeface fontselected = Typeface
									.createFromAsset(context.getAssets(),
											"default.ttf");
							holder.number.setTypeface(fontselected);
							holder.location.setTypeface(fontselected);
						} else {

							if (fonte.equals("3")) {
								Typeface fontselected = Typeface
										.createFromAsset(context.getAssets(),
												"defaultbold.otf");
								holder.number.setTypeface(fontselected);
								holder.location.setTypeface(fontselected);
							} else {
								if (fonte.equals("4")) {
									Typeface fontselected = Typeface
											.createFromAsset(context.getAssets(),
													"font_um.otf");
									holder.number.setTypeface(fontselected);
									holder.location.setTypeface(fontselected);
								} else {
									if (fonte.equals("5")) {
										Typeface fontselected = Typeface
												.createFromAsset(
														context.getAssets(),
														"escrita.ttf");
										holder.number.setTypeface(fontselected);
										holder.location
												.setTypeface(fontselected);
									}else{
										if (fonte.equals("6")) {
											Typeface fontselected = Typeface
													.createFromAsset(
															context.getAssets(),
															"cincoacordo.otf");
											holder.number.setTypeface(fontselected);
											holder.location
													.setTypeface(fontselected);
										}else{
											if (fonte.equals("7")) {
												Typeface fontselected = Typeface
														.createFromAsset(
																context.getAssets(),
																"6acucar.ttf");
												holder.number.setTypeface(fontselected);
												holder.location
														.setTypeface(fontselected);
												
											} else{
												if (fonte.equals("8")) {
													Typeface fontselected = Typeface
															.createFromAsset(
																	context.getAssets(),
																	"7droidserif.ttf");
													holder.number.setTypeface(fontselected);
													holder.location
															.setTypeface(fontselected);
													
												} else{
													if (fonte.equals("9")) {
														Typeface fontselected = Typeface
																.createFromAsset(
																		context.getAssets(),
																		"8escrevendonapraia.otf");
														holder.number.setTypeface(fontselected);
														holder.location
																.setTypeface(fontselected);
														
													} else{
														if (fonte.equals("10")) {
															Typeface fontselected = Typeface
																	.createFromAsset(
																			context.getAssets(),
																			"9escrita.ttf");
															holder.number.setTypeface(fontselected);
															holder.location
																	.setTypeface(fontselected);
															
														}else{
															if (fonte.equals("11")) {
																Typeface fontselected = Typeface
																		.createFromAsset(
																				context.getAssets(),
																				"10impacto.ttf");
																holder.number.setTypeface(fontselected);
																holder.location
																		.setTypeface(fontselected);
																
															}else{
																if (fonte.equals("12")) {
																	Typeface fontselected = Typeface
																			.createFromAsset(
																					context.getAssets(),
																					"11incredible.otf");
																	holder.number.setTypeface(fontselected);
																	holder.location
																			.setTypeface(fontselected);
																	
																}else{
																	if (fonte.equals("13")) {
																		Typeface fontselected = Typeface
																				.createFromAsset(
																						context.getAssets(),
																						"12eroboblack.ttf");
																		holder.number.setTypeface(fontselected);
																		holder.location
																				.setTypeface(fontselected);
																		
																	}else{
																		if (fonte.equals("14")) {
																			Typeface fontselected = Typeface
																					.createFromAsset(
																							context.getAssets(),
																							"13sejabemvindo.ttf");
																			holder.number.setTypeface(fontselected);
																			holder.location
																					.setTypeface(fontselected);
																			
																		
																		} else {
																			// Unknown font key: leave the text typeface as it is
																			return v;
																		}
																		
																	}
																	
																}
															}
														}
													}
													
												}
											}
										}
									}
								}

							}

						}

					}
					// The text takes whatever typeface was just set on number, so this single line
					// covers every key from "1" to "14".
					holder.text.setTypeface(holder.number.getTypeface());
				}

			} catch (StringIndexOutOfBoundsException e) {

				e.printStackTrace();
			}

		} catch (ArrayIndexOutOfBoundsException e) {

			// ArrayIndexOutOfBoundsException must be caught before IndexOutOfBoundsException, its
			// superclass; the broader clause then handles an out-of-range position in notes.get.
			e.printStackTrace();

		} catch (IndexOutOfBoundsException e) {

			e.printStackTrace();
		}

		return v;
	}

}
