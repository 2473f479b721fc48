/*
 * Collects a phone number, a verification code and, when isshowimgcode is set, an image code, then
 * hands them to OnCenterItemClickListener: type 1 from the get-code view (MyTBView) and type 2
 * from the apply button. Text watchers on all three fields call buttonchange. buttonchange reloads
 * the trimmed text into phone, code and imgcode and enables apply only when the required fields
 * are non-empty. Tapping the image calls RefreshImg, and setBitmap puts a new picture in place.
 * onCreate sizes the window to four fifths of the screen width and keeps outside taps from
 * cancelling the dialog.
 */
package com.norvira.vdf.Utils.UI;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.T;

import java.util.ArrayList;

public class SSODialog extends Dialog implements View.OnClickListener {
    /**
     * Mirrors whether the apply button is enabled; buttonchange keeps it up to date, and initevent
     * reads it once to set the starting state.
     */
    private boolean isshowapply = false;
    public interface OnCenterItemClickListener {
        /**
         * type is 1 for the get-code view and 2 for the apply button; imgcode is "" when the
         * image-code row is hidden.
         */
        public void OnCenterItemClick(SSODialog dialog, String phone,String code,int type,MyTBView myTBView,String imgcode);
        /**
         * Called when the image-code picture is tapped; setBitmap puts a new picture in place.
         */
        public void RefreshImg();
    }

    private TextView tvapply;
    private int layoutResID;
    /**
     * phone, code and imgcode hold the trimmed field text, filled by buttonchange on every edit
     * and passed to the listener; they are null until the first edit.
     */
    private String phone;
    private String code;
    private String imgcode;
    private EditText etphone, etcode;
    private ImageView close;
    private Activity context;
    private MyTBView myTBView ;
    private ArrayList buriedList;
    private int[] listenedItems;
    private LinearLayout imagecodelayout;//验证码
    private EditText imagecodeedt;
    private ImageView imagecodeimg;
    /**
     * When true, the image-code row is shown and its text becomes required.
     */
    private boolean isshowimgcode;
    private Bitmap bitmap;
    private OnCenterItemClickListener listener;

    public SSODialog(Activity context,boolean  isshowimgcode,
                     OnCenterItemClickListener listener) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.isshowimgcode = isshowimgcode;
        this.layoutResID = R.layout.ssodialog;
        this.listener = listener;
    }
    /**
     * Same as the other constructor, but with an initial image-code picture, which onCreate shows
     * when isshowimgcode is set.
     */
    public SSODialog(Activity context,Bitmap bitmap,boolean  isshowimgcode,
                     OnCenterItemClickListener listener) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.bitmap = bitmap;
        this.isshowimgcode = isshowimgcode;
        this.layoutResID = R.layout.ssodialog;
        this.listener = listener;
    }
    /**
     * Needs onCreate to have run, since imagecodeimg is looked up there and is null before that.
     */
    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        imagecodeimg.setImageBitmap(bitmap);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //设置window属性

        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        setContentView(layoutResID);
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int w = display.getWidth();
        // E.g. a 1080 px display gives an 864 px wide dialog.
        layoutParams.width = w*4/5;//设置dialog宽度为屏幕的4/5
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false); //点击外部无响应

        myTBView  = findViewById(R.id.verification_btn);
        etphone = findViewById(R.id.etphone);
        etcode = findViewById(R.id.etcode);
        close = findViewById(R.id.close);
        tvapply = findViewById(R.id.Apply);

        imagecodelayout = findViewById(R.id.image_code_layout);
        imagecodeedt = findViewById(R.id.image_code_edt);
        imagecodeimg = findViewById(R.id.image_code_img);
        if (isshowimgcode)
        {
            imagecodeimg.setImageBitmap(bitmap);
            imagecodelayout.setVisibility(View.VISIBLE);
        }
        else
        {
            imagecodelayout.setVisibility(View.GONE);
        }

        initevent();
    }
    private void initevent(){
        imagecodeimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // listener must be non-null whenever a view is tapped, since none of the click
                // handlers check it.
                listener.RefreshImg();
            }
        });
        myTBView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The analytics event is recorded before validation, so every tap is counted.
                MobclickAgent.onEvent(context, "newbie_getCode");
                String phone = etphone.getText().toString().trim();
                // Checks run in order: empty phone, then NumUtils.isMobileNO, then an empty image
                // code when one is required. The first failure shows a message and returns without
                // calling the listener.
                if (TextUtils.isEmpty(phone)) {
                    T.showShortToast("请输入手机号");
                    return;
                }
                if (!NumUtils.isMobileNO(phone)) {
                    T.showShortToast("请输入正确的手机号");
                    return;
                }
                if (isshowimgcode) {
                    if (TextUtils.isEmpty(imagecodeedt.getText().toString().trim())) {
                        T.showShortToast("请输入图形验证码");
                        return;
                    }
                }
                // phone is the text just checked, but code and imgcode are the fields last stored
                // by buttonchange, and are null if no field has been edited yet.
                if (isshowimgcode)listener.OnCenterItemClick(SSODialog.this,phone,code,1,myTBView,imgcode);
                else listener.OnCenterItemClick(SSODialog.this,phone,code,1,myTBView,"");
            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // isshowapply is still false when the dialog is built, so apply starts disabled until
        // buttonchange finds the required fields filled.
        if (isshowapply) {
            tvapply.setEnabled(true);
            tvapply.setBackgroundResource(R.color.red);
        }else {
            tvapply.setEnabled(false);
            tvapply.setBackgroundResource(R.color.colorGray);
        }
        tvapply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "newbie_apply");
                // Here phone also comes from the field, which buttonchange filled before apply
                // could be enabled.
                if (isshowimgcode)listener.OnCenterItemClick(SSODialog.this,phone,code,2,myTBView,imgcode);
                else listener.OnCenterItemClick(SSODialog.this,phone,code,2,myTBView,"");
            }
        });
        // Each of the three watchers calls buttonchange only after an edit, so the enabled state
        // follows every keystroke in any field.
        etphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonchange();
            }
        });
        etcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonchange();
            }
        });
        imagecodeedt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonchange();
            }
        });
    }
    /**
     * Reads all three fields even when the image row is hidden; only the checks differ. Phone and
     * code are always required; the image code is required only when isshowimgcode is set.
     */
    private void buttonchange(){
        phone = etphone.getText().toString().trim();
        code = etcode.getText().toString().trim();
        imgcode = imagecodeedt.getText().toString().trim();
        if (isshowimgcode)
        {
            if (phone.isEmpty() || code.isEmpty() || imgcode.isEmpty()) {
                isshowapply = false;
                tvapply.setEnabled(false);
                tvapply.setBackground(context.getResources().getDrawable(R.drawable.shape_gray1_bg));
            } else {
                isshowapply = true;
                tvapply.setEnabled(true);
                tvapply.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_red));
            }
        }else {
            if (phone.isEmpty() ||  code.isEmpty() ) {
                isshowapply = false;
                tvapply.setEnabled(false);
                tvapply.setBackground(context.getResources().getDrawable(R.drawable.shape_gray1_bg));
            } else {
                isshowapply = true;
                tvapply.setEnabled(true);
                tvapply.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_red));
            }
        }
    }

    @Override
    public void onClick(View view) {
    }
    /**
     * Replaces the listener given to the constructor.
     */
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }
}
