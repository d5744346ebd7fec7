// Own replacement for the colour picker's listener: told each colour the user touches.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
