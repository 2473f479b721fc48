/*
 * Bridge handler that reads the payload as a bare product id rather than JSON, and opens
 * LoanDetailActivity with that id in a Bundle under "productId".
 */
package com.norvira.vdf.web.webhandle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.web.webkit.WJBridgeHandler;
import com.norvira.vdf.web.webkit.WJCallbacks;

/**
 * 跳转到贷款详情的handle
 */

public class PushToLoanDetailHandle implements WJBridgeHandler {

    public static final String HANDLE_NAME = "pushToLoanDetail";

    /**
     * Set by one constructor or the other; the launch uses mCox when it is present and otherwise
     * the fragment's Activity.
     */
    private Context mCox;
    private Fragment mFragment;

    public PushToLoanDetailHandle(Context cox) {
        mCox = cox;
    }

    public PushToLoanDetailHandle(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void handler(String data, WJCallbacks callbacks) {
        if (L.isDebug) {
            System.out.println("PushToLoanDetailHandle-----------------------------------------------------------------------------");
            System.out.println("data-->" + data);
        }
        Bundle bundle = new Bundle();
        // An id that is not a number opens nothing.
        try {
            // For example, "42" gives productId 42. A null payload, " 42" with a space, or
            // "2147483648" (beyond int range) all throw here and return early.
            bundle.putInt("productId", Integer.parseInt(data));
        } catch (NumberFormatException e) {
            return;
        }
        ActivityUtil.next(mCox != null ? mCox : mFragment.getActivity(), LoanDetailActivity.class, bundle);
    }
}
