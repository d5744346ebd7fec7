/*
 * Tests the online versions list in SettingsAPP against a local HTTP server serving files from
 * stubs/versions: listing from the first or fallback URL, downloading and selecting versions, and
 * failures. Each test starts the server before and stops it after. openVersions sets both list
 * URLs before setup, opens the third entry and waits with TestSupport.idleUntil, since fetches run
 * on other threads and hand results to the main looper. Results are checked in the grid rows, the
 * "biblia" preferences, the cache and external storage files and Biblia_main's statics.
 */
package org.galvovel.bibliafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import org.galvovel.bibliafree.adapter.VersionAdapter;
import org.galvovel.bibliafree.data.BibleVersion;
import org.galvovel.bibliafree.data.FavoritoItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionsTest {
    /**
     * Started in start and stopped in stop, so each test has port 8642 to itself.
     */
    HttpServer server;

    @Before
    public void start() throws Exception {
        TestSupport.resetStatics();
        server = TestSupport.startVersionsServer();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Opens SettingsAPP with its two list URLs and its third entry, the online versions. */
    static SettingsAPP openVersions(String first, String second) throws Exception {
        // Built without setup so the URL fields are set before the activity's lifecycle runs.
        ActivityController<SettingsAPP> controller = Robolectric.buildActivity(SettingsAPP.class);
        controller.get().languagesUrl = first;
        controller.get().fallbackLanguagesUrl = second;
        final SettingsAPP settings = controller.setup().get();
        ((ListView) settings.findViewById(R.id.lv)).performItemClick(null, 2, 2);
        // The wait ends when the versions dialog shows or any toast appears, which also covers the
        // failure path.
        TestSupport.idleUntil(() -> settings.versionsDialog.isShowing() || ShadowToast.shownToastCount() > 0);
        return settings;
    }

    static GridView grid(SettingsAPP settings) {
        // The versions dialog's grid uses the gvfont id.
        return (GridView) settings.versionsDialog.findViewById(R.id.gvfont);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheVersionsOfTheFirstUrl() throws Exception {
        SettingsAPP settings = openVersions(TestSupport.SERVER + "Idiomas.json", TestSupport.deadUrl());
        GridView grid = grid(settings);
        // The stub list gives two versions; row 0 shows its name, description and version texts
        // and a download icon.
        assertEquals(2, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Demonstração PT", text(row, R.id.title));
        assertEquals("Versão de exemplo em português", text(row, R.id.txtsubt));
        assertEquals("Versão de exemplo 1.0", text(row, R.id.tvvers));
        assertEquals(R.drawable.ic_cloud_download_white_24dp,
                shadowOf(((FloatingActionButton) row.findViewById(R.id.fabcloud)).getDrawable()).getCreatedFromResId());
        final ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
        // The thumbnail loads in the background, so the test waits until a bitmap is set.
        TestSupport.idleUntil(() -> thumbnail.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(thumbnail.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void fallsBackToTheSecondUrlAndSaysErrorWhenNeitherAnswers() throws Exception {
        // The first URL is dead, so the list comes from the second.
        SettingsAPP settings = openVersions(TestSupport.deadUrl(), TestSupport.SERVER + "Idiomas.json");
        assertEquals(2, grid(settings).getAdapter().getCount());

        // With both URLs dead only an "Error" toast is shown.
        openVersions(TestSupport.deadUrl(), TestSupport.deadUrl());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsSelectsAndReadsAVersionThenSaysItIsSelected() throws Exception {
        SettingsAPP settings = openVersions(TestSupport.SERVER + "Idiomas.json", TestSupport.deadUrl());
        GridView grid = grid(settings);
        // The download runs off the main thread; the wait ends once "versao" is stored.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.fabcloud).performClick();
        final SharedPreferences prefs = settings.getSharedPreferences("biblia", 0);
        TestSupport.idleUntil(() -> prefs.getString("versao", null) != null);
        assertEquals("ptdemo.mp3", prefs.getString("versao", null));
        assertEquals("pt", prefs.getString("locale", null));
        // Selecting the version stores its file name, locale and abbreviation and sets
        // Biblia_main.versionAbbrev.
        assertEquals("DPT", Biblia_main.versionAbbrev);
        // The archive is unpacked to cache/name/name, the layout writeVersion also uses, and a
        // copy sits under HolyBible on external storage.
        assertTrue(new File(settings.getCacheDir(), "ptdemo.mp3/ptdemo.mp3").isFile());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "HolyBible/ptdemo.mp3").isFile());

        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals(settings.getString(R.string.sele), text(row, R.id.txtsubt));
        // Tapping the selected version again only shows the selected message.
        row.findViewById(R.id.fabcloud).performClick();
        assertEquals(settings.getString(R.string.sele), ShadowToast.getTextOfLatestToast());

        // A new reading screen opens the downloaded version: three verses in the first chapter and
        // its abbreviation as subtitle.
        Biblia_main main = Robolectric.buildActivity(Biblia_main.class).setup().get();
        ListView verses = (ListView) main.findViewById(R.id.lvverses);
        assertEquals(3, verses.getAdapter().getCount());
        assertEquals("Texto de exemplo: primeira linha do livro um.",
                ((FavoritoItem) verses.getAdapter().getItem(0)).getTexto());
        assertEquals("DPT", main.getSupportActionBar().getSubtitle());
    }

    @Test
    public void twoVersionsTappedTogetherAreEachDownloadedAndTheLastIsSelected() throws Exception {
        SettingsAPP settings = openVersions(TestSupport.SERVER + "Idiomas.json", TestSupport.deadUrl());
        GridView grid = grid(settings);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.fabcloud).performClick();
        // Both downloads start before any wait, so they run at the same time.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.fabcloud).performClick();
        final SharedPreferences prefs = settings.getSharedPreferences("biblia", 0);
        // The wait ends on the second version's abbreviation; both archives are unpacked and the
        // last one tapped is selected.
        TestSupport.idleUntil(() -> "DEN".equals(prefs.getString("abrev", null)));
        assertTrue(new File(settings.getCacheDir(), "ptdemo.mp3/ptdemo.mp3").isFile());
        assertTrue(new File(settings.getCacheDir(), "endemo.mp3/endemo.mp3").isFile());
        assertEquals("endemo.mp3", prefs.getString("versao", null));
    }

    @Test
    public void aFailedDownloadOrABrokenArchiveSaysSoAndSelectsNothing() throws Exception {
        SettingsAPP settings = openVersions(TestSupport.SERVER + "Idiomas.json", TestSupport.deadUrl());
        // A file that is not a zip, reached through a file URI, gives a broken archive; the other
        // link names a file missing on the server, which answers 404.
        File broken = new File(settings.getFilesDir(), "quebrada.zip");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        for (String link : new String[]{TestSupport.SERVER + "falta.zip", broken.toURI().toString()}) {
            BibleVersion version = new BibleVersion();
            version.setName("Quebrada");
            version.setImageUrl(TestSupport.SERVER + "ptdemo.png");
            version.setDownloadUrl(link);
            GridView grid = new GridView(settings);
            // A single-version adapter on its own grid lets the test point the download at each
            // link in turn.
            grid.setAdapter(new VersionAdapter(settings, Collections.singletonList(version)));
            final View row = grid.getAdapter().getView(0, null, grid);
            row.findViewById(R.id.fabcloud).performClick();
            TestSupport.idleUntil(() -> ShadowToast.showedToast(settings.getString(R.string.nem)));
            // Two more seconds let the row reset after the failure toast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(settings.getString(R.string.nem), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, row.findViewById(R.id.pd).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.fabcloud).getVisibility());
            // Neither failure stores a version in preferences.
            assertNull(settings.getSharedPreferences("biblia", 0).getString("versao", null));
            // Clears the toast record so the next link's wait does not end on this toast.
            ShadowToast.reset();
        }
    }
}
