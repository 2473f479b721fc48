/*
 * A TextView used as a countdown button. start() disables it and runs a CountDownTimer that
 * rewrites the text each second. stop() cancels the timer and restores the default text and the
 * enabled state, whether it is called directly or when the timer finishes. mTimer holds the one
 * timer currently running.
 */
package com.norvira.vdf.Utils.UI;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取短信验证码按钮：start() 后不可点并倒数60秒，stop() 或倒数结束后恢复
 */
public class MyTBView extends TextView {

    private static final String DEFAULT_TEXT = "获取验证码";
    private static final long TOTAL_TIME = 60 * 1000;
    private static final long INTERVAL = 1000;

    private CountDownTimer mTimer;

    public MyTBView(Context context) {
        this(context, null);
    }

    public MyTBView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text set in XML is kept; only an empty text is replaced by the default.
        if (getText().length() == 0) {
            setText(DEFAULT_TEXT);
        }
    }

    /**
     * 倒数计时
     */
    public void start() {
        // Cancelling the previous timer stops a repeated start() from running two countdowns that
        // write over each other.
        if (mTimer != null) {
            mTimer.cancel();
        }
        setEnabled(false);
        // Shows "60s" immediately, so the label changes before the first tick arrives.
        setText(TOTAL_TIME / 1000 + "s");
        mTimer = new CountDownTimer(TOTAL_TIME, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 向上取整，第一跳显示 60s 而不是 59s
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        mTimer.start();
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        setEnabled(true);
        setText(DEFAULT_TEXT);
    }
}
