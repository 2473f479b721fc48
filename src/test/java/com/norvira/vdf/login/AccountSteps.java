package com.norvira.vdf.login;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.register.RegisterActivity;

import org.robolectric.shadows.ShadowToast;

/**
 * Steps of the account screens shared by the account tests, done through the real screens.
 */
public final class AccountSteps {

    /** The view of the login screen's page (code or password) on top. */
    public static View page(AppRunner app, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A code that is not the one sent. */
    public static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    public static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Waits for the server to "send" a code to that phone (login, register, forget). */
    public static String sms(AppRunner app, String phone, String purpose) {
        app.until(purpose + " SMS for " + phone, () -> {
            try {
                return app.smsCode(phone, purpose) != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        return app.smsCode(phone, purpose);
    }

    /** The password page of the login screen on top. */
    public static View passwordPage(AppRunner app) {
        ((TabLayout) app.top().findViewById(R.id.login_tab)).getTabAt(1).select();
        app.run(100);
        return page(app, PswLoginFragment.class);
    }

    public static void passwordLogin(AppRunner app, String phone, String psw) {
        View page = passwordPage(app);
        type(page, R.id.phone, phone);
        type(page, R.id.psw_edt, psw);
        app.click(page.findViewById(R.id.login_btn));
    }

    /**
     * From the app's start, a new user registers through the login screen's "快速注册" and ends
     * signed in on the main screen.
     */
    public static void registerFromStart(AppRunner app, String phone, String psw) {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_my);
        app.waitFor(LoginActivity.class);
        app.click(passwordPage(app).findViewById(R.id.fast_register));
        app.waitFor(RegisterActivity.class);
        app.type(R.id.phone, phone);
        app.click(R.id.verification_btn);
        app.type(R.id.verification_edt, sms(app, phone, "register"));
        app.type(R.id.psw_edt, psw);
        app.click(R.id.is_read_user_agreement);
        app.click(R.id.register_btn);
        app.until("signed in on Main", () -> SPUtils.getIsLogin() && app.top() instanceof MainActivity);
    }
}
