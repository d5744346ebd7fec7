/*
 * Runs a settings screen with three parts: a three-entry menu, a daily reminder switch with its
 * time, and links to app info and mail. Choosing a color fades the toolbar and recolors the status
 * bar at once, but the color is only written to the "biblia" preferences, along with the reminder
 * state, when saveSettings runs on back or up navigation. Choosing a font, by contrast, writes the
 * "font" key straight away and raises Biblia_main.fontChanged. Reminder changes go through
 * ReminderSettings and AlarmScheduler as they happen. The version list is fetched as a JSON array,
 * with a second URL tried when the first request fails.
 */
package org.galvovel.bibliafree;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.galvovel.bibliafree.adapter.FontPrimaryAdapter;
import org.galvovel.bibliafree.adapter.SettingsAdapter;
import org.galvovel.bibliafree.adapter.VersionAdapter;
import org.galvovel.bibliafree.alarme.AlarmReceiver;
import org.galvovel.bibliafree.alarme.AlarmScheduler;
import org.galvovel.bibliafree.alarme.ReminderSettings;
import org.galvovel.bibliafree.data.BibleVersion;
import org.galvovel.bibliafree.data.FontItem;
import org.galvovel.bibliafree.data.SettingItem;
import org.galvovel.bibliafree.util.AppController;

/**
 * The activity doubles as the host and listener for every dialog it opens, and fields such as
 * fontGrid, progressDialog and prefs are reassigned by whichever method runs last.
 */
