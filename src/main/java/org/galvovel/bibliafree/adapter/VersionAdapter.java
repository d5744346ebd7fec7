/*
 * Lists Bible versions and lets the user download, unpack and select one. getView binds each row:
 * a round thumbnail loaded through Universal Image Loader with a lettered placeholder, and a cloud
 * button whose colour, icon and subtitle depend on two things. The first is whether the unpacked
 * file is present in the cache directory; the second is whether it matches the "versao"
 * preference. Clicking a version that is present stores it as the selection in the "biblia"
 * preferences and in Biblia_main. Clicking one that is absent starts a VersionDownloadTask, which
 * downloads the zip to the cache, copies it to HolyBible on external storage and extracts it; a
 * Handler checks the task's downloadDone flag every second until it leaves 0.
 */
package org.galvovel.bibliafree.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.galvovel.bibliafree.Biblia_main;
import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.data.BibleVersion;
import org.galvovel.bibliafree.data.VerseData;
import org.galvovel.bibliafree.util.CircularNetworkImageView;

public class VersionAdapter extends BaseAdapter {

	Context context;
	/**
	 * Each click sets this to the clicked version's file name just before any download task is
	 * created.
	 */
	String bookFile;
	SharedPreferences prefs;
	int stateFlag = 0;
	/**
	 * extractBible fills this with the decoded zip password.
	 */
	String decodedKey;
	String decodedKeyCopy;
	/**
	 * Shared by getView and downloadFile, each of which overwrites it, so it holds whichever name
	 * was computed last rather than the name for a particular row.
	 */
	String fileName;
	
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * This single field is reassigned on every getView, and displayImage reads it within the same
	 * call, so the image goes to the row being bound.
	 */
	VersionHolder holder;
	
	private List<BibleVersion> items;
	private ArrayList<BibleVersion> itemsCopy;

	/**
	 * The inflater is static, so each new adapter replaces the one shared by every instance.
	 */
	private static LayoutInflater inflater = null;

	public VersionAdapter(Context context, List<BibleVersion> items) {

		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemsCopy = new ArrayList<BibleVersion>();
		itemsCopy.clear();
		itemsCopy.addAll(items);
		stateFlag = 0;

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

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.list_row_idiomas, null);
			
			// configuração do carregador de imagens
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(3)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.diskCacheSize(50 * 1024 * 1024)
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();
			// The loader is set up on every new row with a 50 * 1024 * 1024 = 52,428,800-byte disk
			// cache, MD5-hashed file names, and LIFO order. LIFO means the image requested most
			// recently, such as a row that has just scrolled into view, is loaded first.
			imageLoader.init(config);

			holder = new VersionHolder();

