// Stand-in for the image loader's task order, handed on to Universal Image Loader's.
package com.d.a.b.a;

public enum g {
    LIFO
}
