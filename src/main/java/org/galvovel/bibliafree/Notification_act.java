/*
 * Shows one saved text on a screen of its own; the preference is read only in onCreate, so a later
 * change shows only when the screen is created again, and an empty string shows when nothing was
 * saved.
 */
package org.galvovel.bibliafree;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the notification text stored in prefs "biblia" under "textod".
 */
public class Notification_act extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ((TextView) findViewById(R.id.tvnotif)).setText(
                getSharedPreferences("biblia", MODE_PRIVATE).getString("textod", ""));
    }
}
