/*
 * Shows the user's browsed products as a paged list, grouped under headers by browse time, and
 * lets the user clear the history. Pull-to-refresh and load-more each wait two seconds, set pageNo
 * and call getbrowselist. Its reply passes through resetbrowsebean, which marks group headers and
 * counts, before the rows are appended to list, the same object the adapter renders. Failed or
 * rejected later pages step pageNo back, so the next load-more asks for that page again. The bar's
 * right-hand text opens a confirmation, and clearALL empties the list only once the server answers
 * code 0.
 */
package com.norvira.vdf.browse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.AlertDialog;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.HttpException;

public class BrowseActivity extends BaseActivity {
    @BindView(R.id.bar_img_back)
    ImageView barImgBack;
    @BindView(R.id.bar_tv_title)
    TextView barTvTitle;
    @BindView(R.id.bar_tv_other)
    TextView barTvOther;
    @BindView(R.id.listview)
    EmptyRecyclerView listview;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;
    @BindView(R.id.statelayout)
    StateLayout statelayout;

    @BindView(R.id.empty_nn_pic)
    ImageView emptyNnPic;
    @BindView(R.id.empty_nn_btn)
    TextView emptyNnBtn;

    /**
     * Handed to the adapter when it is built; every change is made in place and followed by
     * notifyDataSetChanged, so replacing the reference would leave the adapter rendering the old
     * list.
     */
    List<BrowseBean> list = new ArrayList<>();
    BaseAdapter<BrowseBean> adapter;
    /**
     * Last page requested, starting at 1; load-more raises it before the request, and the
     * callbacks lower it again when that later page fails.
     */
    int pageNo = 1;
    private int pageSize = 10;
    private View emptyview;

