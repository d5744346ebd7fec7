// Stand-in for the analytics service's tracker under its other name: sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class h extends Tracker {
    public void a(Map<String, String> hit) {
    }
}
