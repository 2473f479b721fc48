/*
 * Bridge handler that lets a web page make an API call through the host's request code. The JSON
 * payload becomes a TranslateDataHandleBean holding the API URL, the request data and an
 * encryption flag. If the call needs a token and the user is not logged in, LoginActivity opens
 * instead. Otherwise the host sends the request, and the serialized response is returned through
 * the callback.
 */
package com.norvira.vdf.web.webhandle;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.base.BaseFragment;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;
import com.norvira.vdf.web.webkit.WJBridgeHandler;
import com.norvira.vdf.web.webkit.WJCallbacks;

import org.xutils.ex.HttpException;

/**
 * 传递数据handle
 */

public class TranslateDataHandle implements WJBridgeHandler {

    public static final String HANDLE_NAME = "translateData";

    /**
     * One of these is set by the constructor that was used. It decides which Context starts
     * LoginActivity and which host sends the request.
     */
    private Context mCox;
    private Fragment mFragment;

    public TranslateDataHandle(Context cox) {
        mCox = cox;
    }

    public TranslateDataHandle(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void handler(String data, WJCallbacks callbacks) {
        if (L.isDebug) {
            System.out.println("TranslateDataHandle-----------------------------------------------------------------------------");
            System.out.println("data-->" + data);
        }
        TranslateDataHandleBean handleBean;
        try {
            Gson gson = new GsonBuilder().create();
            handleBean = gson.fromJson(data, TranslateDataHandleBean.class);
        } catch (Exception e) {
            if (L.isDebug) {
                L.e("解析异常");
                e.printStackTrace();
            }
            // Returning here means a malformed payload gets no callback reply.
            return;
        }
        // In the login branch nothing is sent and the callback is not called.
        if (handleBean.isNeedToken() && !SPUtils.getIsLogin()) {
            ActivityUtil.next(mCox != null ? mCox : mFragment.getActivity(), LoginActivity.class);
        } else {
            // The fragment host is tried first. A Context that is not a BaseActivity, or a
            // Fragment that is not a BaseFragment, matches neither branch, so no request is made
            // and no reply is sent.
            if (mFragment != null && mFragment instanceof BaseFragment) {
                ((BaseFragment) mFragment).request(handleBean.getApiUrl(), handleBean.getData(), handleBean.isEncrypt(), new ResponseSuccess<JSONObject>() {
                    @Override
                    public void onRequestSucceed(BaseResponse<JSONObject> response) {
                        // The whole BaseResponse is serialized with Gson, so the page receives the
                        // same fields the response object has.
                        callbacks.onCallback(new GsonBuilder().create().toJson(response));
                    }
                }, new ResponseFailure() {
                    @Override
                    public void onRequestFailure(HttpException exception, String ret_msg) {
                        T.showLong(ret_msg);
                        // The failure message is toasted natively. The page receives only a
                        // BaseResponse built with -10000, not ret_msg.
                        callbacks.onCallback(new GsonBuilder().create().toJson(new BaseResponse<>(-10000)));
                    }
                });
            } else if (mCox != null && mCox instanceof BaseActivity) {
                ((BaseActivity) mCox).request((BaseActivity) mCox, handleBean.getApiUrl(), handleBean.getData(), handleBean.isEncrypt(), new ResponseSuccess<JSONObject>() {
                    @Override
                    public void onRequestSucceed(BaseResponse<JSONObject> response) {
                        callbacks.onCallback(new GsonBuilder().create().toJson(response));
                    }
                }, new ResponseFailure() {
                    @Override
                    public void onRequestFailure(HttpException exception, String ret_msg) {
                        // Same failure handling as the fragment branch: toast ret_msg, then reply
                        // with the -10000 response.
                        T.showLong(ret_msg);
                        callbacks.onCallback(new GsonBuilder().create().toJson(new BaseResponse<>(-10000)));
                    }
                });
            }
        }
    }
}
