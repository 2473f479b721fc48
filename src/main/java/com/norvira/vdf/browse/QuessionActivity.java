/*
 * Shows a help list of question and answer rows as an accordion: tapping a question opens its
 * answer and closes every other one. Pull-to-refresh and the no-network retry reload the full list
 * with a single request. currentExpandPosition and each bean's shown flag together decide how
 * convert draws a row. A header button opens the feedback screen and sends users who are not
 * logged in to login first. A call-permission flow shows the customer service number and dials it.
 */
package com.norvira.vdf.browse;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.AlertDialog;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.MobileUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;
import com.norvira.vdf.runtimepermissions.PermissionsManager;
import com.norvira.vdf.runtimepermissions.PermissionsResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuessionActivity extends BaseActivity {

    @BindView(R.id.bar_img_back)
    ImageView barImgBack;
    @BindView(R.id.bar_tv_title)
    TextView barTvTitle;
    @BindView(R.id.bar_tv_other)
    TextView barTvOther;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.listview)
    EmptyRecyclerView listview;
    /**
     * The empty-state view is found in initData and attached to the list only from
     * getQuestionList's callbacks.
     */
    private View emptyview;
    BaseAdapter<QuessionBean> adapter;
    List<QuessionBean> list = new ArrayList<>();
    @BindView(R.id.statelayout)
    StateLayout stateLayout;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;
    @BindView(R.id.empty_nn_pic)
    ImageView emptyNnPic;
    @BindView(R.id.empty_nn_btn)
    TextView emptyNnBtn;
    /**
     * -1 means no row has been tapped yet, so every row is drawn collapsed until the first tap.
     */
    int currentExpandPosition = -1;


    @Override
    protected void initView(View view) {
        barTvTitle.setText("帮助中心");
        // Tapping the no-network view starts a refresh, which runs the listener set below.
        stateLayout.setOnNoClick(view1 -> smartrefreshLayout.autoRefresh());


        adapter = new BaseAdapter<QuessionBean>(this, R.layout.quession_item, list) {
            @Override
            public void convert(BaseViewHolder holder, QuessionBean quessionBean, int position) {
                RelativeLayout title_rl = holder.getView(R.id.rl_title);
                TextView content_tv = holder.getView(R.id.content_tv);
                holder.setText(R.id.content_tv, quessionBean.getAnswer());
                holder.setText(R.id.title_civ, quessionBean.getProblem());
                ImageView img = holder.getView(R.id.img);
                // Any row that is not the last tapped one has its answer hidden and its arrow
                // turned back to 0.
                if (position != currentExpandPosition) {
                    content_tv.setVisibility(View.GONE);
                    ViewAnimator
                            .animate(content_tv)
                            .pivotX(.5f)
                            .pivotY(0)
                            .scaleY(0, 1)
                            .andAnimate(img)
                            .rotation(0)
                            .accelerate()
                            .duration(300).start();
                } else if (position == currentExpandPosition) {
                    // The tapped row opens only while its flag is on, so tapping the same row
                    // twice closes it. The first tap sets shown to true and turns the arrow to 90,
                    // and the second sets it to false and turns the arrow back.
                    if (quessionBean.isShown()) {
                        content_tv.setVisibility(View.VISIBLE);
                        ViewAnimator
                                .animate(content_tv)
                                .pivotX(.5f)
                                .pivotY(0)
                                .scaleY(0, 1)
                                .andAnimate(img)
                                .rotation(90)
                                .accelerate()
                                .duration(300).start();
                    } else {
                        content_tv.setVisibility(View.GONE);
                        ViewAnimator
                                .animate(content_tv)
                                .pivotX(.5f)
                                .pivotY(0)
                                .scaleY(1, 0)
                                .andAnimate(img)
                                .rotation(0)
                                .decelerate()
                                .duration(300).start();
                    }

                }
                // The listener keeps this bind's position, and each tap calls
                // notifyDataSetChanged, so every row is rebound with its current position.
                title_rl.setOnClickListener(view1 -> {
                    MobclickAgent.onEvent(activity, "my_help_question_click");
                    currentExpandPosition = position;
                    // Clears every other row's flag, so at most one answer is open. indexOf finds
                    // the first element equal to bean.
                    for (QuessionBean bean : list) {
                        if (list.indexOf(bean) != position) {
                            bean.setShown(false);
                        }
                    }
                    // Flips the tapped row's flag, which convert reads on the rebind that follows.
                    list.get(position).setShown(!list.get(position).isShown());
                    adapter.notifyDataSetChanged();
                });
            }
        };

        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(adapter);
        smartrefreshLayout.autoRefresh();
        smartrefreshLayout.setEnableAutoLoadmore(true);
        // A reload waits 2 s, hides the no-network view, sends the request and closes the
        // indicator without waiting for the response.
        smartrefreshLayout.setOnRefreshListener(refreshlayout -> refreshlayout.getLayout().postDelayed(() -> {
            stateLayout.netviewGone();
            getQuestionList();
            refreshlayout.finishRefresh();
        }, 2000));
    }

    @Override
    protected void initData() {
        emptyview = findViewById(R.id.emptyview);
        // Sets the empty-state text and picture shown when the list has no rows.
        emptyNnBtn.setText("暂无常见问题~");
        emptyNnPic.setImageResource(R.mipmap.zwcjwt);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler for the back and feedback buttons.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.act_quession;
    }

    @OnClick({R.id.bar_img_back, R.id.opinion_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_img_back:
                finish();
                break;
            case R.id.opinion_feedback:
                // Users who are not logged in go to login, and the feedback screen is not opened.
                // The analytics event is logged only for logged-in users.
                if (!SPUtils.getIsLogin() ) {
                    ActivityUtil.next(this, LoginActivity.class);
                    return;
                }else {
                    MobclickAgent.onEvent(activity,"my_help_feedback_click");
                }
                ActivityUtil.next(this, OpinionFeedbackActivity.class);

                break;
        }
    }

    /**
     * Asks for CALL_PHONE when needed. Granted shows the dial dialog, and denied shows a dialog
     * that points to app settings.
     */
    public void requestCallPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CALL_PHONE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                callPhone();
            }

            @Override
            public void onDenied(String permission) {
                showDialog();
            }
        });
    }

    private void callPhone() {
        // The customer service number is read from saved app info twice: once for the message and
        // again when the user confirms and the call is placed.
        new AlertDialog(this).builder().setTitle("拨打")
                .setMsg(SPUtils.getAppInfoFromSP().getCustomerServicePhone())
                .setNegativeButton("取消", view -> {
                })
                .setPositiveButton("确定", view -> ActivityUtil.Phone(this, SPUtils.getAppInfoFromSP().getCustomerServicePhone()))
                .show();
    }

    private void showDialog() {
        // Confirm calls MobileUtils.getAppDetailSettingIntent, and cancel only closes the dialog.
        new AlertDialog(this).builder().setTitle("未开启拨打权限")
                .setMsg("跳转至设置界面")
                .setNegativeButton("取消", view -> {

                })
                .setPositiveButton("确定", view -> MobileUtils.getAppDetailSettingIntent(this)).show();
    }

    /***
     * 获得常见问题列表
     */

    public void getQuestionList() {
        // The map is empty, so the request carries no paging or filter values.
        Map<String, Object> map = new HashMap<>();
        request(this, UrlUtils.QUESTIONLIST, map, false, new ResponseSuccess<QuesstionData>() {
            @Override
            public void onRequestSucceed(BaseResponse<QuesstionData> response) {
                // Code 0 replaces all rows, and any other code leaves the list as it was.
                if (response.getCode() == 0) {
                    List<QuessionBean> dataList = response.getData().getDataList();
                    list.clear();
                    list.addAll(dataList);
                    listview.setEmptyView(emptyview);
                    adapter.notifyDataSetChanged();
                }
            }
        }, (e, s) -> {
            // A failed request hides the no-network view, clears every row and attaches the empty
            // view, looked up again by id.
            stateLayout.netviewGone();
            list.clear();
            listview.setEmptyView(findViewById(R.id.emptyview));
            adapter.notifyDataSetChanged();
        });

    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
