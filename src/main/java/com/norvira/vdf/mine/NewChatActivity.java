/*
 * Shows a refreshable list of QQ groups and a WeChat public account loaded from the server, and
 * lets the user join a QQ group or copy the WeChat account and open WeChat. initView builds the
 * adapter over the shared list field and starts a refresh. The refresh listener waits 2 seconds
 * and then calls getData, which requests GETAPPLICATIONINFO and turns the reply into rows through
 * getListByInfo. mTencent is assigned in onCreate, and both the row click handler and
 * permissionResult call through it. Permission results are passed to PermissionHelper, which
 * reports them to permissionResult.
 */
package com.norvira.vdf.mine;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.AlertDialog;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.entity.ApplicationInfoBean;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;
import com.norvira.vdf.runtimepermissions.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewChatActivity extends BaseActivity {

    @BindView(R.id.bar_tv_title)
    TextView barTvTitle;
    @BindView(R.id.bar_img_back)
    ImageView barImgBack;
    @BindView(R.id.listview)
    EmptyRecyclerView listview;
    @BindView(R.id.empty_nn_pic)
    ImageView emptyNnPic;
    @BindView(R.id.empty_nn_btn)
    TextView emptyNnBtn;
    @BindView(R.id.statelayout)
    StateLayout statelayout;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;
    /**
     * Backing list shared with the adapter, which is built on this same reference, so getData
     * clears and refills it in place and then notifies the adapter. Assigning a new list here
     * would leave the adapter showing the old one.
     */
    List<ChatBean> list = new ArrayList<>();
    BaseAdapter<ChatBean> adapter;
    /**
     * Request code that permissionResult matches; no other code is handled.
     */
    private static final int PERMISSION_QQ = 1;
    Tencent mTencent;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_new_chat;
    }

    @Override
    protected void initView(View view) {
        barTvTitle.setText("助贷交流群");
        // Tapping the state layout's retry view starts the same refresh as pulling down, so the
        // refresh listener below reloads the data.
        statelayout.setOnNoClick(view1 -> smartrefreshLayout.autoRefresh());
        adapter = new BaseAdapter<ChatBean>(this, R.layout.item_new_chat_center, list) {
            @Override
            public void convert(BaseViewHolder holder, final ChatBean info, int position) {
                // Type 0 is a QQ group row and any other type is a WeChat row. A QQ row shows the
                // join button only when it has a group key; with no key it falls back to the copy
                // button, like a WeChat row.
                if (info.getType() == 0) {
                    holder.setImageRes(R.id.logo_iv, R.drawable.icon_qq);
                    holder.setText(R.id.name_tv, "QQ群号");
                    holder.setText(R.id.num_chat, info.getShowNum());
                    if (!TextUtils.isEmpty(info.getQqKey())) {
                        holder.setVisibility(R.id.add_group, true);
                        holder.setVisibility(R.id.click_copy, false);
                    } else {
                        holder.setVisibility(R.id.add_group, false);
                        holder.setVisibility(R.id.click_copy, true);
                    }
                } else {
                    holder.setImageRes(R.id.logo_iv, R.drawable.icon_wechat);
                    holder.setText(R.id.name_tv, "微信公众号");
                    holder.setText(R.id.num_chat, info.getShowNum());
                    holder.setVisibility(R.id.add_group, false);
                    holder.setVisibility(R.id.click_copy, true);
                }
                // One listener serves both buttons and dispatches on the clicked view's id. It
                // captures this row's info, so each row joins or copies its own number and key.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.add_group:
                                MobclickAgent.onEvent(activity, "my_service_qq_click");
                                // Joins with this row's key through the Tencent instance created
                                // in onCreate.
                                mTencent.joinQQGroup(NewChatActivity.this,info.getQqKey());
                                break;
                            case R.id.click_copy:
                                MobclickAgent.onEvent(activity, "my_service_wechat_click");
                                // The number is copied before the dialog opens, so the user can
                                // paste it once the positive button has launched WeChat.
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("微信公众号", info.getShowNum());
                                clipboard.setPrimaryClip(clip);
                                AlertDialog dialog = new AlertDialog(activity);
                                dialog.builder();
                                dialog.setTitle("权限申请");
                                dialog.setMsg("微信号“" + info.getShowNum() + "”已复制，直接粘贴到微信，搜索并关注公众号");
                                dialog.setNegativeButton("取消", null);
                                dialog.setPositiveButton("打开微信", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openWeChat();
                                    }
                                });
                                dialog.show();
                                break;
                        }
                    }
                };
                holder.setOnclickListener(R.id.add_group, listener);
                holder.setOnclickListener(R.id.click_copy, listener);
            }
        };
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(adapter);
        smartrefreshLayout.autoRefresh();
        smartrefreshLayout.setEnableAutoLoadmore(true);
        // Each refresh posts its work 2000 ms later on the layout. It hides the network-error
        // view, starts the request and ends the refresh animation straight away, so the spinner
        // stops before the reply arrives.
        smartrefreshLayout.setOnRefreshListener(refreshLayout -> {//松开手指时触发刷新事件
            refreshLayout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {//完成刷新
                    statelayout.netviewGone();
                    getData();
                    refreshLayout.finishRefresh();
                }
            }, 2000);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this.getApplicationContext());
    }

    public void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends an empty parameter map. On success the rows are replaced only when the response
        // code is 0; any other code leaves the list and empty view unchanged.
        request(this, UrlUtils.GETAPPLICATIONINFO, map, false, new ResponseSuccess<ApplicationInfoBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<ApplicationInfoBean> response) {
                if (response.getCode() == 0) {
                    ApplicationInfoBean info = response.getData();
                    list.clear();
                    list.addAll(getListByInfo(info));
                    // The empty view is attached only after a reply, so the placeholder cannot
                    // appear before the first load finishes.
                    listview.setEmptyView(findViewById(R.id.emptyview));
                    adapter.notifyDataSetChanged();
                }
            }
        }, (errorType, strMsg) -> {
            // On failure the rows are cleared rather than kept, so the empty view shows instead of
            // stale entries.
            statelayout.netviewGone();
            list.clear();
            listview.setEmptyView(findViewById(R.id.emptyview));
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds rows from the reply and returns an empty list for null info. QQ group numbers and
     * keys are comma-separated lists paired by index, and a group with no key at its index gets
     * null, which convert shows as a copy button. For example, groups "111,222,333" with keys
     * "a,b" give rows (111,a), (222,b), (333,null), followed by a WeChat row when that field is
     * non-empty.
     */
    private List<ChatBean> getListByInfo(ApplicationInfoBean info) {
        List<ChatBean> list = new ArrayList<>();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getQqGroup())) {
                String[] group = info.getQqGroup().split(",");
                String[] groupKey;
                if (!TextUtils.isEmpty(info.getQqGroupKey())) {
                    groupKey = info.getQqGroupKey().split(",");
                } else {
                    groupKey = new String[0];
                }
                // split cannot return null, but it can return an empty array: "," splits to zero
                // elements because trailing empty strings are dropped, so no rows are added then.
                if (group != null && group.length > 0) {
                    for (int i = 0; i < group.length; i++) {
                        list.add(new ChatBean(0, group[i], groupKey.length > i ? groupKey[i] : null));
                    }
                }
            }
            if (!TextUtils.isEmpty(info.getWechatPublic())) {
                list.add(new ChatBean(1, info.getWechatPublic(), null));
            }
        }
        return list;
    }

    /**
     * Handles the outcome for request code PERMISSION_QQ only. On a grant it joins a group using a
     * fixed key rather than one from the list, and on a denial it shows a toast.
     */
    PermissionHelper.PermissionResult permissionResult = new PermissionHelper.PermissionResult() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PERMISSION_QQ:
                    mTencent.joinQQGroup(NewChatActivity.this, "100000000");
                    break;
            }
        }

        @Override
        public void onPermissionDenied(int requestCode, String... perms) {
            switch (requestCode) {
                case PERMISSION_QQ:
                    Toast.makeText(NewChatActivity.this,".............",Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper inspects the results and reports them through the permissionResult
        // callbacks above.
        PermissionHelper.requestPermissionsResult(requestCode,permissions,grantResults,permissionResult);
    }

    /**
     * 打开微信
     */
    private void openWeChat() {
        // Launches WeChat's launcher activity by explicit component. Installation is checked
        // first, but ActivityNotFoundException is still caught in case the package exists without
        // that component; both failures show the same toast.
        if (isWXAppInstalled()) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

                Toast.makeText(this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断是否安装微信
     */
    public final boolean isWXAppInstalled() {
        try {
            // Only whether the package exists matters, so the fetched signatures are unused.
            // NameNotFoundException means WeChat is not installed.
            return getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
