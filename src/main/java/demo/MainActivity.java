package demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.privatra.kzds.vivo.R;

/**
 * The game's screen. The game itself is not part of this project: the two callbacks hand each ad
 * report on to it by logging it.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    public static MainActivity app;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        setContentView(R.layout.activity_main);

        NativeBannerAd.initNative();
        NativeInterAd.initNative();
        NativeBannerAd.loadNativeBannerAd();
        NativeInterAd.loadNativeInterAd();
    }

    public static void NativeBannerCallBack(String report) {
        Log.i(TAG, report);
    }

    public static void NativeInterCallBack(String report) {
        Log.i(TAG, report);
    }

    /**
     * Loads the interstitial ad for FirstActivity.INTER and shows it once it is ready.
     */
    public static void onInter() {
        // Each listener shows its own ad, so a second call before the first answer loses neither.
        final InterstitialAd[] interstitialAd = new InterstitialAd[1];
        interstitialAd[0] = new InterstitialAd(app, FirstActivity.INTER, new IInterstitialAdListener() {
            @Override
            public void onAdReady() {
                interstitialAd[0].showAd();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.d(TAG, "IInterstitialAdListener onAdFailed " + code + msg);
            }
        });
        interstitialAd[0].loadAd();
    }
}
