package demo;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privatra.kzds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host here, from its launcher Activity as a new user would,
 * and prints what the screen shows. Not part of the test suite: README.md gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launched = App.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + launched.getClass().getName() + ", showing "
                + ((ViewGroup) launched.findViewById(android.R.id.content)).getChildAt(0));
        System.out.println("Dialog: " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? ", showing" : ""));
        System.out.println(((TextView) dialog.findViewById(R.id.textView)).getText());
        System.out.println("[" + ((TextView) dialog.findViewById(R.id.btn_disagree)).getText() + "]  ["
                + ((TextView) dialog.findViewById(R.id.btn_agree)).getText() + "]");
    }
}
