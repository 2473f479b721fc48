/*
 * Shows a paged list of products for a loan amount taken from stored preferences, and lets the
 * user pick another amount from a picker. Views are bound in onCreate after super.onCreate
 * returns. initView shows the stored amount. initData builds the adapter over newProductList,
 * attaches the refresh and load-more listeners, starts a refresh and builds the picker. Each
 * refresh sets pageNo to 1 and each load-more raises it before Newexclusive sends pageNo, a page
 * size of 10 and the amount. Page one replaces the list and later pages append to it, while
 * choosing an amount stores it and refreshes again.
 */
package com.norvira.vdf.newpeopleproduct;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.config.ConfigUtils;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.homepage.NewProductData;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.HttpException;

public class NewPeopleProductListActivity extends BaseActivity {


    @BindView(R.id.bar_img_back)
    ImageView barImgBack;
    @BindView(R.id.bar_tv_title)
    TextView barTvTitle;
    @BindView(R.id.bar_img_more)
    ImageView barImgMore;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.tvmoney)
    TextView tvmoney;
    @BindView(R.id.setmoney)
    TextView setmoney;

    @BindView(R.id.newpeoplelistview)
    EmptyRecyclerView newpeoplelistview;
    @BindView(R.id.empty_nn_pic)
    ImageView emptyNnPic;
    @BindView(R.id.empty_nn_btn)
    TextView emptyNnBtn;

    @BindView(R.id.statelayout)
    StateLayout statelayout;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;

    @BindView(R.id.rl_moneytitle)
    RelativeLayout rlMoneytitle;
    /**
     * Built in initData and told to redraw after each page is merged into newProductList.
     */
    BaseAdapter<NewProduct> adapter;
    /**
     * Amount string sent with every request; read from SPUtils in initView and replaced when an
     * amount is picked.
     */
    String money;
    /**
     * Picker labels, filled once in initPop in the same order as SPUtils.getmoneylist(), so a
     * picked index maps straight back to a stored entry.
     */
    List<String> moneylist = new ArrayList<>();
    @BindView(R.id.tvcontent)
    TextView tvcontent;
    /**
     * Passed to the adapter in initData and changed in place before each notifyDataSetChanged
     * call.
     */
    private List<NewProduct> newProductList = new ArrayList<>();
    OptionsPickerView showMoneyPop;
    /**
     * One-based page index: refresh resets it to 1, load-more increments it before the request
     * goes out.
     */
    private int pageNo = 1;
    @BindView(R.id.bar_tv_close)
    TextView barTvClose;
    @BindView(R.id.bar_tv_other)
    TextView barTvOther;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Looked up in initData but set on the list only once a response carrying a data list arrives.
     */
    private View emptyView;

    @Override
    protected int getLayoutView() {
        return R.layout.newpeopleplist;
    }

    @Override
    protected void initView(View rootView) {
        barTvTitle.setText("新人专享");
        money = SPUtils.getMoney();
        L.i("new_money",money+"-------------");
        // Double.parseDouble throws if the stored amount is null or not numeric, so the screen
        // depends on a valid saved value.
        tvmoney.setText(NumUtils.getTwoDecimal(Double.parseDouble(money)));
        // The click handler registered on statelayout starts a refresh, which runs the same path
        // as a pull-to-refresh.
        statelayout.setOnNoClick(view -> smartrefreshLayout.autoRefresh());


    }

    /**
     * Builds the request from the current pageNo and money. On code 0 with a non-null data list it
     * shows the amount row, clears the list on page one, appends and redraws; another code hides
     * the row; a failed request shows it. For example, pageNo 2 with 10 items on screen and 10
     * returned leaves 20 rows.
     */
    private void Newexclusive() {

        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // Page size goes out as the string "10" while pageNo goes out as an int.
        map.put("pageSize", "10");
        map.put("money", money);
        request(activity, UrlUtils.GetNewExclusiveProductList, map, true, new ResponseSuccess<NewProductData>() {
            @Override
            public void onRequestSucceed(BaseResponse<NewProductData> response) {
                if (response.getCode() == 0) {
                    // Code 0 with null data or a null list leaves the list and the amount row
                    // untouched.
                    if (response.getData() != null && response.getData().getDataList() != null) {
                        rlMoneytitle.setVisibility(View.VISIBLE);
                        // Only page one replaces: a refresh after two pages of 10 drops all 20
                        // rows before adding the new page.
                        if (pageNo == 1) {
                            newProductList.clear();
                        }
                        newpeoplelistview.setEmptyView(emptyView);
                        newProductList.addAll(response.getData().getDataList());
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    rlMoneytitle.setVisibility(View.GONE);

                }


            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String msg) {

                    // A failed request still shows the amount row and keeps the rows already
                    // loaded.
                    rlMoneytitle.setVisibility(View.VISIBLE);

            }
        });


    }

    @Override
    protected void initData() {

        // Fetched with findViewById here rather than bound through ButterKnife.
        emptyView = findViewById(R.id.emptyview);
        //添加空页面
        emptyNnPic.setImageResource(R.mipmap.mylljl);
        emptyNnBtn.setText("暂无产品");
        adapter = new BaseAdapter<NewProduct>(activity, R.layout.newproduct_item, newProductList) {
            @Override
            public void convert(BaseViewHolder holder, NewProduct newProduct, int position) {
                holder.setImageUrl(R.id.new_icon, newProduct.getImgUrl());
                holder.setText(R.id.new_title, newProduct.getName());
                holder.setText(R.id.new_advert, newProduct.getAdver());
                // Values whose string form has six or more characters are divided by 10000. For
                // example, an integer max of 200000 becomes "20万" and a min of 5000 stays "5000",
                // giving "5000-20万". Only the max gets the unit suffix.
                String min = newProduct.getMoneyMin()+"";
                String max = newProduct.getMoneyMax()+"";
                String minText = "";
                String maxText = "";
                if (min.length() >= 6) {
                    minText = newProduct.getMoneyMin() / 10000 + "";
                } else {
                    minText = newProduct.getMoneyMin() + "";
                }
                if (max.length() >= 6) {
                    maxText = newProduct.getMoneyMax() / 10000 + "万";
                } else {
                    maxText = newProduct.getMoneyMax() + "";
                }
                holder.setText(R.id.new_quota, minText+"-"+maxText);
                // Rate shown with two decimals through NumUtils.getTwoDecimal, then a percent
                // sign.
                holder.setText(R.id.new_daily_rate, NumUtils.getTwoDecimal(newProduct.getRate()) + "%");
                holder.setText(R.id.new_type, "参考" + newProduct.getRateTypeStr() + "利率");

                holder.setText(R.id.new_success_rate, newProduct.getJianjun()+"");
                // Tapping a row logs the "newbie_list" event and opens LoanDetailActivity with the
                // row's productId in the bundle.
                holder.getView(R.id.new_product_).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "newbie_list");
                        Bundle bundle = new Bundle();
                        bundle.putInt("productId", newProduct.getProductId());
                        ActivityUtil.next(activity, LoanDetailActivity.class, bundle);
                    }
                });

            }
        };
        newpeoplelistview.setLayoutManager(new LinearLayoutManager(this));
        newpeoplelistview.setAdapter(adapter);
        smartrefreshLayout.autoRefresh();
        // Lets the layout fire the load-more listener by itself, so pages advance without an
        // explicit pull.
        smartrefreshLayout.setEnableAutoLoadmore(true);
        refreshAndLoad();
        // Labels are read from SPUtils once here; later changes to the stored amount list are not
        // reflected in the picker.
        initPop();


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired per activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * On selection, options1 indexes SPUtils.getmoneylist() directly. The chosen value updates the
     * label and money and is saved under ConfigUtils.MONEY and under the phone key, then a refresh
     * reloads page one for the new amount.
     */
    private void initPop() {
        showMoneyPop = new OptionsPickerView.Builder(NewPeopleProductListActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // With no stored amounts there is nothing to choose, and the amount stays as it is.
                if (SPUtils.getmoneylist().size() > 0) {
                    tvmoney.setText(NumUtils.getTwoDecimal(SPUtils.getmoneylist().get(options1).getValue()));
                    money = SPUtils.getmoneylist().get(options1).getValue()+"";

                    // Stored twice: once under the shared money key and once under a key equal to
                    // the user's phone.
                    SPUtils.saveToApp(activity, ConfigUtils.MONEY, SPUtils.getmoneylist().get(options1).getValue() + "");
                    SPUtils.saveToApp(activity,SPUtils.getPhone(), SPUtils.getmoneylist().get(options1).getValue() + "");
                    smartrefreshLayout.autoRefresh();
                }

            }
        }).setOutSideCancelable(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.hint3_text_color))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Every label except the last gets a "元" suffix, so names A, B, C become "A元", "B元", "C".
        if (SPUtils.getmoneylist().size() > 0) {

            for (int i = 0; i < SPUtils.getmoneylist().size(); i++) {


                if (i == SPUtils.getmoneylist().size() - 1) {

                    moneylist.add(SPUtils.getmoneylist().get(i).getName());
                } else {

                    moneylist.add(SPUtils.getmoneylist().get(i).getName() + "元");
                }

            }

        }
        // With no stored amounts the picker gets an empty list and a selection changes nothing.
        showMoneyPop.setPicker(moneylist);

    }

    /**
     * One handler serves three bound views; back closes the screen and setmoney opens the amount
     * picker.
     */
    @OnClick({R.id.bar_img_back, R.id.setmoney,R.id.empty_nn_btn})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_img_back:
                finish();
                break;

            case R.id.setmoney:
                // showMoneyPop is null until initData has run initPop.
                if (showMoneyPop != null) {
                    showMoneyPop.show();
                }
                break;
        }
    }

    /**
     * Both listeners wait 2000 ms on the layout, then send the request and end the indicator at
     * once, without waiting for the response.
     */
    private void refreshAndLoad() {

        smartrefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {


            pageNo = 1;
            Newexclusive();

            refreshLayout.finishRefresh();
        }, 2000));
        smartrefreshLayout.setOnLoadmoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {


                   // pageNo stays advanced even if the request fails or returns no data list.
                   pageNo++;
                    Newexclusive();


            refreshLayout.finishLoadmore();
        }, 2000));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bound fields stay null until ButterKnife.bind runs after super.onCreate.
        super.onCreate(savedInstanceState);
        //绑定初始化
        ButterKnife.bind(this);
    }

}
