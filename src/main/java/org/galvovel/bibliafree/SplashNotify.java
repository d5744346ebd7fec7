/*
 * Shows a full-screen splash with the app name, version and a custom title font. It then opens the
 * main reader or, when a notification text is stored, Notification_act. When the "pursh"
 * preference is absent, it requests an interstitial and starts a one-second countdown. From then
 * on, the countdown runnable, the ad listener and onStop/onRestart all read and write
 * elapsedSeconds and adStatus, and the one that reaches an exit condition starts the next screen
 * and finishes this one. When the preference is present, no ad is requested and the main reader
 * opens after two seconds. Analytics setup and a Firebase topic subscription run on each create.
 */
package org.galvovel.bibliafree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;

public class SplashNotify extends Activity {
    private static final String logTag = SplashNotify.class.getSimpleName();
    Runnable waitTask;
    TextView splashText;
    TextView bibleTitle;
    String versionName;
    SharedPreferences prefs;
    /**
     * Read from the app-wide "biblia" preferences in onCreate, defaulting to "" when the key is
     * absent. Empty means the next screen is Biblia_main; any other text means Notification_act.
     */
    String notificationText;
    boolean isPortuguese;
    InterstitialAd interstitialAd;
    /**
     * Starts as "sim". In this class only the countdown sets it to "não", when it reaches six
     * without a loaded ad.
     */
    String adStatus = "sim";
    /**
     * Seconds counted by the countdown. 6 is the exit value it checks, onAdClosed jumps it to 6,
     * onStop sets 10 and onRestart resets it to 0.
     */
    int elapsedSeconds = 0;

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(SplashNotify.this);
        interstitialAd.setAdUnitId("YOUR_SPLASH_NOTIFY_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("DE20D912BB985006004CF4B5F6360E3C").addTestDevice("1DF365F258D6E1F85249F753806865D0").build();
        interstitialAd.loadAd(adRequest);
        // The timer starts right after the request, so ad and timer race. Ticks raise the count to
        // 1..6 at about 1..6 s, and the tick at about 7 s sees 6. With no ad loaded by then, it
        // opens the next screen.
        startCountdown();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only if isLoaded() holds and adStatus is still "sim".
                showAdWhenReady();
            }

            @Override
            public void onAdClosed() {
                // before the countdown ends, let the countdown move on; afterwards open the next screen
                if (elapsedSeconds <= 5) {
                    elapsedSeconds = 6;
                } else {
                    Intent goRead;
                    // Same destination rule as the countdown uses: any non-empty stored text leads
                    // to Notification_act, an empty one to Biblia_main.
                    if (notificationText.equals("")) {
                        goRead = new Intent(SplashNotify.this, Biblia_main.class);
                    } else {
                        goRead = new Intent(SplashNotify.this, Notification_act.class);
                    }
                    startActivity(goRead);
                    finish();
                }
            }
        });
    }

    /**
     * The ad is shown only when isLoaded() holds and adStatus is still "sim".
     */
    public void showAdWhenReady() {
        if (interstitialAd.isLoaded() && adStatus.equals("sim")) {
            interstitialAd.show();
        }
    }

    public void startCountdown() {
        final Handler check = new Handler();
        // ticks once a second; at the sixth tick opens the next screen unless an ad is ready
        waitTask = new Runnable() {
            @Override
            public void run() {
                if (elapsedSeconds == 6) {
                    // If the ad is loaded by now, onAdLoaded has already asked to show it. This
                    // tick then neither leaves nor reposts, so leaving waits for onAdClosed.
                    if (!interstitialAd.isLoaded()) {
                        adStatus = "n\u00e3o";
                        if (adStatus.equals("n\u00e3o")) {
                            Intent goRead;
                            if (notificationText.equals("")) {
                                goRead = new Intent(SplashNotify.this, Biblia_main.class);
                            } else {
                                goRead = new Intent(SplashNotify.this, Notification_act.class);
                            }
                            startActivity(goRead);
                            finish();
                        }

                    }
                } else if (!isFinishing()) {
                    elapsedSeconds++;
                    // Each tick reposts itself one second later, so after n ticks roughly n
                    // seconds have passed. Once the screen is finishing the ticks stop.
                    check.postDelayed(waitTask, 1000L);
                }
            }
        };
        check.postDelayed(waitTask, 1000L);
    }

    @Override
    protected void onCreate(Bundle sis) {
        super.onCreate(sis);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        String appName = getResources().getString(R.string.app_name);
        bibleTitle = (TextView) findViewById(R.id.tvbible);
        prefs = getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);
        // The key "textod" in the "biblia" preferences supplies the notification text that decides
        // the destination.
        notificationText = prefs.getString("textod", "");
        Typeface biblefont = Typeface.createFromAsset(getAssets(), "8escrevendonapraia.otf");
        bibleTitle.setTypeface(biblefont);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        splashText = (TextView) findViewById(R.id.tvsplash);
        // If the package lookup failed, versionName stays null and the text reads "ver: null".
        splashText.setText(appName + "\u00ae 2018\nver: " + versionName);
        GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance(this);
        // Hits are queued on the device and sent every 1800 seconds, that is 30 minutes.
        mGaInstance.setLocalDispatchPeriod(1800);
        Tracker mGaTracker = mGaInstance.newTracker("YOUR_TRACKING_ID");
        mGaTracker.enableExceptionReporting(true);
        mGaTracker.enableAdvertisingIdCollection(true);
        mGaTracker.enableAutoActivityTracking(true);
        mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mGaInstance.reportActivityStart(this);
        String iso = Locale.getDefault().getLanguage();
        isPortuguese = iso.equals("pt");
        // Only a missing "pursh" value, which reads as the "nulos" default, leads to the ad and
        // countdown path. Any stored value skips ads.
        String existAudio = getSharedPreferences("pref_IPTV", Context.MODE_PRIVATE).getString("pursh", "nulos");
        if (existAudio.equals("nulos")) {
            loadInterstitial();
        } else {
            // This path always opens Biblia_main after 2000 ms, whatever notificationText holds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent goRead = new Intent(SplashNotify.this, Biblia_main.class);
                    startActivity(goRead);
                    finish();
                }
            }, 2000);
        }
        // Runs on both branches, because the branch above only schedules work and returns at once.
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                // Bundle.getString gives null for an extra that is not a String, so such extras
                // are logged as null.
                Object value = getIntent().getExtras().getString(key);
                Log.d(logTag, "Key: " + key + " Value: " + value);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 10 is past the value 6 that the countdown checks, so a pending tick no longer leaves the
        // screen. The listener's onAdClosed() then takes its else branch.
        elapsedSeconds = 10;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back after leaving during the countdown, which kept ticking: it counts six seconds again.
        elapsedSeconds = 0;
    }

}
