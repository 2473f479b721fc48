/*
 * Shows a paged, filterable list of loan products and sends each selected product to its detail
 * screen, or to login when the user is not logged in. Three drop-down popups pick an amount range,
 * a loan type and a sort order. Each popup is built once the first layout pass gives its height.
 * Dismissing any popup turns the label texts into the filter fields and starts a refresh. The
 * refresh and load-more listeners then call getData with those fields and the shared pageNo.
 * Server types are appended to typeList after a fixed first entry, and the first list request is
 * made once they arrive.
 */
package com.norvira.vdf.loan;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.CommonButton;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.GridItemDecoration;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.UI.VerticalSpaceItemDecoration;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.DensityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseFragment;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.entity.LoanListBean;
import com.norvira.vdf.entity.TypeListBean;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贷款列表的fragment
 */
public class FragmentLoan extends BaseFragment implements PopupWindow.OnDismissListener {
    @BindView(R.id.chose_money_tv)
    TextView choseMoneyTv;//选择金额
    @BindView(R.id.chose_type_tv)
    TextView choseTypeTv;//选择类型
    @BindView(R.id.smart_sorting_tv)
    TextView sortTv;//智能排序
    @BindView(R.id.condition_container)
    LinearLayout conditionContainer;//筛选条件的布局集合

