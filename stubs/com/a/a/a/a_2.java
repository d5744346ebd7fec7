// Own replacement for the round text drawable's colour palette: b.a() gives one of its colours at
// random.
package com.a.a.a;

import java.util.Random;

public class a_2 {
    public static final a_2 b = new a_2(new int[]{0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFF9575CD, 0xFF4DB6AC});
    private final int[] colors;
    private final Random random = new Random();

    private a_2(int[] colors) {
        this.colors = colors;
    }

    public int a() {
        return colors[random.nextInt(colors.length)];
    }
}
