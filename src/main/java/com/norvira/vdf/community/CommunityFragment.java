/*
 * Shows a fixed community page in the shared web fragment, replacing the title, origin URL and
 * back-button visibility the parent sets.
 */
package com.norvira.vdf.community;

import android.view.View;

import com.norvira.vdf.app.EnvConfig;
import com.norvira.vdf.web.WebFragment;

public class CommunityFragment extends WebFragment {

    @Override
    public void initValues() {
        super.initValues();
        title = "社区";
        mTitleView.setText(title);
        mOriginUrl = EnvConfig.COMMUNITY_URL;

        // Posting defers the load to the view's message queue, so it runs after initValues has
        // returned.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mOriginUrl);
            }
        });

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarBack.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();

    }


}
