/*
 * Shows a splash image that fades in, then after a delay either sends a link launch on to
 * MainActivity or passes a normal launch to StartupUtils.date. While it waits, initView sets the
 * default RSAUtils keys and starts four requests. One of them may swap the keys for the audit set,
 * two store the money and purpose lists and the adverts through SPUtils, and one sets isopenYD,
 * which the delayed runnable reads. onDestroy removes the pending runnable.
 */
package com.norvira.vdf.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.config.ConfigUtils;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.RSAUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.StartupUtils;
import com.norvira.vdf.Utils.tool.StatusBarUtil;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.app.EnvConfig;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.entity.ApplicationPageBean;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import org.xutils.ex.HttpException;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.wec_img)
    ImageView wecImg;
    /**
     * Created together with the activity, so the posted runnable runs on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Written by the isNewexclusive callbacks and read once when the runnable runs; it stays false
     * if the reply has not arrived by then or the request failed.
     */
    boolean isopenYD=false;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
                Intent intent = getIntent();
                // A VIEW intent is a link launch: SPUtils.clearH5 runs, then the page, pid and rid
                // query values of the URI are saved.
                if ("android.intent.action.VIEW".equals(intent.getAction())) {
                    SPUtils.clearH5();
                    Uri uri = intent.getData();//一个带分字符的串
                    if (uri!=null){
                        String page =uri.getQueryParameter("page");
                        String pid = uri.getQueryParameter("pid");
                        String rid = uri.getQueryParameter("rid");
                        SPUtils.saveToApp(activity,ConfigUtils.PAGE,page);
                        SPUtils.saveToApp(activity,ConfigUtils.PID,pid);
                        SPUtils.saveToApp(activity,ConfigUtils.RID,rid);
                    }
                    // MainActivity opens with page 2 even when the URI is null; in that case
                    // nothing is saved, but the screen still changes.
                    Bundle bundle_H5 = new Bundle();
                    bundle_H5.putInt("page",2);
                    ActivityUtil.next(activity, MainActivity.class,bundle_H5);


                } else if ("android.intent.action.MAIN".equals(intent.getAction())) {
                    // An intent with any other action starts nothing and only reaches finish
                    // below.
                    StartupUtils.date(WelcomeActivity.this,isopenYD);
                }
                // Runs for every action, so the splash screen does not stay in the back stack.
                finish();
        }
    };

    @Override
    protected int getLayoutView() {
        return R.layout.welcome;
    }

    @Override
    protected void initView(View view) {
        StatusBarUtil.transparencyBar(WelcomeActivity.this);
        AlphaAnimation anim = new AlphaAnimation(0.3f,1.0f);
        anim.setDuration(1000);
        wecImg.startAnimation(anim);
        // The 1000 ms delay matches the fade-in duration above. The MAIN path waits 2 s more, so
        // the isNewexclusive reply can arrive before isopenYD is read.
        handler.postDelayed(runnable,"android.intent.action.MAIN".equals(getIntent().getAction()) ? 3000 : 1000);
        L.i("applicationPage",SPUtils.getFromApp(this,"applicationPage",false)+"");

        // The normal keys are set first so that any use of RSAUtils before the application-page
        // reply has a key set; that reply may then replace them.
        RSAUtils.APP_KEY = EnvConfig.APP_KEY;
        RSAUtils.PRIVATE_KEY = EnvConfig.PRIVATE_KEY;
        RSAUtils.PUBLIC_KEY = EnvConfig.PUBLIC_KEY;

        getApplicationPage();
        getadver();
        getmoneyandyontu();
        isNewexclusive();
    }

    public void isNewexclusive() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "0");
        request(activity, UrlUtils.SwitchStatus, params, true,
                new ResponseSuccess<SwitchStauts>() {
                    @Override
                    public void onRequestSucceed(BaseResponse<SwitchStauts> response) {
                        // Only code 0 with a true status turns the flag on; any other code, a
                        // false status or a failure leaves it false.
                        if (response.getCode() == 0) {
                            L.d("isopennew", response.getData().isStatus()+"");
                            if (response.getData().isStatus()) {
                                isopenYD=true;

                            }else {
                                isopenYD=false;
                            }
                        } else {
                            isopenYD=false;
                        }
                    }
                }, new ResponseFailure() {

                    @Override
                    public void onRequestFailure(HttpException error, String msg) {
                        isopenYD=false;
                    }
                });
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends opens nothing afterwards.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    /**
     * Sends empty params and stores the result only when the code is 0 and the data is not null;
     * otherwise nothing is written.
     */
    private  void getmoneyandyontu(){
        HashMap<String,Object> params=new HashMap<>();
        request(activity, UrlUtils.MONEYANDYONGTU, params, true, new ResponseSuccess<MoneyAndYTData>() {
            @Override
            public void onRequestSucceed(BaseResponse<MoneyAndYTData> response) {
                if (response.getCode()==0) {
                  if (response.getData()!=null)
                    SPUtils.putMoneyandYongtu(response.getData());
                }
            }
        });


    }
    /**
     * A page of "0" keeps the normal keys; any other value, for example "1" or a null page,
     * switches all three keys to the audit set. The response code is not checked, and no failure
     * handler is passed.
     */
    private void getApplicationPage(){
        HashMap<String, Object> params = new HashMap<>();
        request(this, UrlUtils.APPLICATIONPAGE, params, false, new ResponseSuccess<ApplicationPageBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<ApplicationPageBean> response) {
                L.i("版面：","page = "+response.getData().getPage());
                if (("0").equals(response.getData().getPage())){
                    RSAUtils.APP_KEY = EnvConfig.APP_KEY;
                    RSAUtils.PRIVATE_KEY = EnvConfig.PRIVATE_KEY;
                    RSAUtils.PUBLIC_KEY = EnvConfig.PUBLIC_KEY;
                }else {
                    RSAUtils.APP_KEY = EnvConfig.AUDIT_APPKEY;
                    RSAUtils.PRIVATE_KEY = EnvConfig.AUDIT_PRIVATE_KEY;
                    RSAUtils.PUBLIC_KEY = EnvConfig.AUDIT_PUBLIC_KEY;
                }
            }
        });
    }
    /**
     * On code 0 the list from getDataList is stored; the failure handler is empty, so a failed
     * request leaves the stored adverts as they were.
     */
    public void getadver() {
        Map<String, Object> params = new HashMap<>();
        request(activity, UrlUtils.ADVER, params, false,
                new ResponseSuccess<AdverData>() {
                    @Override
                    public void onRequestSucceed(BaseResponse<AdverData> response) {
                        if (response.getCode() == 0) {
                            SPUtils.putAdver(response.getData().getDataList());

                        }
                    }
                }, new ResponseFailure() {

                    @Override
                    public void onRequestFailure(HttpException error, String msg) {

                    }
                });
    }
}
