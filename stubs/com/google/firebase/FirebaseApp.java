// Stand-in for the push service's start-up: does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
