/*
 * Builds a bottom-anchored dialog from an inflated layout: an optional title, one row per string
 * in items, and a cancel button. All setup happens in the constructor, where each row is created
 * in code and captures its own index. show() only displays what was built. Tapping a row dismisses
 * first and then reports the index, while cancel only dismisses.
 */
package com.norvira.vdf.Utils.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvira.vdf.R;

import java.util.List;

/**
 * 底部弹出的选项列表加“取消”；点第 i 项关闭并回调 listener.onClick(dialog, i)
 */
public class ActionSheet {

    /**
     * Assigned in the constructor before any row can be tapped, so each row listener dismisses and
     * reports this same dialog.
     */
    private Dialog dialog;

    public ActionSheet(Activity context, String title, List<String> items, final DialogInterface.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        TextView titleView = view.findViewById(R.id.action_sheet_title);
        LinearLayout itemsLayout = view.findViewById(R.id.action_sheet_items);
        // An empty or null title hides the title view, and that also removes the divider that
        // would sit above the first row.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        dialog = new Dialog(context);
        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.action_sheet_item_height);
        for (int i = 0; i < items.size(); i++) {
            // 两项之间加分割线
            if (i > 0 || titleView.getVisibility() == View.VISIBLE) {
                // The divider is a 1-pixel, full-width view. With a title and items A, B the order
                // is title, line, A, line, B; without a title the first line is skipped.
                View line = new View(context);
                line.setBackgroundColor(ContextCompat.getColor(context, R.color.action_sheet_line));
                itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // Final copy of the loop index so the click listener reports the row's own position.
            final int which = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(ContextCompat.getColor(context, R.color.action_sheet_item_text));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            // Every row gets the same fixed pixel height read once from action_sheet_item_height.
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Must come before setContentView, since a Dialog accepts window features only before its
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent background lets the layout's own shapes show, BOTTOM gravity pins the
        // sheet to the screen bottom, and MATCH_PARENT width spans the screen.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show() {
        dialog.show();
    }
}
