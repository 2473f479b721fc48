/*
 * Collects a three-part satisfaction rating and a text review for one loan product and sends them
 * to the server. initView reads the product id, icon URL, title and advert text from the launching
 * intent's extras and fills the header views. It also registers the activity as the comment box's
 * text watcher, so the length counter follows each edit. A click on the apply view runs
 * addComment, which checks every rating and the text before it builds the request map. productId
 * travels from the extras into that map unchanged.
 */
package com.norvira.vdf.loan;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class AddCommentsActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.comment_edt)
    EditText commentEdt;
    @BindView(R.id.comment_text_length)
    TextView commentTextLengthTv;
    @BindView(R.id.loan_title)
    TextView loanTitleTv;
    @BindView(R.id.loan_advert)
    TextView loanAdvertTv;
    @BindView(R.id.loan_icon)
    ImageView loanIconImg;
    @BindView(R.id.interest_rate_satisfaction)
    RatingBar interestRateRatingBar;
    @BindView(R.id.loan_limit_satisfaction)
    RatingBar loanLimitRatingBar;
    @BindView(R.id.lending_speed_satisfaction)
    RatingBar lendingSpeedRatingBar;

    /**
     * These stay at their defaults (productId 0, the strings null) when the intent carries no
     * extras, and the request is then sent with productId 0.
     */
    private int productId;
    private String iconUrl, loanTitle, loanAdvert;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_add_comments;
    }


    @Override
    protected void initView(View v) {
        title.setText("新增评价");
        if (getIntent().getExtras() != null) {
            productId = getIntent().getExtras().getInt("productId");
            iconUrl = getIntent().getExtras().getString("iconUrl");
            loanTitle = getIntent().getExtras().getString("loanTitle");
            loanAdvert = getIntent().getExtras().getString("loanAdvert");
        }
        loanTitleTv.setText(loanTitle);
        Glide.with(this).load(iconUrl).into(loanIconImg);
        loanAdvertTv.setText(loanAdvert);
        commentEdt.addTextChangedListener(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.apply})
    public void onClick(View v) {
        if (v.getId() == R.id.apply) {
            addComment();
        }
    }

    private void addComment() {
        // Ratings are floats cast to int, so the fraction is dropped: a 3.5-star rating is sent as
        // 3, and 0.5 becomes 0 and is treated as not rated.
        int rateScore = (int) interestRateRatingBar.getRating();
        int quotaScore = (int) loanLimitRatingBar.getRating();
        int speedScore = (int) lendingSpeedRatingBar.getRating();
        String content = commentEdt.getText().toString();
        // The checks run in a fixed order and return on the first failure, so a tap produces only
        // one prompt even when several fields are missing.
        if (rateScore == 0) {
            T.showShort("您还没对产品利率满意度评分");
            return;
        }
        if (quotaScore == 0) {
            T.showShort("您还没对贷款额度满意度评分");
            return;
        }
        if (speedScore == 0) {
            T.showShort("您还没对放款速度满意度评分");
            return;
        }
        // isEmpty is true only for null or zero length, so a comment made only of spaces passes
        // and is sent.
        if (TextUtils.isEmpty(content)) {
            T.showShort("请您输入评价内容");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("rateScore", rateScore);
        map.put("quotaScore", quotaScore);
        map.put("speedScore", speedScore);
        map.put("content", content);
        showLoadingDialog();
        // The dialog closes on any response or failure. The screen finishes only when the code is
        // 0, and the server message (or the failure's) is shown either way.
        request(this, UrlUtils.ADDCOMMENT, map, false, baseResponse -> {
            dismissLoadingDialog();
            if (baseResponse.getCode() == 0) {
                finish();
            }
            T.showShort(baseResponse.getMessage());
        }, (ex, msg) -> {
            dismissLoadingDialog();
            L.e("添加评论", msg);
            T.showShort(msg);
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the field's full length rather than the changed range, so 12 characters give
        // "12/140". The 140 is fixed text, and nothing in this class stops input beyond it.
        commentTextLengthTv.setText(commentEdt.getText().length() + "/140");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