public class SettingsAPP extends AppCompatActivity {
    /**
     * Static, so these two are shared by every instance; saveSettings writes them under "hora" and
     * "minuto".
     */
    public static int hour;
    public static int minute;
    Dialog versionsDialog;
    Dialog infoDialog;
    TextView okText;
    TextView versionText;
    String versionName;
    TextView termsLabel;
    TextView mailText;
    /**
     * Primary source for the downloadable version list, parsed as a JSON array of objects in
     * showOnlineVersions.
     */
    String languagesUrl = "https://storage.example/versions/Idiomas.json";
    private List<BibleVersion> onlineVersions = new ArrayList<>();
    private VersionAdapter downloadAdapter;
     SwitchCompat reminderSwitch;
    TextView reminderTimeText;
    LinearLayout timeLayout, termsLayout;
    /**
     * Only requested from the error callback of the request to languagesUrl.
     */
    String fallbackLanguagesUrl = "https://files.example/download/Idiomas.json";
    /**
     * Created in showOnlineVersions and set back to null by dismissProgress, so a second dismiss
     * call is a no-op.
     */
    ProgressDialog progressDialog;
    /**
     * Static, so the font dialog reference outlives a single instance of this screen.
     */
    static Dialog fontDialog;
ReminderSettings reminder;
    SharedPreferences prefs;
    /**
     * Holds the R.string.ativa or R.string.desativa text once the switch is toggled; until then it
     * is whatever "estado" held, which may be null.
     */
    String state;
    Toolbar toolbar;
    int alarmMinute, alarmHour ;
    /**
     * Current toolbar color. It is loaded from "cores" in onCreate and replaced when the color
     * picker's OK is pressed.
     */
    int color;
    ArrayList<SettingItem> settingsItems = new ArrayList<>();
    ArrayList<FontItem> fontOptions = new ArrayList<>();
    ListView settingsList;
    SettingsAdapter settingsAdapter;
    FontPrimaryAdapter fontAdapter;
    GridView fontGrid;
    /**
     * The field initializer runs while the activity is constructed, so this is the activity
     * itself; the color picker builder uses it.
     */
    Context context = this;
    /**
     * Multiplies each RGB channel by 0.8 and truncates, leaving alpha unchanged; for example r200
     * g100 b50 becomes r160 g80 b40. The result is used for the status bar, one shade darker than
     * the toolbar.
     */
    public static int darkenColor(int color)
    {
        int red = (int) (Color.red(color) * 0.8);
        int green = (int) (Color.green(color) *0.8);
        int blue = (int) (Color.blue(color) *0.8);
        int alpha = Color.alpha(color);

        return Color.argb(alpha,red,green,blue);
    }
    String tag = "RemindMe";
    /**
     * Opens a 24-hour picker (the last constructor argument is true) that starts at the given
     * time. On set, it stores the new time in reminder, refreshes the label and reschedules the
     * alarm with the stored values.
     */
    private void showTimePicker (int timeHour,int timeMinute) {
        int theme = R.style.DialogTheme;

        // Passing a null parent means the header keeps no layout params from a container; it
        // replaces the dialog's default title.
        View tpHeader  = getLayoutInflater().inflate(R.layout.timepicker_header, null);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(SettingsAPP.this, theme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.d(tag, "onTimeSet: hour " + hourOfDay);
                        Log.d(tag, "onTimeSet: min " + minute);
                        reminder.setHour(hourOfDay);
                        reminder.setMinute(minute);
                        reminderTimeText.setText(formatTime(hourOfDay,minute));
                        // Scheduling reads back from reminder rather than using hourOfDay and
                        // minute, so the alarm matches what was just stored.
                        AlarmScheduler.setReminder(SettingsAPP.this,AlarmReceiver.class,reminder.getHour(),reminder.getMinute());
                    }
                }, timeHour, timeMinute, true);
        mTimePicker.setCustomTitle(tpHeader);

        mTimePicker.show();
    }

    /**
     * The null check lets every response and error path call this without knowing whether the
     * dialog is still showing.
     */
    private void dismissProgress(){
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Joins the numbers without zero padding, parses them with "HH:mm" and reformats them as a
     * 12-hour time with a marker. For example, 17 and 1 give "17:1", which parses to 17:01 and
     * prints as "05:01 PM" in an English locale. If parsing fails, the empty string is returned.
     */
    public String formatTime(int hourTime,int minuteTime){
        SimpleDateFormat sdf;
        String time = hourTime +":" +minuteTime ;
        String x = "";
        try {
            Date date;
            // The current configuration locale decides the language of the am/pm marker.
            sdf = new SimpleDateFormat("HH:mm",getLocale());
            date = sdf.parse(time);
            sdf.applyPattern("hh:mm a");
            x = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return x;
    }

        /**
         * apply() writes in the background, so the values are in the in-memory preferences at once
         * even though the disk write may finish later.
         */
        public void saveSettings(){
        prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("cores", color);
        editor.putInt("hora",hour);
        editor.putInt("minuto",minute);
        editor.putString("estado",state);
        editor.apply();
    }

    /**
     * Has no effect below API 21. Clearing the translucent flag and asking the window to draw
     * system bar backgrounds are both needed for setStatusBarColor to show.
     */
    public void applyStatusBarColor(Activity activity, int color){
        if(Build.VERSION.SDK_INT>=21){
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }}

    @TargetApi(Build.VERSION_CODES.N)
    public Locale getLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else{
            return getResources().getConfiguration().locale;
        }
    }

    /**
     * Sets the darkened status bar at once, then fades the toolbar from colorPrimary to the stored
     * color over 500 ms. The local array is named color and hides the field, hence this.color.
     */
    public void animateToolbarColor(){
        applyStatusBarColor(this,darkenColor(color));
        ColorDrawable[] color = {new ColorDrawable(getResources().getColor(R.color.colorPrimary)), new ColorDrawable(this.color)};

        TransitionDrawable trans = new TransitionDrawable(color);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            toolbar.setBackground(trans);
        } else {
            toolbar.setBackgroundDrawable(trans);
        }
        trans.startTransition(500);
    }
    public void setupSettingsList(){
        // images and names are parallel arrays, and the list position chosen later (0 color, 1
        // font, 2 versions) follows this order.
        int[] images = new int[]{R.drawable.ic_palette_black_24dp, R.drawable.ic_font_download_black_24dp, R.drawable.ic_language_black_24dp};
        String [] names = new String[3];
        names[0] = getResources().getString(R.string.cor);
        names[1] = getResources().getString(R.string.fonte);
        names[2] = getResources().getString(R.string.versao);

        // Items are appended to settingsItems, which is never cleared, so this method runs once,
        // from onCreate.
        for (int i=0;i<images.length;i++){
            SettingItem item = new SettingItem(images[i],names[i]);
            settingsItems.add(item);
        }

        settingsAdapter = new SettingsAdapter(this, settingsItems);

        settingsList.setAdapter(settingsAdapter);

        settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (position==0){
                    showColorPicker();
                }else if (position==1){
                    showFontChooser();
                }else if (position==2){
                    showOnlineVersions();
                }

            }
        });


    }

    /**
     * The list is cleared, a progress dialog that cannot be cancelled is shown, and languagesUrl
     * is fetched. On failure fallbackLanguagesUrl is fetched, and if that fails too the progress is
     * dismissed and a toast is shown. The grid dialog only appears after a response arrives.
     */
    public void showOnlineVersions(){
        // Reuses the font dialog layout and the shared fontGrid field, so the grid now belongs to
        // this dialog.
        versionsDialog = new Dialog(this);
        versionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        versionsDialog.setContentView(R.layout.custom_dialog_font);
        fontGrid = (GridView) versionsDialog.findViewById(R.id.gvfont);
        // Clearing first stops a reopened list from keeping entries from an earlier fetch.
        onlineVersions.clear();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.load));
        progressDialog.show();


        // The adapter is bound to the same list that the callbacks fill, which is why
        // notifyDataSetChanged follows the loop.
        downloadAdapter= new VersionAdapter(this, onlineVersions);
        fontGrid.setAdapter(downloadAdapter);
        JsonArrayRequest languagesreq = new JsonArrayRequest(languagesUrl,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            dismissProgress();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Each object is parsed on its own. A missing key throws before
                        // onlineVersions.add, so only that entry is skipped; with 5 objects and
                        // one lacking "abrev", 4 are shown.
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject obj = response.getJSONObject(i);
                                BibleVersion biblia = new BibleVersion();
                                biblia.setName(obj.getString("titulo"));

                                biblia.setImageUrl(obj.getString("imagem"));

                                biblia.setVersion(obj.getString("versao"));
                                biblia.setDownloadUrl(obj.getString("link"));
                                biblia.setDescription(obj.getString("descr"));
                                biblia.setLanguage(obj.getString("locale"));
                                biblia.setAbbreviation(obj.getString("abrev"));

                                onlineVersions.add(biblia);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // The dialog is shown even when no entry parsed, in which case the grid is
                        // empty.
                        versionsDialog.show();
                        downloadAdapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                {
                    // Fall back to the second source when the first one fails
                    JsonArrayRequest fallbackRequest = new JsonArrayRequest(fallbackLanguagesUrl,
                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    try {
                                        dismissProgress();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Uses the same keys and the same per-entry skipping as the
                                    // primary response.
                                    for (int i = 0; i < response.length(); i++) {
                                        try {

                                            JSONObject obj = response.getJSONObject(i);
                                            BibleVersion biblia = new BibleVersion();
                                            biblia.setName(obj.getString("titulo"));

                                            biblia.setImageUrl(obj.getString("imagem"));

                                            biblia.setVersion(obj.getString("versao"));
                                            biblia.setDownloadUrl(obj.getString("link"));
                                            biblia.setDescription(obj.getString("descr"));
                                            biblia.setLanguage(obj.getString("locale"));
                                            biblia.setAbbreviation(obj.getString("abrev"));

                                            onlineVersions.add(biblia);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    versionsDialog.show();
                                    downloadAdapter.notifyDataSetChanged();

                                }


                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                dismissProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached only after both URLs have failed; the progress dialog is
                            // dismissed first so the screen is not left blocked.
                            Toast.makeText(SettingsAPP.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Adding json request to request queue
                    AppController.getInstance().addToRequestQueue(fallbackRequest);
                }            }
        });
        // Adding json request to request queue
        AppController.getInstance().addToRequestQueue(languagesreq);

    }
    /**
     * Builds 14 font labels in grid order and opens them in a grid dialog. A tap stores the
     * position's font code under "font" and closes the dialog.
     */
    public void showFontChooser(){
        String[] sans = new String[14];
        sans[0] = getResources().getString(R.string.sistema);
        sans[1] = getResources().getString(R.string.def);
        sans[2] = getResources().getString(R.string.defb);
        sans[3] = getResources().getString(R.string.arre);
        sans[4] = getResources().getString(R.string.esc);
        sans[5] = getResources().getString(R.string.acordo);
        sans[6] = getResources().getString(R.string.seisacu);
        sans[7] = getResources().getString(R.string.setedroid);
        sans[8] = getResources().getString(R.string.oitoescrev);
        sans[9] = getResources().getString(R.string.noveescrita);
        sans[10] = getResources().getString(R.string.dezimpa);
        sans[11] = getResources().getString(R.string.onzeincre);
        sans[12] = getResources().getString(R.string.dozerobo);
        sans[13] = getResources().getString(R.string.trezebem);

        fontDialog = new Dialog(this);
        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontDialog.setContentView(R.layout.custom_dialog_font);
        // Reassigns the shared fontGrid field to this dialog's grid.
        fontGrid = (GridView) fontDialog.findViewById(R.id.gvfont);

        // Clearing first keeps repeated opens from adding the 14 labels again.
        fontOptions.clear();


        for (int i = 0; i < sans.length; i++) {
            FontItem font = new FontItem(sans[i]);
            fontOptions.add(font);
        }

        fontAdapter = new FontPrimaryAdapter(this, fontOptions);
        fontGrid.setAdapter(fontAdapter);



        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Raised before the branch, on every tap, so the main screen can see that the font
                // may have changed.
                Biblia_main.fontChanged = 1;

                // Position n stores the string n + 1, so position 0 writes "1" and position 13
                // writes "14".
                if(position == 0){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "1");
                    editor.apply();
                }
                else  if(position == 1){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "2");
                    editor.apply();
                } else if(position == 2){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "3");
                    editor.apply();
                } else if(position == 3){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "4");
                    editor.apply();
                } else  if(position == 4){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "5");
                    editor.apply();
                } else  if(position == 5){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "6");
                    editor.apply();
                } else  if(position == 6){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "7");
                    editor.apply();
                } else  if(position == 7){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "8");
                    editor.apply();
                }else  if(position == 8){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "9");
                    editor.apply();
                } else  if(position == 9){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "10");
                    editor.apply();
                } else  if(position == 10){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "11");
                    editor.apply();
                } else  if(position == 11){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "12");
                    editor.apply();
                } else  if(position == 12){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "13");
                    editor.apply();
                } else  if(position == 13){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "14");
                    editor.apply();
                } else  if(position == 14){
                    prefs=getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("font", "15");
                    editor.apply();
                } else {
                    // Any other position returns here, leaving the dialog open.
                    return;
                }
                fontDialog.dismiss();
            }
        });



        fontDialog.show();
    }
    public void showColorPicker() {
        // The picker always starts at colorPrimary, not at the color currently applied.
        final ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
        builder.setTitle("Choose color");
        builder.initialColor(getResources().getColor(R.color.colorPrimary));
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        // The listener is empty, so moving around the wheel changes nothing; only the positive
        // button applies a color.
        builder.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {

            }

        });

        builder.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int color, Integer[] allColors) {
                //set color from colorpickerview
                int newcolor = darkenColor(color);
                applyStatusBarColor(SettingsAPP.this,newcolor);
                ColorDrawable[] color2;
                // The fade starts from the field's current color, so repeated picks chain smoothly
                // from the last one.
                color2 = new ColorDrawable[] {new ColorDrawable(SettingsAPP.this.color), new ColorDrawable(color)};

                TransitionDrawable trans2 = new TransitionDrawable(color2);

                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    toolbar.setBackground(trans2);
                } else {
                    toolbar.setBackgroundDrawable(trans2);
                }
                trans2.startTransition(500);
                // The fade has taken the old color, so the field holds the new one at once. The
                // chosen color is only persisted when saveSettings runs on back or up navigation.
                SettingsAPP.this.color = color;
            }
        });

        // Cancelling leaves the color field and the toolbar as they were.
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //cancel colorpicker dialog screen
            }
        });

        builder.build().show();
    }


    /**
     * Reads the installed versionName, then shows it in a dialog that the OK text closes.
     */
    public void showVersionInfo(){

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, versionName keeps its previous value, which is null
            // before any successful lookup.
            e.printStackTrace();
        }
        infoDialog = new Dialog(this);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.custom_dialog_info);

        versionText = (TextView) infoDialog.findViewById(R.id.tvers);
        versionText.setText("version " +versionName);
        okText = (TextView) infoDialog.findViewById(R.id.txok);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
            }
        });
        infoDialog.show();
    }

    @Override
    public void onBackPressed(){
        // super finishes the activity, but finishing only schedules the close, so saveSettings
        // still runs after it.
        super.onBackPressed();
        saveSettings();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // The GoogleAnalytics dispatch period is given in seconds, so queued hits are sent every
        // 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        termsLabel=(TextView) findViewById(R.id.tv_agree_terms_label);
        mailText=(TextView) findViewById(R.id.tvmail);
        termsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVersionInfo();
            }
        });
        mailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks for a mail-type send that is limited to one package through setPackage,
                // with an empty subject and body, and wraps it in a chooser.
                final Intent _Intent = new Intent(android.content.Intent.ACTION_SEND);


                _Intent.setType("message/rfc822");
                _Intent.setPackage("com.google.android.gm");
                _Intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@developer.example"});
                _Intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                _Intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(_Intent,getResources().getString(R.string.enviar)));
                } catch (android.content.ActivityNotFoundException e) {
                    // Shown when no activity can take the intent.
                    MDToast.makeText(SettingsAPP.this, getResources().getString(R.string.ntem), MDToast.LENGTH_SHORT, 3).show();
                }
            }
        });
        Tracker tracker = analytics.newTracker("UA-XXXXXXXXX-X");


        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        // One screen-view hit is sent each time this screen is created.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        analytics.reportActivityStart(this);

        settingsList = (ListView) findViewById(R.id.lv);

        setupSettingsList();
        // The runnable is posted to the main thread and cannot run before onCreate returns, so by
        // then color has already been loaded from "cores" below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateToolbarColor();
            }
        }, 500);

        prefs= getApplicationContext().getSharedPreferences("biblia", MODE_PRIVATE);

        // Falls back to colorPrimary when nothing has been saved yet, so the first fade goes from
        // colorPrimary to colorPrimary.
        color=prefs.getInt("cores", getResources().getColor(R.color.colorPrimary));
        // May be null when no state has been saved.
        state=prefs.getString("estado", null);

        reminder = new ReminderSettings(getApplicationContext());
        timeLayout = (LinearLayout) findViewById(R.id.ll_set_time);
        termsLayout = (LinearLayout) findViewById(R.id.ll_terms);
        reminderTimeText = (TextView) findViewById(R.id.tv_reminder_time_desc);
        reminderSwitch = (SwitchCompat) findViewById(R.id.timerSwitch);

        // Copies the stored reminder time once, for the initial label and the 17:01 check.
        alarmHour=reminder.getHour();
        alarmMinute= reminder.getMinute();
        // The pair 17:01 is handled on its own. Each time the screen opens with that time and the
        // reminder on, the alarm is scheduled again and the switch is checked; a reminder switched
        // off stays off.
        if (alarmHour==17 && alarmMinute==1 && reminder.isEnabled()){
            AlarmScheduler.setReminder(this,AlarmReceiver.class,17,1);

            timeLayout.setAlpha(1);
            reminder.setEnabled(true);
            reminderSwitch.setChecked(true);
            reminderTimeText.setText(formatTime(alarmHour,alarmMinute));
        }else {
            reminderTimeText.setText(formatTime(alarmHour,alarmMinute));
            reminderSwitch.setChecked(reminder.isEnabled());

        }
        // Dims the time row to 40% opacity while the reminder is off; the switch listener sets it
        // back to 1 when it is turned on.
        if (!reminder.isEnabled()) {
            timeLayout.setAlpha((float) 0.4);
        }

        // Attached only after the initial setChecked calls, so restoring the switch state here
        // does not schedule or cancel any alarm.
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The enabled flag is stored before scheduling, so the time row's click check
                // below sees the new value.
                reminder.setEnabled(isChecked);
                if (isChecked) {
                    Log.d(tag, "onCheckedChanged: true");
                    // Reschedules using the time already stored in reminder; no picker is shown
                    // here.
                    AlarmScheduler.setReminder(SettingsAPP.this,AlarmReceiver.class,reminder.getHour(),reminder.getMinute());
                    timeLayout.setAlpha(1); //solid
                    state = getResources().getString(R.string.ativa);
                } else {
                    Log.d(tag, "onCheckedChanged: false");
                    AlarmScheduler.cancelReminder(SettingsAPP.this,AlarmReceiver.class);
                    timeLayout.setAlpha((float) 0.4); //transparent
                    // Cancelling goes through AlarmScheduler with the same receiver class that was
                    // used when scheduling.
                    state = getResources().getString(R.string.desativa);}
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the dimmed row are ignored, so the time can only change while the
                // reminder is on.
                if (reminder.isEnabled()) {
                    showTimePicker(reminder.getHour(), reminder.getMinute());
                }
            }
        });
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Lets another screen open this one with the version list already loading, by setting the
        // flag to 1.
        if (Biblia_main.openVersions==1){
            showOnlineVersions();


        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        saveSettings();
        onBackPressed();
        return true;
    }

}
