// Own replacement for the colour picker's listener: told each colour the user touches.
package com.c.a;

public interface e {
    void a(int selectedColor);
}
