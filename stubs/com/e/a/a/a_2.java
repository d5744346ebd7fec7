// Own replacement for the typed toast library the app calls under this name: shows the text as a
// plain toast, whatever the type.
package com.e.a.a;

import android.content.Context;
import android.widget.Toast;

public class a_2 {
    public static final int a = Toast.LENGTH_SHORT;
    public static final int b_3 = Toast.LENGTH_LONG;
    private final Toast toast;

    private a_2(Toast toast) {
        this.toast = toast;
    }

    public static a_2 a(Context context, String text, int duration, int type) {
        return new a_2(Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }
}
