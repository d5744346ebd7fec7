// Stand-in for the image loader's configuration and its builder, over Universal Image Loader.
package com.d.a.b;

import android.content.Context;

import com.d.a.b.a.g;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class e_2 {
    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class a_2 {
        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a_2 a(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        public a_2 a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public a_2 a(FileNameGenerator generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        public a_2 b(int diskCacheSize) {
            builder.diskCacheSize(diskCacheSize);
            return this;
        }

        public a_2 a(g order) {
            builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
            return this;
        }

        public e_2 b() {
            return new e_2(builder.build());
        }
    }
}
