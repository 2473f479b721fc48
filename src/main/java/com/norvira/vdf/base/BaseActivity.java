/*
 * Base screen that sets the status bar, inflates the subclass layout from getLayoutView, binds
 * ButterKnife, hooks up the title-bar back button and then runs the initView and initData hooks.
 * Its request helpers prefix EnvConfig.BASE_URL, stamp the parameters, send them through the
 * shared AsyncWebServer and keep a weak cancel handle per full URL in requestMap. onDestroy
 * cancels those handles and closes the loading dialog, so subclasses get request cleanup without
 * extra code.
 */
package com.norvira.vdf.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.LoadDialogdy;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.StatusBarUtil;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.app.EnvConfig;
import com.norvira.vdf.network.AsyncWebServer;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.ex.HttpException;

/*
 * 基本Activity
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Obtained from AsyncWebServer.getInstance in onCreate; both request overloads send through it
     * and get back the cancel handle that is stored in requestMap.
     */
    public AsyncWebServer mAWs;

    /**
     * Keyed by the full URL (base URL plus path). Values are weak references, so the map alone
     * does not keep a request handle reachable.
     */
    HashMap<String, WeakReference<org.xutils.common.Callback.Cancelable>> requestMap;

    // Activity
    protected Activity activity;
    // 请求执行成功回调接口
    ResponseSuccess<T> success;
    // 请求执行失败回调接口
    ResponseFailure failure;
    // 加载等待控件
    LoadDialogdy loadDialogdy;

    String url; // 接口
    Map<String,Object> map; // 参数
    boolean isEncrypt;//是否加密
    private View view;
    String TAG = "BaseActivityTag";



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set first so subclasses can use activity from inside initView and initData.
        activity = this;
        // 全局设置状态栏
        setStatusBar();
        super.onCreate(savedInstanceState);
        L.d(TAG,this.getClass().getCanonicalName());


        // mAWs and requestMap must exist before initView and initData, because subclasses may call
        // request() from either.
        mAWs = AsyncWebServer.getInstance(this);
        //将需要进行请求的缓存集合
        requestMap = new HashMap<>();


        // The layout has to be in place before ButterKnife.bind, which looks up the annotated
        // views in it, and before setBack and setTitle search for the title-bar views.
        setContentView(getLayoutView());
        ButterKnife.bind(this);

        // Does nothing on layouts without a bar_img_back view.
        setBack(true);

        initView(view);
        initData();

        L.d("页面",this.getClass().getCanonicalName());

    }


    // 全局设置状态栏颜色
    public void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, R.color.title_bg);
        StatusBarUtil.statusBarLightMode(this);
    }



    // 显示等待插件
    public void showLoadingDialog() {
        // Any dialog still showing is closed and a new one is made on every call, so loadDialogdy
        // holds only the latest dialog.
        if (loadDialogdy != null) {
            if (loadDialogdy.isShowing()) {
                loadDialogdy.dismiss();
            }
        }

        loadDialogdy = new LoadDialogdy(this);
        loadDialogdy.show();
    }

    // 关闭等待插件
    public void dismissLoadingDialog() {
        if (loadDialogdy != null) {
            if (loadDialogdy.isShowing()) {
                loadDialogdy.dismiss();
            }
        }
    }

    //监听手机上的按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs each key, plus finish() for HOME. Every key still goes to super.onKeyDown at
        // the end, so the platform's default back handling is kept.
        L.i(TAG,">>>>>>>>>>用户数据" + keyCode);
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                L.d(TAG,"KeyEvent.KEYCODE_BACK");
                Toast.makeText(this, "KeyEvent.KEYCODE_BACK", Toast.LENGTH_LONG);
                break;

            case KeyEvent.KEYCODE_MENU:
                L.d(TAG,"KeyEvent.KEYCODE_MENU");
                Toast.makeText(this, "KeyEvent.KEYCODE_MENU", Toast.LENGTH_LONG);
                break;

            case KeyEvent.KEYCODE_HOME:

                L.d(TAG,"KeyEvent.KEYCODE_HOME");
                finish();
                Toast.makeText(this, "KeyEvent.KEYCODE_HOME", Toast.LENGTH_LONG);
                break;
            default:
                L.d(TAG,"没有匹配的");
                Toast.makeText(this, "KeyEvent.没有匹配的", Toast.LENGTH_LONG);
                break;
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Open requests are cancelled and the dialog closed before super.onDestroy() tears the
        // activity down.
        cancelAllRequest();
        dismissLoadingDialog();
        super.onDestroy();
    }

    // 签名加密的请求，自定义失败操作
    public void request(Activity ctx, String url, Map<String,Object> map, boolean isEncrypt, ResponseSuccess success, ResponseFailure failure) {
        // The caller's map is changed in place: timeStamp is set to the current milliseconds
        // before UrlUtils.getMaps builds the parameters. A later request to the same URL replaces
        // the stored handle, so only the newest handle per URL stays reachable for cancelling.
        map.put("timeStamp",System.currentTimeMillis());
        requestMap.put(EnvConfig.BASE_URL+url,new WeakReference<org.xutils.common.Callback.Cancelable>(mAWs.request(ctx, EnvConfig.BASE_URL + url, UrlUtils.getMaps(map,isEncrypt), isEncrypt, success, failure)));
    }

    // 签名加密的请求，异常请求后的失败默认操作
    public void request(Activity ctx, String url, Map<String,Object> map, boolean isEncrypt, ResponseSuccess success) {
        map.put("timeStamp",System.currentTimeMillis());
        // Same as the overload above, except failures go to defaultRequestError.
        requestMap.put(EnvConfig.BASE_URL+url,new WeakReference<org.xutils.common.Callback.Cancelable>(mAWs.request(ctx, EnvConfig.BASE_URL + url, UrlUtils.getMaps(map,isEncrypt), isEncrypt, success,this::defaultRequestError)));
    }



    // 释放所有请求
    private void cancelAllRequest() {
        if (requestMap != null) {
            if (requestMap.size() > 0) {
                // Handles that have already been collected are skipped. The map is never cleared,
                // so it keeps one entry per URL requested.
                for (WeakReference<org.xutils.common.Callback.Cancelable> cancelable : requestMap.values()) {
                    if (cancelable.get() != null) {
                        cancelable.get().cancel();
                    }
                }
            }
        }
    }



    // 初始化布局Id
    protected abstract int getLayoutView();

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * A layout without bar_tv_title, or a null or empty title, leaves the current text unchanged.
     */
    public void setTitle(String title) {
        TextView tv =  findViewById(R.id.bar_tv_title);
        if(tv !=null) {
            if(!TextUtils.isEmpty(title)) {
                tv.setText(title);
            }
        }
    }

    /**
     * Passing false does nothing; it does not remove a listener set by an earlier call.
     */
    public void setBack(boolean back) {

        if(back) {
            View view =  findViewById(R.id.bar_img_back);
            if(view!=null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        }

    }


    /**
     * servicetype must match a stored key, which is the full URL. For example, a request made with
     * path "a" is cancelled with EnvConfig.BASE_URL + "a", not "a". Keys are unique, so the loop
     * stops at the first match.
     */
    public void cancelRequest(String servicetype) {
        if (requestMap != null) {
            if (requestMap.size() > 0) {
                for (String url : requestMap.keySet()) {
                    if (url.equals(servicetype)) {
                        if(requestMap.get(url).get() !=null) {
                            requestMap.get(url).get().cancel();
                        }
                        break;
                    }
                }
            }
        }
    }

    //默认的请求失败操作
    public void defaultRequestError(HttpException ex, String tag) {
        // The toast appears only when tag is non-empty, and it shows a fixed failure text, not the
        // tag.
        dismissLoadingDialog();
        if(!TextUtils.isEmpty(tag)) {
            T.showShortToast("请求失败");
        }
    }





}
