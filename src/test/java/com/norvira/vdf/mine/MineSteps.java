package com.norvira.vdf.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** Steps the My-tab job tests share: the signed-in My tab, dialogs, taps, permission answers. */
final class MineSteps {

    private MineSteps() {
    }

    /** From the app's start: Main, 我的 → login screen, SMS-code login → back on Main's My tab. */
    static View loginToMyTab(AppRunner app) {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_my);
        app.waitFor(LoginActivity.class);
        app.login("13800138001");
        app.waitFor(MainActivity.class);
        return my(app);
    }

    static View my(AppRunner app) {
        for (Fragment f : app.screen(MainActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMy) {
                return f.getView();
            }
        }
        throw new AssertionError("no My tab");
    }

    /**
     * The newest dialog still open over the top screen (a screen below may show and close its own
     * loading dialog meanwhile, when a late reply arrives).
     */
    static Dialog dialog(AppRunner app) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && owner(shown.get(i).getContext()) == app.top()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    static String dialogTexts(AppRunner app) {
        Dialog dialog = dialog(app);
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Taps this text in the open dialog: a list row (maybe scrolled out of sight) or a button. */
    static void tapInDialog(AppRunner app, String text) {
        View root = dialog(app).getWindow().getDecorView();
        AdapterView<?> list = (AdapterView<?>) first(root, v -> v instanceof AdapterView);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                app.run(50);
                return;
            }
        }
        tapText(app, root, text);
    }

    /** Taps the row or button that shows this text (the nearest view that takes taps). */
    static void tapText(AppRunner app, View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        app.click(view);
    }

    static View find(View root, String text) {
        return first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View first(View root, Predicate<View> test) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = first(((ViewGroup) root).getChildAt(i), test);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The shown texts, in layout order, each followed by "|". */
    static String texts(View root) {
        StringBuilder s = new StringBuilder();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                s.append(((TextView) root).getText()).append('|');
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                s.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /** The list's rows, or -1 while a shown list has rows it was told of not laid out yet. */
    static int rows(View list) {
        RecyclerView rows = (RecyclerView) list;
        boolean pending = rows.hasPendingAdapterUpdates() || rows.isLayoutRequested();
        return rows.isShown() && pending ? -1 : rows.getAdapter().getItemCount();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Answers the activity's last runtime-permission request as the system's permission screen would. */
    static void answerPermissions(AppRunner app, Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        app.run(100);
    }

    /** The last intent for another app (dialer, chooser, camera, settings...). */
    static Intent lastExternal(AppRunner app) {
        return app.external.get(app.external.size() - 1);
    }
}
