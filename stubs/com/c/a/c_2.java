// Own replacement for the colour picker's view: only its wheel types, which the dialog of
// com.c.a.a.b takes and does not use.
package com.c.a;

public class c_2 {
    public enum a_2 {
        FLOWER
    }
}
