/*
 * Runs a feedback screen with two parts. The first is a text box capped at 140 chars, with a live
 * "n/140" counter and a watcher that undoes any insert holding a char outside
 * isNonEmojiCharacter's ranges. The second is a paged list of earlier feedback with replies.
 * initView wires the adapter and the refresh and load-more listeners, and both listeners go
 * through getFeedBackList, which shares list and pageNo with them. Submitting posts the text with
 * a timestamp and closes the screen once the server reports success, and a touch outside the
 * focused text box hides the soft keyboard.
 */
package com.norvira.vdf.browse;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.baseadapter.BaseViewHolder;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */

public class OpinionFeedbackActivity extends BaseActivity {


    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they are null until that
     * call has run.
     */
    @BindView(R.id.bar_tv_title)
    TextView barTvTitle;
    @BindView(R.id.opinion_et)
    EditText opinionEt;
    @BindView(R.id.number_words_tv)
    TextView numberWordsTv;
    @BindView(R.id.listview)
    EmptyRecyclerView listview;
    @BindView(R.id.empty_nn_pic)
    ImageView emptyNnPic;
    @BindView(R.id.empty_nn_btn)
    TextView emptyNnBtn;
    @BindView(R.id.statelayout)
    StateLayout statelayout;
    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;
    /**
     * The adapter renders list itself, which is cleared and refilled in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    BaseAdapter<FeedBack> adapter;

    int currentExpandPosition=-1;
    List<FeedBack> list=new ArrayList<>();
    /**
     * The 1-based page sent as pageNo is reset to 1 by refresh and raised by each load-more. It is
     * stepped back when a load-more fails or gets a non-zero code.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * 最多输入个数
     */
    private static final int MAX_INPUT_WORDS_NUMBER = 140;
    /**
     * 最少输入个数
     */
    private static final int MIN_INPUT_WORDS_NUMBER = 0;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        barTvTitle.setText("意见反馈");
        // LengthFilter trims any edit that would pass 140 chars, so pasting 200 chars into an
        // empty box keeps only the first 140.
        opinionEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_WORDS_NUMBER)});
        // The counter starts at "0/140", and afterTextChanged keeps it current from then on.
        numberWordsTv.setText(0+"/"+MAX_INPUT_WORDS_NUMBER);
        // Tapping the no-network view retries by starting a refresh, which takes the same path as
        // pull-to-refresh.
        statelayout.setOnNoClick(new StateLayout.NoNetView() {
            @Override
            public void setOnClick(View view) {
                smartrefreshLayout.autoRefresh();
            }
        });
        listview.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the feedback text and its time, then the reply text, its time and who
        // replied.
        adapter=new BaseAdapter<FeedBack>(this,R.layout.item_feedback,list) {
            @Override
            public void convert(BaseViewHolder holder, FeedBack feedBack, int position) {
                holder.setText(R.id.title_tv,feedBack.getFeedContent());//反馈内容
                holder.setText(R.id.question_time_tv,feedBack.getFeedDate());//时间
                holder.setText(R.id.replay_tv,feedBack.getReplyContent());//回复内容
                holder.setText(R.id.answer_time_tv,feedBack.getReplyDate());//回复时间
                holder.setText(R.id.customer_service_tv,feedBack.getReplyPerson());//回复人
            }
        };
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(adapter);
        smartrefreshLayout.autoRefresh();
        // Lets the list ask for the next page by itself when scrolled to the end, which runs the
        // load-more listener.
        smartrefreshLayout.setEnableAutoLoadmore(true);
        // Installs the refresh and load-more listeners that do the actual loading.
        refreshAndLoad();
        opinionEt.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private String inputAfterText;
            // Set while the watcher restores the text itself, so the change caused by its own
            // setText is not checked again.
            private boolean resetText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // The snapshot is taken only for user edits, so a restore can put back the text
                // from just before the rejected insert.
                if (!resetText) {
                    //代表是第一次输入，记录初始的光标位置
                    selectionStart = opinionEt.getSelectionEnd();
                    //代表是第一次输入，记录初始的编辑框的文字
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    if (count >= 2) {//表情符号的字符长度最小为2
                        try {
                            // Only the inserted span is checked. For example, pasting "a😀" at
                            // start 0 gives count 3, and the span covers all three chars.
                            // Single-char inserts never reach this check.
                            CharSequence input = s.subSequence(start, start + count);
                            if (containsEmoji(input.toString())) {
                                // The flag is set before setText because setText fires this
                                // watcher again. That nested onTextChanged lands in the else
                                // branch and clears the flag.
                                resetText = true;
                                //是表情符号就将文本还原为初始值
                                Toast.makeText(OpinionFeedbackActivity.this, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                                // This drops the whole insert, not just the emoji chars, so in the
                                // "a😀" example the "a" is lost too.
                                opinionEt.setText(inputAfterText);
                                //光标移至文本末尾
                                CharSequence text = opinionEt.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        } catch ( Exception e) {
                            // An exception from subSequence or the check is only logged, and the
                            // edit stays in the box.
                            e.printStackTrace();
                            L.e("输入反馈时出错");

                        }
                    }

                } else {
                    resetText = false;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars of the whole text, so 12 chars show as "12/140".
                numberWordsTv.setText(opinionEt.getText().toString().length() + "/" + MAX_INPUT_WORDS_NUMBER);

            }

        });
    }
    /**
     * Returns true as soon as one char falls outside the ranges isNonEmojiCharacter accepts. An empty
     * string returns false.
     */
    public static boolean containsEmoji(String source) {

        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isNonEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }
    /**
     * Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate halves (0xD800–0xDFFF)
     * fall outside, so any char Java stores as a surrogate pair is reported by containsEmoji. So
     * are other control chars below 0x20 and 0xFFFE/0xFFFF.
     */
    private static boolean isNonEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
    /**
     * Both listeners wait 2 s through postDelayed before acting. They then close the indicator
     * right after calling getFeedBackList, not from its callbacks.
     */
    private void refreshAndLoad() {
        smartrefreshLayout.setOnRefreshListener(refreshlayout -> refreshlayout.getLayout().postDelayed(() -> {
            // Refresh resets to page 1, empties the rows and hides the no-network view before the
            // request, so the list shows blank first.
            pageNo=1;
            list.clear();
            statelayout.netviewGone();
            adapter.notifyDataSetChanged();
            getFeedBackList(false);
            refreshlayout.finishRefresh();
            // Clears any "no more data" mark, so load-more can run again after a refresh.
            refreshlayout.setLoadmoreFinished(false);
        }, 2000));
        smartrefreshLayout.setOnLoadmoreListener(refreshlayout -> refreshlayout.getLayout().postDelayed(() -> {
            // The page is advanced before the request so the request asks for the next page; it is
            // rolled back if the request fails.
            pageNo++;
            getFeedBackList(true);
            refreshlayout.finishLoadmore();
        }, 2000));
    }
    /**
     * 获取反馈列表
     */
    public void getFeedBackList(boolean isLoadMore){
        // Sends the current pageNo and pageSize. For example, after a refresh and two load-mores,
        // pageNo is 3 and pageSize is 10.
        Map<String,Object> map=new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        request(this, UrlUtils.GET_FEEDBACK_LIST, map, false, new ResponseSuccess<FeedBackList>() {
            @Override
            public void onRequestSucceed(BaseResponse<FeedBackList> response) {
                // Only code 0 changes the list. Any other code leaves the current rows as they
                // are, and a load-more's page is stepped back.
                if (response.getCode()==0){
                    List<FeedBack> dataList = response.getData().getDataList();
                    // A refresh replaces the rows, while a load-more appends the new page after
                    // the rows already shown.
                    if (!isLoadMore){
                        list.clear();
                    }
                    list.addAll(dataList);
                    adapter.notifyDataSetChanged();
                } else if (isLoadMore) {
                    pageNo--;
                }
            }
        }, (e, s) -> {
            // A failed load-more keeps the rows and steps the page back, so the next load-more asks
            // for it again; a failed refresh empties the whole list.
            if (isLoadMore) {
                pageNo--;
                return;
            }
            list.clear();
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Binds the annotated views and the submit click handler to this activity through the
        // generated binding class.
        ButterKnife.bind(this);


    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_opinionfeedback;
    }
    //手机触摸
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard, and that event still goes through the normal
        // dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Keyboard hiding needs a focused EditText and a touch outside its box; touches on
            // other views or inside the box leave the keyboard up.
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    /**
     * Returns true only when v is an EditText and the touch lies outside its window box. For
     * example, left 40 and width 600 give right 640, so x 700 is outside. The checks are strict,
     * so a touch exactly on an edge counts as outside. A null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
    /**
     * 提交意见反馈
     */
    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        String feedback = opinionEt.getText().toString();
        // Empty text stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(feedback)){
            Toast.makeText(this,"意见反馈内容不能为空",Toast.LENGTH_LONG).show();
             return;
        }
        if (feedback.length()<MIN_INPUT_WORDS_NUMBER){
            Toast.makeText(this,"意见反馈内容不能少于"+MIN_INPUT_WORDS_NUMBER+"个字符",Toast.LENGTH_LONG).show();
            return;
        }
        // The request body carries the text and the current time in milliseconds.
        Map<String,Object> map=new HashMap<>();
        map.put("feedContent",feedback);//意见反馈内容
        map.put("timeStamp",System.currentTimeMillis());//时间戳
        request(this, UrlUtils.ADD_FEEDBACK, map, false, new ResponseSuccess<Object>() {
            @Override
            public void onRequestSucceed(BaseResponse<Object> response) {
                // Only a success response logs the analytics event, shows the server's message and
                // closes the screen. Otherwise the screen stays open with the text kept.
                if (response.isSuccess()){
                    MobclickAgent.onEvent(activity,"my_help_feedback_submit");
                    Toast.makeText(OpinionFeedbackActivity.this,response.getMessage(),Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }, (e, msg) -> Toast.makeText(OpinionFeedbackActivity.this,msg,Toast.LENGTH_LONG).show());
    }
}
