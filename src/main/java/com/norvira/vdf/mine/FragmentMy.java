/*
 * Shows the user's account page: onResume fills the header from stored login state and, when
 * logged in, fetches the avatar. initData and "mine" events fetch message ids, and a new-message
 * badge is shown when saveIDs stores ids it had not stored before. Clicks on the menu entries open
 * other screens, sending logged-out users to login for the entries that need an account. Sharing
 * first asks for storage permission and opens the share panel only from the grant callback.
 * ButterKnife binds the views in onCreateView, and onDestroyView unregisters from EventUtils and
 * unbinds them.
 */
package com.norvira.vdf.mine;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.db.Dbutils;
import com.norvira.vdf.Utils.event.EventScreen;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.event.Observers;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.TimeUtils;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseFragment;
import com.norvira.vdf.browse.BrowseActivity;
import com.norvira.vdf.browse.QuessionActivity;
import com.norvira.vdf.entity.MsgInfoBean;
import com.norvira.vdf.entity.MsgListBean;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.msg.MsgActivity;
import com.norvira.vdf.network.GlideCircleTransform;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;
import com.norvira.vdf.runtimepermissions.PermissionHelper;
import com.norvira.vdf.web.webhandle.ShareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.HttpException;

public class FragmentMy extends BaseFragment implements Observers {

    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.is_new_msg)
    ImageView isNewMsgImg;
    @BindView(R.id.user_logo)
    ImageView userLogo;
    @BindView(R.id.textView3)
    TextView dateTv;
    Unbinder unbinder;
    /**
     * Reused across requests: cleared and refilled by each successful message-id response, never
     * reassigned.
     */
    private List<MsgInfoBean> msgList = new ArrayList<>();


    Map<String, String> mmp = new HashMap<>();
    /**
     * Created in initData; saveIDs uses it for all local message-id storage.
     */
    private Dbutils dbutils;
    /**
     * Request code passed with the storage-permission request and checked in both permission
     * callbacks, so results for other request codes are ignored.
     */
    private static final int PERMISSION_SHARE = 8;
    /**
     * Set just before the permission request so ShareWeb, which runs from the grant callback, can
     * read it; it stays null until the share entry is first clicked.
     */
    ShareBean mShareBean;

    @Override
    protected void initView(View view) {
        TimeUtils.getDate(dateTv);
        // Registration lets update receive EventScreen events; it is undone in onDestroyView.
        EventUtils.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventUtils.getDefault().unregister(this);
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (SPUtils.getIsLogin()) {
            String phone = SPUtils.getPhone();
            // Keeps indices 0 to 2 and everything from index 7 on, replacing indices 3 to 6 with
            // four asterisks, so an 11-character number shows its first 3 and last 4 characters.
            // The stored phone must be at least 7 characters long for substring to succeed.
            String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());

            loginTv.setText("用户" + maskedPhone);
        } else {
            SpannableString spannableString = new SpannableString("您还未登录，点击立马登录");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#f11d1c"));
            // The span runs from index 8 to the end of the 12-character text, so only its last
            // four characters are drawn red.
            spannableString.setSpan(foregroundColorSpan, 8, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            loginTv.setText(spannableString);
            // The logged-out branch resets the avatar to the default drawable and hides the badge,
            // replacing whatever a previous login had shown.
            userLogo.setImageResource(R.drawable.tx);
            isNewMsgImg.setVisibility(View.GONE);
        }
        //友盟统计
        MobclickAgent.onResume(getActivity());
        // The avatar request runs only for logged-in users, after the analytics call.
        if (SPUtils.getIsLogin()) {
            getPersonData();
        }

    }

    /**
     * 获取个人信息
     */
    private void getPersonData() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", SPUtils.getPhone());
        // Sends the stored phone to the personal-info endpoint. On success only a non-empty image
        // URL replaces the avatar, cropped to a circle, so an empty URL keeps the current image; a
        // failure only shows its message as a toast.
        request(UrlUtils.GET_PERSONAL_INFO, map, true, new ResponseSuccess<PersonInfo>() {
                    @Override
                    public void onRequestSucceed(BaseResponse<PersonInfo> response) {
                        PersonInfo info = response.getData();
                        if (response.isSuccess()) {
                            if (!TextUtils.isEmpty(info.getUserImgUrl())) {
                                Glide.with(getActivity()).load(info.getUserImgUrl()).dontAnimate().transform(new GlideCircleTransform(getActivity())).into(userLogo);
                            }

                        }
                    }
                }, (exception, message) -> {
                    //失败
                    T.showShortToast(message);
                }
        );
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_my;
    }


    @Override
    protected void initData() {

        // saveIDs relies on dbutils, also after a login made once this page exists.
        dbutils = new Dbutils();
        // The first message-id fetch happens here for logged-in users; later fetches come from
        // "mine" events.
        if (SPUtils.getIsLogin()) {
            getMsgNum();
        }

    }

    public void getMsgNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);

        request(UrlUtils.MSGID, map, false, new ResponseSuccess<MsgListBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<MsgListBean> response) {
                // Only code 0 counts as success; any other code leaves the list and the badge as
                // they were.
                if (response.getCode() == 0) {
                    msgList.clear();
                    msgList.addAll(response.getData().getDataList());
                    // An empty result leaves the badge in its current state; a non-empty one shows
                    // it only if saveIDs saved at least one id.
                    if (msgList != null && msgList.size() > 0) {
                        if (saveIDs(msgList)) {
                            isNewMsgImg.setVisibility(View.VISIBLE);
                        } else {
                            isNewMsgImg.setVisibility(View.GONE);
                        }

                    }
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException exception, String errorMessage) {
                //失败
                L.e("初始化banner错误" + errorMessage);
                // A failed request leaves the badge unchanged.
                T.showShortToast(errorMessage);
            }

        });
    }

    /**
     * user_logo is also bound to onViewClicked, which the binding calls right after this method.
     */
    @OnClick({R.id.problem, R.id.set_, R.id.chat_center, R.id.share, R.id.personal_data, R.id.msg_btn,
            R.id.browse, R.id.login_tv, R.id.cooperation, R.id.user_logo, R.id.info_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_:
                //设置
                if (SPUtils.getIsLogin()) {
                    MobclickAgent.onEvent(getActivity(), "my_setting_click");
                    ActivityUtil.next(getActivity(), SettingActivity.class);
                } else {
                    //未登录
                    ActivityUtil.next(getActivity(), LoginActivity.class);

                }

                break;
            // These three header views share one path; the login screen gets isGoHome true here,
            // while the personal-data entry passes false.
            case R.id.info_top:
            case R.id.login_tv:
            case R.id.user_logo:
                if (!SPUtils.getIsLogin()) {
                    //登录
                    Bundle b = new Bundle();
                    b.putBoolean("isGoHome", true);
                    ActivityUtil.next(getActivity(), LoginActivity.class, b);
                } else {
                    //详情
                    ActivityUtil.next(getActivity(), PersonalDataActivity.class);
                }


                break;
            case R.id.personal_data:
                //个人资料
                if (SPUtils.getIsLogin()) {
                    MobclickAgent.onEvent(getActivity(), "my_profile_click");
                    ActivityUtil.next(getActivity(), PersonalDataActivity.class);
                } else {
                    //未登录
                    T.showShort("请先登录");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isGoHome", false);

                    ActivityUtil.next(getActivity(), LoginActivity.class, bundle);

                }

                break;
            case R.id.problem:
                //帮助
                MobclickAgent.onEvent(getActivity(), "my_help_click");
                MobclickAgent.onEvent(getActivity(), "quesstion");
                ActivityUtil.next(getActivity(), QuessionActivity.class);
                break;

            case R.id.chat_center:
                //聊天中心
                MobclickAgent.onEvent(getActivity(), "my_service_click");
                ActivityUtil.next(getActivity(), NewChatActivity.class);
                break;

            case R.id.msg_btn:
                //消息
                if (SPUtils.getIsLogin()) {
                    // The badge is hidden before the message list opens and is shown again only by
                    // a later getMsgNum whose ids saveIDs treats as new.
                    isNewMsgImg.setVisibility(View.GONE);
                    ActivityUtil.next(getActivity(), MsgActivity.class);
                } else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);

                }


                break;
            case R.id.browse:
                //我的浏览
                if (SPUtils.getIsLogin()) {
                    MobclickAgent.onEvent(getActivity(), "my_browse_click");
                    ActivityUtil.next(getActivity(), BrowseActivity.class);
                } else {
                    ActivityUtil.next(getActivity(), LoginActivity.class);

                }


                break;
            case R.id.cooperation:
                //合作
                MobclickAgent.onEvent(getActivity(), "my_corperation_click");
                ActivityUtil.next(getActivity(), CooperationActivity.class);
                break;


            case R.id.share:
                //分享
                MobclickAgent.onEvent(getActivity(), "my_share_click");
                MobclickAgent.onEvent(getActivity(), "invite");

                // Builds the share content from the stored app info and keeps it in mShareBean for
                // ShareWeb.
                mShareBean = new ShareBean(SPUtils.getAppInfoFromSP().getShareLink(),
                        SPUtils.getAppInfoFromSP().getShareTitle(),
                        SPUtils.getAppInfoFromSP().getShareContent(),
                        SPUtils.getAppInfoFromSP().getShareImgUrl());
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The share panel is not opened here; PermissionHelper reports back through
                // permissionResult, whose grant branch calls ShareWeb.
                PermissionHelper.requestMultiPermissions(getActivity(), this, PERMISSION_SHARE, "分享需要权限《存储》，请授权", permissionResult, permissions);


                break;
        }
    }

    /**
     * Passed both to the permission request in onClick and to onRequestPermissionsResult, so both
     * paths reach the same handlers.
     */
    PermissionHelper.PermissionResult permissionResult = new PermissionHelper.PermissionResult() {
        @Override
        public void onPermissionGranted(int requestCode) {
            if (requestCode == PERMISSION_SHARE)
                ShareWeb();
        }

        @Override
        public void onPermissionDenied(int requestCode, String... permission) {
            if (requestCode == PERMISSION_SHARE) {
                PermissionHelper.permissionDenied(getActivity(), "您拒绝了《存储》权限，无法使用分享功能，若想继续分享，请手动开启", "您拒绝了《存储》权限，无法使用分享功能.");
            }
        }
    };

    /**
     * Stores fetched message ids through dbutils and returns true exactly when at least one id was
     * saved. When SPUtils.getIntoMessageListState is true, it drops the table, calls
     * setIntoMessageListState and saves every fetched id with state "1". Otherwise it saves only
     * the first msgs.size() minus the stored count with state "0": 5 fetched and 3 stored saves
     * the first 2 and returns true, while 3 fetched and 3 stored saves none and returns false.
     */
    boolean saveIDs(List<MsgInfoBean> msgs) {
        boolean isNew = false;

        boolean isHas = SPUtils.getIntoMessageListState();
        if (isHas) {
            //表现在是没有的
            L.e("未创建表");
            dbutils.dropTable();
            SPUtils.setIntoMessageListState();
            MsgInfoBean nbean = new MsgInfoBean();
            for (int i = 0; i < msgs.size(); i++) {
                nbean.setState("1");
                nbean.setId(msgs.get(i).getMessageId() + "");
                dbutils.SaveMessage(nbean);
                if (i >= 0) isNew = true;
            }
            L.d("未创建表", "" + dbutils.Getallmessage().size());
        } else {
            L.e("已创建表");

            List<MsgInfoBean> allBeans = dbutils.Getallmessage();
            int savedSize = 0;
            if (allBeans != null) {
                savedSize = allBeans.size();
                L.d("====>" + savedSize);
            }
            MsgInfoBean nbean = new MsgInfoBean();
            // Compares only counts, not ids. When fewer ids are fetched than are stored, the bound
            // is negative, so nothing is saved and false is returned.
            for (int i = 0; i < msgs.size() - savedSize; i++) {
                nbean.setId(msgs.get(i).getMessageId() + "");
                nbean.setState("0");
                dbutils.SaveMessage(nbean);
                if (i >= 0) isNew = true;
            }
            L.d("已创建表", "" + dbutils.Getallmessage().size());
        }
        return isNew;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call in onResume for Umeng analytics.
        MobclickAgent.onPause(getActivity());

    }

    @Override
    public void update(Object obj) {
        if (obj instanceof EventScreen) {
            EventScreen eventScreen = (EventScreen) obj;
            if (eventScreen.getType().equals("mine")) {
                L.d("messageevent");
                getMsgNum();
            }
            if (eventScreen.getType().equals("pic")) {
                if (!TextUtils.isEmpty(((String) eventScreen.getOther()))) {
                    L.d("messageevent");

                    Glide.with(getActivity()).load(eventScreen.getOther()).dontAnimate().transform(new GlideCircleTransform(getActivity())).into(userLogo);
                }

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view returned by BaseFragment; the Unbinder kept here is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Has an empty body, but the binding still calls it after onClick for user_logo clicks.
     */
    @OnClick(R.id.user_logo)
    public void onViewClicked() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards system results with the same permissionResult used in onClick, so a grant made
        // in the dialog still starts sharing.
        PermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults, permissionResult);

    }

    /**
     * 分享网页
     */
    private void ShareWeb() {
        // Does nothing if the share entry was never clicked, because mShareBean is set only there.
        if (mShareBean != null) {
            UMImage img = new UMImage(getActivity(), mShareBean.getImageString());
            UMWeb web = new UMWeb(mShareBean.getShareUrl());
            web.setThumb(img);
            web.setDescription(mShareBean.getShareContent());
            web.setTitle(mShareBean.getTitleString());
            // The panel offers four targets; umShareListener reports success, error and cancel as
            // toasts and console lines, and start only on the console.
            new ShareAction(getActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setCallback(umShareListener)
                    .open();
        }
    }

    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            System.out.println("分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            T.showShort("分享成功");
            System.out.println("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            T.showShort("分享失败");
            System.out.println("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            T.showShort("取消分享");
            System.out.println("取消分享");
        }
    };
}
