/*
 * Shows a list of BibleVersion items as rows holding one thumbnail each, and fetches each item's
 * image URL in the background through the shared Universal Image Loader singleton. getView reuses
 * recycled rows through an ImageHolder stored as the view tag. When it inflates a new row, it also
 * configures the loader. On every bind it builds display options that show the launcher icon while
 * loading, for an empty URI and on failure.
 */
package org.galvovel.bibliafree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.data.BibleVersion;

public class ImageListAdapter extends BaseAdapter {

    Context context;
    private List<BibleVersion> items;
    /**
     * Static, so all instances share one inflater, and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    int selectedIndex = 0;
    /**
     * Cached on the row as its tag so that binding a recycled row skips findViewById.
     */
    public static class ImageHolder{
        public ImageView thumbnail;
    }

    public ImageListAdapter(Context context, List<BibleVersion> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedIndex = 0;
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
        // The id is simply the position, so ids follow list order rather than the item.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Only a null convertView is inflated and tagged; a recycled row already carries its
        // holder.
        if(convertView==null){

            vi = inflater.inflate(R.layout.list_row_images, null);
            // The disk cache is 50 * 1024 * 1024 = 52,428,800 bytes, and LIFO order serves the
            // most recently requested images first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            imageLoader.init(config);
            final ImageHolder imageHolder = new ImageHolder();
            imageHolder.thumbnail = (ImageView) vi.findViewById(R.id.thumbnail);
            vi.setTag(imageHolder);
        }
        final ImageHolder imageHolder = (ImageHolder) vi.getTag();
        ImageView thumbnail = imageHolder.thumbnail;
        BibleVersion si = items.get(position);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Cached images are kept in memory and on disk; the two listeners add no behaviour.
        imageLoader.displayImage(si.getImageUrl(), thumbnail, displayOptions
                ,new SimpleImageLoadingListener(),new ImageLoadingProgressListener(){
                    @Override
                    public void onProgressUpdate(String uri, View view, int current, int total) {

                    }
                });
        return vi;
    }
}