			holder.thumbnail = (CircularNetworkImageView) convertView
					.findViewById(R.id.thumbnail);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.txtsubt);
			holder.versesText = (TextView) convertView.findViewById(R.id.tvvers);
			holder.cloudButton = (FloatingActionButton) convertView.findViewById(R.id.fabcloud);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pd);
			convertView.setTag(holder);

		} else {
			holder = (VersionHolder) convertView.getTag();
		}

		TextView title = holder.title;
		final TextView subtitle = holder.subtitle;
		TextView versesText = holder.versesText;
		final ProgressBar progressBar = holder.progressBar;
		final FloatingActionButton cloudButton = holder.cloudButton;

		// A TextView scrolls its text with marquee ellipsizing only while it is selected.
		title.setSelected(true);
		subtitle.setSelected(true);
		versesText.setSelected(true);

		final BibleVersion b = items.get(position);

		prefs = context.getSharedPreferences("biblia", Context.MODE_PRIVATE);
		
		try {

			try {

				int randomNumber = ColorGenerator.MATERIAL.getRandomColor();

				// The placeholder shows the first two characters of the name with spaces removed,
				// so "Nova Versao" gives "No". A name shorter than two characters throws
				// StringIndexOutOfBoundsException; the inner catch handles it, leaving this row's
				// subtitle, click listener and title unbound.
				TextDrawable placeholder = TextDrawable.builder().beginConfig().withBorder(4).endConfig().round()
						.build(b.getName().replaceAll(" ", "").substring(0,2), randomNumber);

				options = new DisplayImageOptions.Builder()
						.showImageOnLoading(placeholder)
						.showImageForEmptyUri(placeholder)
						.showImageOnFail(placeholder)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
						.build();

				imageLoader.displayImage(b.getImageUrl(),
						holder.thumbnail, options, new SimpleImageLoadingListener(),
						new ImageLoadingProgressListener() {
							
							@Override
							public void onProgressUpdate(String imageUri, View view,
										  int current, int total) {}
						});

				// The name is the text after the last '/', with each "zip" replaced by "mp3", so
				// ".../acf.zip" becomes "acf.mp3". The file checked is cacheDir/acf.mp3/acf.mp3,
				// which exists only if the archive, extracted into that folder, holds an entry
				// with the same name.
				fileName = b.getDownloadUrl().substring(b.getDownloadUrl()
						.lastIndexOf('/') + 1)
						.replaceAll("zip", "mp3");
				

				final File bib = new File(context.getCacheDir() + "/"
						+ fileName + "/" + fileName);

				String savedVersion = prefs.getString("versao", null);

				String desc;
				
				if (bib.exists()) {
					// A green tint with the done icon marks a version that is already unpacked;
					// the red tint further down marks one that still needs downloading.
					cloudButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF58D400")));
					cloudButton.setImageResource(R.drawable.ic_cloud_done_white_24dp);
					// A version counts as selected only when its file name equals the stored
					// "versao" value.
					if (fileName.equals(savedVersion)) {
						desc = context.getResources().getString(R.string.sele);
						
					} else {
						desc = context.getResources().getString(R.string.clique2);
						
					}

				} else {

					cloudButton.setImageResource(R.drawable.ic_cloud_download_white_24dp);	
					cloudButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EF5350")));
					desc = b.getDescription();

				}

				subtitle.setText(desc);
				
				cloudButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The preference is read again at click time, because the selection may
						// have changed since this row was bound.
						String savedVersion = prefs.getString("versao",
								null);
						
						bookFile = b.getDownloadUrl().substring(b.getDownloadUrl()
								.lastIndexOf('/') + 1)
								.replaceAll("zip", "mp3");
						
						File file = new File(context.getCacheDir() + "/"
								+ bookFile + "/" + bookFile);

						if (file.exists()) {
							
							// The subtitle set in this branch is replaced when
							// notifyDataSetChanged below rebinds the rows, because getView
							// recomputes each subtitle from the file and the preference.
							if (bookFile.equals(savedVersion)) {
								
								MDToast.makeText(context,
										context.getResources().getString(R.string.sele),
										MDToast.LENGTH_SHORT, 0).show();
								
								subtitle.setText(context.getResources().getString(R.string.clique2));
								
							} else {
								
								// Four preference keys are written, and the abbreviation and
								// description are also copied into Biblia_main's static fields.
								// apply saves to disk asynchronously, but the values are readable
								// from prefs at once.
								SharedPreferences.Editor e = prefs.edit();
								
								e.putString("versao", bookFile);
								e.putString("locale", b.getLanguage());
								e.putString("descr", b.getDescription());
								e.putString("abrev", b.getAbbreviation());
								Biblia_main.versionAbbrev = b.getAbbreviation();
								Biblia_main.versionDescription = b.getDescription();
								e.apply();
								
								MDToast.makeText(context,
										context.getResources().getString(R.string.selecionado) + " "
										+ b.getName(), MDToast.LENGTH_SHORT,
										0).show();
								
								subtitle.setText(context.getResources().getString(R.string.sele));
							}
							notifyDataSetChanged();

						} else {
							
							final VersionDownloadTask download = new VersionDownloadTask();
							// The String[] is passed as the varargs array itself, so the cast to
							// String[] in doInBackground succeeds.
							download.execute(new String[]{b.getDownloadUrl()});	

							final Handler handler = new Handler();
							// The Handler belongs to the main thread, so each check runs there,
							// the same thread that writes downloadDone; the first check comes one
							// second after the task starts.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {

									// aguarda a extração antes de selecionar a versão
									if(download.downloadDone == 0){
										// While the flag is 0 the check reposts itself each second
										// and shows the progress bar in place of the button.
										handler.postDelayed(this, 1000);
										cloudButton.setVisibility(View.GONE);
										progressBar.setVisibility(View.VISIBLE);
									}else if(download.downloadDone < 0){
										// falhou: nada é selecionado
										cloudButton.setVisibility(View.VISIBLE);
										progressBar.setVisibility(View.GONE);
									}else{
										cloudButton.setVisibility(View.VISIBLE);
										progressBar.setVisibility(View.GONE);
										
										SharedPreferences.Editor e = prefs.edit();
										
										// This uses the task's own copy of the file name, so a
										// later click on another row cannot change which version
										// is stored.
										e.putString("versao", download.bookFile);
										e.putString("locale", b.getLanguage());
										e.putString("descr", b.getDescription());
										e.putString("abrev", b.getAbbreviation());
										Biblia_main.versionAbbrev = b.getAbbreviation();
										Biblia_main.versionDescription = b.getDescription();
										
										Toast.makeText(context,
												b.getAbbreviation(),
												Toast.LENGTH_SHORT).show();
										
										e.apply();

									    }

								    // This runs on every check, including while the download is
								    // still running, so the list rebinds once a second; getView
								    // does not touch visibility, so the progress bar stays shown.
								    notifyDataSetChanged();

						            }
								}, 1000);
						}

					}
				});

				title.setText(b.getName());

				versesText.setText(b.getVersion());

			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return convertView;
	}
	
	/**
	 * Creates the HolyBible directory on external storage when it is absent. Each reachable path
	 * returns true, so the caller always goes on to copy, and a directory that cannot be created
	 * shows up as an IOException from copyFile.
	 */
	private boolean ensureDataDirectory() {
		
		File dir = new File(Environment.getExternalStorageDirectory() + "/HolyBible/");

		if (!dir.exists()) {
			dir.mkdirs();
			return true;
		}else {
			boolean mSdCardAvailable = dir.exists();
			if (!mSdCardAvailable) {
				dir.mkdir();
				return true;
			}else if (mSdCardAvailable) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. FileOutputStream truncates an existing target,
	 * and try-with-resources closes both streams even when an exception is thrown.
	 */
	public void copyFile(File from, File to) throws IOException {

		try (InputStream in = new FileInputStream(from);
			 OutputStream out = new FileOutputStream(to)) {
	
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}

	}
	
	public void extractBible(String bible, String location, final VersionDownloadTask task) {

		// The password is the stored text reversed and then Base64-decoded as UTF-8. Both branches
		// decode it the same way; the older branch uses the charset name because StandardCharsets
		// is only available from API 19.
		String keyDe = new StringBuilder(VerseData.storedText).reverse().toString();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			byte[] data64 = Base64.decode(keyDe, Base64.DEFAULT);
			decodedKey = new String(data64, StandardCharsets.UTF_8);
			decodedKeyCopy = decodedKey;

		} else {

			try {
				byte[] data64 = Base64.decode(keyDe, Base64.DEFAULT);
				decodedKey = new String(data64, "UTF-8");
				decodedKeyCopy = decodedKey;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		// This is the extraction folder itself, not the file inside it, so the check below tests
		// the folder.
		final File bibleFile = new File(location);
		
		try {
			ZipFile zipFile = new ZipFile(bible);
				
			if (zipFile.isEncrypted()) {
				// A password is set only for encrypted archives; plain archives extract without
				// one.
				zipFile.setPassword(decodedKeyCopy);
				}

			// This is called from onPostExecute, so extraction runs on the main thread.
			zipFile.extractAll(location);
			
			if(bibleFile.exists()){
				
				// Setting 1 makes the next check by the click handler's Handler record the
				// selection.
				task.downloadDone = 1;
				
				}else {

					// When the folder is absent the flag is still set to 1, after a one-second
					// delay.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							task.downloadDone = 1;

						}
					}, 1000);

				}

		} catch (ZipException e1) {
			e1.printStackTrace();
			// Setting -1 makes the Handler's next check restore the button and stop checking
			// without selecting anything.
			task.downloadDone = -1;
			Toast.makeText(context,
			context.getResources().getString(R.string.nem), Toast.LENGTH_SHORT)
			.show();
		}

	}
	
	/**
	 * Uses the raw AsyncTask type, so parameters and results are Object and are cast back.
	 * onPreExecute resets the flag, doInBackground downloads, and onPostExecute copies and
	 * extracts on the main thread. downloadDone is written and read only on the main thread.
	 */
	class VersionDownloadTask extends AsyncTask {
		// arquivo e estado deste download: 0 baixando, 1 extraído, -1 falhou
		String bookFile = VersionAdapter.this.bookFile;
		int downloadDone;
		
		/**
		 * Streams the URL into cacheDir/<bookFile with ".mp3" replaced by ".zip">. On any
		 * exception the partial zip is deleted, so finishDownload's existence check reports the
		 * failure. It always returns null.
		 */
		@SuppressLint("SdCardPath") protected String downloadFile(String... URL) {
			try {
				URL url = new URL(URL[0]);

				fileName = URL[0].substring(URL[0].lastIndexOf('/') + 1)
						.replaceAll("zip", "mp3");

				URLConnection connection = url.openConnection();
				connection.connect();

				int totalSize = connection.getContentLength();

				Log.d("ANDRO_ASYNC", "Lenght of file: " + totalSize);

				try (InputStream input = new BufferedInputStream(url.openStream());
					 OutputStream output = new FileOutputStream(context.getCacheDir()
						+ "/" + bookFile.replaceAll(".mp3", ".zip"))) {

					byte data[] = new byte[1024];
					long downloadedSize = 0;
					int count;
					while ((count = input.read(data)) != -1) {
						downloadedSize += count;
						// The percentage is computed as a long, so downloaded * 100 cannot
						// overflow an int past about 21 MB. For example, 512,000 of 2,048,000
						// bytes gives 25.
						publishProgress(new String[]{"" + (int) ((downloadedSize * 100) / totalSize)});
						output.write(data, 0, count);
					}

					output.flush();
				}
			} catch (Exception e) {
				// um download que falhou não deixa arquivo, e finishDownload avisa
				e.printStackTrace();
				new File(context.getCacheDir() + "/" + bookFile.replaceAll(".mp3", ".zip")).delete();
			}
			return null;

		}

		/**
		 * If the cached zip exists, it is copied to HolyBible/<bookFile> and then extracted from
		 * the cache into cacheDir/<bookFile>. A failed copy is only printed and does not stop
		 * extraction. If there is no zip, the flag is set to -1 and a toast is shown.
		 */
		protected void finishDownload(String bibleCac) {

			final File bibleMov = new File(context.getCacheDir()
					+ "/"
					+ bookFile.replaceAll(".mp3", ".zip"));
			
			final File newBible = new File(Environment.getExternalStorageDirectory()
					+ "/HolyBible/" + bookFile);
			
			final String zippedBible = context.getCacheDir() + "/"
					+ bookFile.replaceAll(".mp3", ".zip");
			
			final String bibleOut = context.getCacheDir()
					+ "/" + bookFile;
			
			if (bibleMov.exists()) {

				try {
				
					if (ensureDataDirectory()) {
				
						try {
				
							copyFile(bibleMov, newBible);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}

				extractBible(zippedBible,
						bibleOut, this);
				
			}else{
				
				downloadDone = -1;
				Toast.makeText(context,
				context.getResources().getString(R.string.nem), Toast.LENGTH_SHORT)
				.show();
			}

		}
		protected void logProgress(String... progress) {

			Log.d("ANDRO_ASYNC", progress[0]);

		}
		
		@SuppressLint("SdCardPath") 
		@Override
		protected Object doInBackground(Object... path) {
		
			// path holds the String[] passed to execute, so URL[0] is the download address.
			return downloadFile((String[]) path);
	
		}

		@Override
		protected void onPostExecute(Object finish) {
			// finish is always null because downloadFile returns null; finishDownload works only
			// from bookFile and ignores its argument.
			finishDownload((String) finish);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			String bookFol = context.getCacheDir() + "";
			File b = new File(bookFol);

			if (!b.exists()) {

				b.mkdirs();

			}

			// execute calls onPreExecute synchronously on the calling thread, so the flag is
			// already 0 before the Handler's first check.
			downloadDone = 0;
		}

		@Override
		protected void onProgressUpdate(Object[] progress) {
			// progress is the String[] passed to publishProgress, holding a single percentage.
			logProgress((String[]) progress);

		}
	}

	/**
	 * Caches the row's six views in its tag, so a reused row skips findViewById.
	 */
	public static class VersionHolder {

		public CircularNetworkImageView thumbnail;
		public TextView title;
		public TextView subtitle;
		public TextView versesText;
		public FloatingActionButton cloudButton;
		public ProgressBar progressBar;

	}

}
