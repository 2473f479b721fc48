/*
 * Holds the API endpoint paths as public mutable strings and builds the parameter map for each
 * request. getMaps reads the login state and token from SPUtils and the key fields from RSAUtils
 * at call time, so a request built before login carries no token, and one built after the keys are
 * reassigned uses the new keys.
 */
package com.norvira.vdf.Utils.tool;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口地址（拼在 EnvConfig.BASE_URL 后面）和请求参数的签名加密
 */
public class UrlUtils {

    /** 启动 **/
    public static String APPLICATIONPAGE = "app/applicationPage";//审核状态
    public static String ADVER = "app/adver";//启动广告
    public static String MONEYANDYONGTU = "app/moneyAndYongtu";//金额和用途
    public static String SwitchStatus = "app/switchStatus";//新手专享开关
    public static String GETAPPLICATIONINFO = "app/applicationInfo";//应用信息

    /** 登录注册 **/
    public static String IMAGECODE = "user/imageCode";//图形验证码
    public static String LOGINSMSCODE = "user/loginSmsCode";
    public static String REGISTERSMSCODE = "user/registerSmsCode";
    public static String FORGETSMSCODE = "user/forgetSmsCode";
    public static String VERIFICATIONLOGIN = "user/verificationLogin";//验证码登录
    public static String PSWLOGIN = "user/pswLogin";//密码登录
    public static String REGISTER = "user/register";
    public static String FORGETPSW = "user/forgetPsw";//找回密码
    public static String RESETPSW = "user/resetPsw";//重置密码
    public static String CHANGEPSW = "user/changePsw";//修改登录密码

    /** 首页 **/
    public static String BANNER = "home/banner";
    public static String BANNERDETAIL = "home/bannerDetail";
    public static String ROLL_MSG = "home/rollMsg";//贷款成功滚动消息
    public static String HOME_PRODUCT = "home/product";//金刚区
    public static String HOME_PRODUCT_SEARCH = "home/productSearch";//分类产品
    public static String NEW_HOT = "home/newHot";//新品和热门
    public static String MAINRM = "home/hotTopic";//热门话题
    public static String CheckRegisterTimeExtended = "home/checkRegisterTimeExtended";
    public static String GetNewExclusiveProductList = "home/newExclusiveProductList";//新手专享

    /** 贷款 **/
    public static String LOANTYPELIST = "loan/typeList";
    public static String PRODUCTLIST = "loan/productList";
    public static String PRODUCTINFO = "loan/productInfo";
    public static String COMMENTLIST = "loan/commentList";
    public static String ADDCOMMENT = "loan/addComment";
    public static String ADDBROWSE = "loan/addBrowse";//申请并记录浏览
    public static String SURVEYGET = "loan/surveyGet";//问卷
    public static String SURVEYSEND = "loan/surveySend";

    /** 我的 **/
    public static String GET_PERSONAL_INFO = "mine/personalInfo";
    public static String SUBMIT_PERSONAL_INFO = "mine/submitPersonalInfo";
    public static String UPLOAD_USER_IMAGE = "mine/uploadUserImage";//头像
    public static String BROWSELIST = "mine/browseList";
    public static String CLEARALLBROWSE = "mine/clearAllBrowse";
    public static String QUESTIONLIST = "mine/questionList";//常见问题
    public static String ADD_FEEDBACK = "mine/addFeedback";
    public static String GET_FEEDBACK_LIST = "mine/feedbackList";
    public static String COOPERATIONLIST = "mine/cooperationList";//商务合作

    /** 消息 **/
    public static String MSGID = "msg/msgId";
    public static String MSGLIST = "msg/msgList";
    public static String MSGDETAIL = "msg/msgDetail";

    /** 攻略 **/
    public static String RAIDERSLIST = "raiders/list";
    public static String RAIDERSINFO = "raiders/info";

    /**
     * 签名加密的请求参数
     * 每个请求带上 appKey 和登录的 token；
     * isEncrypt 时参数整体用随机 AES 密钥加密（data），AES 密钥用服务器公钥加密（key），
     * 再用 App 私钥对 data 签名（sign），只有 appKey 明文发送
     */
    public static Map<String, Object> getMaps(Map<String, Object> params, boolean isEncrypt) {
        // The input is copied, so the caller's map is left unchanged; a null params throws here.
        Map<String, Object> maps = new HashMap<>(params);
        if (SPUtils.getIsLogin()) {
            // Added only when logged in, replacing any "token" already in params.
            maps.put("token", SPUtils.getToken());
        }
        if (!isEncrypt) {
            // appKey is added last, so it overwrites an appKey passed in params.
            maps.put("appKey", RSAUtils.APP_KEY);
            return maps;
        }
        // A separate map is built so the encrypted request holds appKey, data, key and sign rather
        // than the plain fields.
        Map<String, Object> encrypted = new HashMap<>();
        encrypted.put("appKey", RSAUtils.APP_KEY);
        try {
            JSONObject json = new JSONObject();
            // Every field, token included, goes into the JSON; JSONObject.put with a null value
            // removes the key, so null-valued fields are dropped.
            for (String key : maps.keySet()) {
                json.put(key, maps.get(key));
            }
            byte[] aesKey = new byte[16];
            // A new 16-byte AES key is made for each request, and the same bytes are then
            // RSA-encrypted so the server can decrypt data.
            new SecureRandom().nextBytes(aesKey);
            String data = RSAUtils.encryptByAes(json.toString(), aesKey);
            encrypted.put("data", data);
            encrypted.put("key", RSAUtils.encryptByPublicKey(aesKey, RSAUtils.PUBLIC_KEY));
            // The signature covers the Base64 data string exactly as it is sent, not the raw JSON.
            encrypted.put("sign", RSAUtils.sign(data, RSAUtils.PRIVATE_KEY));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // 密钥不可用时不发送明文参数，服务器会拒绝这个请求
            L.e("签名加密失败", e.toString());
        }
        // After a failure the map keeps only the entries already added: appKey alone if the AES
        // step failed, or appKey and data if the RSA step failed.
        return encrypted;
    }
}
