/*
 * Shows the business partner list in a pull-to-refresh RecyclerView. Each refresh requests the
 * first page of 10 from the cooperation list endpoint, replaces the shared list and notifies the
 * adapter. On a server error code the old rows stay, but on a failed request the list is emptied,
 * and in both cases the empty view is attached. Tapping a row opens its link in MyWebActivity with
 * the partner name as the title, and rows without a link do nothing.
 */
package com.norvira.vdf.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.entity.CooperationBean;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商务合作：合作方列表，下拉刷新；点击打开合作方的链接
 */
public class CooperationActivity extends BaseActivity {

    @BindView(R.id.cooperation_rv)
    EmptyRecyclerView rv;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;
    @BindView(R.id.statelayout)
    StateLayout statelayout;
    @BindView(R.id.bar_img_back)
    ImageView barImgBack;
    @BindView(R.id.bar_tv_title)
    TextView barTvTitle;
    @BindView(R.id.bar_tv_other)
    TextView barTvOther;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.empty_nn_pic)
    ImageView emptyNnPic;
    @BindView(R.id.empty_nn_btn)
    TextView emptyNnBtn;

    /**
     * Backing list shared with the adapter; getData changes it in place, so the adapter is
     * notified after each change.
     */
    List<CooperationBean> list = new ArrayList<>();
    BaseAdapter<CooperationBean> adapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_cooperation;
    }

    @Override
    protected void initView(View view) {
        barTvTitle.setText("商务合作");
        emptyNnBtn.setText("暂无合作");
        // The state layout's no-network action triggers a refresh instead of calling getData
        // directly, so the refresh listener still runs.
        statelayout.setOnNoClick(view1 -> smartrefreshLayout.autoRefresh());
        adapter = new BaseAdapter<CooperationBean>(this, R.layout.item_cooperation, list) {
            @Override
            public void convert(BaseViewHolder holder, final CooperationBean info, int position) {
                holder.setImageUrl(R.id.cooperation_icon, info.getImgUrl());
                holder.setText(R.id.cooperation_name, info.getName());
                holder.setText(R.id.cooperation_content, info.getContent());
                holder.setOnclickListener(R.id.cooperation_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty link is ignored, so tapping that row does nothing.
                        if (!TextUtils.isEmpty(info.getLink())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", info.getLink());
                            bundle.putString("title", info.getName());
                            ActivityUtil.next(CooperationActivity.this, MyWebActivity.class, bundle);
                        }
                    }
                });
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        smartrefreshLayout.autoRefresh();
        smartrefreshLayout.setOnRefreshListener(refreshLayout -> {
            statelayout.netviewGone();
            getData();
            refreshLayout.finishRefresh();
        });
    }

    @Override
    protected void initData() {
    }

    public void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // Only page 1 with 10 items is requested, and no later pages are loaded here.
        map.put("pageNo", 1);
        map.put("pageSize", 10);
        request(this, UrlUtils.COOPERATIONLIST, map, false, new ResponseSuccess<CooperationData>() {
            @Override
            public void onRequestSucceed(BaseResponse<CooperationData> response) {
                if (response.getCode() == 0) {
                    // Clearing first makes a refresh replace the rows rather than append to them.
                    list.clear();
                    list.addAll(response.getData().getDataList());
                } else {
                    T.showShortToast(response.getMessage());
                }
                // The empty view is attached only once a response arrives, so it does not show
                // before data has loaded.
                rv.setEmptyView(findViewById(R.id.emptyview));
                adapter.notifyDataSetChanged();
            }
        }, (errorType, strMsg) -> {
            T.showShortToast(strMsg);
            // Unlike a nonzero code, a failed request empties the list, so the empty view shows.
            list.clear();
            rv.setEmptyView(findViewById(R.id.emptyview));
            adapter.notifyDataSetChanged();
        });
    }

    public void onViewClicked() {
        finish();
    }
}
