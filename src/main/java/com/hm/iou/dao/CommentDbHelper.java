package com.hm.iou.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.hm.iou.database.IouDbOpenHelper;
import com.hm.iou.database.table.IouComment;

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
        if (list == null) {
            return;
        }
        SQLiteDatabase db = IouDbOpenHelper.getDb();
        db.beginTransaction();
        try {
            for (IouComment comment : list) {
                ContentValues values = new ContentValues();
                values.put("comment_id", comment.getCommentId());
                values.put("iou_id", comment.getIouId());
                values.put("comment_type", comment.getCommentType());
                values.put("content", comment.getContent());
                values.put("create_time", comment.getCreateTime());
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void deleteComment(String commentId) {
        IouDbOpenHelper.getDb().delete(TABLE, "comment_id = ?", new String[]{commentId});
    }

    public static void clear() {
        IouDbOpenHelper.getDb().delete(TABLE, null, null);
    }
}
