/*
 * Builds the home screen: a picture carousel, a scrolling message strip, a grid of category cards,
 * paged "new" and "hot" product grids, three single-image ad slots, a topic list and a
 * newcomer-only product card. Each section pairs an init method with a refresh method. The init
 * method binds an adapter or holder to a list field. The refresh method sends a request and then
 * clears and refills that same list in place, so a later notify call redraws it. A
 * pull-to-refresh, triggered once automatically from initView, resets both page counters and calls
 * reLoad, which fires the section requests. The newcomer card sits behind a chain of three
 * requests. Most content taps require SPUtils.getIsLogin() and otherwise open LoginActivity.
 */
package com.norvira.vdf.homepage;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.MyGridView;
import com.norvira.vdf.Utils.UI.MyListView;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.UI.VerticalBannerView;
import com.norvira.vdf.Utils.db.Dbutils;
import com.norvira.vdf.Utils.event.EventScreen;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.event.Observers;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.StringUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.TimeUtils;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseFragment;
import com.norvira.vdf.baseadapter.MyGridViewAdapter;
import com.norvira.vdf.baseadapter.ViewHolder;
import com.norvira.vdf.entity.AdMsgBean;
import com.norvira.vdf.entity.BannerBean;
import com.norvira.vdf.entity.BannerEntity;
import com.norvira.vdf.entity.LoanListBean;
import com.norvira.vdf.entity.Product;
import com.norvira.vdf.entity.ProductBean;
import com.norvira.vdf.homepage.category.CategoryActivity;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.network.AsyncLoadImage;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.newpeopleproduct.NewPeopleProductListActivity;
import com.norvira.vdf.newpeopleproduct.NewProduct;
import com.norvira.vdf.response.BaseResponse;
import com.norvira.vdf.web.WebActivity;
import com.norvira.vdf.welcome.SwitchStauts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.HttpException;

/**
 * 首页
 */
