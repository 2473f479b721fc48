/*
 * Exercises Dbutils, which stores received message ids for the unread-message dot, on a database
 * provided by Robolectric. The helper saveNew repeats the app's branch that compares the number of
 * messages received with the number stored and saves the difference. The tests check three things:
 * an empty or dropped table reads back as null rather than as an empty list, new messages are
 * reported once and then remembered even by a new Dbutils instance, and saving one id twice keeps
 * a single row with the later state.
 */
package com.norvira.vdf.Utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvira.vdf.entity.MsgInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息小红点：FragmentMy.saveIDs 用 Dbutils 保存收到的消息 id，服务器返回的条数比保存的多时算有新消息
 */
@RunWith(RobolectricTestRunner.class)
public class DbutilsTest {

    private static List<MsgInfoBean> messages(int... ids) {
        List<MsgInfoBean> list = new ArrayList<>();
        for (int id : ids) {
            MsgInfoBean bean = new MsgInfoBean();
            bean.setMessageId(id);
            list.add(bean);
        }
        return list;
    }

    /**
     * 同 FragmentMy.saveIDs 已建表时的分支：保存前（收到的 − 已保存的）条，返回是否有新消息
     */
    private static boolean saveNew(Dbutils dbutils, List<MsgInfoBean> received) {
        // Getallmessage returns null for an empty table, which is why the next line guards against
        // null.
        List<MsgInfoBean> saved = dbutils.Getallmessage();
        int savedSize = saved == null ? 0 : saved.size();
        boolean isNew = false;
        MsgInfoBean row = new MsgInfoBean();
        // Only the count difference matters. Received 5,4,3,2,1 against three stored rows saves
        // the first two items, ids 5 and 4, which is right only because the newest messages come
        // first in the list.
        for (int i = 0; i < received.size() - savedSize; i++) {
            row.setId(received.get(i).getMessageId() + "");
            row.setState("0");
            dbutils.SaveMessage(row);
            isNew = true;
        }
        return isNew;
    }

    @Test
    public void emptyOrDroppedTableReadsAsNull() {
        Dbutils dbutils = new Dbutils();
        assertNull(dbutils.Getallmessage());

        MsgInfoBean row = new MsgInfoBean();
        row.setId("1");
        row.setState("1");
        dbutils.SaveMessage(row);
        assertEquals(1, dbutils.Getallmessage().size());

        dbutils.dropTable();
        assertNull(dbutils.Getallmessage());
    }

    @Test
    public void newMessagesAreDetectedOnceThenRemembered() {
        Dbutils dbutils = new Dbutils();
        // 第一次：删表后全部保存（state "1"），重复使用同一个对象，和 FragmentMy 一样
        dbutils.dropTable();
        MsgInfoBean row = new MsgInfoBean();
        // Stores ids 3, 2 and 1 with state "1", giving the three rows counted by the next
        // assertion.
        for (MsgInfoBean bean : messages(3, 2, 1)) {
            row.setState("1");
            row.setId(bean.getMessageId() + "");
            dbutils.SaveMessage(row);
        }
        assertEquals(3, dbutils.Getallmessage().size());

        // The three received ids match the three stored, so the difference is zero and nothing is
        // saved.
        assertFalse(saveNew(dbutils, messages(3, 2, 1)));
        // 新消息在最前面
        assertTrue(saveNew(dbutils, messages(5, 4, 3, 2, 1)));
        assertEquals(5, dbutils.Getallmessage().size());
        // 再看一次就不是新的了，换一个 Dbutils（重新打开页面）也一样
        assertFalse(saveNew(new Dbutils(), messages(5, 4, 3, 2, 1)));
    }

    @Test
    public void theSameIdIsStoredOnce() {
        Dbutils dbutils = new Dbutils();
        MsgInfoBean row = new MsgInfoBean();
        row.setId("7");
        row.setState("0");
        dbutils.SaveMessage(row);
        row.setState("1");
        // This is a second save with id "7", and the assertions below expect one row holding the
        // later state "1".
        dbutils.SaveMessage(row);

        List<MsgInfoBean> all = dbutils.Getallmessage();
        assertEquals(1, all.size());
        assertEquals("7", all.get(0).getId());
        assertEquals("1", all.get(0).getState());
    }
}
