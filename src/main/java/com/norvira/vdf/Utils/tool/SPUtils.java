/*
 * Wraps one private SharedPreferences file holding login state, H5 jump parameters, amount and
 * purpose lists, launch ads, app info and a message-table flag. Methods that take a Context and
 * methods that use x.app() reach the same file through the application context; the no-argument
 * form needs xUtils to be initialized first. Objects are stored as fastjson strings and parsed
 * again on every read, and each write uses apply, which returns before the data reaches disk.
 */
package com.norvira.vdf.Utils.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.norvira.vdf.Utils.config.ConfigUtils;
import com.norvira.vdf.Utils.event.EventScreen;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.entity.ApplicationInfoBean;
import com.norvira.vdf.welcome.AdverBean;
import com.norvira.vdf.welcome.MoneyAndYTData;
import com.norvira.vdf.welcome.MoneyBean;
import com.norvira.vdf.welcome.YongTuBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * SharedPreferences 存储
 * 用户（手机号、token）、金额用途、H5 跳转参数、启动广告、应用信息等
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";
    private static final String APP_INFO = "app_info";
    private static final String MESSAGE_LIST_STATE = "message_list_state";

    /**
     * Going through the application context avoids holding an Activity and gives the same file
     * whatever context is passed.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSp() {
        return getSp(x.app());
    }

    /**
     * 保存数据，按值的类型写入；null 删除这个 key
     */
    public static void saveToApp(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // Types outside the five branches are stored through toString, so a Double 1.5 comes back
        // as the string "1.5" and only a String default can read it.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * 读取数据，类型跟默认值一致
     */
    public static Object getFromApp(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The type of the default picks the getter; if the stored value has another type, the
        // SharedPreferences getter throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or a type not listed above, falls through to a string read whose default
        // is null.
        return sp.getString(key, null);
    }

    /** 登录 **/
    public static void saveUser(String phone, String token) {
        // One editor writes the phone, the token and the login flag, so the three change together.
        getSp().edit()
                .putString(ConfigUtils.INFO_PHONE, phone)
                .putString(ConfigUtils.REQ_TOKEN, token)
                .putBoolean(ConfigUtils.INFO_LOGIN, true)
                .apply();
    }

    /** 退出登录，通知首页隐藏新手专享 **/
    public static void clearUser(Context context) {
        getSp(context).edit()
                .remove(ConfigUtils.INFO_PHONE)
                .remove(ConfigUtils.REQ_TOKEN)
                .putBoolean(ConfigUtils.INFO_LOGIN, false)
                .apply();
        // The event is sent after apply, which has already updated the in-memory values, so a
        // listener that calls getIsLogin sees false.
        EventUtils.getDefault().forward(new EventScreen("loginout", ""));
    }

    public static boolean getIsLogin() {
        return getSp().getBoolean(ConfigUtils.INFO_LOGIN, false);
    }

    public static String getPhone() {
        return getSp().getString(ConfigUtils.INFO_PHONE, "");
    }

    public static String getToken() {
        return getSp().getString(ConfigUtils.REQ_TOKEN, "");
    }

    /** 应用信息，没有保存过时返回默认值 **/
    public static void saveAppInfoToSP(ApplicationInfoBean bean) {
        getSp().edit().putString(APP_INFO, JSON.toJSONString(bean)).apply();
    }

    /**
     * A missing entry yields a fresh default bean, which is not saved back.
     */
    public static ApplicationInfoBean getAppInfoFromSP() {
        String json = getSp().getString(APP_INFO, null);
        if (json == null) {
            return new ApplicationInfoBean();
        }
        return JSON.parseObject(json, ApplicationInfoBean.class);
    }

    /** H5 跳转参数 **/
    public static String h52appgetpage() {
        return getSp().getString(ConfigUtils.PAGE, "");
    }

    public static String getpid() {
        return getSp().getString(ConfigUtils.PID, "");
    }

    public static String getrid() {
        return getSp().getString(ConfigUtils.RID, "");
    }

    public static void clearH5() {
        getSp().edit()
                .remove(ConfigUtils.PAGE)
                .remove(ConfigUtils.PID)
                .remove(ConfigUtils.RID)
                .apply();
    }

    /** 当前用户的金额（以手机号为 key 保存），没有时用选择的金额 **/
    public static String getMoney() {
        // The stored phone number is itself the key. When nothing is saved under it, the selected
        // amount is used, and that falls back to "10000".
        return getSp().getString(getPhone(), getmoney());
    }

    /** 选择的金额 **/
    public static String getmoney() {
        return getSp().getString(ConfigUtils.MONEY, "10000");
    }

    /** 金额和用途 **/
    public static void putMoneyandYongtu(MoneyAndYTData data) {
        getSp().edit().putString(ConfigUtils.MONEYANDYONGTU, JSON.toJSONString(data)).apply();
    }

    private static MoneyAndYTData getMoneyandYongtu() {
        String json = getSp().getString(ConfigUtils.MONEYANDYONGTU, null);
        // Returns null when nothing was saved; the two list getters below turn that case, and a
        // missing list inside the data, into a new empty list.
        return json == null ? null : JSON.parseObject(json, MoneyAndYTData.class);
    }

    public static List<MoneyBean> getmoneylist() {
        MoneyAndYTData data = getMoneyandYongtu();
        if (data == null || data.getLoanAmount() == null) {
            return new ArrayList<>();
        }
        return data.getLoanAmount();
    }

    public static List<YongTuBean> getyongtulist() {
        MoneyAndYTData data = getMoneyandYongtu();
        if (data == null || data.getLoanUsed() == null) {
            return new ArrayList<>();
        }
        return data.getLoanUsed();
    }

    /** 启动广告 **/
    public static void putAdver(List<AdverBean> list) {
        getSp().edit().putString(ConfigUtils.ADVER, JSON.toJSONString(list)).apply();
    }

    public static List<AdverBean> getadver() {
        String json = getSp().getString(ConfigUtils.ADVER, null);
        List<AdverBean> list = json == null ? null : JSON.parseArray(json, AdverBean.class);
        // JSON.parseArray can return null, for instance when a null list was saved as "null", so
        // both that case and a missing entry end as an empty list.
        return list == null ? new ArrayList<AdverBean>() : list;
    }

    /** 消息表是否还没建立，默认 true **/
    public static boolean getIntoMessageListState() {
        // Reads true until setIntoMessageListState runs; nothing here sets it back to true.
        return getSp().getBoolean(MESSAGE_LIST_STATE, true);
    }

    public static void setIntoMessageListState() {
        getSp().edit().putBoolean(MESSAGE_LIST_STATE, false).apply();
    }
}
