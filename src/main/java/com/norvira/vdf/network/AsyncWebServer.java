/*
 * Sends POST requests through xUtils and turns each JSON reply into a BaseResponse typed for the
 * caller's success callback. request copies a parameter map into a JSON body, then urlPost checks
 * connectivity, posts, and parses the reply. Code 33 is diverted to a forced re-login dialog; any
 * other code is passed to the success callback. Parse errors, network errors and having no
 * connection all go to the failure callback with a message. One shared instance holds the
 * application context, and Xtongji posts form parameters to a fixed reporting address.
 */
package com.norvira.vdf.network;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norvira.vdf.Utils.UI.AlertDialog;
import com.norvira.vdf.Utils.config.ConfigUtils;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.NetworkUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.response.BaseResponse;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 服务器接口
 */

public class AsyncWebServer {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    public static AsyncWebServer mAWs;
    private Context context;

    private static String PRIVATE_KEY = "";//私钥
    private static String PUBLIC_KEY = "";//公钥

    private AsyncWebServer(Context context) {
        this.context = context;
    }

    public static synchronized AsyncWebServer getInstance(Context context) {
        if (mAWs == null) {
            // Keeps the application context rather than the caller's, so the shared instance does
            // not hold on to an activity.
            mAWs = new AsyncWebServer(context.getApplicationContext());
        }
        return mAWs;
    }

    /**
     * Returns null when offline. In that case the failure callback has already run before the
     * return.
     */
    private <T> Callback.Cancelable urlPost(final Activity activity, final RequestParams params, final ResponseSuccess success,
                                            final ResponseFailure failure) {

        Callback.Cancelable cancelable = null;
        if (NetworkUtils.isConnect(context)) {
            cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
                /**
                 * 请求成功调用
                 */
                @Override
                public void onSuccess(String result) {
                    L.e("请求结果", (params.getUri() + " onSuccess: " + result.toString()));
                    try {
                        // The target type comes from the callback's onRequestSucceed parameter;
                        // for a ResponseSuccess<MsgInfoBean>, for example, the reply's data is
                        // parsed into a MsgInfoBean.
                        BaseResponse r = JSON.parseObject(result, getResponseType(success));
                        // For code 33 the stored user is cleared and the success callback is
                        // skipped. The flag is turned off before the dialog is shown, so further
                        // code-33 replies clear the user but open no second dialog.
                        if (r.getCode() == 33) {
                            SPUtils.clearUser(activity);//清除用户信息
                            if (ConfigUtils.isdialogshow) {
                                AlertDialog alertDialog = new AlertDialog(activity);
                                ConfigUtils.setIsdialogshow(false);
                                alertDialog.builder().setTitle("提示").setCanceledOnTouchOutside(true)
                                        .setMsg("账号在别处登录，您需要重新登录才可以继续使用")
                                        .setNegativeButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ActivityUtil.next(activity, LoginActivity.class);
                                            }
                                        }).setOnDismissListener("33").show();

                            }

                        } else {
                            success.onRequestSucceed(r);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        failure.onRequestFailure(null, "服务器错误");
                    }
                }

                @Override
                public void onFinished() {
                    L.d("网络请求  onFinished");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    L.d("网络请求  onCancelled");
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (L.isDebug) {
                        ex.printStackTrace();
                    }
                    L.d(params.getUri() + "==>" + ex.toString());
                    // Every failure path in this class passes null for the HttpException, so
                    // callers receive only the message text.
                    failure.onRequestFailure(null, "请求失败");
                }
            });
        } else {
            failure.onRequestFailure(null, "当前网络不佳，感谢你的耐心等待！");
        }
        return cancelable;
    }

    /**
     * 将参数转成 JSON 请求体，POST 提交给服务器
     */
    public Callback.Cancelable request(Activity activity, String url, Map<String, Object> params,
                                       final boolean isEncrypt, final ResponseSuccess success,
                                       final ResponseFailure failure) {
        RequestParams requestP = new RequestParams(url);
        //将params 转成RequestParams 形式
        try {
            // If conversion throws, the exception is printed and the request is still posted.
            mapToParams(params, requestP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlPost(activity, requestP, success, failure);
    }

    /**
     * map 转 RequestParams
     */
    public void mapToParams(Map<String, Object> params, RequestParams requestP) {
        // Old parameters on the request object are dropped first. For a null map no body is set.
        // Otherwise {messageId=5} becomes the JSON body {"messageId":5}, and a null value drops
        // its key.
        requestP.clearParams();
        L.i("请求参数", "URL = " + requestP.getUri() + "\n参数" + String.valueOf(params));
        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    jsonObject.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            requestP.setAsJsonContent(true);
            requestP.setBodyContent(jsonObject.toString());
            L.i("请求参数", "URL = " + requestP.getUri() + "\n参数" + jsonObject.toString());
        }
    }

    public void Xtongji(final Activity activity, Map<String, Object> params, final ResponseSuccess success,
                        final ResponseFailure failure) {
        // Parameters are added as form fields rather than a JSON body, and the returned cancelable
        // is discarded.
        RequestParams requestP = new RequestParams("https://api.data.report-service.example/v1/report");

        if (params != null) {
            for (String key : params.keySet()) {
                requestP.addParameter(key, params.get(key));
            }
        }

        urlPost(activity, requestP, success, failure);
    }

    /**
     * 获取返回的实例类的type
     */
    private Type getResponseType(ResponseSuccess success) {
        // Returns the generic parameter type of the first public method named onRequestSucceed
        // that the callback class exposes, or null if there is none.
        Method[] ms = success.getClass().getMethods();
        for (int i = 0; i < ms.length; i++) {
            if ("onRequestSucceed".equals(ms[i].getName())) {
                return ms[i].getGenericParameterTypes()[0];
            }
        }
        return null;
    }

}
