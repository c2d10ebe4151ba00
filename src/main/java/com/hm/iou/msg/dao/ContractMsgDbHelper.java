/*
 * Reads and writes contract messages in a local SQLite table through the shared database from
 * IouDbOpenHelper. Messages are saved in one transaction and read back as a list ordered by create
 * time. The read flag is stored as 1 or 0 and can be set for one message or for all rows. Rows can
 * be deleted by message id, or all read rows at once.
 */
package com.hm.iou.msg.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hm.iou.database.IouDbOpenHelper;
import com.hm.iou.database.table.msg.ContractMsgDbData;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同消息本地存储（表contract_msg）
 */
public class ContractMsgDbHelper {

    private static final String TABLE = "contract_msg";

    /**
     * 按msgId保存，已存在则覆盖
     */
    public static void saveMsgs(List<ContractMsgDbData> list) {
        // A null list writes nothing and opens no transaction.
        if (list == null) {
            return;
        }
        SQLiteDatabase db = IouDbOpenHelper.getDb();
        // All rows commit together; if any insert throws, endTransaction in finally runs without
        // setTransactionSuccessful and rolls back the whole batch.
        db.beginTransaction();
        try {
            for (ContractMsgDbData msg : list) {
                ContentValues values = new ContentValues();
                values.put("msg_id", msg.getMsgId());
                values.put("type", msg.getType());
                // Booleans are stored as 1 or 0; getMsgs and deleteReadMsgs rely on 1 meaning
                // read.
                values.put("is_have_read", msg.isHaveRead() ? 1 : 0);
                values.put("content", msg.getContent());
                values.put("create_time", msg.getCreateTime());
                values.put("jump_url", msg.getJumpUrl());
                values.put("source_biz_type", msg.getSourceBizType());
                values.put("title", msg.getTitle());
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 全部消息，按时间先后
     */
    public static List<ContractMsgDbData> getMsgs() {
        List<ContractMsgDbData> list = new ArrayList<>();
        // Sorted by create_time ascending, the query default; the cursor is closed in finally even
        // if reading fails.
        Cursor c = IouDbOpenHelper.getDb().query(TABLE, null, null, null, null, null, "create_time");
        try {
            while (c.moveToNext()) {
                ContractMsgDbData msg = new ContractMsgDbData();
                msg.setMsgId(c.getString(c.getColumnIndex("msg_id")));
                msg.setType(c.getString(c.getColumnIndex("type")));
                msg.setHaveRead(c.getInt(c.getColumnIndex("is_have_read")) == 1);
                msg.setContent(c.getString(c.getColumnIndex("content")));
                msg.setCreateTime(c.getString(c.getColumnIndex("create_time")));
                msg.setJumpUrl(c.getString(c.getColumnIndex("jump_url")));
                msg.setSourceBizType(c.getInt(c.getColumnIndex("source_biz_type")));
                msg.setTitle(c.getString(c.getColumnIndex("title")));
                list.add(msg);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * msgId为null时全部标为已读
     */
    public static void markRead(String msgId) {
        ContentValues values = new ContentValues();
        values.put("is_have_read", 1);
        IouDbOpenHelper.getDb().update(TABLE, values, msgId == null ? null : "msg_id = ?",
                msgId == null ? null : new String[]{msgId});
    }

    public static void deleteMsg(String msgId) {
        // Deletes nothing if no row has this id.
        IouDbOpenHelper.getDb().delete(TABLE, "msg_id = ?", new String[]{msgId});
    }

    /**
     * 清空已读消息
     */
    public static void deleteReadMsgs() {
        // The argument is bound as the string "1" to match the value that saveMsgs and markRead
        // write.
        IouDbOpenHelper.getDb().delete(TABLE, "is_have_read = ?", new String[]{"1"});
    }
}
