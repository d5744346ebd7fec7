// Stand-in for the image loader's display options and their builder, over Universal Image Loader.
package com.d.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a_2 a(Drawable loading) {
            builder.showImageOnLoading(loading);
            return this;
        }

        public a_2 b(Drawable empty) {
            builder.showImageForEmptyUri(empty);
            return this;
        }

        public a_2 c(Drawable failed) {
            builder.showImageOnFail(failed);
            return this;
        }

        public a_2 a(int loading) {
            builder.showImageOnLoading(loading);
            return this;
        }

        public a_2 b(int empty) {
            builder.showImageForEmptyUri(empty);
            return this;
        }

        public a_2 c(int failed) {
            builder.showImageOnFail(failed);
            return this;
        }

        public a_2 a(boolean inMemory) {
            builder.cacheInMemory(inMemory);
            return this;
        }

        public a_2 b(boolean onDisk) {
            builder.cacheOnDisk(onDisk);
            return this;
        }

        public a_2 c(boolean exif) {
            builder.considerExifParams(exif);
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
