/*
 * Checks the splash screens' timing and that several row adapters fill their rows. Each case
 * starts from TestSupport.resetStatics, because the screens keep state in static fields. The
 * splash cases advance the main looper in steps and check, just before and just after the expected
 * moment, whether the reading screen was started. That moment falls between 5 and 8 seconds
 * without a purchase record and between 1.9 and 2.1 seconds with one. Leaving during the countdown
 * must hold back the next screen until the splash comes back, for both Splash and SplashNotify.
 * The adapter case builds rows straight from sample lists and reads their text views.
 */
package org.galvovel.bibliafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.galvovel.bibliafree.adapter.FontSecondaryAdapter;
import org.galvovel.bibliafree.adapter.ImageListAdapter;
import org.galvovel.bibliafree.adapter.PopularSearchAdapter;
import org.galvovel.bibliafree.adapter.SearchResultAdapter2;
import org.galvovel.bibliafree.data.BibleVersion;
import org.galvovel.bibliafree.data.Book;
import org.galvovel.bibliafree.data.FontItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void reset() throws Exception {
        // Runs before every case, so a value stored by one case does not change the next.
        TestSupport.resetStatics();
    }

    @Test
    public void splashWithoutPurchaseOpensReadingAfterCountdown() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Five seconds in, nothing may have started; three more seconds in, the reading screen
        // must have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Biblia_main.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashWithAPurchaseRecordOpensReadingAfterTwoSeconds() {
        // commit writes the purchase record synchronously, so the splash reads it when it is
        // created.
        TestSupport.context().getSharedPreferences("pref_IPTV", 0).edit().putString("pursh", "sim").commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The 1.9 and 2.1 second checks bound the start of the reading screen to a 0.2 second
        // window around two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Biblia_main.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashLeftDuringTheCountdownOpensTheNextScreenAfterComingBack() {
        for (Class<? extends Activity> splash : Arrays.asList(Splash.class, SplashNotify.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(splash).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Stopped three seconds into the countdown; twenty idle seconds then pass with nothing
            // started, showing the countdown waits while the screen is away.
            controller.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
            // After coming back, the reading screen must be started within eight seconds.
            controller.restart().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Biblia_main.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void rowAdaptersNoScreenUsesRenderTheirItems() {
        Context context = TestSupport.context();
        ListView parent = new ListView(context);
        List<Book> books = Arrays.asList(new Book("1", "Gênesis"), new Book("2", "Êxodo"));
        // Position 1 is the second book, so the row must show the number "2" and that book's name.
        View popular = new PopularSearchAdapter(context, books).getView(1, null, parent);
        assertEquals("2", text(popular, R.id.txtnum));
        assertEquals("Êxodo", text(popular, R.id.txttext));
        View result = new SearchResultAdapter2(context, books).getView(0, null, parent);
        assertEquals("1", text(result, R.id.txtnum));
        assertEquals("Gênesis", text(result, R.id.txttext));

        BibleVersion version = new BibleVersion();
        // Nothing is served at this address, so the thumbnail is expected to hold the ic_launcher
        // drawable, checked through the resource id it was made from.
        version.setImageUrl("http://127.0.0.1:1/none.png");
        View image = new ImageListAdapter(context, Collections.singletonList(version)).getView(0, null, parent);
        ImageView thumbnail = (ImageView) image.findViewById(R.id.thumbnail);
        assertEquals(R.mipmap.ic_launcher, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());

        // With "font2" set to "2", the row at position 1 must show the selected text and the row
        // at position 0 the click text.
        context.getSharedPreferences("biblia", 0).edit().putString("font2", "2").commit();
        List<FontItem> fonts = Arrays.asList(new FontItem("Sistema"), new FontItem("Padrão"));
        FontSecondaryAdapter fontAdapter = new FontSecondaryAdapter(context, fonts);
        assertEquals("Padrão", text(fontAdapter.getView(1, null, parent), R.id.title));
        assertEquals(context.getString(R.string.selecionado), text(fontAdapter.getView(1, null, parent), R.id.subt));
        assertEquals(context.getString(R.string.clique), text(fontAdapter.getView(0, null, parent), R.id.subt));
    }

    /**
     * Reads a child TextView's text by id; the cast needs the view with that id to be a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
