// Own replacement for the colour picker dialog builder: a row of colour swatches, as many as the
// density, spread over the hues; touching one picks it and the positive button hands it on.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final LinearLayout swatches;
    private int selected;
    private int density = 8;
    private OnColorSelectedListener listener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        swatches = new LinearLayout(context);
        builder.setView(swatches);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        selected = initialColor;
        return this;
    }

    /**
     * The wheel type is ignored in this stub, while the library draws its colour wheel in the
     * chosen style.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selected, new Integer[]{selected});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        // Density here is the number of flat swatches in one row, at fixed saturation and value,
        // while in the library it sets how densely its wheel is filled with colours.
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 0.7f, 0.8f});
            View swatch = new View(builder.getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected = color;
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, 120, 1));
        }
        return builder.create();
    }
}
