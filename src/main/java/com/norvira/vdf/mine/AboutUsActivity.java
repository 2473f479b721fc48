/*
 * Opens the about-us page in the shared web screen by putting the stored app info's URL and a
 * fixed title into the launching intent.
 */
package com.norvira.vdf.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.web.WebActivity;

/**
 * 关于我们：显示应用信息里的 aboutUsUrl 页面
 */
public class AboutUsActivity extends WebActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_URL, SPUtils.getAppInfoFromSP().getAboutUsUrl());
        getIntent().putExtra(EXTRA_WEB_TITLE, "关于我们");
        super.onCreate(savedInstanceState);
    }
}
