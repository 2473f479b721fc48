/*
 * Checks, under Robolectric, that an AlertDialog given the dismiss tag "33" sets the shared
 * ConfigUtils.isdialogshow flag back to true when it is dismissed, while a dialog without that tag
 * leaves the flag alone. Each case clears the flag, shows a dialog, taps its negative button and
 * drains the main looper before reading the flag. The @After hook then puts the flag back to true.
 */
package com.norvira.vdf.Utils.UI;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.config.ConfigUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    @After
    public void resetFlag() {
        // The flag is a static in ConfigUtils, so a failed assertion would otherwise leave it
        // false for every later test in the run.
        ConfigUtils.setIsdialogshow(true);
    }

    /** As AsyncWebServer does for code 33: the flag is cleared before show and set again on dismiss. */
    @Test
    public void code33DialogAllowsTheNextOneAfterDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the click, because a plain local boolean
        // cannot be assigned from inside it.
        final boolean[] clicked = {false};

        ConfigUtils.setIsdialogshow(false);
        new AlertDialog(activity).builder().setTitle("提示").setCanceledOnTouchOutside(true)
                .setMsg("账号在别处登录，您需要重新登录才可以继续使用")
                .setNegativeButton("确定", v -> clicked[0] = true)
                .setOnDismissListener("33").show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());

        shown.findViewById(R.id.alert_dialog_negative).performClick();
        // Runs the work the tap queued on the main looper, so the checks below see the dialog and
        // the flag after the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);
        assertFalse(shown.isShowing());
        assertTrue(ConfigUtils.isdialogshow);

        // any other dialog leaves the flag alone
        ConfigUtils.setIsdialogshow(false);
        // This dialog has no setOnDismissListener("33") call, so after dismissal the flag must
        // still hold the false set just above.
        new AlertDialog(activity).builder().setMsg("是否要退出当前账号").setNegativeButton("取消", null).show();
        Dialog other = ShadowDialog.getLatestDialog();
        other.findViewById(R.id.alert_dialog_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(other.isShowing());
        assertFalse(ConfigUtils.isdialogshow);
    }
}
