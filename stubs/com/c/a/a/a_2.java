// Own replacement for the colour picker dialog's button listener: gets the chosen colour.
package com.c.a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
