package com.hm.iou.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.hm.iou.database.IouDbOpenHelper;
import com.hm.iou.database.table.IouData;

import java.util.List;

/**
 * 借条本地存储
 */
public class IouDataLoader {

    private static final String TABLE = "iou_data";

    /**
     * 按iouId保存，已存在则覆盖
     */
    public static void saveIous(List<IouData> list) {
        if (list == null) {
            return;
        }
        Gson gson = new Gson();
        SQLiteDatabase db = IouDbOpenHelper.getDb();
        db.beginTransaction();
        try {
            for (IouData iou : list) {
                ContentValues values = new ContentValues();
                values.put("iou_id", iou.getIouId());
                values.put("iou_kind", iou.getIouKind());
                values.put("iou_status", iou.getIouStatus());
                values.put("data", gson.toJson(iou));
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 按iouId查询本地借条，没有则返回null
     */
    public static IouData queryIouData(String iouId) {
        android.database.Cursor cursor = IouDbOpenHelper.getDb().query(TABLE, new String[]{"data"}, "iou_id = ?", new String[]{iouId}, null, null, null);
        try {
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), IouData.class) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 某类型、某状态的借条数
     */
    public static long countByType(int iouKind, int iouStatus) {
        return android.database.DatabaseUtils.queryNumEntries(IouDbOpenHelper.getDb(), TABLE,
                "iou_kind = ? and iou_status = ?", new String[]{String.valueOf(iouKind), String.valueOf(iouStatus)});
    }

    /**
     * 几种类型合计、某状态的借条数
     */
    public static long countByTypes(List<Integer> iouKinds, int iouStatus) {
        long count = 0;
        for (Integer kind : iouKinds) {
            count += countByType(kind, iouStatus);
        }
        return count;
    }

    public static void deleteIou(String iouId) {
        IouDbOpenHelper.getDb().delete(TABLE, "iou_id = ?", new String[]{iouId});
    }

    public static void clear() {
        IouDbOpenHelper.getDb().delete(TABLE, null, null);
    }
}
