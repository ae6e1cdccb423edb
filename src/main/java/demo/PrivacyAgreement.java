/*
 * Shows a centered privacy consent dialog that cannot be cancelled. Agreeing calls onAgreeListener
 * with null, if one is set, and dismisses the dialog; disagreeing finishes the hosting activity.
 * The permission text ends with a coloured, tappable policy link that opens a WebViewDialog.
 */
package demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.TextView;

import com.privatra.kzds.vivo.R;

public class PrivacyAgreement extends Dialog {

	
    /**
     * Set by the creator before the user taps agree. If it stays null, agreeing only dismisses the
     * dialog.
     */
    ValueCallback onAgreeListener = null;
	/**
	 * Must be an Activity, because the disagree handler casts it in order to finish it.
	 */
	private Context mContext;
	
    public PrivacyAgreement(Context context) {
        super(context);
		this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();  
        if (window != null) {  
            // A transparent window background means only the layout's own background is drawn, not
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
            WindowManager.LayoutParams lp = window.getAttributes();  
            lp.gravity = Gravity.CENTER;  
            window.setAttributes(lp);  
        }  

        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so the two buttons are the only way out.
        setCancelable(false);
        setContentView(R.layout.privacy_agreement);
        // Runs after setContentView because it looks up textView in that layout.
        initContent();

        Button disagreeBtn = findViewById(R.id.btn_disagree);
        disagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });

        Button agreeBtn = findViewById(R.id.btn_agree);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAgreeListener != null) {
                    onAgreeListener.onReceiveValue(null);
                }
                PrivacyAgreement.this.dismiss();
            }
        });
    }

    private void initContent() {
        SpannableString yinsi = new SpannableString("《隐私政策》");
        // Both spans cover the whole string, from 0 to its length, so the brackets are coloured
        // and clickable as well.
        yinsi.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), 0, yinsi.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        yinsi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewDialog dialog = new WebViewDialog(mContext, "https://website.example/yinsi.htm");
                dialog.show();
            }
        }, 0, yinsi.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        TextView textView = findViewById(R.id.textView);
        // Without LinkMovementMethod the ClickableSpan would be drawn, but taps would never reach
        // it.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText("本游戏需要获取读写设备上的存储(用于读取和写入游戏进度)，读取手机状态信息(用于保证游戏奖励正常发放)等权限，上述权限均不会默认开启，只有经过您的同意才会在为实现功能和服务时使用。\n请阅读我们的");
		textView.append(yinsi);
		textView.append("。\n点击“确认”即表示您已阅读完毕并同意上述协议和政策中的全部内容。");
    }
}
