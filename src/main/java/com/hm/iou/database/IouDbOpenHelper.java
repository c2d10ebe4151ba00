/*
 * Opens the app's iou.db through one lazily built helper and hands its writable database to every
 * store class. onCreate runs each statement in TABLES, and onUpgrade runs them all again, so
 * raising VERSION only adds the tables that are still missing.
 */
package com.hm.iou.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hm.iou.hmreceipt.app.HMApplication;

/**
 * 本地数据库：借条表、备注表。
 * 新增一张表：在TABLES末尾加一条建表语句，并把VERSION加1（升级时按IF NOT EXISTS补建新表）
 */
public class IouDbOpenHelper extends SQLiteOpenHelper {

    private static final int VERSION = 2;

    /**
     * IF NOT EXISTS lets onUpgrade rerun every statement without failing on tables that already
     * exist, but a changed column list for an existing table is not applied. The stores' REPLACE
     * inserts key on the PRIMARY KEY and UNIQUE columns declared here.
     */
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS iou_data (iou_id TEXT PRIMARY KEY, iou_kind INTEGER, iou_status INTEGER, data TEXT)",
            "CREATE TABLE IF NOT EXISTS iou_comment (comment_id TEXT PRIMARY KEY, iou_id TEXT, comment_type INTEGER,"
                    + " content TEXT, create_time TEXT)",
            "CREATE TABLE IF NOT EXISTS debt_book (auto_id TEXT UNIQUE, type INTEGER, content TEXT, cover_img TEXT,"
                    + " debt_time TEXT, if_add_star INTEGER, if_have_img INTEGER, location_info TEXT)",
            "CREATE TABLE IF NOT EXISTS contract_msg (msg_id TEXT UNIQUE, type TEXT, is_have_read INTEGER, content TEXT,"
                    + " create_time TEXT, jump_url TEXT, source_biz_type INTEGER, title TEXT)"
    };

    private static IouDbOpenHelper instance;

    private IouDbOpenHelper() {
        super(HMApplication.getInstance(), "iou.db", null, VERSION);
    }

    /**
     * synchronized, so concurrent first calls build a single helper. Later calls get the helper's
     * cached open database instead of reopening it.
     */
    public static synchronized SQLiteDatabase getDb() {
        if (instance == null) {
            instance = new IouDbOpenHelper();
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
