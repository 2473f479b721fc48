/*
 * Shows a paged list of user reviews for one loan product, under a header that summarizes its
 * overall, rate, quota and speed scores. initView reads the product id from the arguments, builds
 * the adapter over the shared commentList and attaches the header. initData then requests page 1,
 * and each load-more gesture requests the next page. Every successful response appends its rows to
 * commentList, rewrites the header figures and notifies the adapter. initView must therefore run
 * before any response arrives, because the callback uses the header views it sets up.
 */
package com.norvira.vdf.loan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseFragment;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.entity.LoanDetailCommentBean;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanDetailCommentFragment extends BaseFragment {
    @BindView(R.id.loan_detail_comment_rv)
    RecyclerView rv;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;

    View headerView;
    private BaseAdapter<LoanDetailCommentBean.DataList> adapter;
    private int productId;
    private int pageSize = 10;
    /**
     * Last page number requested. Load-more increments it, and an empty page rolls it back so that
     * the same number is requested again next time.
     */
    private int mPageNo = 1;
    private String iconUrl;
    private String loanTitle;
    private String loanAdvert;

    /**
     * Backing list shared with the adapter. Rows are only appended here, so pages build up in the
     * order their responses arrive.
     */
    private List<LoanDetailCommentBean.DataList> commentList = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_loan_detail_comment;
    }

    /** 综合评分*/
    private TextView comprehensiveScoreTv;
    /** 利率*/
    private TextView interestRateTv;
    /** 额度*/
    private TextView quotaTv;
    /** 速度*/
    private TextView speedTv;
    /** 评分*/
    private RatingBar ratingBar;
    /** 整个评分布局*/
    View comprehensiveGroup;

    private double comprehensiveScore;
    private double interestRate;
    private double quota;
    private double speed;

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            productId = getArguments().getInt("productId");
            iconUrl = getArguments().getString("iconUrl");
            loanTitle = getArguments().getString("loanTitle");
            loanAdvert = getArguments().getString("loanAdvert");
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets load-more fire even when the first page does not fill the screen, so a short list
        // can still ask for more.
        smartrefreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        smartrefreshLayout.setOnLoadmoreListener(refreshLayout ->{
            // Waits 2 seconds before requesting. finishLoadmore runs as soon as the request is
            // issued, not when it returns, so the footer closes before the new rows arrive.
            refreshLayout.getLayout().postDelayed(() -> {
                mPageNo++;
                getData(mPageNo);
                refreshLayout.finishLoadmore();
            }, 2000);
        });

        adapter = new BaseAdapter<LoanDetailCommentBean.DataList>(getActivity(), R.layout.loan_detail_comment_item, commentList) {
            @Override
            public void convert(BaseViewHolder holder, LoanDetailCommentBean.DataList item, int position) {
                // The phone is shown after the "用户" prefix. An empty or null phone leaves the
                // label blank instead of showing the prefix alone.
                String userPhone = item.getUserPhone();
                if (!TextUtils.isEmpty(userPhone)) {
                    holder.setText(R.id.comment_user,"用户"+userPhone);
                } else {
                    holder.setText(R.id.comment_user,"");
                }
                holder.setText(R.id.comment_time, item.getEvaluateTime());
                holder.setText(R.id.comment_content, item.getContent());
                RatingBar ratingBar = holder.getView(R.id.comment_rating_bar);
                // The cast truncates the score, so 4.7 shows as 4 stars.
                ratingBar.setRating((int) item.getComprehensiveScore());
                TextView content = holder.getView(R.id.comment_content);
                // A recycled row may have been expanded for another comment; each starts collapsed
                // as in the layout.
                content.setEllipsize(TextUtils.TruncateAt.END);
                content.setMaxLines(3);
                // A tap only expands the text. Once ellipsize is null, further taps do nothing
                // until the row is bound again.
                content.setOnClickListener(v ->{
                    if (content.getEllipsize() == TextUtils.TruncateAt.END){
                        content.setEllipsize(null);
                        content.setMaxLines(Integer.MAX_VALUE);
                    }
                });
            }
        };

        // Inflated against rv with attachToRoot false, so it gets the list's layout params but is
        // added only through the adapter as its header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.loan_detail_comment_header, rv, false);
        adapter.setHeaderView(headerView);
        initHeader(headerView);
        rv.setAdapter(adapter);
        // The success callback in getData makes this group visible, so it must be found before the
        // first response comes back.
        comprehensiveGroup = headerView.findViewById(R.id.comprehensive_group);
    }

    /**
     * 初始化头部，头部有综合评分
     * @param headerView 头部view
     */
    private void initHeader(View headerView) {
        comprehensiveScoreTv = headerView.findViewById(R.id.comprehensive_score_tv);
        interestRateTv = headerView.findViewById(R.id.interest_rate);
        quotaTv = headerView.findViewById(R.id.quota);
        speedTv = headerView.findViewById(R.id.speed);
        ratingBar = headerView.findViewById(R.id.comprehensive_score_bar);
    }

    @Override
    protected void initData() {
        // Page 1 is requested without touching mPageNo, which already starts at 1.
        getData(1);
    }

    /**
     * 获取评价列表
     */
    private void getData(final int pageNo) {
        // The success callback dismisses this dialog first. When the code is not 0, nothing else
        // changes.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        request(UrlUtils.COMMENTLIST, map, false, new ResponseSuccess<LoanDetailCommentBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoanDetailCommentBean> response) {
                dismissLoadingDialog();
                if (response.getCode() == 0) {
                    if (response.getData().getDataList().size() <= 0) {
                        // An empty page means there are no more reviews. For example, if page 3
                        // comes back empty, mPageNo drops to 2, so the next load-more asks for
                        // page 3 again.
                        mPageNo = pageNo - 1;
                    }
                    comprehensiveGroup.setVisibility(View.VISIBLE);
                    comprehensiveScore  = response.getData().getComprehensiveScore();
                    interestRate = response.getData().getRateScore();
                    quota = response.getData().getQuotaScore();
                    speed = response.getData().getSpeedScore();
                    commentList.addAll(response.getData().getDataList());
                    // Every page overwrites the header with the figures from its own response, so
                    // the latest response wins.
                    comprehensiveScoreTv.setText("" + comprehensiveScore);
                    interestRateTv.setText("产品利率：" + interestRate);
                    quotaTv.setText("贷款额度：" + quota);
                    speedTv.setText("放款速度" + speed);
                    ratingBar.setRating((int) comprehensiveScore);
                    // Hides the whole header when the list is still empty after appending, for
                    // example when a product has no reviews on page 1.
                    if (commentList.size() == 0) {
                        headerView.setVisibility(View.GONE);
                    }
                    // A full refresh is needed because rows were appended and the header text
                    // changed.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
