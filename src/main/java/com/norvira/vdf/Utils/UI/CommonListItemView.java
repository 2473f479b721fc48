/*
 * A horizontal row that inflates its child views, reads three custom attributes, and shows either
 * an editable field or a read-only text with an arrow. Both right-side views get the same hint.
 * Only their visibility decides which one the user sees, so the setters for the hidden view still
 * work but show nothing.
 */
package com.norvira.vdf.Utils.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvira.vdf.R;

/**
 * 设置页的一行：左边标题，右边是输入框（civInput=true）或带箭头的选择结果。
 * 属性：civTitle 标题，civHint 提示文字，civInput 是否为输入框。
 */
public class CommonListItemView extends LinearLayout {

    private TextView mTitleView;
    private EditText mInputView;
    private TextView mRightView;
    private View mArrowView;

    public CommonListItemView(Context context) {
        this(context, null);
    }

    public CommonListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background given in XML or by a style is kept; the default color fills in only when
        // none was set.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.common_list_item_bg));
        }
        // The inflated layout is attached to this view, so the findViewById calls below find its
        // children here.
        LayoutInflater.from(context).inflate(R.layout.view_common_list_item, this, true);
        mTitleView = findViewById(R.id.common_list_item_title);
        mInputView = findViewById(R.id.common_list_item_input);
        mRightView = findViewById(R.id.common_list_item_right);
        mArrowView = findViewById(R.id.common_list_item_arrow);

        // attrs may be null when the view is built in code; then the title and hint are null and
        // civInput defaults to false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonListItemView);
        String title = a.getString(R.styleable.CommonListItemView_civTitle);
        String hint = a.getString(R.styleable.CommonListItemView_civHint);
        boolean input = a.getBoolean(R.styleable.CommonListItemView_civInput, false);
        // Recycled once the three values have been read, since TypedArray instances are shared.
        a.recycle();

        mTitleView.setText(title);
        mInputView.setHint(hint);
        mRightView.setHint(hint);
        mInputView.setVisibility(input ? VISIBLE : GONE);
        mRightView.setVisibility(input ? GONE : VISIBLE);
        mArrowView.setVisibility(input ? GONE : VISIBLE);
    }

    public void setInputText(String text) {
        mInputView.setText(text);
        if (text != null) {
            // Places the cursor after the last character; for "abc" the selection becomes 3.
            mInputView.setSelection(mInputView.getText().length());
        }
    }

    /**
     * Returns the field's Editable rather than a String copy.
     */
    public CharSequence getInputText() {
        return mInputView.getText();
    }

    public void setRightText(String text) {
        mRightView.setText(text);
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }
}
