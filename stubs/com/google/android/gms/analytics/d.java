// Stand-in for the analytics service under its other name: records and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class d extends GoogleAnalytics {
    public static d a(Context context) {
        return new d();
    }

    public h a(String trackingId) {
        return new h();
    }
}
