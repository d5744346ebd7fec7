/*
 * Keeps the Application instance in a static field when the app starts and hands out one shared
 * Volley queue. The queue is created on the first request, using the application context so it
 * does not hold on to a screen. getInstance returns null until the Application's onCreate has run.
 */
package org.galvovel.bibliafree.util;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: keeps the one Volley request queue that the screens' requests go to.
 */
public class AppController extends Application {
    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
