/*
 * Shows the fixed details of one loan product from a LoanDetailBean passed serialized in the
 * arguments under "detail". initView fills two non-scrolling lists with the apply conditions and
 * the new-user guidance, and renders the application-process HTML in a WebView. It then writes
 * each labelled field into its TextView. initData does nothing. onDestroy tears the WebView down
 * before the fragment's own destruction.
 */
package com.norvira.vdf.loan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.norvira.vdf.R;
import com.norvira.vdf.base.BaseFragment;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.entity.LoanDetailBean;

public class LoanDetailInfoFragment extends BaseFragment {
    @BindView(R.id.condition_rv)
    RecyclerView conditionRv;
    @BindView(R.id.guide_rv)
    RecyclerView guideRv;
    @BindView(R.id.process_web)
    WebView processWeb;
    @BindView(R.id.crowd_oriented_tv)
    TextView crowdOrientedTv;
    @BindView(R.id.audit_mode_tv)
    TextView auditModeTv;
    @BindView(R.id.way_to_arrival_tv)
    TextView wayToArrivalTv;
    @BindView(R.id.service_charge_tv)
    TextView serviceChargeTv;
    @BindView(R.id.actual_arrival_tv)
    TextView actualArrivalTv;
    @BindView(R.id.repayment_methods_tv)
    TextView repaymentMethodsTv;
    @BindView(R.id.is_prepayment_tv)
    TextView isPrepaymentTv;
    @BindView(R.id.overdue_algorithm_tv)
    TextView overdueAlgorithmTv;
    @BindView(R.id.is_check_the_credit_tv)
    TextView isCheckTheCreditTv;
    @BindView(R.id.is_raise_or_not_tv)
    TextView isRaiseOrNotTv;

    /**
     * Read once in initView, and every view in this fragment is filled from it.
     */
    private LoanDetailBean bean;

    private BaseAdapter<String> conditionAdapter;
    private BaseAdapter<String> guideAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_loan_detail_info;
    }


    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            bean = (LoanDetailBean) getArguments().getSerializable("detail");
        }
        // Each list gets its own manager, because a LayoutManager can be attached to only one
        // RecyclerView. Both refuse vertical scrolling, so neither list scrolls on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        conditionRv.setLayoutManager(layoutManager);
        guideRv.setLayoutManager(manager);
        // Both adapters use the same row layout and only place each string into detail_tv.
        conditionAdapter = new BaseAdapter<String>(getActivity(), R.layout.loan_detail_info_item, bean.getApplyCondition()) {
            @Override
            public void convert(BaseViewHolder holder, String item, int position) {
                holder.setText(R.id.detail_tv, item);
            }
        };
        conditionRv.setAdapter(conditionAdapter);

        guideAdapter = new BaseAdapter<String>(getActivity(), R.layout.loan_detail_info_item, bean.getNewGuidance()) {
            @Override
            public void convert(BaseViewHolder holder, String item, int position) {
                holder.setText(R.id.detail_tv, item);
            }
        };
        guideRv.setAdapter(guideAdapter);

        // Enables JavaScript, DOM storage, database and app cache for the process page, with
        // default cache mode and zoom allowed.
        WebSettings webSetting = processWeb.getSettings();
        //设置WebView属性，运行执行js脚本
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        //单列布局
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setSupportZoom(true);//支持缩放
        // Links tapped in the page open in this same WebView. Returning true tells the WebView
        // that the URL has already been handled.
        processWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中打开链接
                view.loadUrl(url);
                return true;
            }
        });
        // The process content is an HTML string held in the bean, loaded directly rather than
        // fetched from a URL.
        processWeb.loadData(bean.getAppProcess(), "text/html; charset=UTF-8", "UTF-8");
        crowdOrientedTv.setText("面向人群：" + bean.getPeopleType());
        auditModeTv.setText("审核方式：" + bean.getExamineType());
        wayToArrivalTv.setText("到账方式：" + bean.getWayArrival());
        serviceChargeTv.setText("服务费用：" + bean.getServiceCharge());
        actualArrivalTv.setText("实际到账：" + bean.getActualArrival());
        repaymentMethodsTv.setText("还款方式：" + bean.getRepaymentMethods());
        isPrepaymentTv.setText("提前还款：" + bean.getPrepaymentWhether());
        overdueAlgorithmTv.setText("逾期算法：" + bean.getOverdueAlgorithm());
        // Only 0 (否) and 1 (是) are mapped. Any other value leaves the text as the layout set it.
        if (bean.getCreditWhether() == 0) {
            isCheckTheCreditTv.setText("查验征信：否");
        } else if (1 == bean.getCreditWhether()) {
            isCheckTheCreditTv.setText("查验征信：是");
        }
        // Same mapping for the raise flag: 0 gives 否, 1 gives 是, and any other value leaves the
        // text unchanged.
        if (bean.getWithdrawalsWhether() == 0) {
            isRaiseOrNotTv.setText("能否提额：否");
        } else if (1 == bean.getWithdrawalsWhether()) {
            isRaiseOrNotTv.setText("能否提额：是");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        // Detaches the WebView from its parent and clears its tag and history before destroying
        // it. It then nulls the field, so this block runs only while the reference is still set.
        if (processWeb != null) {
            processWeb.removeAllViews();
            ((ViewGroup) processWeb.getParent()).removeView(processWeb);
            processWeb.setTag(null);
            processWeb.clearHistory();
            processWeb.destroy();
            processWeb = null;
        }
        super.onDestroy();
    }
}
