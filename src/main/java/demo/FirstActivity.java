/*
 * Runs the launch screen, which decides whether the app shows a splash ad or goes straight to the
 * main screen. onCreate makes the window fullscreen and runs initConfigData on a worker thread. It
 * waits for that thread, so the static ad slot IDs are filled from the server before anything
 * reads them. privacyAgreement then either shows the consent dialog or skips it if consent is
 * already cached. Consent leads to a permission check on newer devices. Every path ends in next(),
 * which starts ad SDK init and, 500 ms later, opens SplashActivity or MainActivity depending on
 * SPLASH.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.privatra.kzds.vivo.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FirstActivity extends Activity {

    /**
     * Log tag used only by the ad SDK init listener below.
     */
    private static final String TAG = "FirstActivity";

    /**
     * Ad slot IDs default to "0" here and are overwritten by initConfigData; they are public
     * static, so their values stay after this activity finishes. next() treats SPLASH equal to "0"
     * as "no splash ad".
     */
    public static String VIDEO = "0";
    public static String SPLASH = "YOUR_SPLASH_ID";
    public static String BANNER = "0";
    public static String NATIVE = "0";
    public static String INTER = "0";

    /**
     * Permissions still missing, filled by checkAndRequestPermissions and passed in one request.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    /**
     * Tag for the permission request, matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;



    //#region ID

    public static String APP_ID = "YOUR_APP_ID";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_page);

        System.out.println("****首屏开屏111111111111111111111111111111111111111");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Hides both the status and navigation bars; the sticky immersive flag lets a swipe
            // show them briefly before they hide again.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Runs the HTTP request off the main thread, where Android forbids network calls.
        Thread thread = new Thread(new Runnable() {
            // The annotation only satisfies lint for calling initConfigData; it adds no runtime
            // version check.
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void run() {
                initConfigData();
            }
        });
        thread.start();
        try {
            //搁置当前线程，直到该线程终止
            thread.join();
            System.out.println("子线程任务结束------------------------------------------------------------");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        privacyAgreement();

    }

    private void privacyAgreement() {
        // A null value under "key" means consent has not been stored, so the dialog is shown.
        final ACache mCache = ACache.get(this);
        if (mCache.getAsString("key") == null) {
            PrivacyAgreement privacyAgreement = new PrivacyAgreement(this);
            privacyAgreement.show();
            // The flow continues only from this agree callback; nothing else here calls next()
            // while the dialog is up.
            privacyAgreement.onAgreeListener = new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    //存储120天
                    mCache.put("key", "1", 60 * 60 * 24 * 120);
                    // Runtime permissions only exist above API 22; older devices grant them at
                    // install, so the flow goes straight to next().
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        checkAndRequestPermissions();
                    } else {
                        next();
                    }
                }
            };
        } else {
            // Consent was already stored, so the dialog and the permission check are both skipped.
            next();
        }



    }


    /**
     * Sends param as a form-encoded POST body and returns the response text. Any exception returns
     * "network-error" instead; that value fails JSON parsing in initConfigData, which then keeps
     * the default IDs.
     */
    private String doHttpPost(String url, String param) {
        StringBuffer result = new StringBuffer("");
        HttpURLConnection conn = null;
        try {
            //Create URL object
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.connect();
            /*
             * Send request body
             */
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // An empty param writes no bytes, leaving the request body empty.
            out.writeBytes(param);
            out.flush();
            out.close();
            /*
             * Receive reponse body
             */
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            // readLine drops line terminators, so a multi-line response comes back joined with no
            // separators.
            while ((line = reader.readLine()) != null) {
                result.append(new String(line.getBytes(), "utf-8"));
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "network-error";
        } finally {
            // Releases the connection on an error status or a failed read too.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result.toString();
    }

    //Http
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void initConfigData() {


        System.out.println("1111111111111111111111111111111111111开始请求配置");

        // The request body is empty; the query string carries the identifying parameters.
        String ret = doHttpPost("https://config.example:8443/ad/getOne?gid=202&vid=5.0.0", "");


        try {
            // Expects "data" holding "param", each read as a string and parsed again as an object.
            // A missing key throws and ends the whole block.
            JSONObject jsonObject = new JSONObject(ret);
            JSONObject data = new JSONObject(jsonObject.getString("data"));
            JSONObject param = new JSONObject(data.getString("param"));

            //激励视频
            String videoID = param.getString("csj_spid");
            // The loop keeps the last non-empty entry. For example, "a,b" gives "b". For ",a,",
            // split drops the trailing empty entry, giving ["", "a"] and so "a". An empty string
            // yields [""] and leaves VIDEO unchanged.
            String[] videoIDs = videoID.split(",");
            for (int i = 0; i < videoIDs.length; i++) {
                System.out.println(videoIDs[i]);
                if (videoIDs[i] != null && !videoIDs[i].isEmpty()) {
                    VIDEO = videoIDs[i];
                }
            }

            //开屏
            String splashID = param.getString("csj_kpid");
            String[] splashIDs = splashID.split(",");
            for (int i = 0; i < splashIDs.length; i++) {
                if (splashIDs[i] != null && !splashIDs[i].isEmpty()) {
                    SPLASH = splashIDs[i];
                }
                // Printed once per entry, inside the loop.
                System.out.println("SPLASH:{}" + SPLASH);

            }
            //Banner
            String bannerID = param.getString("csj_bnid");
            String[] bannerIDs = bannerID.split(",");
            for (int i = 0; i < bannerIDs.length; i++) {
                if (bannerIDs[i] != null && !bannerIDs[i].isEmpty()) {
                    BANNER = bannerIDs[i];
                }
            }
            //插屏
            String interID = param.getString("csj_cpid");
            String[] interIDs = interID.split(",");
            for (int i = 0; i < interIDs.length; i++) {
                if (interIDs[i] != null && !interIDs[i].isEmpty()) {
                    INTER = interIDs[i];
                }
            }
            //原生广告
            String nativeID = param.getString("csj_qsid");
            String[] nativeIDs = nativeID.split(",");
            for (int i = 0; i < nativeIDs.length; i++) {
                if (nativeIDs[i] != null && !nativeIDs[i].isEmpty()) {
                    NATIVE = nativeIDs[i];
                }
            }
            System.out.println("****NATIVE" + NATIVE);
            System.out.println("****INTER" + INTER);
            System.out.println("****BANNER" + BANNER);
            System.out.println("****SPLASH" + SPLASH);
            System.out.println("****VIDEO" + VIDEO);


        } catch (Exception e) {
            // On failure, SPLASH may still be "YOUR_SPLASH_ID", which is not "0", so next() opens
            // the splash screen.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


//#region Permission
private void checkAndRequestPermissions() {
    // Checks three permissions and queues only the ones not yet granted.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        System.out.println("****进入手机设备权限逻辑");
        mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
    }
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        //定位精确位置
        mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }
    System.out.println("****手机设备权限逻辑数量" + mNeedRequestPMSList.size());

    // If nothing is missing, the flow continues at once; otherwise the system dialog opens and
    // onRequestPermissionsResult resumes it.
    if (mNeedRequestPMSList.size() == 0) { //未缺少权限
        next();
    } else {
        String[] temp = new String[mNeedRequestPMSList.size()];
        mNeedRequestPMSList.toArray(temp);
        ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
    }
}

    /**
     * 权限请求的回调函数
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 请求权限结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        System.out.println("*********开屏权限申请是否成功");
        // next() runs whatever the grantResults say, so denied permissions still lead to the next
        // screen.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            System.out.println("开屏权限申请成功");
            next();
        }
    }
    private boolean hasNecessaryPMSGranted() {
        // From API 29 (Q) this returns true without checking; below that, only READ_PHONE_STATE is
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else {
            return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }
    }
//endregion

    private void next() {
        // Init is asynchronous; the 500 ms delay below does not wait for onSuccess.
        initAdSdk();


        // The no-argument Handler posts to the looper of the thread calling next().
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // For example, SPLASH = "0" opens MainActivity, while SPLASH = "123" opens
                // SplashActivity.
                if ("0".equals(SPLASH)) {
                    System.out.println("****next2");
                    openMain();

                } else {
                    System.out.println("****next1");
                    openSplash();
                }

            }
        }, 500);
    }
    private void openSplash() {
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing removes this screen from the back stack, so Back does not return to it.
        finish();
    }
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    private void initAdSdk() {


        // Builds SDK init parameters with debug mode enabled.
        InitParams initParams = new InitParams.Builder()
                .setDebug(true)
                .build();

        System.out.println("****初始化广告idddddddddddddd");
        // APP_ID is not changed by initConfigData, so init always uses the value set in this
        // class.
        MobAdManager.getInstance().init(this, APP_ID, initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                System.out.println("****初始化广告成功");
                Log.d(TAG, "IInitListener onSuccess");
                //init success即初始化成功

            }

            @Override
            public void onFailed(String msg) {
                System.out.println("****初始化广告失败"+msg);
                //init failed 即初始化失败
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initAdSdk();
                    }
                }, 3000);

                Log.d(TAG, "IInitListener onFailed");
            }
        });


    }
}
