package org.galvovel.bibliafree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.d.a.b.e_2;

import java.util.List;

import org.galvovel.bibliafree.R;
import org.galvovel.bibliafree.data.BibleVersion;

public class ImageListAdapter extends BaseAdapter {

    Context context;
    private List<BibleVersion> items;
    private static LayoutInflater inflater = null;
    private d_2 imageLoader = d_2.a();
    private c_2 displayOptions;
    int selectedIndex = 0;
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
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null){

            vi = inflater.inflate(R.layout.list_row_images, null);
            e_2 config = new e_2.a_2(context)
                    .a(3)
                    .a()
                    .a(new com.d.a.a.a.b.c())
                    .b(50 * 1024 * 1024)
                    .a(com.d.a.b.a.g.LIFO)
                    .b();
            imageLoader.a(config);
            final ImageHolder imageHolder = new ImageHolder();
            imageHolder.thumbnail = (ImageView) vi.findViewById(R.id.thumbnail);
            vi.setTag(imageHolder);
        }
        final ImageHolder imageHolder = (ImageHolder) vi.getTag();
        ImageView thumbnail = imageHolder.thumbnail;
        BibleVersion si = items.get(position);
        displayOptions = new c_2.a_2()
                .a(R.mipmap.ic_launcher)
                .b(R.mipmap.ic_launcher)
                .c(R.mipmap.ic_launcher)
                .a(true).b(true).c(true)
                .a(Bitmap.Config.RGB_565).a();
        imageLoader.a(si.getImageUrl(), thumbnail, displayOptions
                ,new com.d.a.b.f.c(),new com.d.a.b.f.b(){
                    @Override
                    public void a(String uri, View view, int current, int total) {

                    }
                });
        return vi;
    }
}
