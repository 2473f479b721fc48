package com.norvira.vdf.app;

import com.norvira.vdf.Utils.config.ConfigUtils;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.tool.RSAUtils;
import com.norvira.vdf.network.AsyncWebServer;

import org.xutils.DbManager;
import org.xutils.db.DbManagerImpl;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's Application for tests: Robolectric keeps one class loader per SDK, so static library
 * state would leak from one test into the next. xUtils keeps the first Application and its open
 * databases, AsyncWebServer its context, EventUtils the screens of the last test, and the session
 * flag and key set stay as the last test left them; all are reset before the app initialises again.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        resetXUtils();
        resetStatics();
        super.onCreate();
    }

    static void resetStatics() {
        try {
            AsyncWebServer.mAWs = null;
            Field bus = EventUtils.class.getDeclaredField("instance");
            bus.setAccessible(true);
            bus.set(null, null);
            ConfigUtils.isdialogshow = true;
            RSAUtils.APP_KEY = EnvConfig.APP_KEY;
            RSAUtils.PRIVATE_KEY = EnvConfig.PRIVATE_KEY;
            RSAUtils.PUBLIC_KEY = EnvConfig.PUBLIC_KEY;
        } catch (Exception e) {
            throw new IllegalStateException("cannot reset the app's statics", e);
        }
    }

    @SuppressWarnings("unchecked")
    static void resetXUtils() {
        try {
            Field app = x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, null);
            Field daoMap = DbManagerImpl.class.getDeclaredField("DAO_MAP");
            daoMap.setAccessible(true);
            List<DbManager> open;
            synchronized (DbManagerImpl.class) {
                open = new ArrayList<>(((Map<DbManager.DaoConfig, DbManager>) daoMap.get(null)).values());
            }
            for (DbManager db : open) {
                db.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot reset xUtils", e);
        }
    }
}
