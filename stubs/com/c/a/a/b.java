// Own replacement for the colour picker dialog builder: a row of colour swatches, as many as the
// density, spread over the hues; touching one picks it and the positive button hands it on.
package com.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.c.a.c_2;
import com.c.a.e;

public class b {
    private final AlertDialog.Builder builder;
    private final LinearLayout swatches;
    private int selected;
    private int density = 8;
    private e listener;

    private b(Context context) {
        builder = new AlertDialog.Builder(context);
        swatches = new LinearLayout(context);
        builder.setView(swatches);
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(String title) {
        builder.setTitle(title);
        return this;
    }

    public b a(int initialColor) {
        selected = initialColor;
        return this;
    }

    public b a(c_2.a_2 wheelType) {
        return this;
    }

    public b b(int density) {
        this.density = density;
        return this;
    }

    public b a(e listener) {
        this.listener = listener;
        return this;
    }

    public b a(String text, final a_2 listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, selected, new Integer[]{selected});
            }
        });
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog a() {
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 0.7f, 0.8f});
            View swatch = new View(builder.getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected = color;
                    if (listener != null) {
                        listener.a(color);
                    }
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, 120, 1));
        }
        return builder.create();
    }
}
