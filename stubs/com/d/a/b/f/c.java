// Stand-in for the image loader's loading listener: Universal Image Loader's empty one.
package com.d.a.b.f;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {
}
