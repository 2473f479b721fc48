/*
 * Shows a paged list of strategy entries with pull-to-refresh and load-more, where the first entry
 * of page 1 fills a separate header view and the rest become rows. initData fetches page 1 once.
 * After that, the refresh listener resets pageNo to 1 and clears the rows, and the load-more
 * listener advances pageNo; each waits 2 seconds and then calls getData. getData's response
 * handler updates the shared list, the header fields and pageNo, then redraws the adapter. Tapping
 * a row or the header opens either a web page or StrategyActivity, depending on the entry's type.
 */
package com.norvira.vdf.strategy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.UI.VerticalSpaceItemDecoration;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseFragment;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.entity.StrategyListBean;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentStrategy extends BaseFragment {
    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.bar_img_back)
    ImageView back;
    @BindView(R.id.strategy_rv)
    EmptyRecyclerView rv;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nn_btn)
    TextView emptyTv;

    /**
     * The same list object is handed to the adapter in initView, and this class only changes it in
     * place by clearing and appending, calling notifyDataSetChanged afterwards.
     */
    private List<StrategyListBean.DataList> list = new ArrayList<>();
    private BaseAdapter<StrategyListBean.DataList> adapter;
    /**
     * Number of entries asked for per request, sent as pageSize with every call.
     */
    private int pageSize = 10;
    /**
     * This is the last page asked for, starting at 1. Load-more advances it, and an empty, failed
     * or refused later page rolls it back.
     */
    private int pageNo = 1;
    /**
     * Found inside the inflated header by initHeader rather than bound with Butter Knife, because
     * the header is not part of the fragment's layout.
     */
    private TextView strategyHeaderTitleTv, strategyHeaderTimeTv;
    /**
     * These fields and the two below copy the first entry of the latest non-empty page 1, and the
     * header's click listener reads them at tap time. headerUrl is written only when the type is
     * 0, which is the only case that reads it.
     */
    private int headerTypeId, headerRaidersId;
    private String headerUrl,headerTitle;
    private View headerView;

    /**
     * Root view passed to initView, kept so the getData handlers can find the empty view later.
     */
    private View view;

    @Override
    protected void initView(View view) {
        this.view=view;
        title.setText("攻略");
        emptyTv.setText("敬请期待");
        back.setVisibility(View.INVISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // convert binds one entry to a row. position only feeds the analytics event name, so
        // position 0 logs Raiders1.
        adapter = new BaseAdapter<StrategyListBean.DataList>(getActivity(), R.layout.strategy_item, list) {
            @Override
            public void convert(BaseViewHolder holder, StrategyListBean.DataList dataList, final int position) {
                holder.setImageUrl(R.id.strategy_icon, dataList.getImgUrl());
                holder.setText(R.id.strategy_title, dataList.getTitle());
                holder.setText(R.id.strategy_time,dataList.getStartTime());
                holder.setOnclickListener(R.id.strategy_item,v -> {
                    MobclickAgent.onEvent(getActivity(), "Raiders" + (position + 1));

                    // Type 0 opens the entry's link in MyWebActivity, and type 1 opens
                    // StrategyActivity with its raidersId. Any other type does nothing on tap.
                    if(0==dataList.getType()){
                        Bundle bundle=new Bundle();
                        bundle.putString("url",dataList.getLink());
                        bundle.putString("title",dataList.getTitle());
                        ActivityUtil.next(getActivity(),MyWebActivity.class,bundle);
                    }else if(1==dataList.getType()){
                        Bundle bundle=new Bundle();
                        bundle.putString("title",dataList.getTitle());
                        bundle.putInt("raidersId",dataList.getRaidersId());
                        ActivityUtil.next(getActivity(),StrategyActivity.class,bundle);
                    }
                });
            }
        };
        // Inflated against rv but not attached (false), so it gets layout params from rv while the
        // adapter decides where it goes.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.strategy_header, rv, false);
        adapter.setHeaderView(headerView);
        initHeader(headerView);
        rv.addItemDecoration(new VerticalSpaceItemDecoration(2, false));
        rv.setAdapter(adapter);
        refreshAndLoadMore();
        // The state layout's retry tap calls autoRefresh, which fires the refresh listener set in
        // refreshAndLoadMore.
        stateLayout.setOnNoClick(view1 -> refreshLayout.autoRefresh());
    }

    private void refreshAndLoadMore() {
        refreshLayout.setOnRefreshListener((refreshlayout) -> {
            // After the delay, refresh restarts at page 1 and empties the rows before asking, so
            // page 1's handler refills from nothing. finishRefresh runs as soon as the request is
            // sent, and setLoadmoreFinished(false) lets load-more run again.
            refreshlayout.getLayout().postDelayed(() -> {
                pageNo = 1;
                list.clear();
                stateLayout.netviewGone();
                getData(pageNo);

                refreshlayout.finishRefresh();
                refreshlayout.setLoadmoreFinished(false);
            }, 2000);
        });
        refreshLayout.setOnLoadmoreListener((refreshlayout) -> {
            refreshlayout.getLayout().postDelayed(() -> {
                // The page is advanced before the request. getData moves it back if that page
                // comes back empty or does not come.
                pageNo++;
                getData(pageNo);
                // As with refresh, this runs once the request is sent, before its answer arrives.
                refreshlayout.finishLoadmore();
            }, 2000);
        });
    }

    private void initHeader(View headerView) {
        strategyHeaderTitleTv = headerView.findViewById(R.id.strategy_header_title);
        strategyHeaderTimeTv = headerView.findViewById(R.id.strategy_header_time);
        // Follows the same type rule as a row tap, but uses the fields saved from page 1's first
        // entry.
        headerView.setOnClickListener(view -> {
            if (1 == headerTypeId) {
                Bundle bundle = new Bundle();
                bundle.putInt("raidersId", headerRaidersId);
                bundle.putString("title",headerTitle);
                ActivityUtil.next(getActivity(), StrategyActivity.class, bundle);
            } else if (headerTypeId == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("url", headerUrl);
                bundle.putString("title",headerTitle);
                ActivityUtil.next(getActivity(), MyWebActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // Asks for page 1 directly. pageNo is already 1 from its initializer, so the first
        // load-more asks for page 2.
        getData(1);
    }

    /**
     * page travels with the request, so the handler knows which page it is answering even if
     * pageNo has since changed.
     */
    private void getData(final int page) {
        // For example, page 3 sends pageSize 10 and pageNo 3.
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", page);
        request(UrlUtils.RAIDERSLIST, map, false, new ResponseSuccess<StrategyListBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<StrategyListBean> response) {
                // Any non-zero code leaves the list and header as they are, and steps a later page
                // back.
                if (0 == response.getCode()) {
                    if (page == 1) {
                        // Page 1's first entry moves to the header and is removed before the rest
                        // are appended, so 10 entries give a header plus 9 rows.
                        List<StrategyListBean.DataList> dataLists = response.getData().getDataList();
                        if (dataLists.size() > 0) {
                            strategyHeaderTitleTv.setText(dataLists.get(0).getTitle());
                            strategyHeaderTimeTv.setText(dataLists.get(0).getStartTime());
                            headerTypeId=dataLists.get(0).getType();
                            headerRaidersId=dataLists.get(0).getRaidersId();
                            headerTitle=dataLists.get(0).getTitle();
                            if(headerTypeId==0){
                                headerUrl=dataLists.get(0).getLink();
                            }

                            dataLists.remove(0);
                            list.addAll(dataLists);
                            // Set again on every non-empty page 1, because an earlier empty or
                            // failed page 1 may have removed it.
                            adapter.setHeaderView(headerView);
                        } else if (list.size() == 0) {
                            adapter.setHeaderView(null);
                            rv.setEmptyView(view.findViewById(R.id.empty_view));
                        }
                    } else {
                        // An empty later page moves pageNo back, so an empty page 4 leaves pageNo
                        // at 3; adding the empty list changes nothing.
                        if(response.getData().getDataList().size()<=0){
                            pageNo=page-1;
                        }
                        list.addAll(response.getData().getDataList());
                    }
                    // One full redraw covers both the header and the row changes from either
                    // branch.
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    pageNo = page - 1;
                }
            }
        }, (errorType, s) -> {
            // A failed later page keeps the rows and steps pageNo back, so the next load-more asks
            // for it again. A failed page 1 drops the rows and the header, and shows the empty view.
            if (page > 1) {
                pageNo = page - 1;
                return;
            }
            list.clear();
            adapter.setHeaderView(null);
            rv.setEmptyView(view.findViewById(R.id.empty_view));
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_strategy;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
