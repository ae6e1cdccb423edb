/*
 * Covers the launch screen's consent flow: the privacy dialog, what agreeing stores, the
 * permission request, the SDK start with its retry, and the delayed route to SplashActivity or
 * MainActivity. Statics are reset before each test. App.idle advances the main looper's clock by
 * hand, so the delays can be checked to the millisecond.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.TextView;

import com.privatra.kzds.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Before
    public void setUp() {
        App.reset();
    }

    /**
     * Counts log lines under the FirstActivity tag whose message matches exactly, so a test can
     * check that an SDK callback fired once and not twice.
     */
    private static int initLogs(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirstActivity")) {
            count += message.equals(item.msg) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void firstLaunchAgreeAsksPermissionsThenStartsSdkAndOpensSplash() throws Exception {
        Activity first = App.launch();
        assertTrue(first instanceof FirstActivity);
        PrivacyAgreement dialog = (PrivacyAgreement) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.textView)).getText().toString().contains("《隐私政策》"));
        assertEquals("确认", ((Button) dialog.findViewById(R.id.btn_agree)).getText().toString());

        App.clickDialogButton(R.id.btn_agree);
        assertFalse(dialog.isShowing());
        // Agreeing stores "1" under "key" in ACache, and the disagree test checks that this entry
        // stays null.
        assertEquals("1", ACache.get(first).getAsString("key"));
        String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(first).getNextStartedActivity().getAction());

        // All three permissions are denied, yet the flow still goes on: the SDK starts and the
        // route follows.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED};
        first.onRequestPermissionsResult(shadowOf(first).getLastRequestedPermission().requestCode, asked, denied);
        // Nothing has started at 499 ms, and one more millisecond starts SplashActivity, so the
        // route waits exactly 500 ms after the permission answer. By then the SDK has already
        // reported success once.
        App.idle(499);
        assertEquals(1, initLogs("IInitListener onSuccess"));
        assertNull(shadowOf(first).getNextStartedActivity());
        App.idle(1);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {
        Activity first = App.launch();
        App.clickDialogButton(R.id.btn_disagree);
        assertTrue(first.isFinishing());
        assertNull(ACache.get(first).getAsString("key"));
    }

    @Test
    public void grantedPermissionsAskNothingAndSplashZeroOpensMain() throws Exception {
        // Splash id "0" means no splash ad, so the route skips SplashActivity.
        FirstActivity.SPLASH = "0";
        App.grantAll();
        Activity first = App.launch();
        App.clickDialogButton(R.id.btn_agree);
        // With every permission already granted, no request is made at all.
        assertNull(shadowOf(first).getLastRequestedPermission());
        App.idle(500);
        assertEquals(MainActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentIsKeptFor120Days() throws Exception {
        App.grantAll();
        App.launch();
        App.clickDialogButton(R.id.btn_agree);
        List<?> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.size());

        // Consent is kept in ACache with an expiry. After 119 days the dialog count stays 1 and
        // the route goes straight on. A further day plus one second, 120 days and 1 s in all,
        // passes the expiry, so getAsString deletes the file and returns null, and the dialog
        // shows again.
        ShadowSystemClock.advanceBy(Duration.ofDays(119));
        Activity second = App.launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        App.idle(500);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        ShadowSystemClock.advanceBy(Duration.ofDays(1).plusSeconds(1));
        App.launch();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAgreement);
    }

    @Test
    public void policyLinkOpensWebViewDialog() throws Exception {
        App.launch();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.textView);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The policy text holds exactly one clickable span, and clicking it is expected to open a
        // WebViewDialog on the policy page.
        assertEquals(1, links.length);
        links[0].onClick(text);
        WebViewDialog web = (WebViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(web.isShowing());
        assertEquals("https://website.example/yinsi.htm", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void failedSdkStartIsRetriedEvery3Seconds() throws Exception {
        // An empty app id makes MobAdManager.init answer onFailed. The id is restored before the
        // 3000 ms mark, and the retry at 3000 ms then succeeds, which shows that the retry reads
        // FirstActivity.APP_ID again.
        FirstActivity.APP_ID = "";
        App.grantAll();
        App.launch();
        App.clickDialogButton(R.id.btn_agree);
        App.idle(2999);
        assertEquals(1, initLogs("IInitListener onFailed"));
        FirstActivity.APP_ID = "YOUR_APP_ID";
        App.idle(1);
        assertEquals(1, initLogs("IInitListener onSuccess"));
    }
}
