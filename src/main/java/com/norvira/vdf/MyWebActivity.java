/*
 * Rewrites this screen's own intent extras into the keys WebActivity uses, then lets the base
 * class start. initData, an override of the base class, fetches the page link from the server when
 * only a banner id was passed. The result is loaded into mWebView once the request succeeds.
 * finish reports an elapsed value measured from the moment onCreate began.
 */
package com.norvira.vdf;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.TimeUtils;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.entity.BannerEntity;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;
import com.norvira.vdf.web.WebActivity;
import com.norvira.vdf.web.webhandle.ShareBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用网页（广告、banner、申请、消息、攻略、分类）
 * 参数：url、title、id、source（1 banner/分类，3 消息）、type、Hot（带分享信息的 BannerEntity）
 * url 为空且 source 为 1 时按 id 查询 banner 的链接；结束时返回 resultCode 3 和停留的秒数 time
 */
public class MyWebActivity extends WebActivity {

    public static final int RESULT_TIME = 3;

    private long startTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before super.onCreate so that the elapsed value computed in finish also covers
        // the page setup.
        startTime = System.currentTimeMillis();
        // 转成 WebActivity 的参数
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // Only a non-empty url is copied, so an EXTRA_URL already present in the intent survives
        // when "url" is missing or empty.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(EXTRA_URL, url);
        }
        // Copied even when "title" is absent, in which case EXTRA_WEB_TITLE is set to null.
        intent.putExtra(EXTRA_WEB_TITLE, intent.getStringExtra("title"));
        BannerEntity hot = (BannerEntity) intent.getSerializableExtra("Hot");
        if (hot != null) {
            intent.putExtra(EXTRA_SHARE_DATA, new ShareBean(hot.getShareLink(), hot.getShareTitle(),
                    hot.getShareContent(), hot.getShareImgUrl()));
        }
        // Runs after the extras are rewritten, so whatever the base class reads from getIntent()
        // already sees the new keys.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The lookup needs both an empty url and source 1; a missing id falls back to 0 and is
        // still sent as bannerId.
        if (TextUtils.isEmpty(intent.getStringExtra("url")) && intent.getIntExtra("source", 0) == 1) {
            getBannerLink(intent.getIntExtra("id", 0));
        }
    }

    /**
     * 按 banner id 查询链接
     */
    private void getBannerLink(int bannerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bannerId", bannerId);
        request(this, UrlUtils.BANNERDETAIL, params, false, new ResponseSuccess<BannerEntity>() {
            @Override
            public void onRequestSucceed(BaseResponse<BannerEntity> response) {
                // A usable link replaces mOriginUrl before loading, keeping it in step with the
                // page shown. A non-zero code, null data or empty link leaves the current page and
                // hands the server message to T.
                if (response.getCode() == 0 && response.getData() != null
                        && !TextUtils.isEmpty(response.getData().getLink())) {
                    mOriginUrl = response.getData().getLink();
                    mWebView.loadUrl(mOriginUrl);
                } else {
                    T.showShortToast(response.getMessage());
                }
            }
        });
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Set on every call to finish, so the caller receives RESULT_TIME (3) instead of the usual
        // result codes, with the value under "time".
        data.putExtra("time", TimeUtils.calculationRemainTime(startTime, 3));
        setResult(RESULT_TIME, data);
        super.finish();
    }
}
