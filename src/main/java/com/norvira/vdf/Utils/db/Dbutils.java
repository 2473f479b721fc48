/*
 * Opens one xUtils database by name and version in the constructor and offers drop, save and
 * read-all operations for MsgInfoBean rows. Every method catches DbException and passes it to L,
 * so that exception does not reach callers.
 */
package com.norvira.vdf.Utils.db;

import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.entity.MsgInfoBean;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.List;

/**
 * 本地消息表（xUtils 数据库）
 * 保存已经收到的消息 id，和服务器返回的消息个数比较，判断是否有新消息（我的页面的小红点）
 */
public class Dbutils {

    private static final String DB_NAME = "vdf_message.db";
    private static final int DB_VERSION = 1;

    private DbManager db;

    public Dbutils() {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setAllowTransaction(true);
        db = x.getDb(daoConfig);
    }

    /**
     * 删除消息表，下次保存时重新建表
     */
    public void dropTable() {
        try {
            db.dropTable(MsgInfoBean.class);
        } catch (DbException e) {
            L.e("删除消息表失败", e);
        }
    }

    /**
     * 保存一条消息 id；同一个 id 只保存一次（有就更新 state）
     */
    public void SaveMessage(MsgInfoBean bean) {
        try {
            db.saveOrUpdate(bean);
        } catch (DbException e) {
            L.e("保存消息失败", e);
        }
    }

    /**
     * 所有保存的消息，表不存在或没有数据时返回 null
     */
    public List<MsgInfoBean> Getallmessage() {
        try {
            List<MsgInfoBean> list = db.findAll(MsgInfoBean.class);
            // An empty list is also turned into null, so callers get the same null for no rows, a
            // missing table or a read error.
            if (list == null || list.isEmpty()) {
                return null;
            }
            return list;
        } catch (DbException e) {
            L.e("读取消息失败", e);
            return null;
        }
    }
}
