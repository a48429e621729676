/*
 * Stores and reads received messages in the sys.db database owned by DBInsideHelper. Each public
 * method builds a new AbDBDaoImpl over the shared helper, opens it with
 * startWritableDatabase(true), runs one operation and then calls closeDatabase, so no open
 * connection is kept between calls. save and saveList skip any message whose message_id already
 * has a row. The list reads sort newest first on reate_time.
 */
package com.obdadex.wyxunke.dao;

import android.content.Context;

import com.obdadex.wyxunke.dao.utils.AbDBDaoImpl;
import com.obdadex.xunke.models.MessageItemModel;

import java.util.ArrayList;
import java.util.List;

public class MessageDBManager {
    /**
     * The context from the first getInstance call is kept, and later calls return the same object
     * and ignore their argument.
     */
    public static MessageDBManager instance;
    private Context context;

    public static synchronized MessageDBManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDBManager(context);
        }
        return instance;
    }

    public MessageDBManager(Context context) {
        this.context = context;
    }

    /**
     * 增加新收到的消息
     *
     * @param notification
     */
    public void save(MessageItemModel notification) {
        AbDBDaoImpl<MessageItemModel> mAbDBDaoImpl = new AbDBDaoImpl<MessageItemModel>(DBInsideHelper.getInstance(context),
                MessageItemModel.class);
        mAbDBDaoImpl.startWritableDatabase(true);
        // 如果文件数据库中存在,就不保存,如果不存在,就直接保存
        MessageItemModel mMessageItemModel = mAbDBDaoImpl.queryOne("message_id", notification.getMessage_id());
        if (null == mMessageItemModel) {
            mAbDBDaoImpl.insert(notification);
        }
        mAbDBDaoImpl.closeDatabase();
    }

    /**
     * 增加新收到的消息
     *
     * @param dataList
     */
    public void saveList(ArrayList<MessageItemModel> dataList) {
        AbDBDaoImpl<MessageItemModel> mAbDBDaoImpl = new AbDBDaoImpl<MessageItemModel>(DBInsideHelper.getInstance(context),
                MessageItemModel.class);
        mAbDBDaoImpl.startWritableDatabase(true);
        // 如果文件数据库中存在,就不保存,如果不存在,就直接保存
        for (int x = 0; x < dataList.size(); x++) {
            MessageItemModel mMessageItemModel = mAbDBDaoImpl.queryOne("message_id", dataList.get(x).getMessage_id());
            if (null == mMessageItemModel) {
                mAbDBDaoImpl.insert(dataList.get(x));
            }
        }
        mAbDBDaoImpl.closeDatabase();
    }

    /**
     * 根据消息ID删除指定消息
     *
     * @param id
     */
    public void delete(Integer id) {
        AbDBDaoImpl<MessageItemModel> mAbDBDaoImpl = new AbDBDaoImpl<MessageItemModel>(DBInsideHelper.getInstance(context),
                MessageItemModel.class);
        mAbDBDaoImpl.startWritableDatabase(true);
        mAbDBDaoImpl.delete(id.intValue());
        mAbDBDaoImpl.closeDatabase();
    }

    /**
     * 删除所有消息
     */
    public void deleteAll() {
        AbDBDaoImpl<MessageItemModel> mAbDBDaoImpl = new AbDBDaoImpl<MessageItemModel>(DBInsideHelper.getInstance(context),
                MessageItemModel.class);
        mAbDBDaoImpl.startWritableDatabase(true);
        mAbDBDaoImpl.deleteAll();
        mAbDBDaoImpl.closeDatabase();
    }

    /**
     * 更新消息
     *
     * @param notification
     */
    public void update(MessageItemModel notification) {
        AbDBDaoImpl<MessageItemModel> mAbDBDaoImpl = new AbDBDaoImpl<MessageItemModel>(DBInsideHelper.getInstance(context),
                MessageItemModel.class);
        mAbDBDaoImpl.startWritableDatabase(true);
        mAbDBDaoImpl.update(notification);
        mAbDBDaoImpl.closeDatabase();
    }

    public MessageItemModel find(Integer id) {
        AbDBDaoImpl<MessageItemModel> mAbDBDaoImpl = new AbDBDaoImpl<MessageItemModel>(DBInsideHelper.getInstance(context),
                MessageItemModel.class);
        mAbDBDaoImpl.startWritableDatabase(true);
        MessageItemModel mMessageItemModel = mAbDBDaoImpl.queryOne(id.intValue());
        mAbDBDaoImpl.closeDatabase();
        return mMessageItemModel;
    }

    public List<MessageItemModel> findAll() {
        List<MessageItemModel> notifications = new ArrayList<MessageItemModel>();
        AbDBDaoImpl<MessageItemModel> mAbDBDaoImpl = new AbDBDaoImpl<MessageItemModel>(DBInsideHelper.getInstance(context),
                MessageItemModel.class);
        mAbDBDaoImpl.startWritableDatabase(true);
        // The column names are one comma-joined string inside a one-element array. The nulls apply
        // no filter, rows are sorted by reate_time descending, and the final null sets no limit.
        notifications.addAll(
                mAbDBDaoImpl.queryList(
                        new String[]{
                                "_id,message_id,title,content,content_type,receive_time,type,extra1,extra2,status,reate_time"
                        }, null, null, null, null,
                        "reate_time DESC", null));
        mAbDBDaoImpl.closeDatabase();
        return notifications;
    }


    /**
     * 分页获取消息数据
     *
     * @param currentPage 请求页码
     * @param lineSize    单页数量
     * @param msg_id      消息ID前缀,为空时不过滤
     * @return 当前页的消息数据
     */

    public List<MessageItemModel> getScrollData(int currentPage, int lineSize, String msg_id) {
        AbDBDaoImpl<MessageItemModel> mAbDBDaoImpl = new AbDBDaoImpl<MessageItemModel>(DBInsideHelper.getInstance(context),
                MessageItemModel.class);
        mAbDBDaoImpl.startWritableDatabase(true);
        List<MessageItemModel> notifications = new ArrayList<MessageItemModel>();
        // Pages count from 1. For page 3 with lineSize 20 the offset is (3-1)*20 = 40, and the
        // limit text "40,20" returns rows 41 to 60 of the sorted result.
        String firstResult = String.valueOf((currentPage - 1) * lineSize);
        try {
            // A non-empty msg_id becomes a prefix match: "abc" is bound as "abc%" through the ?
            // placeholder. Any % or _ inside msg_id still acts as a LIKE wildcard.
            if (msg_id != null && !"".equals(msg_id)) {
                notifications.addAll(mAbDBDaoImpl.queryList(
                        new String[]{
                                "_id,message_id,title,content,content_type,receive_time,type,extra1,extra2,status,reate_time"
                        },
                        "message_id like ?",
                        new String[]{msg_id + "%"},
                        null,
                        null, "reate_time DESC", firstResult + "," + lineSize));

            } else {
                notifications.addAll(mAbDBDaoImpl.queryList(
                        new String[]{
                                "_id,message_id,title,content,content_type,receive_time,type,extra1,extra2,status,reate_time"
                        },
                        null, null, null,
                        null, "reate_time DESC", firstResult + "," + lineSize));
            }
        } finally {
            // This is the only method that closes the database in a finally block, so here the
            // connection is released even when a query throws.
            mAbDBDaoImpl.closeDatabase();
        }
        return notifications;
    }


    /**
     * 获取总记录条数
     *
     * @return 条数
     */

    public int getCount() {
        AbDBDaoImpl<MessageItemModel> mAbDBDaoImpl = new AbDBDaoImpl<MessageItemModel>(DBInsideHelper.getInstance(context),
                MessageItemModel.class);
        mAbDBDaoImpl.startWritableDatabase(true);
        // With no selection and no arguments, every row in the message table is counted.
        int count = mAbDBDaoImpl.queryCount(null, null);
        mAbDBDaoImpl.closeDatabase();
        return count;
    }

    /**
     * 获取未读取消息条数
     *
     * @return 条数
     */
    public int getUnReadCount() {
        AbDBDaoImpl<MessageItemModel> mAbDBDaoImpl = new AbDBDaoImpl<MessageItemModel>(
                DBInsideHelper.getInstance(context),
                MessageItemModel.class);
        mAbDBDaoImpl.startWritableDatabase(true);
        // Unread means status is '1'. The condition is fixed text, so it needs no bound arguments.
        int count = mAbDBDaoImpl.queryCount(" status='1'", null);
        mAbDBDaoImpl.closeDatabase();
        return count;
    }

}
