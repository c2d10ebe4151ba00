/*
 * Keeps IOU notes in the iou_comment table. saveComments writes a batch, getCommentListByIouId
 * reads one IOU's notes back, and the delete methods drop one note or all of them. Every call goes
 * through the shared writable database from IouDbOpenHelper.getDb.
 */
package com.hm.iou.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hm.iou.database.IouDbOpenHelper;
import com.hm.iou.database.table.IouComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 借条备注本地存储
 */
public class CommentDbHelper {

    private static final String TABLE = "iou_comment";

    /**
     * 按commentId保存，已存在则覆盖
     */
    public static void saveComments(List<IouComment> list) {
        // A null list is a no-op, while an empty list opens and commits an empty transaction.
        if (list == null) {
            return;
        }
        SQLiteDatabase db = IouDbOpenHelper.getDb();
        // One transaction covers the batch: if any insert throws, endTransaction runs without
        // setTransactionSuccessful and rolls back every row of this call.
        db.beginTransaction();
        try {
            for (IouComment comment : list) {
                ContentValues values = new ContentValues();
                values.put("comment_id", comment.getCommentId());
                values.put("iou_id", comment.getIouId());
                values.put("comment_type", comment.getCommentType());
                values.put("content", comment.getContent());
                values.put("create_time", comment.getCreateTime());
                // comment_id is the table's primary key, so REPLACE removes the old row with that
                // id and inserts this one.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 一张借条的备注，按创建时间先后排列
     */
    public static List<IouComment> getCommentListByIouId(String iouId) {
        List<IouComment> list = new ArrayList<>();
        // Cursor indices 0 to 3 follow this projection order. iou_id is not selected; it is set
        // from the argument instead. Ordering compares create_time as text, which matches time
        // order for the yyyy-MM-dd HH:mm:ss format. No rows gives an empty list, not null.
        Cursor cursor = IouDbOpenHelper.getDb().query(TABLE, new String[]{"comment_id", "comment_type", "content", "create_time"},
                "iou_id = ?", new String[]{iouId}, null, null, "create_time asc");
        try {
            while (cursor.moveToNext()) {
                IouComment comment = new IouComment();
                comment.setCommentId(cursor.getString(0));
                comment.setIouId(iouId);
                comment.setCommentType(cursor.getInt(1));
                comment.setContent(cursor.getString(2));
                comment.setCreateTime(cursor.getString(3));
                list.add(comment);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static void deleteComment(String commentId) {
        IouDbOpenHelper.getDb().delete(TABLE, "comment_id = ?", new String[]{commentId});
    }

    public static void clear() {
        IouDbOpenHelper.getDb().delete(TABLE, null, null);
    }
}
