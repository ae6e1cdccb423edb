package demo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.AdFills;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app from its own start, as a user would. */
final class App {

    private App() {
    }

    /** The app's statics outlive an Activity, as in one process: each test starts from the defaults. */
    static void reset() {
        FirstActivity.VIDEO = "0";
        FirstActivity.SPLASH = "YOUR_SPLASH_ID";
        FirstActivity.BANNER = "0";
        FirstActivity.NATIVE = "0";
        FirstActivity.INTER = "0";
        FirstActivity.APP_ID = "YOUR_APP_ID";
        NativeBannerAd.hasreload = false;
        AdFills.clear();
    }

    /** Starts the Activity that the intent names. */
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher Activity, as the home screen does. */
    static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.privatra.kzds.vivo"));
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launch with every permission granted, agree, and start the screen that FirstActivity opens. */
    static Activity startToRoute() throws Exception {
        grantAll();
        Activity first = launch();
        clickDialogButton(com.privatra.kzds.vivo.R.id.btn_agree);
        idle(500);
        return start(shadowOf(first).getNextStartedActivity());
    }

    static List<String> infoLogs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == Log.INFO) {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}
