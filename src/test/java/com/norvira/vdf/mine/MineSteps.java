package com.norvira.vdf.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.login.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Steps the My-tab job tests share: signing in to the My tab, dialogs, permission answers. */
public final class MineSteps {

    public static final String PHONE = "13800138001";

    private MineSteps() {
    }

    /** From the app's start: Main, 我的 → login screen, SMS-code login → back on Main's My tab. */
    public static FragmentMy loginToMyTab(AppRunner app) {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_my);
        app.waitFor(LoginActivity.class);
        app.login(PHONE);
        app.waitFor(MainActivity.class);
        return my(app);
    }

    public static FragmentMy my(AppRunner app) {
        for (Fragment f : app.screen(MainActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMy) {
                return (FragmentMy) f;
            }
        }
        throw new AssertionError("no My tab");
    }

    /** Taps the view that shows exactly this text in the newest dialog. */
    public static void tapInDialog(AppRunner app, String text) {
        View root = dialog().getWindow().getDecorView();
        AdapterView<?> list = list(root);
        if (list != null) {
            // a list row (maybe scrolled out of sight): the list handles the tap
            for (int i = 0; i < list.getCount(); i++) {
                if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    list.performItemClick(null, i, list.getItemIdAtPosition(i));
                    app.run(50);
                    return;
                }
            }
        }
        app.click(find(root, text));
    }

    private static AdapterView<?> list(View root) {
        if (root instanceof AdapterView) {
            return (AdapterView<?>) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> list = list(((ViewGroup) root).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The newest open dialog's texts, in layout order, joined by "|". */
    public static String dialogTexts() {
        Dialog d = dialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** The newest dialog still open (a screen below may have shown and closed a loading dialog since). */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Taps the row or button that shows this text (the nearest view that takes taps). */
    public static void tapText(AppRunner app, View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        app.click(view);
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    public static String texts(View root) {
        StringBuilder s = new StringBuilder();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                s.append(((TextView) root).getText()).append('|');
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    s.append(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return s.toString();
    }

    /** Answers the activity's last runtime-permission request as Android would. */
    public static void answerPermissions(AppRunner app, Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        app.run(100);
    }
}
