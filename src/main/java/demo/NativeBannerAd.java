/*
 * Loads native banner ads from two ad unit IDs and shows the ad that arrives in the activity's
 * banner container. initNative must run first. It looks up the container and the click views in
 * MainActivity.app and builds both NativeAdvanceAd objects. Their listeners bind the first
 * returned ad to the container, then report its fields through sendNativeBanner. The load methods
 * only start requests; a failed request schedules one retry of the same unit five seconds later,
 * and all state is static and shared by both units.
 */
package demo;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.privatra.kzds.vivo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生banner
 */
public class NativeBannerAd {

    public static NativeBannerAd app;

    private static final String TAG = "****NativeBannerAd";
    private static List<View> clickViewList; // 广告的全部可点击view
    /**
     * Ad unit IDs read only when initNative builds the NativeAdvanceAd objects, so changing them
     * afterwards has no effect on ads already built.
     */
    public static String NativeBannerAdId = "557340";
    public static String NativeBannerAdId2 = "557342";
    public static NativeAdvanceAd mNativeBannerAd; // banner广告
    public static NativeAdvanceAd mNativeBannerAd2; // banner广告2
    public static NativeAdvanceAd mNativeBannerAd3; // banner广告3
    public static NativeAdvanceAd mNativeBannerAd4; // banner广告4
    public static NativeAdvanceContainer mNativeContainer; // 广告容器
    /**
     * Holds the latest ad from either unit. sendNativeBanner reads this field instead of taking a
     * parameter, so it must be set before that call.
     */
    public static INativeAdvanceData mINativeBannerAdData;// banner广告数据对象
    
    /**
     * Retry guard shared by both failure handlers. While it is true a reload is already queued, so
     * further failures return early without logging. It goes back to false just before the queued
     * reload runs.
     */
    public static boolean hasreload = false;
    static JSONObject js;

    /**
     * 原生banner
     */
    public static void initNative() {
        // findViewById needs MainActivity.app to have its layout set, so initNative must run after
        // the activity's content view exists.
        mNativeContainer = MainActivity.app.findViewById(R.id.bannerContainer);

      
        // Tapping either the click_bn view or the container itself triggers the ad's click; both
        // units bind with this same list.
        clickViewList = new ArrayList<>();
        clickViewList.add(MainActivity.app.findViewById(R.id.click_bn));
        clickViewList.add(mNativeContainer);

        mNativeBannerAd = new NativeAdvanceAd(MainActivity.app, NativeBannerAdId, new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                System.out.println("****原生banner广告加载成功");

                // Only the first ad of the batch is used. A null or empty list leaves the previous
                // ad data and its binding untouched.
                if (list != null && list.size() > 0) {
                    mINativeBannerAdData = list.get(0);

                    mINativeBannerAdData.bindToView(MainActivity.app, mNativeContainer, clickViewList);
                    sendNativeBanner();
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                // Example: unit 1 fails at t=0, sets the flag and queues a reload for t=5s. If
                // unit 2 fails at t=2s, it returns here and schedules no retry of its own.
                if (hasreload) {
                    return;
                }
                hasreload = true;
                // new Handler() binds to the calling thread's Looper, so this callback must run on
                // a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasreload = false;
                        loadNativeBannerAd();
                    }
                }, 5000);
                System.out.println("****原生banner广告加载失败" + i + s);
            }
        });

        mNativeBannerAd2 = new NativeAdvanceAd(MainActivity.app, NativeBannerAdId2, new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                System.out.println("****原生banner广告2加载成功");

                if (list != null && list.size() > 0) {
                    mINativeBannerAdData = list.get(0);

                    mINativeBannerAdData.bindToView(MainActivity.app, mNativeContainer, clickViewList);
                    sendNativeBanner();
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                // Same flag as unit 1, so a pending retry of either unit suppresses this one.
                if (hasreload) {
                    return;
                }
                hasreload = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hasreload = false;
                        loadNativeBannerAd2();
                    }
                }, 5000);

                System.out.println("****原生banner广告2加载失败" + i + s);
            }
        });


       
    }

    /**
     * banner广告回传
     */
    public static void sendNativeBanner() {
       
            // A fresh object on each call, so optional keys from an earlier ad, such as
            // AD_IMG_URL, do not carry over to an ad without images.
            js = new JSONObject();
            try {
                js.put("AdType", "2");
                // Image and icon URLs are added only when their lists are non-empty, so the
                // receiver must treat AD_IMG_URL and AD_ICONURL as optional. AD_TITLE and AD_DESC
                // are always put, with an empty string standing in for null.
                if (mINativeBannerAdData.getImgFiles() != null && mINativeBannerAdData.getImgFiles().size() > 0) {
                    INativeAdFile ad = mINativeBannerAdData.getImgFiles().get(0);
                    Log.i(TAG, "AD_IMG_URL" + ad.getUrl());
                    js.put("AD_IMG_URL", ad.getUrl());
                }
                Log.i(TAG, "AD_TITLE" + mINativeBannerAdData.getTitle());
                js.put("AD_TITLE", mINativeBannerAdData.getTitle() != null ? mINativeBannerAdData.getTitle() : "");
                js.put("AD_DESC", mINativeBannerAdData.getDesc() != null ? mINativeBannerAdData.getDesc() : "");
                if (mINativeBannerAdData.getIconFiles() != null && mINativeBannerAdData.getIconFiles().size() > 0) {
                    Log.i(TAG, "AD_ICONURL" + mINativeBannerAdData.getIconFiles().get(0).getUrl());
                    js.put("AD_ICONURL", mINativeBannerAdData.getIconFiles().get(0).getUrl());
                }
                js.put("AD_APPStatus", "1");
                Log.i(TAG, js.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSONException and passes whatever keys were put before it.
            MainActivity.NativeBannerCallBack(js.toString());
            mINativeBannerAdData.bindToView(MainActivity.app, mNativeContainer, clickViewList);

    }

    /**
     * 加载banner广告
     */
    public static void loadNativeBannerAd() {
        System.out.println("*****load原生banner广告");
        // Does nothing until initNative has built the ad.
        if (mNativeBannerAd != null) {
            System.out.println("*****reload原生banner广告");
            mNativeBannerAd.loadAd();
        }
    }

    /**
     * 加载banner2广告
     */
    public static void loadNativeBannerAd2() {
        System.out.println("*****load原生2banner广告");
        if (mNativeBannerAd2 != null) {
            System.out.println("*****reload原生banner2广告");
            mNativeBannerAd2.loadAd();
        }
    }
    /**
     * Like loadNativeBannerAd2, this requests a new ad on the second unit's object.
     */
    public static void loadNativeBannerAd3() {
        System.out.println("*****load原生3banner广告");
        if (mNativeBannerAd2 != null) {
            System.out.println("*****reload原生banner2广告");
            mNativeBannerAd2.loadAd();
        }
    }
    public static void loadNativeBannerAd4() {
        System.out.println("*****load原生4banner广告");
        if (mNativeBannerAd2 != null) {
            System.out.println("*****reload原生banner2广告");
            mNativeBannerAd2.loadAd();
        }
    }
    
}
