/*
 * Caches IOU records in the iou_data table as one Gson JSON string per iou_id. iou_kind and
 * iou_status are copied into their own columns so that counts and filters can run in SQL. Reads
 * turn the JSON back into IouData, and anything outside those two columns, such as justiceId or
 * the dates, is matched or sorted in Java after loading. inClause and inArgs build the placeholder
 * lists and bound values that countIous and loadIous pass to SQLite, and their order must line up.
 */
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
        // One Gson instance serves the whole batch, and a throw before setTransactionSuccessful
        // rolls back every row written in this call.
        Gson gson = new Gson();
        SQLiteDatabase db = IouDbOpenHelper.getDb();
        db.beginTransaction();
        try {
            for (IouData iou : list) {
                ContentValues values = new ContentValues();
                values.put("iou_id", iou.getIouId());
                values.put("iou_kind", iou.getIouKind());
                values.put("iou_status", iou.getIouStatus());
                // The whole object goes into data, including fields that have no getter. Only
                // iou_kind and iou_status can be queried, and they come from the same object, so
                // the columns match the JSON at save time.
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
            // iou_id is the primary key, so at most one row comes back; when moveToFirst returns
            // false there is no match and the result is null.
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), IouData.class) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 按合同编号(justiceId)查询本地借条，没有则返回null
     */
    public static IouData queryByJusticeId(String justiceId) {
        // justiceId exists only inside the JSON, so rows are read and parsed one by one until the
        // first match, and the cost grows with the table size. justiceId must not be null, since
        // equals is called on it.
        android.database.Cursor cursor = IouDbOpenHelper.getDb().query(TABLE, new String[]{"data"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                IouData iou = new Gson().fromJson(cursor.getString(0), IouData.class);
                if (justiceId.equals(iou.getJusticeId())) {
                    return iou;
                }
            }
            return null;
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
        // Runs one count query per kind and sums them: kinds [1, 2] with status 3 gives count(1,
        // 3) + count(2, 3). An empty list gives 0.
        long count = 0;
        for (Integer kind : iouKinds) {
            count += countByType(kind, iouStatus);
        }
        return count;
    }

    /**
     * 几种状态的借条数（不分类型）
     */
    public static long countIous(List<Integer> iouStatuses) {
        // The empty second list makes inArgs return only the status values, matching the single in
        // clause.
        return android.database.DatabaseUtils.queryNumEntries(IouDbOpenHelper.getDb(), TABLE,
                inClause("iou_status", iouStatuses), inArgs(iouStatuses, java.util.Collections.<Integer>emptyList()));
    }

    /**
     * 几种类型、几种状态的借条数
     */
    public static long countIous(List<Integer> iouKinds, List<Integer> iouStatuses) {
        return android.database.DatabaseUtils.queryNumEntries(IouDbOpenHelper.getDb(), TABLE,
                inClause("iou_kind", iouKinds) + " and " + inClause("iou_status", iouStatuses), inArgs(iouKinds, iouStatuses));
    }

    /**
     * 按类型、状态查询借条；createTimeOrder不为空时按创建时间排序（asc/desc），否则按returnDateOrder以约定归还日期排序
     */
    public static List<IouData> loadIous(List<Integer> iouKinds, List<Integer> iouStatuses, String createTimeOrder, String returnDateOrder) {
        List<IouData> list = new java.util.ArrayList<>();
        Gson gson = new Gson();
        // The where text lists kind placeholders before status placeholders, and inArgs puts kind
        // values before status values in the same order. For example, kinds [1, 2] and statuses
        // [5] give iou_kind in (?,?) and iou_status in (?), bound to 1, 2, 5.
        android.database.Cursor cursor = IouDbOpenHelper.getDb().query(TABLE, new String[]{"data"},
                inClause("iou_kind", iouKinds) + " and " + inClause("iou_status", iouStatuses), inArgs(iouKinds, iouStatuses), null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), IouData.class));
            }
        } finally {
            cursor.close();
        }
        // createTimeOrder wins whenever it is non-null. Only the exact text desc reverses the
        // order; any other non-null value sorts ascending, and when both are null the rows keep
        // the order the database returned.
        String order = createTimeOrder != null ? createTimeOrder : returnDateOrder;
        if (order != null) {
            final boolean byCreateTime = createTimeOrder != null;
            java.util.Comparator<IouData> comparator = new java.util.Comparator<IouData>() {
                @Override
                public int compare(IouData o1, IouData o2) {
                    String s1 = byCreateTime ? o1.getCreateTime() : o1.getScheduleReturnDate();
                    String s2 = byCreateTime ? o2.getCreateTime() : o2.getScheduleReturnDate();
                    // Values are compared as text, so time order holds only for equal-width,
                    // year-first strings. A null date becomes the text null, which sorts after any
                    // value starting with a digit.
                    return String.valueOf(s1).compareTo(String.valueOf(s2));
                }
            };
            java.util.Collections.sort(list, "desc".equals(order) ? java.util.Collections.reverseOrder(comparator) : comparator);
        }
        return list;
    }

    private static String inClause(String column, List<Integer> values) {
        // Emits one placeholder per value: iou_kind with three values gives iou_kind in (?,?,?).
        StringBuilder sb = new StringBuilder(column).append(" in (");
        for (int i = 0; i < values.size(); i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(")").toString();
    }

    private static String[] inArgs(List<Integer> first, List<Integer> second) {
        String[] args = new String[first.size() + second.size()];
        int i = 0;
        for (Integer v : first) {
            args[i++] = String.valueOf(v);
        }
        for (Integer v : second) {
            args[i++] = String.valueOf(v);
        }
        return args;
    }

    public static void deleteIou(String iouId) {
        IouDbOpenHelper.getDb().delete(TABLE, "iou_id = ?", new String[]{iouId});
    }

    public static void clear() {
        IouDbOpenHelper.getDb().delete(TABLE, null, null);
    }
}
