package com.norvira.vdf.homepage;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.welcome.WelcomeActivity;
import com.norvira.vdf.welcome.YinDaoAcitivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the home-page tests do as a user would: start, sign in, tap, pull, pick. */
public final class Home {

    /** The launcher start on a new phone: splash, the guide's last page, then Main on Home. */
    public static MainActivity start(AppRunner app) {
        app.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        YinDaoAcitivity guide = app.waitFor(YinDaoAcitivity.class);
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        app.run(100);
        app.click(R.id.imggo);
        return app.waitFor(MainActivity.class);
    }

    /** Signs in through the My tab, then goes back to the Home tab. */
    public static void login(AppRunner app) {
        app.click(R.id.btn_my);
        app.waitFor(LoginActivity.class);
        app.login("13800138001");
        app.click(R.id.btn_home);
    }

    /** A view of the Home page (the other tabs share some ids). */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHome) {
                return (V) f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no home page");
    }

    /** The texts of a view's rows (grid or list items), one string per row. */
    public static List<String> rows(ViewGroup list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    /** A list's first row on screen and how many rows it holds: "name of n". */
    public static String listed(View list, int textId) {
        List<String> shown = rows((ViewGroup) list, textId);
        return (shown.isEmpty() ? "" : shown.get(0)) + " of " + ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** A finger drag from the middle of a refresh layout (below Home's banner): down, move by dy px, up. */
    public static void drag(AppRunner app, View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        app.run(100);
    }

    /** Chooses the row with that text in the option picker on screen and confirms it. */
    public static void pick(AppRunner app, String option) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = find(root, ListView.class, null);
        for (int i = 0; i < list.getCount(); i++) {
            if (option.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        app.click(find(root, TextView.class, "确定"));
    }

    /** The page the generic web screen on top has loaded. */
    public static String webUrl(AppRunner app) {
        MyWebActivity web = app.waitFor(MyWebActivity.class);
        android.webkit.WebView system = (android.webkit.WebView) web.getWebView().getView();
        app.until("a page in the web screen", () -> shadowOf(system).getLastLoadedUrl() != null);
        return shadowOf(system).getLastLoadedUrl();
    }

    /** The first view of that class (with that text, if one is given) in a view tree. */
    public static <V extends View> V find(View v, Class<V> cls, String text) {
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
