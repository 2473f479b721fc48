/*
 * Base fragment that inflates the layout from getLayoutView, binds ButterKnife to that view and
 * runs the initView and initData hooks once the view exists. Requests are handed to the host
 * BaseActivity, so the activity's requestMap tracks them and its onDestroy cancels them. The
 * fragment keeps a loading dialog of its own.
 */
package com.norvira.vdf.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norvira.vdf.Utils.UI.LoadDialogdy;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;

import java.util.Map;

import org.xutils.ex.HttpException;

/**
 * Fragment基础处理
 */

public abstract class BaseFragment extends Fragment {


    /**
     * This dialog is separate from the host activity's; defaultRequestError closes both.
     */
    private LoadDialogdy loadDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies layout parameters only; the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(getLayoutView(),container,false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The hooks run after onCreateView has returned and binding is done, so bound fields are
        // ready inside initView and initData.
        super.onViewCreated(view,savedInstanceState);
        initView(view);
        initData();
    }



    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract int getLayoutView();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Only the dialog is handled here; pending requests are cancelled by the host activity's
        // onDestroy.
        dismissLoadingDialog();
        super.onDestroy();
    }


    // 签名加密的请求，自定义失败操作
    public void request(String url, Map<String,Object> map, boolean isEncrypt, ResponseSuccess success, ResponseFailure failure) {
        // If the host is not a BaseActivity, the request is dropped without calling either
        // callback.
        if(getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.request(baseActivity, url, map, isEncrypt, success, failure);
        }
    }

    // 签名加密的请求，异常请求后的失败默认操作
    public void request(String url, Map<String,Object> map, boolean isEncrypt, ResponseSuccess success) {
        if(getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.request(baseActivity, url, map, isEncrypt, success, this::defaultRequestError);
        }
    }


    //默认的请求失败操作
    public void defaultRequestError(HttpException ex, String tag) {
        dismissLoadingDialog();
        // The host activity's dialog is closed as well as this fragment's.
        if(getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
        if(!TextUtils.isEmpty(tag)) {
            // Unlike the activity version, the toast shows the tag text itself.
            T.showShortToast(tag);
        }
    }


    public void showLoadingDialog() {
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }

        // The dialog is created once, on the first show, from the activity attached at that
        // moment, and reused for later calls.
        if(loadDialog ==null) {
            loadDialog = new LoadDialogdy(getActivity());
        }
        loadDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }
    }



}
