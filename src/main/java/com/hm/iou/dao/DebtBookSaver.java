/*
 * Stores debt book entries in the debt_book table and reads them back as DebtBookDbData. Writes go
 * through save, which replaces any row with the same auto_id. Reads share one private query that
 * selects every column and sorts by debt_time, newest first. A type of -1 drops the type filter
 * for both listing and counting.
 */
package com.hm.iou.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.hm.iou.database.IouDbOpenHelper;
import com.hm.iou.database.table.DebtBookDbData;

import java.util.ArrayList;
import java.util.List;

/**
 * 记债本本地存储：按autoId保存，按类型查询/计数，删除
 */
public class DebtBookSaver {

    private static final String TABLE = "debt_book";

    /**
     * 保存一条，autoId相同则覆盖，返回行号
     */
    public static long save(DebtBookDbData data) {
        // Every field is written, so a replaced row takes all of its values from data, nulls
        // included.
        ContentValues values = new ContentValues();
        values.put("auto_id", data.getAutoId());
        values.put("type", data.getType());
        values.put("content", data.getContent());
        values.put("cover_img", data.getCoverImg());
        values.put("debt_time", data.getDebtTime());
        values.put("if_add_star", data.getIfAddStar());
        values.put("if_have_img", data.getIfHaveImg());
        values.put("location_info", data.getLocationInfo());
        // auto_id is declared UNIQUE, so a row with the same auto_id is removed before the insert.
        // The result is the new row id, or -1 if the insert fails.
        return IouDbOpenHelper.getDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void saveAll(List<DebtBookDbData> list) {
        SQLiteDatabase db = IouDbOpenHelper.getDb();
        // save calls getDb again, which returns the same open database from the shared helper, so
        // its inserts join this transaction and a throw partway through rolls all of them back.
        // list must not be null.
        db.beginTransaction();
        try {
            for (DebtBookDbData data : list) {
                save(data);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<DebtBookDbData> findById(String id) {
        // auto_id is unique, so the list holds at most one entry; it is empty, not null, when
        // nothing matches.
        return query("auto_id = ?", new String[]{id});
    }

    /**
     * type为-1时查询全部
     */
    public static List<DebtBookDbData> findByType(int type) {
        return type == -1 ? query(null, null) : query("type = ?", new String[]{String.valueOf(type)});
    }

    /**
     * type为-1时统计全部
     */
    public static long countByType(int type) {
        SQLiteDatabase db = IouDbOpenHelper.getDb();
        // queryNumEntries runs a count query without loading any rows, so this avoids building the
        // list that findByType would return.
        return type == -1 ? DatabaseUtils.queryNumEntries(db, TABLE)
                : DatabaseUtils.queryNumEntries(db, TABLE, "type = ?", new String[]{String.valueOf(type)});
    }

    public static void deleteById(String id) {
        IouDbOpenHelper.getDb().delete(TABLE, "auto_id = ?", new String[]{id});
    }

    public static void deleteAll() {
        IouDbOpenHelper.getDb().delete(TABLE, null, null);
    }

    /**
     * 按记债时间倒序
     */
    private static List<DebtBookDbData> query(String selection, String[] args) {
        List<DebtBookDbData> list = new ArrayList<>();
        // A null projection returns all columns, so each field is read by name with
        // getColumnIndexOrThrow rather than by position. debt_time is compared as text for the
        // descending order.
        Cursor c = IouDbOpenHelper.getDb().query(TABLE, null, selection, args, null, null, "debt_time DESC");
        try {
            while (c.moveToNext()) {
                DebtBookDbData data = new DebtBookDbData();
                data.setAutoId(c.getString(c.getColumnIndexOrThrow("auto_id")));
                data.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                data.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                data.setCoverImg(c.getString(c.getColumnIndexOrThrow("cover_img")));
                data.setDebtTime(c.getString(c.getColumnIndexOrThrow("debt_time")));
                data.setIfAddStar(c.getInt(c.getColumnIndexOrThrow("if_add_star")));
                data.setIfHaveImg(c.getInt(c.getColumnIndexOrThrow("if_have_img")));
                data.setLocationInfo(c.getString(c.getColumnIndexOrThrow("location_info")));
                list.add(data);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
