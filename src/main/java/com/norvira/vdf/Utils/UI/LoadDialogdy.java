/*
 * A dialog showing only a ProgressBar on a transparent window. A touch outside does not close it,
 * while back-press cancelling keeps the Dialog default.
 */
package com.norvira.vdf.Utils.UI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载等待框
 */
public class LoadDialogdy extends Dialog {

    public LoadDialogdy(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The ProgressBar is created in code, so no layout resource is needed.
        setContentView(new ProgressBar(getContext()));
        setCanceledOnTouchOutside(false);
    }
}
