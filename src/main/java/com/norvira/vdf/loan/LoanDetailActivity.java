/*
 * Shows one loan product's detail screen. It fetches the product by id, then fills the header,
 * advert images, type tags, figures and two pickers, and hosts a detail fragment and a comment
 * fragment under a tab bar. Picking an amount or a term updates the shared quota, term and rate
 * fields and recomputes the interest shown. When logged in, applying records the product on the
 * server and opens the apply page for a result; that result can lead to a survey or to a limited
 * prompt pointing to other products. As the content scrolls, the tab bar moves between the header
 * and a pinned bar.
 */
package com.norvira.vdf.loan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.AlertDialog;
import com.norvira.vdf.Utils.UI.ObservableScrollView;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.entity.ApplicationInfoBean;
import com.norvira.vdf.entity.LoanDetailBean;
import com.norvira.vdf.entity.SurveyBean;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;
import com.norvira.vdf.survey.SurveyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives scroll callbacks from svContentView so it can pin the tab bar once the scroll passes
 * the header's top.
 */
public class LoanDetailActivity extends BaseActivity implements ObservableScrollView.OnObservableScrollViewScrollChanged {
    @BindView(R.id.loan_detail_icon)
    ImageView loanDetailIconImg;
    @BindView(R.id.loan_detail_title)
    TextView loanDetailTitleTv;
    @BindView(R.id.loan_detail_advert)
    TextView loanDetailAdvertTv;
    @BindView(R.id.loan_detail_advert_img_one)
    ImageView loanDetailAdvertOneImg;
    @BindView(R.id.loan_detail_advert_img_two)
    ImageView loanDetailAdvertTwoImg;
    @BindView(R.id.loan_detail_tab)
    TabLayout tabLayout;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.num_of_applicants)
    TextView numOfApplicantsTv;
    @BindView(R.id.fastest_lender_time)
    TextView fastestLenderTimeTv;
    @BindView(R.id.success_rate)
    TextView successRateTv;
    @BindView(R.id.quota_section)
    TextView quotaSectionTv;
    @BindView(R.id.term_section)
    TextView termSectionTv;
    @BindView(R.id.rate_type_tv)
    TextView rateTypeTv;
    @BindView(R.id.interest_rate)
    TextView interestRateTv;
    @BindView(R.id.quota)
    TextView quotaTv;
    @BindView(R.id.term)
    TextView termTv;
    @BindView(R.id.interest)
    TextView interestTv;
    @BindView(R.id.add_comment)
    FloatingActionButton addComment;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.ll_fixedView)
    LinearLayout ll_fixedView;
    @BindView(R.id.sv_contentView)
    ObservableScrollView svContentView;

    /**
     * Latest product data. It is null until the first successful load and is handed to the detail
     * fragment each time the tabs are rebuilt.
     */
    private LoanDetailBean bean;
    private ImmersionBar mImmersionBar;
    /**
     * Holds the latest transaction; every fragment switch begins a new one because a committed
     * transaction can't be committed again.
     */
    private FragmentTransaction ft;
    private OptionsPickerView quotaPickerView;
    private List<String> quotaPickerList = new ArrayList<>();
    private OptionsPickerView termPickerView;
    private List<String> termPickerList = new ArrayList<>();
    /**
     * Adverts from the last load; the two advert click cases read indexes 0 and 1 from it.
     */
    private List<LoanDetailBean.AdverList> advertList = new ArrayList<>();

    private int productId;
    /**
     * Current amount, term and rate used in the interest formula. The loader and both pickers
     * write them, so each recomputation uses the latest of all three.
     */
    private int quota;
    private int term;
    private double rate;
    /**
     * 1 means monthly terms labelled with 月 and 2 means daily terms labelled with 天; only these
     * two values produce term labels and term list entries.
     */
    private int rateType;
    private String selectTerm;
    private String selectMoney;
    private String interestRate;
    private String applyUrl;
    private String iconUrl;
    private String loanTitle;
    private String loanAdvert;
    private boolean isFromBrowse;
    /**
     * Scroll offset at which the tab bar pins; it is taken from topLayout's top whenever the
     * window gains focus.
     */
    private int mHeight;
    /**
     * Local copy of the stored prompt count; showDialog decrements it and writes it back.
     */
    private int dialogNum;


    private void initTitleBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Lets content draw under the status bar and resizes the window when the soft keyboard
        // opens.
        mImmersionBar.fitsSystemWindows(false).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    @Override
    protected void initView(View view) {
        initTitleBar();
        svContentView.setOnObservableScrollViewScrollChanged(this);
        if (getIntent() != null) {
            // The productId extra selects the product that initData loads; the flag is read under
            // the key "fromeBrowse" as spelled.
            productId = getIntent().getExtras().getInt("productId");
            title.setText("贷款详情");
            isFromBrowse = getIntent().getExtras().getBoolean("fromeBrowse");
        }

        // Entries are built in initData as a number followed by 元, so the text before 元 parses as
        // the amount. Picking "3000元" with term 12 and rate 0.5 shows 3000*12*0.5/100 = 180,
        // formatted to two decimals with 元.
        quotaPickerView = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String s = quotaPickerList.get(options1);
            quota = Integer.parseInt(s.substring(0, s.indexOf("元")));
            quotaTv.setText(s);
            selectMoney = s;

            interestTv.setText(NumUtils.getTwoDecimal(quota * term * rate / 100) + "元");
        })

                .setOutSideCancelable(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.hint3_text_color))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        
        // Entries end in 月 or 天 to match rateType, as initData builds them. The suffix is stripped
        // and parsed only for types 1 and 2; for any other type, term keeps its earlier value.
        termPickerView = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String s = termPickerList.get(options1);
            selectTerm = s;
            if (1 == rateType) {
                term = Integer.valueOf(s.substring(0, s.indexOf("月")));
            } else if (2 == rateType) {
                term = Integer.valueOf(s.substring(0, s.indexOf("天")));
            }
            termTv.setText(s);
            interestTv.setText(NumUtils.getTwoDecimal(quota * term * rate / 100) + "元");
        })

                .setOutSideCancelable(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.hint3_text_color))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // After a fixed 2-second delay the product is requested again and the refresh indicator is
        // stopped.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                initData();
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
            }, 2000);
        });


        // Tab labels matter: the listener in initTabLayout recognises the first tab by this exact
        // text, and initData overwrites the second tab's text with the comment count.
        tabLayout.addTab(tabLayout.newTab().setText("产品详情"));
        tabLayout.addTab(tabLayout.newTab().setText("用户评价(0)"));

    }

    /**
     * Runs after each successful load. It shows the detail fragment at once and rewires tab
     * switching around the new fragment instance.
     */
    private void initTabLayout() {
        ft = getSupportFragmentManager().beginTransaction();
        LoanDetailInfoFragment loanDetailInfoFragment = new LoanDetailInfoFragment();
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putSerializable("detail", bean);
        }
        loanDetailInfoFragment.setArguments(bundle);
        // This instance is reused whenever the first tab is selected again, so it always carries
        // the bean from the load that created this listener.
        ft.replace(R.id.loan_detail_frame_layout, loanDetailInfoFragment).commit();
        // A refresh runs this again, so earlier runs' listeners are dropped: the select below
        // and each later tap commit one fragment, built from the newest detail.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.getTabAt(0).select();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The comment tab's label changes with its count, so only the detail tab is
                // matched by text and every other tab is treated as comments.
                if ("产品详情".equals(tab.getText())) {
                    MobclickAgent.onEvent(activity, "productdetail");
                    addComment.setVisibility(View.GONE);
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.loan_detail_frame_layout, loanDetailInfoFragment).commit();
                } else {
                    MobclickAgent.onEvent(activity, "evaluate");
                    addComment.setVisibility(View.VISIBLE);
                    // A new comment fragment is built on every switch. It carries the product id
                    // plus the icon, title and advert text captured at the last load.
                    LoanDetailCommentFragment loanDetailCommentFragment = new LoanDetailCommentFragment();
                    Bundle commentArgs = new Bundle();
                    commentArgs.putInt("productId", productId);
                    commentArgs.putString("iconUrl", iconUrl);
                    commentArgs.putString("loanTitle", loanTitle);
                    commentArgs.putString("loanAdvert", loanAdvert);
                    loanDetailCommentFragment.setArguments(commentArgs);
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.loan_detail_frame_layout, loanDetailCommentFragment).commit();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected int getLayoutView() {
        // The layout must also contain error_layout, detail_layout and loan_detail_frame_layout,
        // which are looked up by id and used as the fragment container.
        return R.layout.activity_loan_detail;
    }


    /**
     * Apply and add-comment both send a logged-out user to the login screen instead.
     */
    @OnClick({R.id.ivgoback, R.id.apply, R.id.quota_layout, R.id.term_layout, R.id.loan_detail_advert_img_one, R.id.loan_detail_advert_img_two, R.id.add_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivgoback:
                finish();
                break;
            case R.id.apply:
                MobclickAgent.onEvent(activity, "Apply_now");
                if (SPUtils.getIsLogin()) {
                    apply(productId);
                } else {
                    ActivityUtil.next(this, LoginActivity.class);
                }
                break;
            case R.id.quota_layout:
                if (quotaPickerView != null) {
                    quotaPickerView.show();
                }
                break;
            case R.id.term_layout:
                if (termPickerView != null) {
                    termPickerView.show();
                }
                break;
            case R.id.loan_detail_advert_img_one: {
                MobclickAgent.onEvent(activity, "product_deteal_adver1");
                // initData hides this image when no advert was loaded and shows it when at least
                // one was, so index 0 exists whenever a load has made it visible.
                String title = advertList.get(0).getName();
                String url = advertList.get(0).getAdverUrl();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                // With a blank URL the tap only logs the analytics event.
                if (!TextUtils.isEmpty(url)) {
                    ActivityUtil.next(this, MyWebActivity.class, bundle);
                }
            }
            break;
            case R.id.loan_detail_advert_img_two: {
                MobclickAgent.onEvent(activity, "product_deteal_adver2");
                // initData shows this image only when two or more adverts were loaded.
                String title = advertList.get(1).getName();
                String url = advertList.get(1).getAdverUrl();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", title);
                if (!TextUtils.isEmpty(url)) {
                    ActivityUtil.next(this, MyWebActivity.class, bundle);
                }
            }
            break;
            case R.id.add_comment: {
                MobclickAgent.onEvent(activity, "loanDetail_command");
                MobclickAgent.onEvent(activity, "click_evaluate");
                if (SPUtils.getIsLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", productId);
                    bundle.putString("iconUrl", iconUrl);
                    bundle.putString("loanTitle", loanTitle);
                    bundle.putString("loanAdvert", loanAdvert);
                    ActivityUtil.next(this, AddCommentsActivity.class, bundle);
                } else {
                    ActivityUtil.next(this, LoginActivity.class);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        request(this, UrlUtils.PRODUCTINFO, map, false, new ResponseSuccess<LoanDetailBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoanDetailBean> response) {
                dismissLoadingDialog();
                // Code 0 fills the screen and code 1 shows the error layout; any other code
                // changes neither layout.
                if (0 == response.getCode()) {
                    bean = response.getData();

                    // The screen starts at the maximum amount and the maximum term. For example,
                    // max 5000, term max 12 and rate 0.5 show 5000*12*0.5/100 = 300 as interest
                    // before anything is picked. Money values are cast to int, so fractions are
                    // dropped.
                    quota = (int) response.getData().getMoneyMax();
                    term = response.getData().getTermMax();
                    rate = response.getData().getRate();//利率
                    applyUrl = response.getData().getApplyUrl();
                    rateType = response.getData().getRateType();
                    iconUrl = response.getData().getImgUrl();
                    loanTitle = response.getData().getName();
                    loanAdvert = response.getData().getAdver();
                    //基本信息布局
                    Glide.with(LoanDetailActivity.this).load(iconUrl).placeholder(R.drawable.loading).error(R.drawable.load_fail).into(loanDetailIconImg);
                    loanDetailTitleTv.setText(loanTitle);
                    loanDetailAdvertTv.setText(loanAdvert);
                    // Cleared first so that a refresh replaces the adverts rather than appending
                    // to them.
                    advertList.clear();
                    advertList.addAll(response.getData().getAdverList());
                    // Only up to two adverts are shown. With more than two, the first two are.
                    if (0 == advertList.size()) {
                        loanDetailAdvertOneImg.setVisibility(View.GONE);
                        loanDetailAdvertTwoImg.setVisibility(View.GONE);
                    } else if (1 == advertList.size()) {
                        loanDetailAdvertOneImg.setVisibility(View.VISIBLE);
                        Glide.with(LoanDetailActivity.this).load(advertList.get(0).getImgUrl()).placeholder(R.drawable.loading).error(R.drawable.load_fail).into(loanDetailAdvertOneImg);
                        loanDetailAdvertTwoImg.setVisibility(View.GONE);
                    } else {
                        loanDetailAdvertOneImg.setVisibility(View.VISIBLE);
                        Glide.with(LoanDetailActivity.this).load(advertList.get(0).getImgUrl()).placeholder(R.drawable.loading).error(R.drawable.load_fail).into(loanDetailAdvertOneImg);
                        loanDetailAdvertTwoImg.setVisibility(View.VISIBLE);
                        Glide.with(LoanDetailActivity.this).load(advertList.get(1).getImgUrl()).placeholder(R.drawable.loading).error(R.drawable.load_fail).into(loanDetailAdvertTwoImg);
                    }

                    // Each loan-type string becomes a red tag view inflated from
                    // detail_advert_item.
                    flowLayout.setAdapter(new TagAdapter<String>(response.getData().getLoanTyprList()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(LoanDetailActivity.this).inflate(R.layout.detail_advert_item, flowLayout, false);
                            tv.setTextColor(getResources().getColor(R.color.red));
                            tv.setText(s);
                            return tv;
                        }
                    });

                    //额度及利率布局
                    numOfApplicantsTv.setText(response.getData().getApplyPeople() + "");
                    fastestLenderTimeTv.setText(response.getData().getLoanTime() + "分钟");
                    // The cast truncates, so a rate of 87.9 shows as 87%.
                    successRateTv.setText((int) response.getData().getSuccessRate() + "%");

                    quotaSectionTv.setText("额度（" + (int) response.getData().getMoneyMin() + "-" + (int) response.getData().getMoneyMax() + "元）");

                    if (1 == rateType) {
                        rateTypeTv.setText("月利率");
                        termSectionTv.setText("期限（" + response.getData().getTermMin() + "-" + response.getData().getTermMax() + "月）");
                        termTv.setText(term + "月");
                    } else if (2 == rateType) {
                        rateTypeTv.setText("日利率");
                        termSectionTv.setText("期限（" + response.getData().getTermMin() + "-" + response.getData().getTermMax() + "天）");
                        termTv.setText(term + "天");
                    }

                    interestRateTv.setText(response.getData().getRate() + "%");
                    interestRate = response.getData().getRate() + "";
                    quotaTv.setText(quota + "元");
                    interestTv.setText(NumUtils.getTwoDecimal(quota * term * rate / 100) + "元");


                    //初始化额度选择列表
                    quotaPickerList.clear();
                    // Steps from min by moneyIncreasing while below max, then appends max itself
                    // so the top amount is always offered. For example, min 1000, max 4500 and
                    // step 1000 give 1000元, 2000元, 3000元, 4000元, 4500元. When min equals max, only
                    // max is listed.
                    for (int i = (int) response.getData().getMoneyMin(); i < (int) response.getData().getMoneyMax(); i = i + response.getData().getMoneyIncreasing()) {
                        quotaPickerList.add(i + "元");

                    }
                    quotaPickerList.add((int) response.getData().getMoneyMax() + "元");
                    quotaPickerView.setPicker(quotaPickerList);

                    //初始化期限选择列表
                    termPickerList.clear();
                    // Terms are built the same way: min 3, max 12 and step 3 give 3, 6 and 9, then
                    // 12 is appended.
                    for (int i = response.getData().getTermMin(); i < response.getData().getTermMax(); i = i + response.getData().getTermIncreasing()) {
                        if (1 == rateType) {
                            termPickerList.add(i + "月");
                        } else if (2 == rateType) {
                            termPickerList.add(i + "天");
                        }
                    }
                    if (1 == rateType) {
                        termPickerList.add(response.getData().getTermMax() + "月");
                    } else if (2 == rateType) {
                        termPickerList.add(response.getData().getTermMax() + "天");
                    }

                    termPickerView.setPicker(termPickerList);
                    // The count label is set before initTabLayout selects the first tab again.
                    tabLayout.getTabAt(1).setText("用户评价(" + response.getData().getCommentTotal() + ")");
                    initTabLayout();

                    // The two layouts are always toggled as a pair so that only one of them is
                    // visible.
                    findViewById(R.id.error_layout).setVisibility(View.GONE);
                    findViewById(R.id.detail_layout).setVisibility(View.VISIBLE);
                } else if (1 == response.getCode()) {
                    findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.detail_layout).setVisibility(View.GONE);
                }

            }
        }, (error, msg) -> {
            findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_layout).setVisibility(View.GONE);
            L.e(msg);
        });
    }

    /**
     * Records the product on the ADDBROWSE endpoint and only then opens the apply URL. It is
     * started for a result so that onActivityResult receives the web page's result code.
     */
    private void apply(int productId) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        request(this, UrlUtils.ADDBROWSE, map, false, response -> {
            dismissLoadingDialog();
            if (0 == response.getCode()) {
                Bundle bundle = new Bundle();
                bundle.putString("url", applyUrl);
                bundle.putString("title", loanTitle);
                Intent intent = new Intent(this, MyWebActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            } else {
                // A non-zero code shows the server's message and opens nothing.
                T.showShort(response.getMessage());
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Read once the window has focus, when layout has positioned topLayout; it is read
            // again each time focus returns.
            mHeight = topLayout.getTop();
        }

    }

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // Crossing the threshold moves the tab bar to index 0 of the pinned container, and
        // scrolling back above it returns the bar to index 0 of the header. A view can have only
        // one parent, so it is removed before being added, and the parent checks skip the move
        // when the bar is already in place.
        if (t >= mHeight) {
            if(tabLayout.getParent() != ll_fixedView) {
                topLayout.removeView(tabLayout);
                ll_fixedView.addView(tabLayout, 0);
            }
        } else {
            if(tabLayout.getParent() != topLayout) {
                ll_fixedView.removeView(tabLayout);
                topLayout.addView(tabLayout, 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the result code is checked. The returned time is compared with questionnaireTime
        // from the stored app info: at or above it a survey is requested; below it the prompt is
        // shown while the stored count is positive.
        if (MyWebActivity.RESULT_TIME == resultCode) {
            int time = data.getIntExtra("time", 0);
            ApplicationInfoBean bean = SPUtils.getAppInfoFromSP();
            L.e("bombBoxNum", bean.getBombBoxNum() + "");
            L.e("dialogNum", SPUtils.getFromApp(this, "dialogNum", 0) + "");
            dialogNum = (int) SPUtils.getFromApp(this, "dialogNum", 0);

            if (time >= bean.getQuestionnaireTime()) {
                Map<String, Object> map = new HashMap<>();
                // The request key is sent spelled "priductId" as it stands.
                map.put("priductId", productId);
                request(this, UrlUtils.SURVEYGET, map, false, new ResponseSuccess<SurveyBean>() {
                    @Override
                    public void onRequestSucceed(BaseResponse<SurveyBean> response) {
                        // Code 0 opens SurveyActivity with the survey and the product id; any
                        // other code falls back to the prompt under the same positive-count rule.
                        if (0 == response.getCode()) {
                            MobclickAgent.onEvent(activity, "wenjuan");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("surveyBean", response.getData());
                            bundle.putInt("productId", productId);
                            ActivityUtil.next(LoanDetailActivity.this, SurveyActivity.class, bundle);
                        } else {
                            if (dialogNum > 0) {
                                showDialog();
                            }
                        }
                    }
                });
            } else {
                if (dialogNum > 0) {
                    showDialog();
                }
            }
        } else if (SurveyActivity.SURVEY_RESULT == resultCode) {
            int time = data.getIntExtra("stayTime", 0);
        }
    }


    private void showDialog() {
        // Decremented and saved before the dialog appears, so the count drops whether or not the
        // user accepts. Callers stop showing the prompt once it reaches 0; for example, a stored 2
        // allows two prompts across visits.
        dialogNum--;
        SPUtils.saveToApp(this, "dialogNum", dialogNum);
        new AlertDialog(this).builder()
                .setMsg("想看看其他好的产品？")
                .setNegativeButton("考虑一下", v -> {
                    MobclickAgent.onEvent(activity, "close_window");
                })
                .setPositiveButton("带我去吧！", v -> {
                    MobclickAgent.onEvent(activity, "more_product");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isGoLoanList", true);
                    // Opens MainActivity with isGoLoanList set to true.
                    ActivityUtil.next(this, MainActivity.class, bundle);
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired so the analytics library can time
        // this screen.
        MobclickAgent.onPageStart("产品详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // The page end is reported before super.onPause, mirroring onResume, where the start is
        // reported after super.onResume.
        MobclickAgent.onPageEnd("产品详情页面");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
