// Stand-in for the ad service's listener: loaded a(), failed to load, closed c().
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }
}
