package com.norvira.vdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norvira.vdf.app.MyApplication;
import com.norvira.vdf.welcome.WelcomeActivity;

import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start command (README): starts the stub server, then hosts the app under Robolectric from
 * its launcher, WelcomeActivity with action MAIN (or VIEW with a deep link given as the argument),
 * doing the host's part and no more. Each screen that comes up has its visible texts printed and
 * a PNG saved under target/screenshots/. It ends when the app waits for the user.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MyApplication.class)
public class AppHost {

    static String link;

    public static void main(String[] args) throws Exception {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        link = args.length > 0 ? args[0] : null;
        RobolectricTestRunner runner = new RobolectricTestRunner(AppHost.class) {
            @Override
            protected List<FrameworkMethod> computeTestMethods() {
                return launchMethod(AppHost.class);
            }

            @Override
            protected HelperTestRunner getHelperTestRunner(Class<?> sandboxedClass) throws InitializationError {
                return new HelperTestRunner(sandboxedClass) {
                    @Override
                    protected List<FrameworkMethod> computeTestMethods() {
                        return launchMethod(sandboxedClass);
                    }
                };
            }
        };
        final List<Failure> failures = new ArrayList<>();
        RunNotifier notifier = new RunNotifier();
        notifier.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                failures.add(failure);
            }
        });
        runner.run(notifier);
        for (Failure f : failures) {
            System.err.println(f.getTrace());
        }
        // Robolectric leaves non-daemon threads behind: without exit() the JVM never ends
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    private static List<FrameworkMethod> launchMethod(Class<?> c) {
        try {
            return Collections.singletonList(new FrameworkMethod(c.getMethod("launch")));
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs inside Robolectric's sandbox, on its main thread. */
    public void launch() {
        String deepLink = System.getProperty("vdf.link", AppHost.link);
        AppRunner app = new AppRunner();
        System.out.println("stub server: " + app.server.baseUrl() + " (SMS codes in " + app.server.smsFile() + ")");
        Intent intent = deepLink == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        app.launch(WelcomeActivity.class, intent);
        app.run(50);
        Activity shown = null;
        int quiet = 0;
        int n = 0;
        show(app, ++n);
        // a screen is shown once it has stayed on top for 2 s of app time; the app waits for the
        // user when nothing has changed for 6 s
        while (quiet < 120) {
            Activity top = app.top();
            app.run(2000);
            if (top != null && top == app.top() && top != shown) {
                shown = top;
                quiet = 0;
                show(app, ++n);
            } else {
                quiet += 40;
            }
        }
        System.out.println("the app waits for the user on " + app.top().getClass().getSimpleName());
        app.stop();
    }

    /** Prints the visible texts of the top screen and saves its PNG. */
    private static void show(AppRunner app, int n) {
        String name = String.format("%02d-%s", n, app.top().getClass().getSimpleName());
        System.out.println("== screen " + name + " ==");
        for (String text : app.visibleTexts()) {
            System.out.println("  " + text);
        }
        System.out.println("  screenshot: " + app.screenshot(name));
    }
}
