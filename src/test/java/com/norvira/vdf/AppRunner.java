package com.norvira.vdf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.norvira.stubserver.StubServer;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.app.EnvConfig;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.login.VerificationLoginFragment;

import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Hosts the app under Robolectric the way Android would, and no more: it starts each activity the
 * app asks for (a singleTask one already running gets onNewIntent), pauses the one below, hands a
 * result back to the caller when an activity finishes, and runs the main looper while the stub
 * server answers on real threads. Intents for other apps (dialer, chooser, settings) are only
 * recorded in {@link #external}.
 */
public class AppRunner {

    public final StubServer server;
    public final List<Intent> external = new ArrayList<>();
    /** every screen started so far, in order */
    public final List<Activity> started = new ArrayList<>();

    private final List<Screen> stack = new ArrayList<>();
    /** lines the shared SMS file already held when this server started (earlier servers' codes) */
    private final int smsBefore;

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    public AppRunner() {
        // frames (layout, drawing, animations) run as the app clock moves on, like the looper's
        // tasks; unpaused, Robolectric moves the clock itself until an animation ends
        ShadowChoreographer.setPaused(true);
        // a user who taps is in touch mode: a tap or new content gives no focus that scrolls a page
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        server = StubServer.start(0);
        smsBefore = smsLines().size();
        EnvConfig.BASE_URL = server.baseUrl();
        EnvConfig.COMMUNITY_URL = server.baseUrl() + "h5/community.html";
    }

    /** Starts an activity as the launcher (or a link, or the push service) would. */
    public <A extends Activity> A launch(Class<A> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        show(intent, null, -1);
        return cls.cast(top());
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The newest screen of that class still open. */
    public <A extends Activity> A screen(Class<A> cls) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).controller.get();
            if (cls.isInstance(a)) {
                return cls.cast(a);
            }
        }
        throw new AssertionError("no open " + cls.getSimpleName() + "; open: " + openScreens());
    }

    public List<String> openScreens() {
        List<String> names = new ArrayList<>();
        for (Screen s : stack) {
            names.add(s.controller.get().getClass().getSimpleName());
        }
        return names;
    }

    /** Runs the looper for that much app time (in 50 ms steps, letting server replies arrive). */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /** Runs the looper until the condition holds, for at most 10 s of real time. */
    public void until(String what, BooleanSupplier condition) {
        // real time: System.nanoTime() is the app's clock inside the sandbox
        Instant deadline = Instant.now().plusSeconds(10);
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (Instant.now().isAfter(deadline)) {
                throw new AssertionError("timed out waiting for " + what + "; open: " + openScreens()
                        + ", last toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** Waits for the screen of that class to open and be on top. */
    public <A extends Activity> A waitFor(Class<A> cls) {
        until(cls.getSimpleName() + " on top", () -> cls.isInstance(top()));
        return cls.cast(top());
    }

    public void waitForToast(String text) {
        until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public void click(View view) {
        view.performClick();
        step();
    }

    public void click(int id) {
        click(top().findViewById(id));
    }

    public void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    /** Answers the top screen's last permission request as the system would: all granted, or all denied. */
    public void answerPermissions(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        step();
    }

    /**
     * Presses Back on the top screen as Android would: the key goes to the screen first, and when it
     * leaves Back to the default, a screen of its own onBackPressed gets that; else the fragment
     * back stack pops or the screen finishes through its own finish() (Robolectric's default Back
     * skips an overridden finish()).
     */
    public void back() {
        Activity a = top();
        if (a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            boolean ownBack;
            try {
                ownBack = a.getClass().getMethod("onBackPressed").getDeclaringClass().getName().startsWith("com.norvira");
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
            if (ownBack) {
                a.onBackPressed();
            } else if (!((FragmentActivity) a).getSupportFragmentManager().popBackStackImmediate()) {
                a.finish();
            }
        }
        step();
    }

    /** The texts the top screen shows, in layout order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Saves a PNG of the top screen under target/screenshots/. */
    public File screenshot(String name) {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return png;
    }

    /** The last SMS code the server "sent" to that phone for that purpose (login, register, forget). */
    public String smsCode(String phone, String purpose) {
        String code = null;
        List<String> lines = smsLines();
        for (String line : lines.subList(Math.min(smsBefore, lines.size()), lines.size())) {
            String[] f = line.split("\t");
            if (f.length == 4 && f[1].equals(purpose) && f[2].equals(phone)) {
                code = f[3];
            }
        }
        if (code == null) {
            throw new AssertionError("no " + purpose + " SMS for " + phone);
        }
        return code;
    }

    private List<String> smsLines() {
        try {
            return Files.exists(server.smsFile()) ? Files.readAllLines(server.smsFile()) : new ArrayList<>();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the button that asks for an SMS code and returns the code the server then sends (the SMS
     * file outlives the server, so an earlier code is not taken for it).
     */
    public String smsCodeAfter(View button, String phone, String purpose) {
        long sent = smsCount(phone, purpose);
        click(button);
        until("SMS code for " + phone, () -> smsCount(phone, purpose) > sent);
        return smsCode(phone, purpose);
    }

    private long smsCount(String phone, String purpose) {
        return smsLines().stream().filter(line -> line.contains("\t" + purpose + "\t" + phone + "\t")).count();
    }

    /**
     * Signs in with an SMS code on the login screen on top (its code tab), as a user would, and
     * runs until the screen has handed over.
     */
    public void login(String phone) {
        View page = null;
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof VerificationLoginFragment) {
                page = f.getView();
            }
        }
        ((EditText) page.findViewById(R.id.phone_edt)).setText(phone);
        ((EditText) page.findViewById(R.id.verification_edt)).setText(
                smsCodeAfter(page.findViewById(R.id.verification_btn), phone, "login"));
        click(page.findViewById(R.id.login_btn));
        until("login of " + phone, () -> SPUtils.getIsLogin() && !(top() instanceof LoginActivity));
    }

    /** Closes the app as the system would (every open screen is destroyed), then stops the server. */
    public void stop() {
        try {
            settle();
        } catch (RuntimeException e) {
            // what a late reply throws must not hide the test's own result
            e.printStackTrace();
        }
        while (!stack.isEmpty()) {
            Screen s = stack.remove(stack.size() - 1);
            try {
                if (!s.controller.get().isDestroyed()) {
                    s.controller.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // a screen that cannot close cleanly must not hide the test's own result
                e.printStackTrace();
            }
        }
        server.stop();
    }

    /** One looper step: 50 ms of app time, a moment of real time for the server, then the host's part. */
    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        host();
    }

    /**
     * Lets requests already sent get their replies and the looper run what they post, as on a
     * device, where a screen closes some frames after the tap (the app clock does not move).
     */
    private void settle() {
        ThreadPoolExecutor pool = httpPool();
        long deadline = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 2 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            boolean idle = pool.getTaskCount() == pool.getCompletedTaskCount()
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ThreadPoolExecutor httpPool() {
        try {
            Field f = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            f.setAccessible(true);
            return ((PriorityExecutor) f.get(null)).getThreadPoolExecutor();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts what the app asked for and closes what it finished, until nothing changes. */
    private void host() {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult next = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivityForResult();
            if (next != null) {
                Activity caller = top();
                if (isOurs(next.intent)) {
                    show(next.intent, caller, next.requestCode);
                } else {
                    external.add(next.intent);
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                Activity a = s.controller.get();
                if (a.isFinishing() || a.isDestroyed()) {
                    close(i);
                    changed = true;
                }
            }
        }
    }

    private boolean isOurs(Intent intent) {
        return intent.getComponent() != null
                && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    @SuppressWarnings("unchecked")
    private void show(Intent intent, Activity caller, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (isSingleTask(intent)) {
            for (int i = 0; i < stack.size(); i++) {
                Screen s = stack.get(i);
                if (cls.isInstance(s.controller.get())) {
                    // singleTask: the screens above it go away and it gets the intent
                    while (stack.size() > i + 1) {
                        Screen above = stack.get(stack.size() - 1);
                        above.controller.get().finish();
                        close(stack.size() - 1);
                    }
                    s.controller.pause().newIntent(intent).resume();
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // its first frame: the views are measured and laid out (view pagers add their pages)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        // only the first screen is its task's root: Back on any other finishes it through finish()
        shadowOf(controller.get()).setIsTaskRoot(stack.isEmpty());
        stack.add(new Screen(controller, caller, requestCode));
        started.add(controller.get());
    }

    private boolean isSingleTask(Intent intent) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void close(int index) {
        settle();
        Screen s = stack.remove(index);
        Activity a = s.controller.get();
        if (!a.isDestroyed()) {
            s.controller.pause().stop().destroy();
        }
        if (s.caller != null && s.requestCode >= 0 && !s.caller.isDestroyed()) {
            ShadowActivity shadow = shadowOf(a);
            shadowOf(s.caller).callOnActivityResult(s.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (index == stack.size() && !stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.resume();
        }
    }
}
