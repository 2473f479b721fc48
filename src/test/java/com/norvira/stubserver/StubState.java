package com.norvira.stubserver;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * What the stub server holds, read by tests: the captcha text a user reads off the newest image,
 * and where a user last signed in.
 */
public final class StubState {

    public static String captcha(StubServer server) {
        try {
            Field f = Accounts.class.getDeclaredField("captchas");
            f.setAccessible(true);
            String text = null;
            long newest = Long.MIN_VALUE;
            synchronized (server.lock) {
                for (Object p : ((Map<?, ?>) f.get(server.accounts)).values()) {
                    long expires = (Long) read(p, "expires");
                    if (expires >= newest) {
                        newest = expires;
                        text = (String) read(p, "value");
                    }
                }
            }
            return text;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** "latitude,longitude", or null when the user never sent one */
    public static String location(StubServer server, String phone) {
        synchronized (server.lock) {
            Accounts.User u = server.accounts.byPhone(phone);
            return u == null || u.latitude == null ? null : u.latitude + "," + u.longitude;
        }
    }
}
