// Stand-in for the analytics service's hit builders under their other name: an empty hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {
    public static class c {
        public Map<String, String> a() {
            return new HashMap<String, String>();
        }
    }
}