    @Override
    protected void initView(View view) {
        barTvTitle.setText("我的浏览");
        barTvOther.setVisibility(View.VISIBLE);
        barTvOther.setText("清空");
        // Tapping the no-network view goes through the refresh listener below, so it reloads page
        // 1 after the same two-second delay.
        statelayout.setOnNoClick(new StateLayout.NoNetView() {
            @Override
            public void setOnClick(View view) {
                smartrefreshLayout.autoRefresh();
            }
        });

        barTvOther.setTextColor(getResources().getColor(R.color.red));

        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseAdapter<BrowseBean>(this, R.layout.browse_item, list) {
            @Override
            public void convert(final BaseViewHolder holder, final BrowseBean browseBean, int position) {
                LinearLayout ll_title = holder.getView(R.id.ll_title);
                // Position 0 always shows a header; other rows show one only when resetbrowsebean
                // marked them as the start of a run, and the header text carries that run's count.
                if (position == 0 || browseBean.isshowtitle()) {
                    ll_title.setVisibility(View.VISIBLE);
                    holder.setText(R.id.num, "共浏览了" + browseBean.getCount() + "个产品");
                } else {
                    ll_title.setVisibility(View.GONE);
                }
                holder.setText(R.id.time, browseBean.getBrowseTimeString());
                holder.setImageUrl(R.id.head, browseBean.getImgUrl());
                holder.setText(R.id.name, browseBean.getName());
                holder.setText(R.id.rost, NumUtils.getTwoDecimal(browseBean.getRate()) + "%");
                // A rateType of 1 is labelled as a monthly reference rate; any other value is
                // labelled daily.
                if (browseBean.getRateType() == 1) {
                    holder.setText(R.id.tv_rate, "参考月利率");
                } else {
                    holder.setText(R.id.tv_rate, "参考日利率");
                }
                // Amounts of 100000 or more are divided by 10000, with the fraction dropped; only
                // the upper bound gets the 万 suffix, so 5000 and 200000 render as "5000-20万".
                String amountMin = browseBean.getMoneyMin() >= 100000 ? (int) browseBean.getMoneyMin() / 10000 + "" : (int) browseBean.getMoneyMin() + "";
                String amountMax = browseBean.getMoneyMax() >= 100000 ? (int) browseBean.getMoneyMax() / 10000 + "万" : (int) browseBean.getMoneyMax() + "";
                holder.setText(R.id.money, amountMin + "-" + amountMax);

                // Logs an analytics event, then opens LoanDetailActivity with the product id and
                // the browse flag set to true.
                holder.setOnclickListener(R.id.browseitem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(BrowseActivity.this.activity, "my_browse_product_click");
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", browseBean.getProductId());
                        bundle.putBoolean("fromeBrowse", true);
                        ActivityUtil.next(BrowseActivity.this.activity, LoanDetailActivity.class, bundle);
                    }
                });
            }
        };
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(adapter);
        smartrefreshLayout.autoRefresh();
        smartrefreshLayout.setEnableAutoLoadmore(true);
        // Resets pageNo to 1 after the delay, so the reply replaces the list instead of appending
        // to it.
        smartrefreshLayout.setOnRefreshListener(layout -> {
            layout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageNo = 1;
                    statelayout.netviewGone();
                    getbrowselist();
                    // Called as soon as getbrowselist returns, not from its callbacks.
                    layout.finishRefresh();
                }
            }, 2000);
        });
        smartrefreshLayout.setOnLoadmoreListener(layout -> {
            layout.getLayout().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Raised before the request so getbrowselist sends and remembers the next
                    // page.
                    pageNo++;
                    getbrowselist();
                    layout.finishLoadmore();
                }
            }, 2000);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        // Each reply and the clear callback attach this view again through setEmptyView.
        emptyview = findViewById(R.id.emptyview);
        emptyNnPic.setImageResource(R.mipmap.mylljl);
        emptyNnBtn.setText("暂无浏览记录");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.act_browse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bar_img_back, R.id.bar_tv_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_img_back:
                finish();
                break;
            case R.id.bar_tv_other:
                // With no rows loaded, only a toast appears; the clear request is sent only after
                // the dialog is confirmed.
                if (list.size() == 0) {
                    T.showShort("暂无浏览记录");
                } else {
                    showdialog();
                }
                break;
        }
    }

    /**
     * Cancel runs an empty handler; confirm calls clearALL and logs an event, and the rows go only
     * when the server answers code 0.
     */
    private void showdialog() {
        new AlertDialog(this).builder()
                .setTitle("确定清空浏览历史?")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearALL();
                        MobclickAgent.onEvent(activity, "my_browse_clear_click");
                    }
                }).show();
    }

    /**
     * 获取浏览列表
     */
    final void getbrowselist() {
        // The reply is judged by the page it answers, not by pageNo when it arrives.
        final int page = pageNo;
        Map<String, Object> map = new HashMap();
        // Both values are read at call time; pageSize stays at 10.
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        request(this, UrlUtils.BROWSELIST, map, false, new ResponseSuccess<BrowseData>() {
            @Override
            public void onRequestSucceed(BaseResponse<BrowseData> result) {
                // Only code 0 changes the list. Other codes and a null data list keep the current
                // rows (other codes step a later page back), but the empty view and adapter are
                // still updated.
                if (result.getCode() == 0) {
                    BrowseData browseData = result.getData();
                    if (browseData.getDataList() != null) {
                        List<BrowseBean> dataList = browseData.getDataList();
                        // The list is cleared before resetbrowsebean runs, so grouping starts
                        // fresh and the first row gets a header.
                        if (page == 1) {
                            list.clear();
                            list.addAll(resetbrowsebean(dataList));
                        } else {
                            // An empty later page only shows a toast; nothing is appended and
                            // pageNo stays on that page.
                            if (dataList.size() == 0) {
                                T.showShort("加载完成");
                            }
                            list.addAll(resetbrowsebean(dataList));
                        }
                    }
                } else if (page > 1) {
                    pageNo = page - 1;
                }
                listview.setEmptyView(emptyview);
                adapter.notifyDataSetChanged();
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException error, String msg) {
                // A failed later page keeps the rows and steps the page back. A failed first page
                // empties the list, so the empty view shows instead of stale rows.
                if (page > 1) {
                    pageNo = page - 1;
                    return;
                }
                // Hides the network error view before clearing the rows.
                statelayout.netviewGone();
                list.clear();
                listview.setEmptyView(emptyview);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Marks runs of consecutive rows with equal browse time strings: the first row of each run
     * shows the header and holds the run's length as its count. It changes dataList in place and
     * returns it. It must run before the rows are added to list, because it compares against the
     * last row already loaded.
     */
    private List<BrowseBean> resetbrowsebean(List<BrowseBean> dataList) {
        if (dataList.size() == 0) return dataList;
        dataList.get(0).setCount(1);
        // Comparing with the last loaded row lets a run split across two pages keep a single
        // header.
        if (list.size() > 0 && dataList.get(0).getBrowseTimeString().equals(list.get(list.size() - 1).getBrowseTimeString())) {
            dataList.get(0).setIsshowtitle(false);
        } else {
            dataList.get(0).setIsshowtitle(true);
        }

        // Index of the row heading the current run on this page. For example, times A, A, B give
        // counts 2, 1, 1, with headers on rows 0 and 2.
        int runHead = 0;
        for (int i = 1; i < dataList.size(); i++) {
            if (dataList.get(i).getBrowseTimeString().equals(dataList.get(i - 1).getBrowseTimeString())) {
                dataList.get(i).setIsshowtitle(false);
                dataList.get(runHead).setCount(dataList.get(runHead).getCount() + 1);
            } else {
                dataList.get(i).setCount(1);
                dataList.get(i).setIsshowtitle(true);
                runHead = i;
            }
        }
        // A page that continues the last loaded run adds its first run's count to the row heading
        // that run, the last loaded row that shows the header.
        if (!dataList.get(0).isshowtitle()) {
            // Example: list ends in a run A whose header row has count 2, and the new page is A,
            // A, B. dataList[0] then has count 2 and no header, so the header row rises to 4. The
            // walk stops at index 0, which the adapter always shows as a header.
            int head = list.size() - 1;
            while (head > 0 && !list.get(head).isshowtitle()) head--;
            list.get(head).setCount(list.get(head).getCount() + dataList.get(0).getCount());
        }
        return dataList;

    }

    /**
     * 清空浏览记录
     */
    public void clearALL() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends no parameters; a code other than 0, or a failure, leaves the local rows in place.
        request(this, UrlUtils.CLEARALLBROWSE, map, false, new ResponseSuccess() {
            @Override
            public void onRequestSucceed(BaseResponse result) {
                if (result.getCode() == 0) {
                    list.clear();
                    listview.setEmptyView(emptyview);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException error, String msg) {

            }
        });
    }


}
