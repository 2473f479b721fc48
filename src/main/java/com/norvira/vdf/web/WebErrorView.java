/*
 * Error overlay for a web page. It inflates view_web_error centered in a vertical layout and uses
 * the web_error_bg color unless a background was already set. Taps on the refresh button go to the
 * single listener set through setErrorViewClickListener.
 */
package com.norvira.vdf.web;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norvira.vdf.R;

/**
 * 网页加载失败时盖在WebView上的错误页，点“刷新”回调 onRefreshClicked
 */
public class WebErrorView extends LinearLayout {

    public interface WebErrorViewClickListener {
        void onRefreshClicked();
    }

    private WebErrorViewClickListener mListener;

    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 不让点击穿透到下面的网页
        setClickable(true);
        // A background from attributes or a style is kept; only a missing one gets the default
        // color.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.web_error_bg));
        }
        // Inflated with attach set to true, so the layout's views become children of this view.
        LayoutInflater.from(context).inflate(R.layout.view_web_error, this, true);
        findViewById(R.id.web_error_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mListener != null) {
                    mListener.onRefreshClicked();
                }
            }
        });
    }

    public void setErrorViewClickListener(WebErrorViewClickListener listener) {
        // Replaces any earlier listener; null turns the refresh callback off.
        mListener = listener;
    }
}
