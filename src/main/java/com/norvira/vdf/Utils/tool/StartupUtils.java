/*
 * Chooses the screen that follows the launch screen, checking in priority order: first run, then
 * the newcomer switch for logged-out users, then saved launch ads, then the main screen.
 */
package com.norvira.vdf.Utils.tool;

import android.app.Activity;

import com.norvira.vdf.MainActivity;
import com.norvira.vdf.welcome.GuangGaoActivity;
import com.norvira.vdf.welcome.LocalregistrationActivity;
import com.norvira.vdf.welcome.YinDaoAcitivity;

/**
 * 启动页之后去哪里
 */
public class StartupUtils {

    /**
     * 是否第一次打开（SharedPreferences 里的标记，选择引导页时写入 false）
     */
    public static final String FIRST_RUN = "first_run";

    /**
     * 第一次打开 → 引导页；
     * 否则新手专享打开（isopenYD）且没有登录 → 新手注册页；
     * 否则有保存的启动广告 → 广告页；
     * 否则 → 首页
     */
    public static void date(Activity activity, boolean isopenYD) {
        // The default is a Boolean, so getFromApp returns a Boolean and the cast holds as long as
        // only booleans are stored under this key.
        boolean isFirst = (Boolean) SPUtils.getFromApp(activity, FIRST_RUN, true);
        if (isFirst) {
            // The flag is cleared before navigating, so the guide screen appears on the first
            // launch only.
            SPUtils.saveToApp(activity, FIRST_RUN, false);
            ActivityUtil.next(activity, YinDaoAcitivity.class);
        } else if (isopenYD && !SPUtils.getIsLogin()) {
            ActivityUtil.next(activity, LocalregistrationActivity.class);
        } else if (!SPUtils.getadver().isEmpty()) {
            ActivityUtil.next(activity, GuangGaoActivity.class);
        } else {
            ActivityUtil.next(activity, MainActivity.class);
        }
    }
}
