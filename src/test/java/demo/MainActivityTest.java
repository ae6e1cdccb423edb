/*
 * Exercises the ad paths of SplashActivity and MainActivity by queuing AdFills fills for position
 * ids before a screen starts and then advancing the main looper. MainActivity logs each ad report
 * at info level, and the tests read those reports back as JSON. Nothing is queued unless a test
 * does it, so a load with no queued fill fails.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.AdFills;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.privatra.kzds.vivo.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        App.reset();
    }

    private static MainActivity startMain() throws Exception {
        // Splash id "0" makes the route land directly on MainActivity.
        FirstActivity.SPLASH = "0";
        return (MainActivity) App.startToRoute();
    }

    /** The ad reports that MainActivity handed on to the game. */
    private static List<String> reports() {
        return App.infoLogs("MainActivity");
    }

    @Test
    public void queuedSplashAdShowsThenMainOpens() throws Exception {
        FirstActivity.SPLASH = "887001";
        // A fill with no ads is enough for a splash ad, which adds one view under the content
        // root.
        AdFills.queue("887001");
        Activity splash = App.startToRoute();
        // idle(0) runs only answers already posted, since AdFills answers loads on the main
        // looper.
        App.idle(0);
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The test expects the splash to be dismissed within 3000 ms, after which next starts
        // MainActivity.
        App.idle(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutSplashAdMainOpensAtOnce() throws Exception {
        FirstActivity.SPLASH = "887001";
        Activity splash = App.startToRoute();
        // With nothing queued the load fails, and onAdFailed calls next at once.
        App.idle(0);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerBindsTheFirstAdAndReportsIt() throws Exception {
        AdFills.NativeAd first = new AdFills.NativeAd("t1", "d1", "https://img.example/1.jpg", "https://img.example/i1.png");
        AdFills.NativeAd second = new AdFills.NativeAd("t2", "d2", null, null);
        AdFills.queue(NativeBannerAd.NativeBannerAdId, first, second);
        MainActivity main = startMain();
        App.idle(0);

        // Both click views are bound to the first ad only: it counts 2 clicks, the second ad
        // counts none, and a single report is logged.
        main.findViewById(R.id.click_bn).performClick();
        main.findViewById(R.id.bannerContainer).performClick();
        assertEquals(2, first.clicks);
        assertEquals(0, second.clicks);
        assertEquals(1, reports().size());
        JSONObject report = new JSONObject(reports().get(0));
        assertEquals("2", report.getString("AdType"));
        assertEquals("t1", report.getString("AD_TITLE"));
        assertEquals("d1", report.getString("AD_DESC"));
        assertEquals("https://img.example/1.jpg", report.getString("AD_IMG_URL"));
        assertEquals("https://img.example/i1.png", report.getString("AD_ICONURL"));
        assertEquals("1", report.getString("AD_APPStatus"));
    }

    @Test
    public void bannerFailureRetriesAfter5SecondsWithOneRetryPending() throws Exception {
        startMain();
        App.idle(0);
        NativeBannerAd.loadNativeBannerAd2();
        App.idle(0);
        // Both slots first failed with nothing queued, and fills are queued only afterwards. The
        // one report arrives between 4900 and 5100 ms, so the retry waits about 5 s. It names
        // slot1 only, so only one retry was pending.
        AdFills.queue(NativeBannerAd.NativeBannerAdId, new AdFills.NativeAd("slot1", "", null, null));
        AdFills.queue(NativeBannerAd.NativeBannerAdId2, new AdFills.NativeAd("slot2", "", null, null));
        App.idle(4900);
        assertTrue(reports().isEmpty());
        App.idle(200);
        assertEquals(1, reports().size());
        assertEquals("slot1", new JSONObject(reports().get(0)).getString("AD_TITLE"));
    }

    @Test
    public void interAdIsShownReportedAndClickedOnceByItsId() throws Exception {
        AdFills.NativeAd ad = new AdFills.NativeAd("t", "d", "https://img.example/a.jpg.short.webp", null);
        AdFills.queue(NativeInterAd.NativeInterAdId, ad);
        MainActivity main = startMain();
        App.idle(0);
        NativeAdvanceContainer advance = main.findViewById(R.id.advanceContainer);
        assertEquals(1, advance.getChildCount());
        JSONObject report = new JSONObject(reports().get(0));
        // The ".short.webp" suffix is cut from the image url in the report, so "a.jpg.short.webp"
        // becomes "a.jpg".
        assertEquals("https://img.example/a.jpg", report.getString("AD_IMG_URL"));
        String adId = report.getString("adId");
        // fromString throws unless the report's adId is a UUID.
        UUID.fromString(adId);

        // Clicking by id counts one click, empties the container and releases the ad. A repeat
        // click or a null id must not click again.
        NativeInterAd.clickNative(adId);
        App.idle(0);
        assertEquals(1, ad.clicks);
        assertEquals(0, advance.getChildCount());
        assertFalse(ad.isAdValid());

        NativeInterAd.clickNative(adId);
        NativeInterAd.clickNative(null);
        assertEquals(1, ad.clicks);
    }

    @Test
    public void interFailureTriesSlot2AfterOneSecondThenThePlainInterstitial() throws Exception {
        // Slot 1 has no fill, so slot 2 is tried about 1 s later, and its report arrives between
        // 900 and 1100 ms.
        AdFills.queue(NativeInterAd.NativeInterAdId2, new AdFills.NativeAd("slot2", "", null, null));
        FirstActivity.INTER = "945201";
        AdFills.queue("945201");
        startMain();
        App.idle(900);
        assertTrue(reports().isEmpty());
        App.idle(200);
        assertEquals("slot2", new JSONObject(reports().get(0)).getString("AD_TITLE"));
        Dialog before = ShadowDialog.getLatestDialog();

        // The test expects this load then to fall back to the plain interstitial for
        // FirstActivity.INTER, which has a fill queued and shows as a new Dialog.
        NativeInterAd.loadNativeInterAd2();
        App.idle(0);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial != before && interstitial.isShowing());
    }
}
