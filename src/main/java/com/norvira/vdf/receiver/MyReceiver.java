/*
 * Handles broadcasts from the JPush SDK and branches on the intent action. Registration,
 * custom-message, rich-push and connection actions are only logged. The notification-received and
 * notification-opened actions parse the JSON string in the EXTRA entry and branch on its "type"
 * field. On a tap, the type and the SPUtils login state decide which screen starts: main, message
 * detail or login, strategy, or feedback. printBundle builds the log dump of all extras and
 * expands the EXTRA JSON key by key.
 */
package com.norvira.vdf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.Utils.event.EventScreen;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.browse.OpinionFeedbackActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.msg.MsgDetailActivity;
import com.norvira.vdf.strategy.StrategyActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag for every line this receiver writes, including those from printBundle.
     */
    private static final String TAG = "JPush";
    /**
     * Set only in the opened type "2" branch, then parsed to an int before it is passed on.
     */
    private String msgid = "";
    /**
     * Holds the "type" field of the most recently parsed EXTRA JSON; both switch statements
     * compare it against "1" to "4".
     */
    private String type;
    /**
     * Parsed from the JSON field "raiderId" for opened type "3" and handed to StrategyActivity
     * under the key "raidersId".
     */
    private int raidersId;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The EXTRA string is read once, before the action is checked, and both notification
        // branches reuse it.
        Bundle bundle = intent.getExtras();
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // The full extras dump is built for every broadcast, including actions that fall through
        // to the unhandled branch.
        Log.d(TAG, "[MyReceiver] onReceive ******************** " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification id is only logged.
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            // A null or empty EXTRA skips parsing, so such a notification does nothing beyond
            // logging.
            if (extras != null && !extras.equals("")) {
                JSONObject object;
                try {
                    object = new JSONObject(extras);
                    // getString throws JSONException when "type" is absent; the catch below then
                    // skips the whole switch.
                    type = object.getString("type");

                    // On arrival only type "2" acts: if the user is logged in, an EventScreen
                    // ("mine", "Mine") is forwarded through EventUtils. The other types act only
                    // when tapped.
                    switch (type) {
                        case "1":
                            break;
                        case "2":
                            if (SPUtils.getIsLogin()) {
                                EventScreen mine = new EventScreen("mine", "Mine");
                                EventUtils.getDefault().forward(mine);
                            }
                            break;
                        case "3":
                            break;
                        case "4":
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            JSONObject object;
            // Same guard as on arrival: without a non-empty EXTRA, a tap opens nothing and records
            // no analytics event.
            if (extras != null && !extras.equals("")) {
                try {
                    object = new JSONObject(extras);
                    type = object.getString("type");

                    // Every start below sets FLAG_ACTIVITY_NEW_TASK because a receiver's Context
                    // is not an Activity. CLEAR_TOP pops activities above an existing instance of
                    // the target.
                    switch (type) {
                        case "1":
                            Intent mainIntent = new Intent(context, MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(mainIntent);
                            break;
                        case "2":
                            // messageId arrives as a string and is parsed below, e.g. "42" becomes
                            // the int extra messageId = 42.
                            msgid = object.getString("messageId");
                            // A logged-in user gets the "mine" event plus the message detail
                            // screen; otherwise only the login screen opens, and the message id is
                            // not passed to it.
                            if (SPUtils.getIsLogin()) {
                                EventScreen mine = new EventScreen("mine", "Mine");
                                EventUtils.getDefault().forward(mine);
                                Intent openIntent = new Intent(context, MsgDetailActivity.class);
                                Bundle messageBundle = new Bundle();
                                messageBundle.putInt("messageId", Integer.parseInt(msgid));
                                openIntent.putExtras(messageBundle);
                                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openIntent);
                            } else {
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(loginIntent);
                            }
                            break;
                        case "3":
                            // The id arrives as a string, e.g. "7" becomes 7.
                            raidersId = Integer.parseInt(object.getString("raiderId"));
                            Intent strategyIntent = new Intent(context, StrategyActivity.class);
                            strategyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle strategyBundle = new Bundle();
                            strategyBundle.putInt("raidersId", raidersId);
                            strategyIntent.putExtras(strategyBundle);
                            strategyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Unlike type "2", this event fires whatever the login state.
                            EventScreen mine = new EventScreen("mine", "Mine");
                            EventUtils.getDefault().forward(mine);
                            context.startActivity(strategyIntent);
                            break;
                        case "4":
                            Intent feedbackIntent = new Intent(context, OpinionFeedbackActivity.class);
                            feedbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(feedbackIntent);
                            break;
                        default:
                            break;
                    }
                    // Recorded after any type, including unknown ones, but not when parsing threw,
                    // since the exception jumps past it.
                    MobclickAgent.onEvent(context, "notification_click");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is logged at info level and skipped, so it adds no
                // line to the dump.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each JSON key becomes its own line prefixed with the EXTRA key, e.g.
                    // {"type":"2","messageId":"42"} yields two lines.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON only logs an error; the loop continues with the remaining
                    // bundle keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
