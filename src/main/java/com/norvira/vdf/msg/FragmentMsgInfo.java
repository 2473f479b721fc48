/*
 * Paged list of messages requested with type 0, with each row showing time, title and description
 * and opening MsgDetailActivity on tap. Pull-to-refresh and load-more each wait two seconds, set
 * pageNo, and call refreshPage, which posts MSGLIST for that page with a page size of 10. The
 * reply replaces msgList for page 1 and appends to it otherwise. pageNo is shared state that the
 * gestures advance and the failure paths roll back. Every onResume starts an automatic refresh, so
 * the list restarts at page 1 when the fragment comes back into view.
 */
package com.norvira.vdf.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseFragment;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.entity.MsgInfoBean;
import com.norvira.vdf.entity.MsgListBean;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.HttpException;

public class FragmentMsgInfo extends BaseFragment {

    @BindView(R.id.msg_info_list)
    EmptyRecyclerView myListView;
    @BindView(R.id.empty_nn_pic)
    ImageView emptyNnPic;
    @BindView(R.id.empty_nn_btn)
    TextView emptyNnBtn;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;
    /**
     * Page to request next; refresh sets it to 1, load-more adds 1, and a failed later page
     * subtracts that 1 again.
     */
    int pageNo = 1;

    /**
     * The list behind the adapter; only refreshPage's success path changes it.
     */
    private List<MsgInfoBean> msgList = new ArrayList<>();
    BaseAdapter baseAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_msg_info;
    }

    @Override
    protected void initView(final View bindView) {
        myListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myListView.setEmptyView(bindView.findViewById(R.id.emptyview));

        smartrefreshLayout.setEnableAutoLoadmore(true);//是否启用列表惯性滑动到底部时自动加载更多
        smartrefreshLayout.setEnableLoadmoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        smartrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The request goes out after 2000 ms, and finishRefresh is called straight after
                // it, not when the reply lands.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        refreshPage();
                        refreshlayout.finishRefresh();
                        // Clears any no-more-data state on the layout so that load-more works
                        // again after a refresh.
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
                        // Advanced before the request, so the request asks for the next page.
                        pageNo++;
                        refreshPage();
                        // finishLoadmore ends the load indicator once the request is sent; the new
                        // rows appear only when the reply calls notifyDataSetChanged.
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });

        // Rows bind start time, title and description; the tap handler passes the message id under
        // messageId and records an analytics event.
        baseAdapter = new BaseAdapter<MsgInfoBean>(getActivity(), R.layout.layout_msg_info, msgList) {
            @Override
            public void convert(BaseViewHolder holder, final MsgInfoBean message, int position) {
                holder.setText(R.id.time_tv, message.getStartTime());
                holder.setText(R.id.notice_name, message.getTitle());
                holder.setText(R.id.content, message.getMessageDescribe());
                holder.setOnclickListener(R.id.msg_info_liner, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Bundle bundle = new Bundle();
                        bundle.putInt("messageId", message.getMessageId());
                        ActivityUtil.next(getActivity(), MsgDetailActivity.class, bundle);
                        MobclickAgent.onEvent(getActivity(), "my_msg_item_click");

                    }
                });
            }
        };

        myListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myListView.setAdapter(baseAdapter);
    }

    @Override
    public void onResume() {
        // autoRefresh fires the refresh listener, so each resume, such as coming back from a
        // detail screen, reloads page 1 after the two-second delay.
        super.onResume();
        //请求开始
        smartrefreshLayout.autoRefresh();//触发自动刷新

    }

    @Override
    protected void initData() {
        // Sets the empty view's picture and text before the first load.
        emptyNnPic.setImageResource(R.mipmap.nonews);
        emptyNnBtn.setText("暂无消息");
        refreshPage();
    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        // The reply is judged by the page it answers, not by pageNo when it arrives.
        final int page = pageNo;
        Map<String, Object> paramMap = new HashMap<>();
        // type 0 separates this list from FragmentMsgActi, which sends 1 to the same endpoint.
        paramMap.put("type", 0);
        paramMap.put("pageNo", pageNo);
        paramMap.put("pageSize", 10);

        request(UrlUtils.MSGLIST, paramMap, false, new ResponseSuccess<MsgListBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<MsgListBean> response) {
                // Trace: a refresh requests page 1, so success clears and refills msgList. With
                // pageNo at 4 after a load-more, a non-zero code keeps the rows and sets pageNo to
                // 3, so the next load-more requests 4 again.
                if (response.getCode() == 0) {
                    // Page 1 replaces the list; a later page is appended.
                    if (page == 1) {
                        msgList.clear();
                    }
                    // A non-zero code leaves the list unchanged, shows the server message and
                    // steps a later page back.
                    msgList.addAll(response.getData().getDataList());
                    // Redraws only after msgList has changed, so a failed reply leaves the shown
                    // rows untouched.
                    baseAdapter.notifyDataSetChanged();
                } else {
                    T.showShortToast(response.getMessage());
                    if (page > 1) {
                        pageNo = page - 1;
                    }
                }
            }
        }, new ResponseFailure() {    // 请求失败
            @Override
            public void onRequestFailure(HttpException ex, String msg) {
                // msg is logged and shown; the failure path never touches msgList.
                L.e("初始化banner错误" + msg);
                T.showShortToast(msg);
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    pageNo = page - 1;
                }
            }
        });
    }
}
