// Own replacement for the colour picker's view: only its wheel types, which the dialog of
// ColorPickerDialogBuilder takes and does not use.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
