/*
 * Loads native interstitial ads, falling back to a second ad unit and then to MainActivity.onInter
 * when both fail. Each loaded ad gets its own NativeAdvanceContainer, which is added to the shared
 * advanceContainer on the UI thread and recorded in nativeList under a random UUID. The ad's
 * fields plus that UUID go to MainActivity.NativeInterCallBack as JSON. The receiver later passes
 * the UUID back to clickNative, which fires the click, detaches the view, releases the ad data and
 * drops the entry. initNative must run before any load call.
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
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生插屏
 */
public class NativeInterAd {

    public static NativeInterAd app;

    private static final String TAG = "****NativeInterAd";
    public static String NativeInterAdId = "557337";
    public static String NativeInterAdId2 = "557339";
    public static NativeAdvanceAd mNativeInterAd; // 插屏广告
    public static NativeAdvanceAd mNativeInterAd2; // 插屏广告
    public static NativeAdvanceContainer mNativeContainer;

    static JSONObject js;
    /**
     * Each entry is a HashMap with the keys view (the per-ad container), adId (the UUID string)
     * and addata (the INativeAdvanceData). Entries stay until clickNative removes them by adId.
     */
    private static ArrayList<Object> nativeList = new ArrayList<Object>(); //存放native广告数据 的数组

    /**
     * 原生插屏
     */
    public static void initNative() {
        // Parent for every per-ad container. If it is null, ads are still recorded and reported
        // but no view is attached.
        mNativeContainer = MainActivity.app.findViewById(R.id.advanceContainer);

        
        mNativeInterAd = new NativeAdvanceAd(MainActivity.app, NativeInterAdId,
                new INativeAdvanceLoadListener() {
                    @Override
                    public void onAdSuccess(List<INativeAdvanceData> list) {
                        System.out.println("****原生插屏广告加载成功");
                        if (list != null && list.size() > 0) {
                            INativeAdvanceData adData = list.get(0);
                            sendNativeInter(adData);
                        }
                    }

                    @Override
                    public void onAdFailed(int i, String s) {
                        System.out.println("****原生插屏广告加载失败" + i + s);
                        // A unit-1 failure falls through to unit 2 one second later, with no retry
                        // guard, so each unit-1 failure queues its own unit-2 request.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadNativeInterAd2();
                            }
                        }, 1000);

                    }
                });
        mNativeInterAd2 = new NativeAdvanceAd(MainActivity.app, NativeInterAdId2,
                new INativeAdvanceLoadListener() {
                    @Override
                    public void onAdSuccess(List<INativeAdvanceData> list) {
                        System.out.println("****原生插屏广告2加载成功");
                        if (list != null && list.size() > 0) {
                            INativeAdvanceData adData = list.get(0);
  
                            sendNativeInter(adData);
                        }
                    }

                    @Override
                    public void onAdFailed(int i, String s) {
                        System.out.println("****原生插屏广告2加载失败" + i + s);

                        // End of the chain: a unit-2 failure goes straight to the ordinary
                        // interstitial, with no further native retry.
                        MainActivity.onInter();
                        System.out.println("****展示普通插屏");
                    }
                });

    
    }


    /**
     * Called by both load listeners with the first ad of a batch. It both displays and reports the
     * ad, so each successful load adds one entry to nativeList.
     */
    private static void sendNativeInter(INativeAdvanceData adData) {
        System.out.println("****原生插屏广告回传:>>>");
        // 创建广告展示容器
        final NativeAdvanceContainer native_container = new NativeAdvanceContainer(MainActivity.app);

        // 构造广告点击区域列表，可以配置view点击触发广告
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(native_container);

        // 绑定广告数据和广告容器，并添加到已有container中。
        adData.bindToView(MainActivity.app, native_container, clickViewList);

        js = new JSONObject();

        try {
            // The UUID is the handle the JSON receiver must pass to clickNative to reach this ad's
            // container and data.
            final String adId = UUID.randomUUID().toString();
            // add container to view.
            MainActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mNativeContainer != null) {
                        mNativeContainer.addView(native_container);
                    }
                }
            });


            HashMap nativeData = new HashMap();
            nativeData.put("view", native_container);
            nativeData.put("adId", adId);
            nativeData.put("addata",adData);
            nativeList.add(nativeData);
            Log.i(TAG, "nativeList = "+nativeList.toString());

            js.put("adId", adId);
            js.put("AdType", "2");

            if (adData.getImgFiles() != null && adData.getImgFiles().size() > 0) {
                INativeAdFile ad = adData.getImgFiles().get(0);
                Log.i(TAG, "AD_IMG_URL" + ad.getUrl());
                // Strips every occurrence of the suffix, so a/b.jpg.short.webp becomes a/b.jpg.
                // URLs without the suffix pass through unchanged.
                String adStr = ad.getUrl().replace(".short.webp","");
                js.put("AD_IMG_URL", adStr);
            }
            Log.i(TAG, "AD_TITLE" + adData.getTitle());
            js.put("AD_TITLE", adData.getTitle() != null ? adData.getTitle() : "");
            js.put("AD_DESC", adData.getDesc() != null ? adData.getDesc() : "");
            if (adData.getIconFiles() != null && adData.getIconFiles().size() > 0) {
                Log.i(TAG, "AD_ICONURL" + adData.getIconFiles().get(0).getUrl());
                js.put("AD_ICONURL", adData.getIconFiles().get(0).getUrl());
            }
            js.put("AD_APPStatus", "1");
            Log.i(TAG, js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Still called after a JSONException, with only the keys put before it.
        MainActivity.NativeInterCallBack(js.toString());

    }

    /**
     * 加载原生插屏广告
     */
    public static void loadNativeInterAd() {
        // Does nothing until initNative has built the ad. This is the start of the unit 1, then
        // unit 2, then ordinary interstitial chain.
        if (mNativeInterAd != null) {
            mNativeInterAd.loadAd();

        }
    }

    /**
     * 加载原生插屏广告2
     */
    public static void loadNativeInterAd2() {

        if (mNativeInterAd2 != null) {
            mNativeInterAd2.loadAd();

        }
    }


    /**
     * A null or unknown id does nothing. On a match, the container's click runs only if it is
     * clickable. Then its removal is posted to the UI thread, the ad data is released and the
     * entry is dropped. The loop breaks right after remove(i), so shifting indexes never skip an
     * entry. The posted removal keeps native_view, so clearing the map afterwards does not affect
     * it.
     */
    public static void clickNative(String adId){
        if (adId == null){
            return;
        }
        for (int i = 0; i < nativeList.size(); i++) {

            HashMap data = (HashMap) nativeList.get(i);
            // sendNativeInter always puts an adId, so this get does not return null for entries it
            // created.
            if (data.get("adId").equals(adId)){
                final NativeAdvanceContainer native_view = (NativeAdvanceContainer) data.get("view");
                if (native_view.isClickable()) {
                    native_view.callOnClick();
                }

                MainActivity.app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mNativeContainer != null) {
                            mNativeContainer.removeView(native_view);
                        }
                    }
                });

                INativeAdvanceData addata = (INativeAdvanceData)data.get("addata");
                addata.release();
                nativeList.remove(i);
                Log.i(TAG, "nativeList = "+nativeList.toString());

                data.clear();
                break;
            }

        }
    }
    
    /**
     * Peeks at the oldest entry without removing it. It returns that entry's data only while
     * isAdValid is true, and null otherwise or when the list is empty.
     */
    private static INativeAdvanceData getNativeAdData(){
        INativeAdvanceData adData = null;
        if (nativeList.size() == 0){
            return adData;
        }

        HashMap nativeData = (HashMap) nativeList.get(0);

       adData = (INativeAdvanceData)nativeData.get("addata");

       if(adData != null && adData.isAdValid()){
           return adData;
       }else {
           return null;
       }
       

    }

}
