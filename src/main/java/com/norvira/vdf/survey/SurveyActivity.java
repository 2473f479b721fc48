/*
 * Shows a product questionnaire handed in through the launching intent, builds one block of views
 * per question at runtime, and posts the collected answers to the survey endpoint. initData reads
 * the SurveyBean from the extras. refresh then fills the product header and calls one of three
 * builders per question, chosen by its type. Each builder attaches listeners that write the user's
 * choice back into that question object. sendData reads those stored answers and stops with a
 * toast at the first empty one. The overridden finish returns the time spent on the page together
 * with SURVEY_RESULT, both after a successful send and when the back button is pressed.
 */
package com.norvira.vdf.survey;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.AutoSizeImageView;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.TimeUtils;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.entity.SurveyBean;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

public class SurveyActivity extends BaseActivity {

    /**
     * Result code that finish sets on every call, so a caller that started this page for a result
     * can match on it.
     */
    public static final int SURVEY_RESULT = 333;
    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.survey_icon)
    AutoSizeImageView survey_icon;
    @BindView(R.id.survey_name)
    TextView survey_name;
    @BindView(R.id.survey_loan)
    TextView survey_loan;
    @BindView(R.id.survey_type)
    TextView survey_type;
    @BindView(R.id.survey_rate)
    TextView survey_rate;
    @BindView(R.id.survey_tips)
    TextView survey_tips;
    @BindView(R.id.survey_problem)
    LinearLayout survey_problem;
    @BindView(R.id.survey_ok)
    Button survey_ok;

    /**
     * Questionnaire taken from the extras; its question objects also hold the answers, which the
     * view listeners write and sendData reads.
     */
    SurveyBean surveyBean;
    int productId;
    FullyLinearLayoutManager mLayoutManager;
    private long pageEnterTime;//进入页面的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_survey;
    }

    @Override
    protected void initView(View view) {
        // Start of the stay, read later by finish; the Date round trip yields the same millisecond
        // value as currentTimeMillis.
        pageEnterTime = new Date(System.currentTimeMillis()).getTime();
        title.setText(getResources().getString(R.string.survey_title));
        setBack(true);
        mLayoutManager = new FullyLinearLayoutManager(this);
    }

    @Override
    protected void initData() {
        // With no extras, productId stays 0 and surveyBean stays null, so refresh is skipped and
        // no question views are built.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            productId = bundle.getInt("productId");
            surveyBean = (SurveyBean) bundle.getSerializable("surveyBean");
        }
        if (surveyBean != null) {
            refresh(surveyBean);
        }
    }

    /*发送问答*/
    void sendData() {
        // Request body: the product and questionnaire identifiers, plus an answerList array
        // holding one {problemId, answer} object per question in list order.
        Map<String, Object> map = new HashMap<>();
        map.put("productId", surveyBean.getProductId());
        map.put("productName", surveyBean.getProductName());
        map.put("questionnaireId", surveyBean.getQuestionnaireId());
        map.put("questionnaireName", surveyBean.getQuestionnaireName());

        JSONArray answerList = new JSONArray();
        for (int i = 0; i < surveyBean.getProblemList().size(); i++) {
            // One empty answer aborts the whole send before any request is made; an untouched
            // question, a multi-choice with every box unticked, or a cleared text field all count
            // as empty.
            if (TextUtils.isEmpty(surveyBean.getProblemList().get(i).getAnswer())) {
                T.showShortToast(getResources().getString(R.string.survey_unfinish));
                return;
            }
            JSONObject answer = new JSONObject();
            try {
                answer.put("problemId", surveyBean.getProblemList().get(i).getProblemId());
                answer.put("answer", surveyBean.getProblemList().get(i).getAnswer());
                answerList.put(answer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("answerList", answerList);

        request(this, UrlUtils.SURVEYSEND, map, false, new ResponseSuccess() {
            @Override
            public void onRequestSucceed(BaseResponse baseResponse) {
                // Only code 0 closes the page, and it does so through finish, so the stay time is
                // still returned; any other code keeps the page open and shows the server's
                // message.
                if (baseResponse.getCode() == 0) {
                    T.showShortToast(getResources().getString(R.string.survey_success));
                    finish();
                } else {
                    T.showShortToast(baseResponse.getMessage());
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException ex, String message) {
                L.e("初始化banner错误" + message);
                T.showShortToast(message);
            }
        });
    }

    /*设置内容*/
    void refresh(SurveyBean surveyBean) {
        if (surveyBean != null) {
            Glide.with(this)
                    .load(surveyBean.getProductImgUrl())
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.load_fail)
                    .into(survey_icon);
            survey_name.setText(surveyBean.getProductName());
            // The product name is formatted into the tips resource and the result is rendered as
            // HTML, so that resource string may carry markup.
            survey_tips.setText(Html.fromHtml(String.format(getString(R.string.survey_tips), surveyBean.getProductName())));

            //设置额度范围
            String moneyMin = "" + (new Double(surveyBean.getMoneyMin()).intValue());
            String moneyMax = "" + (new Double(surveyBean.getMoneyMax()).intValue());
            String moneyMinStr;
            String moneyMaxStr;
            // Amounts are truncated to int, and a value whose text has six or more characters is
            // shown in units of ten thousand by integer division: a minimum of 150000 shows as 15,
            // while 99999 is shown unchanged.
            if (moneyMin.length() >= 6) {
                moneyMinStr = "" + (new Double(surveyBean.getMoneyMin()).intValue() / 10000);
            } else {
                moneyMinStr = "" + (new Double(surveyBean.getMoneyMin()).intValue());
            }

            // The maximum gets the 万 suffix when scaled, e.g. 250000 becomes 25万, so a range reads
            // "15-25万".
            if (moneyMax.length() >= 6) {
                moneyMaxStr = new Double(surveyBean.getMoneyMax()).intValue() / 10000 + "万";
            } else {
                moneyMaxStr = "" + (new Double(surveyBean.getMoneyMax()).intValue());
            }
            survey_loan.setText(moneyMinStr + "-" + moneyMaxStr);
            survey_rate.setText(surveyBean.getRate() + "%");
            // Rate type 1 labels the rate as a monthly reference; any other value, including 0,
            // gets the daily label.
            if (surveyBean.getRateType() == 1) {
                survey_type.setText("参考月利率");
            } else {
                survey_type.setText("参考日利率");
            }

            for (int i = 0; i < surveyBean.getProblemList().size(); i++) {
                // Writes a 1-based number into the bean's question text, e.g. "1、", before the
                // builders below read it for the title.
                surveyBean.getProblemList().get(i).setProblem((i + 1) + "、" + surveyBean.getProblemList().get(i).getProblem());
                // Type 1 builds single choice, 2 multiple choice and 3 free text; any other type
                // adds no view for that question.
                switch (surveyBean.getProblemList().get(i).getType()) {
                    case 1:
                        addSingleChoose(surveyBean.getProblemList().get(i));
                        break;
                    case 2:
                        addMultiChoose(surveyBean.getProblemList().get(i));
                        break;
                    case 3:
                        addInputView(surveyBean.getProblemList().get(i));
                        break;
                }
            }
        }
    }

    private boolean isApply = false;

    /**
     * Both ids are wired to this method by SurveyActivity_ViewBinding through debounced click
     * listeners.
     */
    @OnClick({R.id.survey_ok, R.id.bar_img_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_img_back:
                finish();
                break;
            case R.id.survey_ok:
                // With an empty problem list the submit button does nothing; otherwise sendData
                // checks the answers and posts them.
                if (surveyBean.getProblemList().size() > 0) {
                    isApply = true;
                    sendData();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Runs on every finish call, so the caller always gets stayTime alongside SURVEY_RESULT;
        // the pair pageEnterTime and 3 is handed to TimeUtils as is.
        Intent intent = new Intent();
        intent.putExtra("stayTime", TimeUtils.calculationRemainTime(pageEnterTime, 3));
        setResult(SURVEY_RESULT, intent);
        super.finish();
    }

    /**
     * Adds the numbered title, then a RadioGroup in which each option is a RadioButton followed by
     * a 2px divider, so only one option can be held as the answer.
     */
    void addSingleChoose(final SurveyBean.SurveyQuestion question) {
        TextView textView = getNewText();
        textView.setText(question.getProblem());
        final String[] answers = getStringArray(question);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.setMargins(5, 10, 5, 10);
        textView.setLayoutParams(tp);
        survey_problem.addView(textView);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.survey_radio_single, null);
        // The cast requires child 0 of the inflated survey_radio_single layout to be the
        // RadioGroup; any other first child throws ClassCastException here.
        RadioGroup radioGroup = (RadioGroup) linearLayout.getChildAt(0);
        for (int i = 0; i < answers.length; i++) {
            RadioButton rb = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            rb.setGravity(Gravity.LEFT);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setLayoutParams(params);
            rb.setTextSize(14f);
            rb.setPadding(10, 10, 10, 10);
            rb.setText(answers[i]);
            rb.setButtonDrawable(getResources().getDrawable(R.drawable.selector_radio));
            radioGroup.addView(rb);
            // Only the checked event matters: the group unchecks the previous button, and the
            // newly checked one overwrites the answer with its own label.
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        question.setAnswer(compoundButton.getText().toString());
                    }
                }
            });

            // Dividers are plain views inside the group, not RadioButtons, so they take no part in
            // selection.
            View divider = new View(this);
            RadioGroup.LayoutParams dividerParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
            dividerParams.setMargins(0, 5, 0, 5);
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundColor(getResources().getColor(R.color.light_gray));
            radioGroup.addView(divider);
        }

        survey_problem.addView(linearLayout);
    }

    /**
     * Each option is a separately inflated row added straight to survey_problem rather than to a
     * group, so any number of rows can be ticked, and the answer keeps the ticked labels in tick
     * order.
     */
    private void addMultiChoose(final SurveyBean.SurveyQuestion question) {
        TextView textView = getNewText();
        textView.setText(question.getProblem());
        String[] answers = getStringArray(question);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.setMargins(5, 10, 5, 10);
        textView.setLayoutParams(tp);
        survey_problem.addView(textView);
        for (int i = 0; i < answers.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.survey_radio_multi, null);
            CheckBox checkBox = view.findViewById(R.id.checkBox);
            RadioGroup.LayoutParams cp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cp.setMargins(10, 10, 10, 10);
            checkBox.setLayoutParams(cp);
            checkBox.setGravity(Gravity.LEFT);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setTextSize(14f);
            checkBox.setPadding(10, 10, 10, 10);
            checkBox.setText(answers[i]);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // The first tick stores its label alone and later ticks append to it, e.g.
                        // ticking A then C gives "A&C".
                        if (TextUtils.isEmpty(question.getAnswer())) {
                            question.setAnswer(compoundButton.getText().toString());
                        } else {
                            question.setAnswer(question.getAnswer() + "&" + compoundButton.getText().toString());//在答案中用"&"分割，从而实现多答
                        }
                    } else {
                        // Removes the unticked text as a whole entry, so the others stay intact.
                        // For example, "A&B" with A unticked becomes "B".
                        List<String> picked = new ArrayList<>(Arrays.asList(question.getAnswer().split("&")));
                        picked.remove(compoundButton.getText().toString());
                        question.setAnswer(TextUtils.join("&", picked));
                    }
                }
            });
            survey_problem.addView(view);
        }
    }

    /**
     * Parses the question's option field as a JSON array and casts each element to String in
     * order; these texts are both the visible labels and the values stored as answers.
     */
    private String[] getStringArray(SurveyBean.SurveyQuestion question) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(question.getOption());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String[] answers = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                answers[i] = (String) jsonArray.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return answers;
    }

    /**
     * Adds the title and a three-line EditText capped at 140 characters by its filter; the answer
     * tracks the full text after every change, so clearing the field leaves it empty again.
     */
    void addInputView(final SurveyBean.SurveyQuestion question) {
        TextView textView = getNewText();
        textView.setText(question.getProblem());
        final EditText editText = new EditText(this);
        editText.setTextSize(14f);
        editText.setMinLines(3);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});//设置最大输入量
        survey_problem.addView(textView);
        survey_problem.addView(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Because the filter stops input at 140, this toast fires on any change while the
                // text is at that cap.
                if (editText.getText().toString().length() >= 140) {
                    T.showShort("最长输入140个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                question.setAnswer(editText.getText().toString());
            }
        });
    }

    /**
     * Shared style for question titles: bold, 14sp, common_dark colour; callers set the text.
     */
    TextView getNewText() {
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.common_dark));
        textView.setTextSize(14f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        return textView;
    }

    /**
     * 计时
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics agent can time how long this
        // page is visible.
        MobclickAgent.onResume(this);
    }

    /**
     * 计时
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
