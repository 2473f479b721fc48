/*
 * A LinearLayout that, while being constructed, inflates a no-network view and adds it as its
 * first child, hiding it if the device is connected at that moment. The view's refresh button
 * checks connectivity again: when connected and a NoNetView callback was set through setOnNoClick,
 * it calls the callback and hides the view; when offline, it shows the view. netviewGone and
 * showNetWorkView let callers set that visibility later, either from connectivity or explicitly.
 */
package com.norvira.vdf.Utils.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.NetworkUtils;
import com.norvira.vdf.Utils.tool.T;

/**
 * 在原有布局的基础上增加网络异常、进度等状态
 */
public class StateLayout extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private View progressView;
    private View netView;//网络异常view
    private TextView nn_text;
    private ImageView nn_pic;
    private TextView nn_btn;
    private NoNetView monNetClick;

    public View getNetView() {
        return netView;
    }

    /**
     * Only swaps the reference; the new view is not added to the layout, and the refresh handler
     * stays on the old one.
     */
    public void setNetView(View netView) {
        this.netView = netView;
    }

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Connectivity is checked only once here; later changes need netviewGone or showNetWorkView.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        parseAttrs(context, attrs);
        if (NetworkUtils.isConnect(context) && null != netView)
            netView.setVisibility(GONE);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        initnetView();
    }

    protected void initnetView() {
        // Passing this as parent with attach set to false lets the layout parameters of the
        // inflated root be built for a LinearLayout, and addView then attaches it. Since this runs
        // in the constructor, netView comes before any children declared in XML.
        netView = inflater.inflate(R.layout.layout_nonetwork, this, false);
        netView.findViewById(R.id.refresh).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (NetworkUtils.isConnect(context)) {
                    if(monNetClick!=null){
                        monNetClick.setOnClick(view);
                        // The view is hidden only when a callback is set; with a connection but no
                        // callback, a tap changes nothing.
                        netView.setVisibility(View.GONE);
                    }
                } else {
                    T.showShortToast("网络开了个小差");
                    netView.setVisibility(View.VISIBLE);
                }
            }
        });
        addView(netView);
    }

    public void netviewGone() {
        if (NetworkUtils.isConnect(context)) {
            netView.setVisibility(View.GONE);
        } else
            netView.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter named netView is the callback, not the view field.
     */
    public void setOnNoClick(NoNetView netView){
        this.monNetClick=netView;
    }

    public void showNetWorkView(int visibility) {
        if (netView != null)
            netView.setVisibility(visibility);
    }

    public void showProgressView(int visibility) {
        if (progressView != null)
            progressView.setVisibility(visibility);
    }


    /**
     * This and the following add and remove overrides only forward to LinearLayout unchanged.
     */
    @Override public void addView(View child) {
        super.addView(child);
    }

    @Override public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
    }

    @Override public void addView(View child, int width, int height) {
        super.addView(child, width, height);
    }

    @Override protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override public void removeView(View view) {
        super.removeView(view);
    }


    public interface NoNetView{
        void setOnClick(View view);
    }
}