public class FragmentHome extends BaseFragment implements Observers {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.vertical_banner)
    VerticalBannerView verticalBanner;
    @BindView(R.id.ll_vertical_banner)
    LinearLayout ll_vertical_banner;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    @BindView(R.id.newmore)
    TextView newmore;
    @BindView(R.id.newicon)
    ImageView newicon;
    @BindView(R.id.newname)
    TextView newname;
    @BindView(R.id.newcontent)
    TextView newcontent;
    @BindView(R.id.newgoing)
    TextView newgoing;
    @BindView(R.id.subGridViewNew)
    MyGridView subGridViewNew;
    @BindView(R.id.hotmore)
    TextView hotmore;
    @BindView(R.id.Hothuatilistview)
    MyListView Hothuatilistview;
    @BindView(R.id.adver1)
    ImageView adver1;
    @BindView(R.id.adver2)
    ImageView adver2;
    @BindView(R.id.adver3)
    ImageView adver3;
    @BindView(R.id.subGridViewHot)
    MyGridView subGridViewHot;
    @BindView(R.id.statelayout)
    StateLayout stateLayout;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;
    @BindView(R.id.ll_DKnum)
    LinearLayout llDKnum;
    @BindView(R.id.successfulLoans)
    TextView successfulLoans;
    @BindView(R.id.newmoney)
    TextView newmoney;
    @BindView(R.id.ll_newpeople)
    LinearLayout llNewpeople;
    @BindView(R.id.ll_adver1)
    LinearLayout llAdver1;
    @BindView(R.id.ll_adver2)
    LinearLayout llAdver2;
    @BindView(R.id.ll_adver3)
    LinearLayout llAdver3;
    @BindView(R.id.ll_newhave)
    LinearLayout llNewhave;
    @BindView(R.id.ll_hotproduct)
    LinearLayout llHotproduct;
    @BindView(R.id.ll_newproduct_next)
    LinearLayout llNewproductNext;
    @BindView(R.id.rl_newproduct)
    RelativeLayout rlNewproduct;
    @BindView(R.id.rl_hotproduct)
    RelativeLayout rlHotproduct;
    @BindView(R.id.rl_hotactivity)
    RelativeLayout rlHotactivity;

    /**
     * Kept from initTitleBar; it configures the status bar of the hosting activity, not of this
     * fragment's view.
     */
    private ImmersionBar mImmersionBar;
    /**
     * Carousel page interval in milliseconds, passed to startTurning in onResume, so each picture
     * stays 3 seconds.
     */
    private static final int BANNER_AUTO_TIME = 3000;
    private Dbutils dbutils;
    /**
     * Shared by reference with the carousel through setPages in initBanner; refreshBanner must
     * clear and addAll rather than assign a new list, or the carousel would keep showing the old
     * one.
     */
    private List<BannerEntity> mBannerEntitys = new ArrayList<>();
    /**
     * Rows for the vertical message strip, handed to verticalBanner.setDatas on each successful
     * refreshMsg.
     */
    private List<AdMsgBean.AdMsgEnity> adMsgBeanList = new ArrayList<>();
    /**
     * Backing list of baseAdapter (category grid); refreshProduct replaces its contents wholesale.
     */
    private List<Product> mHotProducts = new ArrayList<>();
    /**
     * Backing list of subAdapterNew; holds at most one page of 4 items from refreshNewproduct, and
     * the grid click handler indexes into it by position.
     */
    private List<LoanListBean.DataList> ProductsNew = new ArrayList<>();
    /**
     * Backing list of subAdapterHot, filled one page of 4 at a time by refreshHotProduct.
     */
    private List<LoanListBean.DataList> ProductsHot = new ArrayList<>();
    /**
     * Backing list of HotlistAdapter, filled by refreshHotRM.
     */
    private List<HotActivityBean> huatilist = new ArrayList<>();
    //热门新品分页
    private int newProductPage = 1;
    //热门推荐分页
    private int HotProductPage = 1;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it is null until
     * onCreateView has run.
     */
    Unbinder unbinder;
    /**
     * Last banner detail returned by getBannerDetail; it is overwritten on every successful detail
     * request.
     */
    private BannerEntity bannerEntity;
    /**
     * baseAdapter drives the category grid, subAdapterNew the "new" grid and subAdapterHot the
     * "hot" grid; all three are built in initView, so refresh callbacks rely on initView having
     * run first.
     */
    MyGridViewAdapter baseAdapter, subAdapterNew, subAdapterHot;
    /**
     * Adapter of the topic list, created in initHotHuati and notified by refreshHotRM.
     */
    private MyGridViewAdapter HotlistAdapter;

    @Override
    protected void initData() {

    }

    /**
     * Sets dark status-bar icons, lets content draw under the status bar (fitsSystemWindows false)
     * and resizes the window for the soft keyboard; ImmersionBar applies it all only when init()
     * is called at the end.
     */
    private void initTitleBar() {
        mImmersionBar = ImmersionBar.with(getActivity());
        mImmersionBar.statusBarDarkFont(true, 0.2f).
                fitsSystemWindows(false)
                .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    /**
     * One handler for all ButterKnife-bound clicks, dispatched by view id.
     */
    @OnClick({R.id.adver2, R.id.adver3, R.id.ll_newhave, R.id.newmore, R.id.ll_hotproduct, R.id.ll_newproduct_next, R.id.adver1,
            R.id.hotmore,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Needs no login; it only records an analytics event and broadcasts a "gowebactivity"
            // EventScreen to whatever observers are registered with EventUtils.
            case R.id.hotmore:
                MobclickAgent.onEvent(getActivity(), "home_hotTopic_more");
                EventScreen event = new EventScreen("gowebactivity", "");
                EventUtils.getDefault().forward(event);
                break;
            // The three ad slots behave the same way. Logged-out users go to login. If no ad has
            // loaded yet, the bean is null and nothing happens. Type 0 does nothing, type 1 opens
            // MyWebActivity with the banner id, and any other type asks getBannerDetail for the
            // product before navigating.
            case R.id.adver1:
                if (SPUtils.getIsLogin()) {
                    if (adver1bean != null) {
                        MobclickAgent.onEvent(getActivity(), "home_botomAdver_1");
                        if (adver1bean.getType() != 0) {
                            if (adver1bean.getType() == 1) {
                                //跳转网页
                                Bundle bundle = new Bundle();
                                bundle.putString("url", "");
                                bundle.putString("title", adver1bean.getName());
                                bundle.putInt("id", adver1bean.getBannerId());
                                bundle.putInt("source", 1);
                                ActivityUtil.next(getActivity(), MyWebActivity.class, bundle);
                            } else {
                                //跳转到产品详情
                                getBannerDetail(adver1bean.getBannerId());
                            }
                        }
                    }
                    // Each branch ends in its own break, so no case falls through into the next
                    // one.
                    break;
                } else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);
                    break;
                }
            // Same flow as adver1, but for the slot filled by getadver2.
            case R.id.adver2:
                if (SPUtils.getIsLogin()) {
                    if (adver2bean != null) {
                        MobclickAgent.onEvent(getActivity(), "home_botomAdver_2");
                        if (adver2bean.getType() != 0) {
                            if (adver2bean.getType() == 1) {
                                //跳转网页
                                Bundle bundle = new Bundle();
                                bundle.putString("url", "");
                                bundle.putString("title", adver2bean.getName());
                                bundle.putInt("id", adver2bean.getBannerId());
                                bundle.putInt("source", 1);
                                ActivityUtil.next(getActivity(), MyWebActivity.class, bundle);
                            } else {
                                //跳转到产品详情
                                getBannerDetail(adver2bean.getBannerId());
                            }
                        }
                    }
                    break;
                } else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);
                    break;
                }
            // Same flow as adver1, but for the slot filled by getadver3.
            case R.id.adver3:
                if (SPUtils.getIsLogin()) {
                    if (adver3bean != null) {
                        MobclickAgent.onEvent(getActivity(), "home_botomAdver_3");
                        if (adver3bean.getType() != 0) {
                            if (adver3bean.getType() == 1) {
                                //跳转网页
                                Bundle bundle = new Bundle();
                                bundle.putString("url", "");
                                bundle.putString("title", adver3bean.getName());
                                bundle.putInt("id", adver3bean.getBannerId());
                                bundle.putInt("source", 1);
                                ActivityUtil.next(getActivity(), MyWebActivity.class, bundle);
                            } else {
                                //跳转到产品详情
                                getBannerDetail(adver3bean.getBannerId());
                            }
                        }
                    }
                    break;
                } else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);
                    break;
                }
            // Moves the hot grid to its next 4-item page; refreshHotProduct wraps back to page 1
            // when the server returns an empty page.
            case R.id.ll_hotproduct:
                HotProductPage++;
                refreshHotProduct();
                break;
            // Passes the stored amount from SPUtils to the newcomer list so it matches the amount
            // shown on the newcomer card.
            case R.id.newmore:
                if (SPUtils.getIsLogin()) {
                    MobclickAgent.onEvent(getActivity(), "home_newbie_checkMore");
                    Bundle bundle = new Bundle();
                    bundle.putString("money", SPUtils.getMoney());
                    ActivityUtil.next(getActivity(), NewPeopleProductListActivity.class, bundle);
                } else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);
                }
                break;
            // Moves the new-product grid to its next page, with the same wrap-around as the hot
            // grid.
            case R.id.ll_newproduct_next:
                newProductPage++;
                refreshNewproduct();
                break;
            // Opens the first newcomer product that Newexclusive stored. The card is made visible
            // only when that list has at least one entry, so this tap depends on that earlier
            // fill.
            case R.id.ll_newhave:
                if (SPUtils.getIsLogin()) {
                    MobclickAgent.onEvent(getActivity(), "home_newbie_detail");
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", newProductList.get(0).getProductId());
                    ActivityUtil.next(getActivity(), LoanDetailActivity.class, bundle);
                } else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Binds each topic row. The author label uses the nickname when present. Otherwise it uses
     * "手机用户" plus StringUtils.get4num of the phone number, and otherwise a fixed "xxxx" suffix.
     * Counts are capped for display.
     */
    private void initHotHuati() {
        HotlistAdapter = new MyGridViewAdapter<HotActivityBean>(getActivity(), R.layout.hothuati_tiem, huatilist) {
            @Override
            public void convert(ViewHolder holder, HotActivityBean hottab, int position) {
                if (!TextUtils.isEmpty(hottab.getNickname())) {
                    holder.setText(R.id.htname, hottab.getNickname());
                } else if (TextUtils.isEmpty(hottab.getNickname())&& ! TextUtils.isEmpty(hottab.getMobilePhone())) {
                    holder.setText(R.id.htname, "手机用户" + StringUtils.get4num(hottab.getMobilePhone()));
                } else {
                    holder.setText(R.id.htname, "手机用户" + "xxxx");

                }
                // The author avatar always loads from a URL, while the topic picture below falls
                // back to the local wd_tx image when its URL is empty.
                holder.setImageByUrBig(R.id.htimg, hottab.getUserImgUrl());
                holder.setText(R.id.httime, TimeUtils.gettime(hottab.getCreateTime()));
                holder.setText(R.id.httitle, hottab.getTitle());
                holder.setText(R.id.htcontent, hottab.getDigest());
                if (TextUtils.isEmpty(hottab.getImgUrl())) {
                    holder.getView(R.id.hticon).setBackgroundResource(R.mipmap.wd_tx);
                } else {
                    holder.setImageByUrBig(R.id.hticon, hottab.getImgUrl());
                }
                // Counts above 9999 become "9999+", so 12000 shows "9999+" while 9999 shows
                // "9999"; the comment count below uses the same rule.
                if (hottab.getReadCount() > 9999) {
                    holder.setText(R.id.readnum, "9999+");
                } else {
                    holder.setText(R.id.readnum, hottab.getReadCount() + "");
                }
                if (hottab.getCommentCount() > 9999) {
                    holder.setText(R.id.plnum, "9999+");
                } else {
                    holder.setText(R.id.plnum, hottab.getCommentCount() + "");
                }
                // A row tap logs two analytics events and opens WebActivity at the H5 link with
                // the topic id appended as a query. For example, link "…/detail" with id 12
                // becomes "…/detail?id=12". It then broadcasts the same "gowebactivity" event as
                // the "more" link.
                holder.getView(R.id.huatiitem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(getActivity(), "home_hotRecommend");
                        MobclickAgent.onEvent(getActivity(), "home_hotTopic");
                        WebActivity.launch(hottab.getH5link()+"?id="+hottab.getRaidersId(), "社区详情", getActivity());
                        EventScreen event = new EventScreen("gowebactivity", "");
                        EventUtils.getDefault().forward(event);
                    }
                });
            }
        };
        Hothuatilistview.setAdapter(HotlistAdapter);
    }

    /**
     * Requests page 1 of type-2 topics with a page size of 100, so one call fetches the whole list
     * rather than paging.
     */
    public void refreshHotRM() {
        Map<String, Object> par = new HashMap<>();
        par.put("pageNo", "1");
        par.put("pageSize", "100");//控制请求的专题的数量
        par.put("type", "2");

        // After a non-empty result the list is refilled and the adapter notified; every branch,
        // including failure, sets rlHotactivity to GONE.
        request(UrlUtils.MAINRM, par, true, new ResponseSuccess<HotActivityDate>() {
            @Override
            public void onRequestSucceed(BaseResponse<HotActivityDate> response) {
                if (response.getCode() == 0) {
                    if (response.getData().getDataList() != null && response.getData().getDataList().size() > 0) {
                        huatilist.clear();
                        huatilist.addAll(response.getData().getDataList());
                        HotlistAdapter.notifyDataSetChanged();
                        rlHotactivity.setVisibility(View.GONE);
                    } else {
                        rlHotactivity.setVisibility(View.GONE);
                    }

                } else {
                    rlHotactivity.setVisibility(View.GONE);
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                rlHotactivity.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Order matters here. The event registration is paired with the unregister in onDestroy. Every
     * init method must bind its adapter or holder before autoRefresh at the end starts the first
     * reLoad, whose callbacks call notify on those adapters.
     */
    @Override
    protected void initView(View mRootView) {
        dbutils = new Dbutils();
        //注册事件
        EventUtils.getDefault().register(this);
        initBanner();
        initMsg();
        initProduct();
        initGroom();
        initHotHuati();

        // Tapping the no-network placeholder retries every section through reLoad.
        stateLayout.setOnNoClick(new StateLayout.NoNetView() {
            @Override
            public void setOnClick(View view) {
                reLoad();
            }
        });
        // Automatic load-more is switched on, but no load-more listener is set in this fragment;
        // only the refresh listener below does work.
        smartrefreshLayout.setEnableAutoLoadmore(true);
        smartrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload runs 2000 ms after the pull starts. finishRefresh is called right
                // after reLoad only starts its asynchronous requests, so the spinner closes
                // without waiting for responses.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stateLayout.netviewGone();
                        // Both product grids go back to their first page on every pull, discarding
                        // any paging done with the "next" buttons.
                        newProductPage = 1;
                        HotProductPage = 1;
                        //刷新所有
                        reLoad();
                        refreshlayout.finishRefresh();
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 2000);
            }
        });
        // Triggers the refresh listener once at startup, so the first load takes the same delayed
        // path as a manual pull.
        smartrefreshLayout.autoRefresh();
    }

    /**
     * Fires the carousel, message, category, both product grids and the three ad-slot requests in
     * parallel; their callbacks update their own views independently and may finish in any order.
     */
    void reLoad() {
        refreshBanner();
        refreshMsg();
        refreshProduct();
        refreshGroom();
        getadver1();
        getadver2();
        getadver3();
        // The newcomer card is checked only for a logged-in user; otherwise it is hidden at once
        // without a request.
        if (SPUtils.getIsLogin()) {
            isNewexclusive();
        } else {
            IsOpenNewexclusive = false;
            llNewpeople.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the ButterKnife fields to the view produced by BaseFragment and sets up the status bar
     * before returning the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        initTitleBar();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Entries of ad slot 1; only the first one is kept in adver1bean and shown.
     */
    List<BannerEntity> adver1list = new ArrayList<>();
    BannerEntity adver1bean;

    /**
     * Loads ad slot 1 (banner type "2"). On success with entries it shows the first image and
     * reveals the slot. An empty list or non-zero code hides it. A network failure only logs and
     * toasts, so the slot keeps its previous visibility and bean.
     */
    public void getadver1() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "2");
        request(UrlUtils.BANNER, params, false, new ResponseSuccess<BannerBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<BannerBean> response) {

                if (response.getCode() == 0) {
                    if (response.getData().getDataList().size() > 0) {
                        adver1list.clear();
                        adver1list.addAll(response.getData().getDataList());
                        // adver1bean is what onViewClicked reads for slot 1, so it changes only
                        // when a non-empty list arrives.
                        adver1bean = adver1list.get(0);
                        AsyncLoadImage.loadImage(adver1bean.getImgUrl(), adver1);
                        llAdver1.setVisibility(View.VISIBLE);
                    } else {
                        llAdver1.setVisibility(View.GONE);
                        adver1list.clear();
                    }
                } else {
                    llAdver1.setVisibility(View.GONE);
                    adver1list.clear();
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                L.e("初始化adver1错误" + desc);
                T.showShortToast(desc);
            }
        });
    }

    /**
     * Entries of ad slot 2; only the first is kept in adver2bean.
     */
    List<BannerEntity> adver2list = new ArrayList<>();
    BannerEntity adver2bean;

    /**
     * Same flow as getadver1, for banner type "3" and the second slot.
     */
    public void getadver2() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "3");
        request(UrlUtils.BANNER, params, false, new ResponseSuccess<BannerBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<BannerBean> response) {

                if (response.getCode() == 0) {
                    if (response.getData().getDataList().size() > 0) {
                        adver2list.clear();
                        adver2list.addAll(response.getData().getDataList());
                        adver2bean = adver2list.get(0);
                        AsyncLoadImage.loadImage(adver2bean.getImgUrl(), adver2);
                        llAdver2.setVisibility(View.VISIBLE);
                    } else {
                        llAdver2.setVisibility(View.GONE);
                        adver2list.clear();
                    }
                } else {
                    llAdver2.setVisibility(View.GONE);
                    adver2list.clear();
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                L.e("初始化adver1错误" + desc);
                T.showShortToast(desc);
            }
        });
    }

    /**
     * Entries of ad slot 3; only the first is kept in adver3bean.
     */
    List<BannerEntity> adver3list = new ArrayList<>();
    BannerEntity adver3bean;

    /**
     * Same flow as getadver1, for banner type "4" and the third slot.
     */
    public void getadver3() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "4");
        request(UrlUtils.BANNER, params, false, new ResponseSuccess<BannerBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<BannerBean> response) {

                if (response.getCode() == 0) {
                    if (response.getData().getDataList().size() > 0) {
                        adver3list.clear();
                        adver3list.addAll(response.getData().getDataList());
                        adver3bean = adver3list.get(0);
                        AsyncLoadImage.loadImage(adver3bean.getImgUrl(), adver3);
                        llAdver3.setVisibility(View.VISIBLE);
                    } else {
                        llAdver3.setVisibility(View.GONE);
                        adver3list.clear();
                    }
                } else {
                    llAdver3.setVisibility(View.GONE);
                    adver3list.clear();
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                L.e("初始化adver1错误" + desc);
                T.showShortToast(desc);
            }
        });
    }


    /******************************* Banner *****************************************/
    private void initBanner() {
        // The carousel reads mBannerEntitys directly, so refreshBanner's in-place refill plus
        // notifyDataSetChanged is what changes the pictures.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, mBannerEntitys)
                //设置指示器的方向
                .setPageIndicator(new int[]{R.drawable.dot2, R.drawable.dot})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (SPUtils.getIsLogin()) {
                            MobclickAgent.onEvent(getActivity(), "banner" + (position + 1));
                            // Banner types follow the same rule as the ad slots: 0 does nothing, 1
                            // opens MyWebActivity, anything else resolves the product through
                            // getBannerDetail. The analytics event name is 1-based, so the first
                            // picture logs "banner1".
                            if (mBannerEntitys.get(position).getType() != 0) {
                                if (mBannerEntitys.get(position).getType() == 1) {
                                    //跳转网页
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", "");
                                    bundle.putString("title", mBannerEntitys.get(position).getName());
                                    bundle.putInt("id", mBannerEntitys.get(position).getBannerId());
                                    bundle.putInt("source", 1);
                                    ActivityUtil.next(getActivity(), MyWebActivity.class, bundle);
                                } else {
                                    //跳转到产品详情
                                    getBannerDetail(mBannerEntitys.get(position).getBannerId());
                                }
                            }
                        } else {
                            ActivityUtil.next(getActivity(), LoginActivity.class);
                        }
                    }
                })
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Second step for non-web banners and ads: it fetches the banner detail by id and opens the
     * loan detail for its inId. A non-zero code or null data leaves the user on the home screen.
     */
    private void getBannerDetail(int bannerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bannerId", bannerId);
        request(UrlUtils.BANNERDETAIL, params, false, new ResponseSuccess<BannerEntity>() {
            @Override
            public void onRequestSucceed(BaseResponse<BannerEntity> response) {
                if (response.getCode() == 0) {
                    bannerEntity = response.getData();
                    if (bannerEntity != null) {
                        toProductDetail(bannerEntity.getInId(), bannerEntity.getName());
                    }
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                L.e("初始化banner错误" + desc);
                T.showShortToast(desc);
            }
        });
    }


    /**
     * Loads the carousel (banner type "0") and the successful-loan counter that travels in the
     * same response; the counter row shows only when there is at least one picture.
     */
    private void refreshBanner() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "0");//获取轮播图
        request(UrlUtils.BANNER, params, false, new ResponseSuccess<BannerBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<BannerBean> response) {

                if (response.getCode() == 0) {
                    if (response.getData().getDataList().size() > 0) {
                        convenientBanner.setVisibility(View.VISIBLE);
                        mBannerEntitys.clear();
                        mBannerEntitys.addAll(response.getData().getDataList());
                        llDKnum.setVisibility(View.VISIBLE);
                        successfulLoans.setVisibility(View.VISIBLE);
                        // The count is passed as text to NumUtils.getDivideNum, and its result is
                        // shown as is.
                        successfulLoans.setText(NumUtils.getDivideNum("" + response.getData().getSuccessfulLoans()));
                        convenientBanner.notifyDataSetChanged();

                    } else {
                        // The empty list and the non-zero code cases are handled the same way: the
                        // carousel and counter are hidden, and the list is cleared and notified so
                        // no stale pages remain.
                        llDKnum.setVisibility(View.GONE);
                        convenientBanner.setVisibility(View.GONE);
                        mBannerEntitys.clear();
                        convenientBanner.notifyDataSetChanged();
                        successfulLoans.setVisibility(View.GONE);
                    }
                } else {
                    llDKnum.setVisibility(View.GONE);
                    convenientBanner.setVisibility(View.GONE);
                    mBannerEntitys.clear();
                    convenientBanner.notifyDataSetChanged();
                    successfulLoans.setVisibility(View.GONE);
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                L.e("初始化banner错误" + desc);
                T.showShortToast(desc);
                // A network failure hides only the counter row; the carousel keeps its last pages
                // and visibility.
                llDKnum.setVisibility(View.GONE);
            }
        });


    }

    /******************************* 获取滚动消息 *****************************************/
    private void initMsg() {
        // Each strip item inflates layout_good_roll; the holder below fills one item and is called
        // by VerticalBannerView for each row of data.
        verticalBanner.setItemView(R.layout.layout_good_roll);
        verticalBanner.setViewHolder(new VerticalBannerView.ViewHolder<AdMsgBean.AdMsgEnity>() {
            @Override
            public void initView(final AdMsgBean.AdMsgEnity adMsgBean, View holderView) {
                holderView.setTag(adMsgBean);
                TextView tvTitle = holderView.findViewById(R.id.product_name_tv);
                TextView tvContent = holderView.findViewById(R.id.content_tv);
                ImageView logoImg = holderView.findViewById(R.id.logo_iv);
                tvTitle.setText(adMsgBean.getName());
                // getString needs an attached fragment, so the formatted text is skipped when the
                // holder runs after detach, and the row then shows only the name.
                if (getActivity() != null && !isDetached()) {
                    logoImg.setVisibility(View.VISIBLE);
                    // ad_msg_content is filled with content, name and money in that order and
                    // parsed as HTML, so the format string decides which parts are styled.
                    tvContent.setText(
                            Html.fromHtml(
                                    String.format(getString(R.string.ad_msg_content),
                                            adMsgBean.getContent(),
                                            adMsgBean.getName(),
                                            adMsgBean.getMoney()
                                    )
                            )
                    );
                }
                holderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SPUtils.getIsLogin()) {
                            MobclickAgent.onEvent(getActivity(), "main_msg");
                            toProductDetail(adMsgBean.getProductId(), adMsgBean.getName());
                        } else {
                            ActivityUtil.next(getActivity(), LoginActivity.class);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the message strip. No response-code check is made; a non-empty data list restarts the
     * strip with the new rows.
     */
    void refreshMsg() {
        HashMap<String, Object> params = new HashMap<>();
        request(UrlUtils.ROLL_MSG, params, false, new ResponseSuccess<AdMsgBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<AdMsgBean> response) {
                if (response.getData().getDataList() != null && response.getData().getDataList().size() > 0) {
                    adMsgBeanList.clear();
                    adMsgBeanList.addAll(response.getData().getDataList());
                    ll_vertical_banner.setVisibility(View.VISIBLE);
                    verticalBanner.setVisibility(View.VISIBLE);
                    // Stopping before setDatas and starting after it restarts the scroll with the
                    // new rows instead of continuing from the old ones.
                    verticalBanner.stop();
                    verticalBanner.setDatas(adMsgBeanList);
                    verticalBanner.start();
                } else {
                    // With no rows, only the strip itself is hidden while its container stays
                    // visible.
                    verticalBanner.setVisibility(View.GONE);
                    ll_vertical_banner.setVisibility(View.VISIBLE);
                }


            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                L.e("初始化滚动消息错误" + desc);
                T.showShortToast(desc);
                verticalBanner.setVisibility(View.GONE);
            }
        });
    }

    /******************************* 金刚区 *****************************************/
    private void initProduct() {
        // Recolours the bg_home_hot drawable from resources to actionsheet_blue before any grid
        // cell is created.
        GradientDrawable you = (GradientDrawable) getResources().getDrawable(R.drawable.bg_home_hot);
        you.setColor(getResources().getColor(R.color.actionsheet_blue));
        // Each cell shows an icon, name and explanation. A logged-in tap logs three events named
        // from the 1-based position, so position 0 gives "type1" and "home_class_1". It then opens
        // CategoryActivity with the item's search id, name and type.
        baseAdapter = new MyGridViewAdapter<Product>(getActivity(), R.layout.layout_home_hot, mHotProducts) {
            @Override
            public void convert(ViewHolder holder, final Product item, final int position) {
                holder.setImageByUrMini(R.id.home_hot_bgiv, item.getImgUrl());
                ImageView view = holder.getView(R.id.home_hot_bgiv);
                AsyncLoadImage.loadImage(item.getImgUrl(), view);
                holder.setText(R.id.home_hot_name, item.getName());
                holder.setText(R.id.home_hot_ad, item.getExplain());
                holder.setOnClickListener(R.id.home_hot_bg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SPUtils.getIsLogin()) {
                            MobclickAgent.onEvent(getActivity(), "type" + (position + 1));
                            MobclickAgent.onEvent(getActivity(), "home_class_" + (position + 1));
                            MobclickAgent.onEvent(getActivity(), "home_card_click");
                            Bundle bundle = new Bundle();
                            bundle.putInt("indexSearchId", item.getIndexSearchId());
                            bundle.putString("title", item.getName());
                            bundle.putInt("type", item.getType());
                            ActivityUtil.next(getActivity(), CategoryActivity.class, bundle);
                        } else {
                            ActivityUtil.next(getActivity(), LoginActivity.class);
                        }
                    }
                });
            }
        };
        myGridView.setAdapter(baseAdapter);
    }

    /**
     * Loads the category grid with no parameters and no response-code check, and replaces the list
     * with whatever data list arrives.
     */
    private void refreshProduct() {
        HashMap<String, Object> params = new HashMap<>();
        request(UrlUtils.HOME_PRODUCT, params, false, new ResponseSuccess<ProductBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<ProductBean> response) {
                mHotProducts.clear();
                mHotProducts.addAll(response.getData().getDataList());
                baseAdapter.notifyDataSetChanged();
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                T.showShortToast(desc);
            }
        });
    }

    /******************************* 精选 *****************************************/
    private void initGroom() {
        // The new and hot grids share the same cell layout and money text. A max amount whose
        // decimal text has 6 or more characters is shown in units of ten thousand with 万. For
        // example, an integer 200000 becomes "20万", while 50000 stays "50000".
        subAdapterNew = new MyGridViewAdapter<LoanListBean.DataList>(getActivity(), R.layout.layout_home_groom, ProductsNew) {
            @Override
            public void convert(ViewHolder holder, final LoanListBean.DataList item, final int position) {
                holder.setImageByUrBig(R.id.home_groom_iv, item.getImgUrl());
                holder.setText(R.id.home_groom_name, item.getName());
                TextView ad = holder.getView(R.id.home_groom_ad);
                String moneyMaxText;
                if (("" + item.getMoneyMax()).length() >= 6) {
                    moneyMaxText = item.getMoneyMax() / 10000 + "万";
                } else {
                    moneyMaxText = "" + item.getMoneyMax();
                }
                ad.setText(Html.fromHtml(
                        String.format(getString(R.string.home_groom_max), moneyMaxText
                        )
                ));
            }
        };
        subGridViewNew.setAdapter(subAdapterNew);
        // Position comes from the grid, so it indexes ProductsNew directly; the analytics name is
        // 1-based, e.g. "newproduct1" for the first cell.
        subGridViewNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (SPUtils.getIsLogin()) {
                    MobclickAgent.onEvent(getActivity(), "home_newRecommend");
                    MobclickAgent.onEvent(getActivity(), "newproduct" + (position + 1));
                    toProductDetail(ProductsNew.get(position).getProductId(), ProductsNew.get(position).getName());

                } else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);
                }
            }
        });
        // Hot grid adapter with the same money formatting as the new grid above.
        subAdapterHot = new MyGridViewAdapter<LoanListBean.DataList>(getActivity(), R.layout.layout_home_groom, ProductsHot) {
            @Override
            public void convert(ViewHolder holder, final LoanListBean.DataList item, final int position) {
                holder.setImageByUrBig(R.id.home_groom_iv, item.getImgUrl());
                holder.setText(R.id.home_groom_name, item.getName());
                TextView ad = holder.getView(R.id.home_groom_ad);
                String moneyMaxText;
                if (("" + item.getMoneyMax()).length() >= 6) {
                    moneyMaxText = item.getMoneyMax() / 10000 + "万";
                } else {
                    moneyMaxText = "" + item.getMoneyMax();
                }
                ad.setText(Html.fromHtml(
                        String.format(getString(R.string.home_groom_max), moneyMaxText
                        )
                ));

            }
        };
        subGridViewHot.setAdapter(subAdapterHot);
        // Logged-in taps log "hotproduct" plus the 1-based position and open that product's
        // detail.
        subGridViewHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (SPUtils.getIsLogin()) {
                    MobclickAgent.onEvent(getActivity(), "hotproduct" + (position + 1));
                    toProductDetail(ProductsHot.get(position).getProductId(), ProductsHot.get(position).getName());
                } else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);
                }
            }
        });
    }


    /**
     * Requests one 4-item page of products flagged new, with every other filter set to 0, at the
     * page held in newProductPage.
     */
    public void refreshNewproduct() {
        Map<String, Object> par = new HashMap<>();
        par.put("moneyMin", 0);
        par.put("moneyMax", 0);
        par.put("term", 0);
        par.put("typeId", 0);
        par.put("newWhether", 1);//1新品
        par.put("hotWhether", 0);//是否热门 0不是 1是
        par.put("sort", 0);
        par.put("pageNo", newProductPage);
        par.put("pageSize", "4");

        request(UrlUtils.NEW_HOT, par, false, new ResponseSuccess<LoanListBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoanListBean> response) {
                // The list is cleared before the page check, so the grid is emptied even on the
                // wrap-around path until the re-request fills it.
                if (response.getCode() == 0) {
                    ProductsNew.clear();
                    // Wraps to the first page when paging runs past the end. For example, with 10
                    // products, pages 1 to 3 hold 4, 4 and 2 items, and page 4 comes back empty,
                    // so the page resets to 1 and is fetched again. An empty page 1 does not
                    // recurse, because the page is not above 1.
                    if (response.getData().getDataList().size() == 0 && newProductPage > 1) {
                        newProductPage = 1;
                        refreshNewproduct();
                        rlNewproduct.setVisibility(View.VISIBLE);
                    } else {
                        ProductsNew.addAll(response.getData().getDataList());
                        subAdapterNew.notifyDataSetChanged();
                        rlNewproduct.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-zero code hides the section and shows the server's message.
                    rlNewproduct.setVisibility(View.GONE);
                    T.showShortToast(response.getMessage());
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                L.e("初始化获取新品错误" + desc);
                T.showShortToast(desc);
                rlNewproduct.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Same as refreshNewproduct, but for hot products and the HotProductPage counter.
     */
    public void refreshHotProduct() {

        Map<String, Object> par = new HashMap<>();
        par.put("moneyMin", 0);
        par.put("moneyMax", 0);
        par.put("term", 0);
        par.put("typeId", 0);
        par.put("newWhether", 0);//1新品
        par.put("hotWhether", 1);//是否热门 0不是 1是
        par.put("sort", 0);
        par.put("pageNo", HotProductPage);
        par.put("pageSize", "4");

        request(UrlUtils.NEW_HOT, par, false, new ResponseSuccess<LoanListBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoanListBean> response) {
                if (response.getCode() == 0) {
                    ProductsHot.clear();
                    // Same wrap-around rule as the new grid: an empty page beyond the first resets
                    // to page 1 and requests again.
                    if (response.getData().getDataList().size() == 0 && HotProductPage > 1) {
                        HotProductPage = 1;
                        refreshHotProduct();
                        rlHotproduct.setVisibility(View.VISIBLE);
                    } else {
                        ProductsHot.addAll(response.getData().getDataList());
                        subAdapterHot.notifyDataSetChanged();
                        rlHotproduct.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlHotproduct.setVisibility(View.GONE);
                    T.showShortToast(response.getMessage());
                }

            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                L.e("初始化热门推荐错误" + desc);
                T.showShortToast(desc);
                rlHotproduct.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Refreshes both product grids at their current page counters, which reLoad's pull handler has
     * reset to 1.
     */
    public void refreshGroom() {
        refreshNewproduct();
        refreshHotProduct();
    }

    /**
     * Shared route to LoanDetailActivity, used by the carousel, ads, messages and both product
     * grids; it passes the product id and the name as the title.
     */
    private void toProductDetail(int productId, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putString("title", name);
        ActivityUtil.next(getActivity(), LoanDetailActivity.class, bundle);
    }

    /**
     * Layout that BaseFragment inflates in onCreateView.
     */
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home;
    }


    /**
     * Scrolling starts here and stops in onStop, so both banners animate only while the fragment
     * is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始滚动
        verticalBanner.start();
        convenientBanner.startTurning(BANNER_AUTO_TIME);
        MobclickAgent.onResume(getActivity());
    }

    /**
     * Rechecks the newcomer card each time the fragment becomes the visible page, but only for a
     * logged-in user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (SPUtils.getIsLogin()) {
                //判断是否有新手专享
                isNewexclusive();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束滚动
        verticalBanner.stop();
        convenientBanner.stopTurning();
        MobclickAgent.onPause(getActivity());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife bindings made in onCreateView, so no view field may be touched
        // after this point.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so update() stops receiving events once the
        // fragment is destroyed.
        super.onDestroy();
        //解除注册
        EventUtils.getDefault().unregister(this);
    }

    /**
     * Event callback from EventUtils. A "newuser" event rechecks the newcomer card and a
     * "loginout" event hides it; other types and non-EventScreen objects are ignored.
     */
    @Override
    public void update(Object object) {
        if (object instanceof EventScreen) {
            EventScreen event = (EventScreen) object;
            if (event.getType().equals("newuser")) {
                L.d("进入首页-------", "==========================");
                isNewexclusive();
            } else if (event.getType().equals("loginout")) {
                llNewpeople.setVisibility(View.GONE);
            }
        }
    }


    /*********************新手专享相关***********************************************************************************/

    private boolean IsOpenNewexclusive = false;
    /**
     * Newcomer products from Newexclusive; the card shows the first entry, and the ll_newhave tap
     * opens that same entry.
     */
    List<NewProduct> newProductList = new ArrayList<>();

    /**
     * First of three chained requests. It checks whether the newcomer feature is switched on (type
     * "0") and, if so, goes on to CheckRegisterTimeExtended; a non-zero code, a false status or a
     * network failure hides the card.
     */
    public void isNewexclusive() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "0");
        request(UrlUtils.SwitchStatus, params, true, new ResponseSuccess<SwitchStauts>() {
            @Override
            public void onRequestSucceed(BaseResponse<SwitchStauts> response) {
                if (response.getCode() == 0) {
                    if (response.getData().isStatus()) {//是否开启了新手专享
                        CheckRegisterTimeExtended();
                    } else {
                        IsOpenNewexclusive = false;
                        llNewpeople.setVisibility(View.GONE);
                    }
                } else {
                    IsOpenNewexclusive = false;
                    llNewpeople.setVisibility(View.GONE);
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                IsOpenNewexclusive = false;
                llNewpeople.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Second step. It asks whether the user's registration still qualifies and calls Newexclusive
     * only when the returned flag is true; otherwise it hides the card.
     */
    public void CheckRegisterTimeExtended() {
        HashMap<String, Object> params = new HashMap<>();
        request(UrlUtils.CheckRegisterTimeExtended, params, true, new ResponseSuccess<SwitchStauts>() {
            @Override
            public void onRequestSucceed(BaseResponse<SwitchStauts> response) {
                if (response.getCode() == 0) {
                    if (response.getData().isFlag()) {
                        Newexclusive();
                    } else {
                        IsOpenNewexclusive = false;
                        llNewpeople.setVisibility(View.GONE);
                    }
                } else {
                    IsOpenNewexclusive = false;
                    llNewpeople.setVisibility(View.GONE);
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                IsOpenNewexclusive = false;
                llNewpeople.setVisibility(View.GONE);
            }
        });
    }


    /*获取新用户专享产品
     *
     * */

    private void Newexclusive() {
        // Last step. It fetches a single product (page 1, size 1) for the amount stored in SPUtils
        // and reveals the card only when at least one product comes back.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", "1");//当前页
        params.put("pageSize", "1");//每页的条数
        params.put("money", SPUtils.getMoney());
        request(UrlUtils.GetNewExclusiveProductList, params, true, new ResponseSuccess<NewProductData>() {
            @Override
            public void onRequestSucceed(BaseResponse<NewProductData> response) {
                // A non-zero code matches no branch here, so the card keeps its previous
                // visibility.
                if (response.getCode() == 0) {
                    if (response.getData() == null) {
                        IsOpenNewexclusive = false;
                        llNewpeople.setVisibility(View.GONE);
                    } else {
                        newProductList.clear();
                        newProductList.addAll(response.getData().getDataList());
                        if (newProductList.size() > 0) {
                            IsOpenNewexclusive = true;
                            llNewpeople.setVisibility(View.VISIBLE);
                            initNewexclusive(newProductList.get(0), response.getData().getReason());
                        } else {
                            IsOpenNewexclusive = false;
                            llNewpeople.setVisibility(View.GONE);

                        }
                    }
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String desc) {
                IsOpenNewexclusive = false;
                llNewpeople.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the card with the stored amount, the product image, the product name and the reason
     * text from the same response; a null product leaves the card's fields unchanged.
     */
    private void initNewexclusive(NewProduct newProduct, String reason) {
        if (newProduct != null) {
            newmoney.setText(SPUtils.getMoney());
            AsyncLoadImage.loadImageMethodOne(newProduct.getImgUrl(), newicon);
            newname.setText(newProduct.getName());
            newcontent.setText(reason);
        }
    }


}
