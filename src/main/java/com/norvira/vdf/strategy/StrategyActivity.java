/*
 * Shows one strategy entry, chosen by the raidersId extra, as a title, a start time and an HTML
 * body in a WebView. initView reads the extra and configures the WebView, and initData sends one
 * request with that id. The response handler fills the views on code 0 or swaps to an empty state
 * on code 1. onDestroy takes the WebView out of the layout and destroys it.
 */
package com.norvira.vdf.strategy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.entity.StrategyInfoBean;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class StrategyActivity extends BaseActivity {
    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.strategy_web)
    WebView web;
    @BindView(R.id.strategy_title)
    TextView strategyTitle;
    @BindView(R.id.strategy_time)
    TextView strategyTime;
    @BindView(R.id.empty_nn_pic)
    ImageView emptyNnPic;
    @BindView(R.id.empty_nn_btn)
    TextView emptyNnBtn;

    /**
     * Stays 0 when the intent has no extras. The request is then sent with 0, and the bar title is
     * left unset.
     */
    private int raidersId;
    @Override
    protected void initView(View view) {
        if(getIntent().getExtras()!=null){
            title.setText("社区详情");
            raidersId=getIntent().getExtras().getInt("raidersId");
        }
        WebSettings settings=web.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setJavaScriptEnabled(true);

        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);

        // Every link followed inside the page loads in this same WebView. Returning true keeps the
        // system from handing the link to another app.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData(){
        Map<String,Object> map=new HashMap<>();
        map.put("raidersId",raidersId);
        request(this, UrlUtils.RAIDERSINFO, map, false, new ResponseSuccess<StrategyInfoBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<StrategyInfoBean> response) {
                if(0==response.getCode()){
                    strategyTitle.setText(response.getData().getTitle());
                    strategyTime.setText(response.getData().getStartTime());
                    // The body arrives as an HTML string, not a URL. With a null base URL,
                    // relative links inside it have no base to resolve against.
                    web.loadDataWithBaseURL(null,response.getData().getText(),"text/html; charset=UTF-8",
                            "UTF-8",null);
                }else if(1==response.getCode()){
                    findViewById(R.id.msg_detail_empty).setVisibility(View.VISIBLE);
                    findViewById(R.id.mscrollview).setVisibility(View.GONE);
                    emptyNnPic.setImageResource(R.mipmap.nodate);
                    emptyNnBtn.setText("这条攻略飞走了");
                    T.showShort(response.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy, and the field is nulled so this
        // block runs only once.
        if (web != null) {
            web.removeAllViews();
            ((ViewGroup) web.getParent()).removeView(web);
            web.setTag(null);
            web.clearHistory();
            web.destroy();
            web = null;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ButterKnife.bind(this) goes through StrategyActivity_ViewBinding's one-argument
        // constructor, which searches the window's decor view. The content view must therefore
        // already be set when it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_strategy;
    }
}
