/*
 * Loads one message by ID from the server and shows it. The ID is read from the launching intent
 * in initData, and the reply decides the path. A link message (type 0) is handed to the web
 * activity and this screen closes. Other messages are shown as title, time and HTML body, and a
 * non-zero response code swaps the body for an empty-state view.
 */
package com.norvira.vdf.msg;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.entity.MsgInfoBean;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import org.xutils.ex.HttpException;

public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.empty_nn_pic)
    ImageView emptyNnPic;
    @BindView(R.id.empty_nn_btn)
    TextView emptyNnBtn;
    /**
     * Stays 0 when there are no extras or no "messageId" key (Bundle.getInt defaults to 0), and 0
     * is then sent as it is.
     */
    int messageId;
    MsgInfoBean msgInfoBean;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.title)
    TextView msgtitle;
    @BindView(R.id.time)
    TextView time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initView(View rootView) {
        title.setText(getResources().getString(R.string.msg_title));
        setBack(true);


    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            messageId = bundle.getInt("messageId");
        }
        Map<String, Object> hashmap = new HashMap<>();
        hashmap.put("messageId", messageId);
        // The request goes out on every initData call; nothing is shown until one of the two
        // callbacks runs.
        request(MsgDetailActivity.this, UrlUtils.MSGDETAIL, hashmap, false, new ResponseSuccess<MsgInfoBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<MsgInfoBean> response) {
                //------------- 后续处理 -----------------//
                if (response.getCode() == 0) {
                    msgInfoBean = response.getData();
                    Bundle bundle = new Bundle();
                    // Forwards this screen's bar title, the msg_title string set in initView, as
                    // the web page's title.
                    bundle.putString("title", title.getText().toString());
                    bundle.putInt("id", msgInfoBean.getMessageId());
                    bundle.putInt("source", 3);
                    // Type 0 carries only a link, so the web activity is opened with it and this
                    // screen finishes; pressing back from the web page then skips this blank
                    // screen.
                    if (msgInfoBean.getMessageType() == 0) {
                        bundle.putInt("type", 0);
                        bundle.putString("url", msgInfoBean.getLink());
                        ActivityUtil.next(MsgDetailActivity.this, MyWebActivity.class, bundle);
                        MsgDetailActivity.this.finish();
                    } else {
                        // Every type other than 0 is rendered locally from title, start time and
                        // HTML text.
                        msgtitle.setText(msgInfoBean.getTitle());
                        time.setText(msgInfoBean.getStartTime());
                        // Loaded with a base URL, so the body is taken as it is, not URL-decoded:
                        // "#", "%" and non-ASCII text render correctly.
                        web.loadDataWithBaseURL(null, msgInfoBean.getText(), "text/html", "UTF-8", null);
                    }
                } else {
                    // A non-zero code hides the WebView, shows the empty-state layout with its
                    // image and caption, and also toasts the server's message.
                    findViewById(R.id.msg_detail_empty).setVisibility(View.VISIBLE);
                    findViewById(R.id.web).setVisibility(View.GONE);
                    emptyNnPic.setImageResource(R.mipmap.nodate);
                    emptyNnBtn.setText("这条消息飞走了");
                    T.showShortToast(response.getMessage());
                }


            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException ex, String msg) {
                // On network failure the message is only logged and toasted; the screen keeps its
                // current views and does not switch to the empty state.
                L.e("初始化banner错误" + msg);
                T.showShortToast(msg);

            }
        });
    }
}
