package com.norvira.vdf.app;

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
 * databases; they are reset before the app initialises again.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        resetXUtils();
        super.onCreate();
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