    /**
     * Gets its empty view only after the first successful page response in getData, so an empty
     * list shows nothing until then.
     */
    @BindView(R.id.loan_rv)
    EmptyRecyclerView rv;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.bar_img_back) ImageView backImg;

    @BindView(R.id.empty_nn_pic) ImageView emptyImg;
    @BindView(R.id.empty_nn_btn) TextView emptyTv;

    /**
     * Renders the rows held in list; getData changes that list and then notifies this adapter.
     */
    private BaseAdapter<LoanListBean.DataList> adapter;
    private BaseAdapter<String> moneyAdapter;
    private BaseAdapter<String> sortAdapter;//排序
    private BaseAdapter<TypeListBean.DataList> typeAdapter;//贷款类型

    /**
     * Each popup is created inside the first global-layout callback in initView, so the fields
     * stay null until that pass has run.
     */
    PopupWindow moneyOptionPop;
    PopupWindow sortOptionPop;
    PopupWindow typeOptionPop;

    private View view;
    /**
     * Sent as pageSize on every product request; a page with no rows is read as the end of the
     * data.
     */
    private int pageSize = 10;//每页显示的条数
    /**
     * Advanced by load-more and reset to 1 by refresh; getData steps it back by one when a page
     * fails or comes back empty, so the next load-more asks for that same page again.
     */
    private int pageNo=1;//请求的页数
    int typeId=0;//请求类型的id
    /**
     * Both bounds are derived in onDismiss from the amount label text; 0 is sent both for "no
     * limit" and for an open upper end.
     */
    private int moneyMax=0;//最大金额
    private int moneyMin=0;//最小金额
    /**
     * A value from 0 to 5, matching the order of the sort options; onDismiss sets it from the sort
     * label text.
     */
    private int sortId=0;

    /**
     * These indices decide which option button is drawn highlighted; the popup adapters are
     * redrawn each time a popup is opened in onClick.
     */
    int moneySelectIndex=0;//金额选区的position
    int typeSelectIndex=0;//贷款类型
    int sortSelectIndex=0;


    /**
     * This instance is passed to the row adapter, so it must be cleared and filled in place and
     * never replaced.
     */
    private List<LoanListBean.DataList> list = new ArrayList<>();
    /**
     * Shared with typeAdapter; index 0 is always the local "all types" entry with typeid 0, and
     * server types follow it.
     */
    List<TypeListBean.DataList> typeList=new ArrayList<>();



    @Override
    protected int getLayoutView() {
        return R.layout.fragment_loan;
    }

    /**
     * Sets the fixed title and empty-state texts, adds the "all types" entry, and defers the popup
     * setup until sizes are known. It then binds the row adapter and starts the first refresh
     * before registering the listeners that handle that refresh.
     */
    @Override
    protected void initView(final View v) {
        title.setText("贷款列表");
        view=v;
        emptyTv.setText("没有贷款产品哦～");
        emptyImg.setImageResource(R.mipmap.mydkcp);

        backImg.setVisibility(View.INVISIBLE);
        //为该对象添加一个“所有贷款类型”，用于去请求数据类型
        TypeListBean.DataList allTypeBean = new TypeListBean.DataList();
        allTypeBean.setName("所有贷款类型");
        allTypeBean.setTypeid(0);
        typeList.add(allTypeBean);

        //视图树的监听，计算布局
        titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //减去标题栏与筛选条件的高度
                float realHeight = DensityUtil.getScreenHeight(getActivity()) - conditionContainer.getY() - conditionContainer.getHeight()-titleLayout.getHeight();
                // Removed inside the callback because later layout passes would otherwise build
                // the three popups again and replace their adapters.
                titleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);//移除监听，只需计算一次
                initMoneyOptionPop((int) realHeight);
                initTypeOptionPop((int) realHeight);
                initSortOptionPop((int) realHeight);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new VerticalSpaceItemDecoration(20,false));//列表项的纵向间隙
        adapter = new BaseAdapter<LoanListBean.DataList>(getActivity(), R.layout.loan_list_item, list) {
            @Override
            public void convert(BaseViewHolder holder, final LoanListBean.DataList loan, final int i) {
                holder.setText(R.id.loan_title, loan.getName());//标题
                holder.setText(R.id.loan_advert, loan.getAdver());//广告

                //利率
                String rate = "";
                // Rate types 1 and 2 both print the rate with a percent sign; any other type
                // leaves the rate text empty.
                if (1==loan.getRateType()){
                    rate=loan.getRate() + "%";
                }else if (2==loan.getRateType()){
                    rate=loan.getRate() + "%";
                }
                holder.setText(R.id.loan_daily_rate,rate);

                //利率类型
                holder.setText(R.id.rate_type_tv,"参考"+loan.getRateTypeStr()+"利率");
                // The success rate string is trimmed, parsed as a double and truncated, so " 85.6"
                // shows as "85%". A non-numeric value throws here.
                holder.setText(R.id.loan_success_rate, (int)Double.valueOf(loan.getSuccessRate().trim()).doubleValue()+ "%");//成功率
                String moneyMinStr=loan.getMoneyMin() + "";
                String moneyMaxStr=loan.getMoneyMax() + "";

                String startStr="";
                String endStr="";
                // Amounts with six or more digits are shown in units of ten thousand by integer
                // division. For example, min 5000 stays "5000", while max 200000 becomes 20 and is
                // shown as "20万".
                if (moneyMinStr.length()>=6){
                    startStr=loan.getMoneyMin()/10000 +"";
                }else {
                    startStr=loan.getMoneyMin() + "";
                }
                if (moneyMaxStr.length()>=6){
                    endStr=loan.getMoneyMax()/10000 +"万";
                }else {
                    endStr=loan.getMoneyMax() + "";
                }
                holder.setText(R.id.loan_quota,startStr + "-" +endStr);//额度
                // Only the values 0 and 1 change the hot badge; any other value leaves whatever
                // visibility the recycled view already had.
                if (0==loan.getHotWhether()){
                    holder.getView(R.id.hot_img).setVisibility(View.GONE);
                }else if (1==loan.getHotWhether()) {
                    holder.getView(R.id.hot_img).setVisibility(View.VISIBLE);
                }

                holder.setImageUrl(R.id.loan_icon, loan.getImgUrl());

                // The analytics event name carries the 1-based row position, and the detail screen
                // receives the product name and id under "title" and "productId".
                holder.setOnclickListener(R.id.item_layout, view -> {
                    if(SPUtils.getIsLogin()){
                        MobclickAgent.onEvent(getActivity(), "Loan_item"+(i+1));
                        Bundle bundle = new Bundle();
                        bundle.putString("title",loan.getName());
                        bundle.putInt("productId",loan.getProductId());
                        ActivityUtil.next(getActivity(), LoanDetailActivity.class,bundle);
                    }else{
                        ActivityUtil.next(getActivity(), LoginActivity.class);
                    }
                });
            }
        };
        //设置适配器
        rv.setAdapter(adapter);

            // Triggers the refresh listener that is registered just below. The listener's delayed
            // body runs later, after registration.
            refreshLayout.autoRefresh();
            //刷新与加载监听
            refreshAndLoad();

            //点击重试刷新
            stateLayout.setOnNoClick(retryView -> refreshLayout.autoRefresh());
    }

    @Override
    protected void initData() {
       //获取借款类型
        getTypeList();
    }

    //获取贷款类型列表
    private void getTypeList(){
        HashMap<String, Object> map = new HashMap<>();
        request(UrlUtils.LOANTYPELIST, map, false, new ResponseSuccess<TypeListBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<TypeListBean> response) {
                if (response.getCode()==0){
                    typeList.addAll(response.getData().getDataList());
                    // typeAdapter is created in the layout callback, so this relies on that pass
                    // having run before the response arrives.
                    typeAdapter.notifyDataSetChanged();
                    //用第一个贷款类型请求列表数据
                    getData(0,0,typeList.get(0).getTypeid(),0, 0, 0,1);
                }
            }
        }, (error, ex) -> L.e("typeList", ex));
    }


    //刷新与加载监听
    private void refreshAndLoad(){
        // Both handlers wait 2000 ms before acting. They call finish on the refresh layout right
        // after issuing the request, without waiting for its response.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            refreshlayout.getLayout().postDelayed(() -> {
                pageNo = 1;//从第一页开始
                // The rows are cleared and redrawn before the request, so the list shows empty
                // until page 1 returns.
                list.clear();
                stateLayout.netviewGone();//隐藏无网络布局
                adapter.notifyDataSetChanged();
                // Always sends 0 for newWhether and hotWhether; the amount, type and sort come
                // from the fields set by onDismiss and the type click.
                getData(moneyMin, moneyMax,typeId, 0, 0, sortId,pageNo);
                refreshlayout.finishRefresh();
                // Re-enables load-more, since a new first page makes further pages available
                // again.
                refreshlayout.setLoadmoreFinished(false);//恢复加载更多

            },2000);
        });
        refreshLayout.setOnLoadmoreListener((RefreshLayout refreshlayout)->{
            refreshlayout.getLayout().postDelayed(() -> {
                // Incremented before the request; getData decrements it again if the page fails,
                // so a failed page is not skipped.
                pageNo ++;//请求下一页
                getData(moneyMin, moneyMax,typeId, 0, 0, sortId,pageNo);
                refreshlayout.finishLoadmore();
            },2000);
        });
    }

    /**
     * Shows the loading dialog and requests one page with the given filters. A successful response
     * replaces (page 1) or extends list, and a non-zero code shows the server message.
     */
    private void getData(int moneyMin, int moneyMax, int typeId, int newWhether, int hotWhether, int sort,int pageNo) {
        // The parameters shadow the fields of the same name, so writes to the shared page counter
        // go through FragmentLoan.this. The term is always sent as 0.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("moneyMin", moneyMin);
        map.put("moneyMax", moneyMax);
        map.put("term", 0);//期限
        map.put("typeId",typeId);//类型
        map.put("newWhether", newWhether);//是否最新
        map.put("hotWhether", hotWhether);//是否热门
        map.put("sort", sort);//排序
        map.put("pageNo", pageNo);//页码
        map.put("pageSize", pageSize);

        request(UrlUtils.PRODUCTLIST, map, false, new ResponseSuccess<LoanListBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoanListBean> response) {
                dismissLoadingDialog();
                if (response.getCode()==0){
                    // An empty page still runs the code below, so an empty page 1 clears the list
                    // and the empty view appears.
                    if (0>=response.getData().getDataList().size()){
                        // Rolls the counter back to the page before the empty one. For example, an
                        // empty page 4 leaves pageNo at 3, and the next load-more asks for 4
                        // again.
                        FragmentLoan.this.pageNo= pageNo-1;
                        T.showShort("没有更多贷款产品啦");
                    }
                    // Page 1 replaces the rows, so the type list's page 1 and the first refresh's
                    // show it once; later pages append.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    list.addAll(response.getData().getDataList());
                    rv.setEmptyView(view.findViewById(R.id.empty_view));//设置空显示
                    adapter.notifyDataSetChanged();
                }else {
                    T.showShort(response.getMessage());
                    FragmentLoan.this.pageNo= pageNo-1;
                }

            }
        }, (error, msg) -> {
            // A failed page closes the dialog, says so, and is asked for again by the next
            // load-more.
            dismissLoadingDialog();
            T.showShort(msg);
            FragmentLoan.this.pageNo= pageNo-1;
        });
    }



    /**
     * Opens the popup for the tapped filter under the condition bar, colors that label red and
     * gives it the dark arrow while the other two get the gray arrow. The popup adapter is then
     * redrawn so the current selection is highlighted. Colors and arrows are reset in onDismiss.
     */
    @OnClick({R.id.chose_money_layout, R.id.chose_type_layout, R.id.smart_sorting_layout})
    public void onClick(View view ) {
        switch (view.getId()) {
            case R.id.chose_money_layout://金额
                choseMoneyTv.setTextColor(Color.parseColor("#fe0100"));
                choseMoneyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.downarrow, 0);
                choseTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.downarrowgray, 0);
                sortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.downarrowgray, 0);
                moneyOptionPop.showAsDropDown(conditionContainer);
                if (null!=moneyAdapter){
                    moneyAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.chose_type_layout://贷款类型
                choseTypeTv.setTextColor(Color.parseColor("#fe0100"));
                choseMoneyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.downarrowgray, 0);
                choseTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.downarrow, 0);
                sortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.downarrowgray, 0);
                typeOptionPop.showAsDropDown(conditionContainer);
                if (null!=typeAdapter){
                    typeAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.smart_sorting_layout://智能排序
                sortTv.setTextColor(Color.parseColor("#fe0100"));
                choseMoneyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.downarrowgray, 0);
                choseTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.downarrowgray, 0);
                sortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.downarrow, 0);
                sortOptionPop.showAsDropDown(conditionContainer);
                if (null!=sortAdapter){
                    sortAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * Builds the amount popup as a 3-column grid of six fixed range labels. A tap records the
     * index, copies the label into choseMoneyTv and dismisses the popup; onDismiss turns that text
     * into moneyMin and moneyMax.
     */
    private void initMoneyOptionPop(int height) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.option_popupwindow, null);
        // Tapping the blank area below the grid dismisses the popup, which also runs onDismiss and
        // refreshes the list.
        view.findViewById(R.id.blank_view).setOnClickListener(view1 -> moneyOptionPop.dismiss());

        // Closes any earlier popup of this kind if it is still showing, before the field is
        // replaced.
        if (null != moneyOptionPop) {
            if (moneyOptionPop.isShowing()) {
                moneyOptionPop.dismiss();
            }
        }
        moneyOptionPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // A background is set together with outside touch so that touches outside the window
        // dismiss it.
        moneyOptionPop.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.no_color));
        moneyOptionPop.setFocusable(true);
        moneyOptionPop.setOutsideTouchable(true);
        moneyOptionPop.update();
        moneyOptionPop.setOnDismissListener(this);
        RecyclerView rv = view.findViewById(R.id.option_rv);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.x10)));
        final List<String> list = new ArrayList<>();
        list.add("金额不限");
        list.add("3000以下");
        list.add("3000-5000");
        list.add("5000-10000");
        list.add("10000-20000");
        list.add("20000以上");
        moneyAdapter = new BaseAdapter<String>(getActivity(), R.layout.option_item, list) {
            @Override
            public void convert(BaseViewHolder holder, final String name, final int i) {
                CommonButton btn = holder.getView(R.id.option_common_btn);
                if (moneySelectIndex == i) {
                    btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    btn.setEnableColor(ContextCompat.getColor(getActivity(), R.color.red));
                } else {
                    btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolorgray));
                    btn.setEnableColor(ContextCompat.getColor(getActivity(), R.color.gary_bg));
                }
                btn.setText(list.get(i));
                btn.setOnClickListener(view -> {
                    MobclickAgent.onEvent(getActivity(), "loan_time"+(i+1));
                    moneySelectIndex = i;
                    choseMoneyTv.setText(name);
                    moneyOptionPop.dismiss();
                });
            }
        };
        rv.setAdapter(moneyAdapter);
    }



    /**
     * Builds the type popup over the shared typeList, so the types appended later by getTypeList
     * show up when the adapter is notified. Unlike the other two popups, a tap sets typeId
     * directly from the chosen entry instead of relying on the label text.
     */
    private void initTypeOptionPop(int height) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.option_popupwindow, null);
        view.findViewById(R.id.blank_view).setOnClickListener(view1 -> typeOptionPop.dismiss());

        if (null != typeOptionPop) {
            if (typeOptionPop.isShowing()) {
                typeOptionPop.dismiss();
            }
        }
        typeOptionPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        typeOptionPop.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.no_color));
        typeOptionPop.setFocusable(true);
        typeOptionPop.setOutsideTouchable(true);
        typeOptionPop.update();
        typeOptionPop.setOnDismissListener(this);
        RecyclerView rv = view.findViewById(R.id.option_rv);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.x10)));

        typeAdapter = new BaseAdapter<TypeListBean.DataList>(getActivity(), R.layout.option_item, typeList) {
            @Override
            public void convert(BaseViewHolder holder, final TypeListBean.DataList  typeBean, final int i) {
                CommonButton btn = holder.getView(R.id.option_common_btn);
                if (typeSelectIndex == i) {
                    btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    btn.setEnableColor(ContextCompat.getColor(getActivity(), R.color.red));
                } else {
                    btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolorgray));
                    btn.setEnableColor(ContextCompat.getColor(getActivity(), R.color.gary_bg));
                }
                btn.setText(typeList.get(i).getName());
                btn.setOnClickListener(view -> {
                    MobclickAgent.onEvent(getActivity(), "loan_type"+(i+1));
                    typeSelectIndex = i;
                    choseTypeTv.setText(typeList.get(i).getName());
                    typeId=typeList.get(i).getTypeid();//记录
                    typeOptionPop.dismiss();
                });
            }
        };
        rv.setAdapter(typeAdapter);
    }



    /**
     * Builds the sort popup from six fixed labels in the same grid layout. The tapped label is
     * copied into sortTv, and onDismiss maps it to sortId by its position in this list.
     */
    private void initSortOptionPop(int height) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.option_popupwindow, null);
        view.findViewById(R.id.blank_view).setOnClickListener(view1 -> sortOptionPop.dismiss());

        if (null != sortOptionPop) {
            if (sortOptionPop.isShowing()) {
                sortOptionPop.dismiss();
            }
        }
        sortOptionPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        sortOptionPop.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.no_color));
        sortOptionPop.setFocusable(true);
        sortOptionPop.setOutsideTouchable(true);
        sortOptionPop.update();
        sortOptionPop.setOnDismissListener(this);
        RecyclerView rv = view.findViewById(R.id.option_rv);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.x8)));
        final List<String> list = new ArrayList<>();
        list.add("智能排序");
        list.add("成功率");
        list.add("贷款利率");
        list.add("贷款速度");
        list.add("额度由高到低");
        list.add("额度由低到高");
        sortAdapter = new BaseAdapter<String>(getActivity(), R.layout.option_item, list) {
            @Override
            public void convert(BaseViewHolder holder, final String name, final int i) {
                CommonButton btn = holder.getView(R.id.option_common_btn);
                if (sortSelectIndex == i) {
                    btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    btn.setEnableColor(ContextCompat.getColor(getActivity(), R.color.red));
                } else {
                    btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.textcolorgray));
                    btn.setEnableColor(ContextCompat.getColor(getActivity(), R.color.gary_bg));
                }
                btn.setText(list.get(i));
                btn.setOnClickListener(view -> {
                    MobclickAgent.onEvent(getActivity(), "loan_sort"+(i+1));
                    sortSelectIndex = i;
                    sortTv.setText(name);
                    sortOptionPop.dismiss();
                });
            }
        };
        rv.setAdapter(sortAdapter);
    }

    @Override
    public void onDismiss() {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.downarrowgray);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        choseMoneyTv.setTextColor(ContextCompat. getColor(getActivity(), R.color.textcolorgray));
        choseMoneyTv.setCompoundDrawables(null, null, drawable, null);

        choseTypeTv.setTextColor(ContextCompat. getColor(getActivity(), R.color.textcolorgray));
        choseTypeTv.setCompoundDrawables(null, null, drawable, null);

        sortTv.setTextColor(ContextCompat. getColor(getActivity(), R.color.textcolorgray));
        sortTv.setCompoundDrawables(null, null, drawable, null);

        // A label that matches no case leaves moneyMin and moneyMax unchanged. For example,
        // "20000以上" gives min 20000 and max 0.
        switch (choseMoneyTv.getText().toString()){
            case "金额不限":
                moneyMin=0;
                moneyMax=0;
                break;
            case "3000以下":
                moneyMin=0;
                moneyMax=3000;
                break;
            case "3000-5000":
                moneyMin=3000;
                moneyMax=5000;
                break;
            case "5000-10000":
                moneyMin=5000;
                moneyMax=10000;
                break;
           case "10000-20000":
                moneyMin=10000;
                moneyMax=20000;
               break;
            case "20000以上":
                moneyMin=20000;
                moneyMax=0;
                break;
        }
        String sortStr=sortTv.getText().toString();
        // Starts at -1, so an unmatched label falls through the second switch and keeps the
        // previous sortId; a matched label sets sortId to its position from 0 to 5.
        int sortIndex=-1;
        switch (sortStr){
            case "智能排序":
                sortIndex=0;
                break;
            case "成功率":
                sortIndex=1;
                break;
            case "贷款利率":
                sortIndex=2;
                break;
            case "贷款速度":
                sortIndex=3;
                break;
            case "额度由高到低":
                sortIndex=4;
                break;
            case "额度由低到高":
                sortIndex=5;
                break;
        }
        switch (sortIndex){
            case 0:
                sortId=0;
                break;
            case 1:
                sortId=1;
                break;
            case 2:
                sortId=2;
                break;
            case 3:
                sortId=3;
                break;
            case 4:
                sortId=4;
                break;
            case 5:
                sortId=5;
                break;
        }

        rv.smoothScrollToPosition(0);
        // Runs the same delayed refresh path as a pull, so the new filters are sent as page 1.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can track the time the host
        // activity is in the foreground.
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
