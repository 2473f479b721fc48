/*
 * Builds a message dialog in two phases. builder() inflates the layout, hides every part and
 * creates the Dialog. The setters then fill in text and raise show flags, and show() makes visible
 * only the parts that were set. Every other method uses fields created in builder(), so calling
 * them earlier fails on a null field. Each button runs the caller's listener while the dialog is
 * still showing and then dismisses it.
 */
package com.norvira.vdf.Utils.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.config.ConfigUtils;

/**
 * 仿iOS的提示框：标题、内容和两个按钮。先调用 builder()，其余方法都返回自身以便链式调用。
 * 每个按钮先执行自己的监听再关闭对话框。
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;
    private View btnLine;
    /**
     * These flags record which setters ran. Text can be set while its view stays GONE until
     * setLayout reads the flags at show().
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Every part starts GONE so anything never configured stays out of the dialog.
     */
    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = view.findViewById(R.id.alert_dialog_title);
        txtMsg = view.findViewById(R.id.alert_dialog_msg);
        btnNeg = view.findViewById(R.id.alert_dialog_negative);
        btnPos = view.findViewById(R.id.alert_dialog_positive);
        btnLine = view.findViewById(R.id.alert_dialog_btn_line);
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        btnLine.setVisibility(View.GONE);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // The width is a fraction of the screen. On a screen 1080 pixels wide it is (int)(1080
            // * 0.85) = 918 pixels, and the height follows the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 宽度为屏幕的85%
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        // Calling setTitle at all shows a title, even with empty input, because the default text
        // stands in.
        txtTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        // A null message still raises showMsg, so an empty message line is shown.
        txtMsg.setText(msg == null ? "" : msg);
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * "33"：账号在别处登录的提示框，关闭后允许再次弹出（ConfigUtils.isdialogshow 重置为 true）
     */
    public AlertDialog setOnDismissListener(final String tag) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any other tag, including null, leaves the flag alone. Calling this again
                // replaces the dismiss listener set before.
                if ("33".equals(tag)) {
                    ConfigUtils.setIsdialogshow(true);
                }
            }
        });
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        // The caller's listener runs first and the dialog is dismissed after it; a null listener
        // just closes.
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * listener 可为 null，此时只关闭对话框
     */
    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(TextUtils.isEmpty(text) ? "取消" : text);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        // With neither title nor message set, the default title is shown so the body is not blank.
        if (!showTitle && !showMsg) {
            txtTitle.setText("提示");
            txtTitle.setVisibility(View.VISIBLE);
        }
        if (showTitle) {
            txtTitle.setVisibility(View.VISIBLE);
        }
        if (showMsg) {
            txtMsg.setVisibility(View.VISIBLE);
        }
        // 没设按钮时给一个只关闭的“确定”
        if (!showPosBtn && !showNegBtn) {
            // This call raises showPosBtn, so the visibility checks below show the positive
            // button.
            setPositiveButton("确定", null);
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider between buttons appears only when both buttons are shown.
        btnLine.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // The layout is recomputed on each show, so setters called between two shows take effect
        // on the next one.
        setLayout();
        dialog.show();
    }
}
