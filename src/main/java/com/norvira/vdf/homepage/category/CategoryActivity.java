/*
 * Shows the loan products of one search category as a paged list with pull-to-refresh, or hands
 * the user on to a web page. The intent's extras supply the title, the search id sent with every
 * request, and a type. initView wires refresh and load-more so that each waits two seconds, sets
 * pageNo and calls getData. For type 1, getData's reply shows an optional banner and fills
 * loanList, the list the adapter built in initData draws from. For any other type, a successful
 * reply opens MyWebActivity with the reply's link and share data and closes this screen.
 */
package com.norvira.vdf.homepage.category;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.UI.VerticalSpaceItemDecoration;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.entity.BannerEntity;
import com.norvira.vdf.entity.LoanListBean;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.HttpException;

public class CategoryActivity extends BaseActivity {
    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.category_img)
    ImageView imageView;
    @BindView(R.id.category_rv)
    EmptyRecyclerView myListView;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;
    @BindView(R.id.empty_nn_pic)
    ImageView emptyNnPic;
    @BindView(R.id.empty_nn_btn)
    TextView emptyNnBtn;
    @BindView(R.id.statelayout)
    StateLayout statelayout;

    private View emptyview;
    /**
     * Shared by the adapter and getData: a page-1 reply clears it, and every successful type-1
     * reply appends to it before the adapter is notified.
     */
    private List<LoanListBean.DataList> loanList = new ArrayList<>();
    BaseAdapter baseAdapter;

    /**
     * One-based page number asked for next; load-more raises it and refresh resets it to 1.
     */
    int pageNo = 1;
    int indexSearchId;
    /**
     * Stays 0 when the extras are missing, and 0 sends every successful reply to the web page
     * rather than the list.
     */
    int type =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView(View view) {
        // Tapping the no-network view retries by starting the same refresh a pull would.
        statelayout.setOnNoClick(new StateLayout.NoNetView() {
            @Override
            public void setOnClick(View view) {
                smartrefreshLayout.autoRefresh();
            }
        });

        title.setText(getResources().getString(R.string.app_name));
        String titleText = "";
        // If there are no extras, getExtras() returns null and the exception is swallowed, so the
        // title stays the app name and indexSearchId and type stay 0.
        try {
            titleText = getIntent().getExtras().getString("title");
            indexSearchId = getIntent().getExtras().getInt("indexSearchId");
            type = getIntent().getExtras().getInt("type");
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        setBack(true);

        myListView.setLayoutManager(new LinearLayoutManager(this));
        myListView.addItemDecoration(new VerticalSpaceItemDecoration(15, false));


        // Load-more fires by itself at the bottom of the list, even when one short page does not
        // fill the screen.
        smartrefreshLayout.setEnableAutoLoadmore(true);
        smartrefreshLayout.setEnableLoadmoreWhenContentNotFull(true);

        smartrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNo is reset before getData, because getData reads it to build the
                        // request.
                        pageNo = 1;
                        getData();

                        // The refresh is marked finished right after the request is sent, not when
                        // its reply arrives.
                        refreshlayout.finishRefresh();
                        // Clears any "no more data" state, so load-more can fire again after a
                        // refresh.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 2000);
            }
        });

        smartrefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advanced before the request; if that page fails or returns a non-zero
                        // code, getData steps it back.
                        pageNo++;
                        getData();

                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
        // Starts the first load through the refresh listener, so the first page is asked for after
        // the same two-second delay.
        smartrefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        // The empty view is only looked up here; getData attaches it to the list after the first
        // successful list reply.
        emptyview = findViewById(R.id.emptyview);
        emptyNnPic.setImageResource(R.mipmap.mydkcp);
        emptyNnBtn.setText("没有贷款产品哦～");
        baseAdapter = new BaseAdapter<LoanListBean.DataList>(this, R.layout.loan_list_item, loanList) {

            @Override
            public void convert(BaseViewHolder holder, final LoanListBean.DataList dataListBean, int pos) {
                holder.setText(R.id.loan_title, dataListBean.getName());
                holder.setText(R.id.loan_advert, dataListBean.getAdver());
                String rate = "";
                // Rate types 1 and 2 both show the raw rate with a percent sign; any other type
                // leaves the rate text empty.
                if (1 == dataListBean.getRateType()) {
                    rate = dataListBean.getRate() + "%";
                } else if (2 == dataListBean.getRateType()) {
                    rate = dataListBean.getRate() + "%";
                }
                holder.setText(R.id.loan_daily_rate, rate);
                // The success rate is trimmed, parsed and truncated: " 85.6" shows as "成功率  85%".
                // A blank or non-numeric value throws here.
                holder.setText(R.id.loan_success_rate,
                        "成功率  " + (int) Double.valueOf(dataListBean.getSuccessRate().trim()).doubleValue() + "%");
                holder.setText(R.id.rate_type_tv, "参考" + dataListBean.getRateTypeStr() + "利率");
                String minStr = dataListBean.getMoneyMin() + "";
                String maxStr = dataListBean.getMoneyMax() + "";
                // Each bound switches to units of ten thousand once its digits reach six, and only
                // the max bound gets the 万 suffix: 5000 and 200000 show "5000-20万", and 100000 and
                // 500000 show "10-50万".
                holder.setText(R.id.loan_quota,
                        (minStr.length() >= 6 ? dataListBean.getMoneyMin() / 10000 + "" : dataListBean.getMoneyMin() + "") + "-" + (maxStr.length() >= 6 ? dataListBean.getMoneyMax() / 10000 + "万" : dataListBean.getMoneyMax() + ""));

                // Values other than 0 and 1 leave the hot badge as it was, which on a recycled row
                // is its previous row's state.
                if (dataListBean.getHotWhether() == 0) {
                    //不显示
                    holder.getView(R.id.hot_img).setVisibility(View.GONE);
                } else if (1 == dataListBean.getHotWhether()) {
                    //显示
                    holder.getView(R.id.hot_img).setVisibility(View.VISIBLE);
                }
                holder.setImageUrl(R.id.loan_icon, dataListBean.getImgUrl());
                // The row opens the product detail screen, passing the product's name as its title
                // and its id.
                holder.setOnclickListener(R.id.item_layout, v -> {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", dataListBean.getName());
                    mBundle.putInt("productId", dataListBean.getProductId());
                    ActivityUtil.next(CategoryActivity.this, LoanDetailActivity.class, mBundle);

                });
            }
        };
        myListView.setAdapter(baseAdapter);
    }
    void getData(){
        // The reply is judged by the page it answers, not by pageNo when it arrives.
        final int page = pageNo;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("indexSearchId", indexSearchId);
        map.put("pageNo", pageNo);
        // Fixed page size of 10, the step that pageNo counts in.
        map.put("pageSize", 10);

        request(this, UrlUtils.HOME_PRODUCT_SEARCH, map, false, new ResponseSuccess<LoanListBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoanListBean> result) {
                // Any code other than 0 only shows the server message and steps a later page back;
                // the list is left unchanged.
                if (result.getCode()==0) {
                    if (type==1){
                    // Without a banner URL the image is hidden; otherwise Glide shows a loading
                    // placeholder and a failure image if the load fails.
                    if (result.getData().getBannerImgUrl() != null) {
                        imageView.setVisibility(View.VISIBLE);
                            Glide.with(CategoryActivity.this).load(result.getData().getBannerImgUrl()).placeholder(R.drawable.loading).error(R.drawable.load_fail).into(imageView);
                    }else {
                        imageView.setVisibility(View.GONE);
                    }
                    if (page == 1) {
                        loanList.clear();
                    }
                    loanList.addAll(result.getData().getDataList());
                    // Attached only once a list reply has arrived, so the empty view is not set up
                    // before any data has been asked for.
                    myListView.setEmptyView(emptyview);
                    baseAdapter.notifyDataSetChanged();
                    }else {
                        // For types other than 1 the product list is never shown; the reply's link
                        // and share fields are copied into a BannerEntity for the web page.
                        BannerEntity bannerBean = new BannerEntity();
                        bannerBean.setShareLink(result.getData().getShareLink());
                        bannerBean.setShareImgUrl(result.getData().getShareImgUrl());
                        bannerBean.setShareTitle(result.getData().getShareTitle());
                        bannerBean.setShareContent(result.getData().getShareContent());
                        bannerBean.setLink(result.getData().getLink());
                        Bundle bundle = new Bundle();
                        bundle.putString("url", bannerBean.getLink());
                        // The web page reuses the bar title, which is the intent's title or,
                        // failing that, the app name.
                        bundle.putString("title",title.getText().toString());
                        bundle.putInt("id",indexSearchId);
                        bundle.putInt("source", 1);
                        bundle.putSerializable("Hot", bannerBean);
                        ActivityUtil.next(CategoryActivity.this, MyWebActivity.class, bundle);
                        // Closing here means going back from the web page skips this screen.
                        finish();
                    }
                }else {
                    T.showShortToast(result.getMessage());
                    // Page 1 is never stepped back, so pageNo never drops below 1; a failed page 3
                    // sets it to 2, so the next load-more asks for 3 again.
                    if (page > 1) {
                        pageNo = page - 1;
                    }
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException ex, String msg) {
                // On failure the list is left as it was, and a later page is asked for again by
                // the next load-more.
                L.e("获取模块数据错误" + msg);
                T.showShortToast(msg);
                if (page > 1) {
                    pageNo = page - 1;
                }
            }
        });
    }
}
