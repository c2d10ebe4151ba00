/*
 * Keeps the local comment and IOU stores in step with the server through incremental pulls, and
 * keeps a few UI flags and a count in the "jietiao_sp" preferences. Each sync reads a saved pull
 * date and requests the changes since it. It then applies the adds, updates and deletes locally
 * and saves the server's new pull date, so the next request starts from there. Both syncs deliver
 * their Boolean to the caller's observer on the main thread and return that same observer so the
 * caller can cancel. clearAllData wipes the preferences and both stores, which also resets the
 * pull dates.
 */
package com.hm.iou.jietiao;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.dao.CommentDbHelper;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.IOUCommentResult;
import com.hm.iou.jietiao.bean.IOUListResult;
import com.hm.iou.tools.PreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class IouSyncUtils {

    /**
     * 同步备注数据
     */
    public static Disposable syncComments(final Context context, final ProgressObserver<Boolean> observer) {
        // When no date is saved yet (null or empty), the second argument is true; otherwise the
        // saved date is sent with false.
        String pullDate = PreferenceUtils.getString(context, "jietiao_sp", "comment_pull_date");
        IouRequests.getIouCommentCache(pullDate, TextUtils.isEmpty(pullDate))
                .compose(RxSchedulers.handleResponse())
                .map(new Function<IOUCommentResult, Boolean>() {
                    @Override
                    public Boolean apply(IOUCommentResult iouCommentResult) throws Exception {
                        // Adds and updates are written before deletes, so an id that appears in
                        // both lists ends up removed.
                        CommentDbHelper.saveComments(iouCommentResult.getAddOrUpdate());
                        List<String> delete = iouCommentResult.getDelete();
                        if (delete != null) {
                            for (String s : delete) {
                                CommentDbHelper.deleteComment(s);
                            }
                        }
                        // The pull date is stored only after the saves and deletes finish. If one
                        // of them throws, the stream errors, the old date stays and the next sync
                        // asks for the same changes again.
                        PreferenceUtils.putValue(context, "jietiao_sp", "comment_pull_date", iouCommentResult.getPullDate());
                        // Always true here: comment sync reports completion, not whether anything
                        // changed.
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        // subscribeWith returns its argument, so this cast relies on the ProgressObserver also
        // being a Disposable; the caller disposes it to stop the pull.
        return (Disposable) observer;
    }

    /**
     * 同步欠条数据，observer收到true代表本地数据有变化
     */
    public static Disposable syncIous(final Context context, final ProgressObserver<Boolean> observer) {
        String pullDate = PreferenceUtils.getString(context, "jietiao_sp", "iou_pull_date_v2");
        IouRequests.getIouList(pullDate, TextUtils.isEmpty(pullDate))
                .compose(RxSchedulers.handleResponse())
                .map(new Function<IOUListResult, Boolean>() {
                    @Override
                    public Boolean apply(IOUListResult iouListResult) throws Exception {
                        List<IouData> addOrUpdate = iouListResult.getAddOrUpdate();
                        IouDataLoader.saveIous(addOrUpdate);
                        // The result is true when either list has at least one entry. For example,
                        // no updates with delete ["a"] gives true, while null or empty lists on
                        // both sides give false.
                        boolean isClearTodoList = false;
                        if (addOrUpdate != null && !addOrUpdate.isEmpty()) {
                            isClearTodoList = true;
                        }
                        List<String> delete = iouListResult.getDelete();
                        if (delete != null) {
                            for (String id : delete) {
                                IouDataLoader.deleteIou(id);
                            }
                        }
                        if (delete != null && !delete.isEmpty()) {
                            isClearTodoList = true;
                        }

                        // This key is separate from the comment pull date, so each sync advances
                        // on its own and one can fail without moving the other.
                        PreferenceUtils.putValue(context, "jietiao_sp", "iou_pull_date_v2", iouListResult.getPullDate());
                        return isClearTodoList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        return (Disposable) observer;
    }

    public static boolean getShowCanDownRefresh(Context context) {
        return PreferenceUtils.getBooleanOrDefault(context, "jietiao_sp", "show_can_down_refresh", false);
    }

    public static boolean getShowDraftMask(Context context) {
        return PreferenceUtils.getBooleanOrDefault(context, "jietiao_sp", "show_draft_mask", false);
    }

    /**
     * The setters only ever write true; within this class the flags return to false only through
     * clearAllData.
     */
    public static void setShowCanDownRefresh(Context context) {
        PreferenceUtils.putValue(context, "jietiao_sp", "show_can_down_refresh", Boolean.valueOf(true));
    }

    public static void setShowDraftMask(Context context) {
        PreferenceUtils.putValue(context, "jietiao_sp", "show_draft_mask", Boolean.valueOf(true));
    }

    /**
     * Stored under "first_login"; nothing in this class reads that key back.
     */
    public static void setFirstLogin(Context context, boolean isFirstLogin) {
        PreferenceUtils.putValue(context, "jietiao_sp", "first_login", Boolean.valueOf(isFirstLogin));
    }

    /**
     * Returns 0 when no count has been stored.
     */
    public static int getArbCount(Context context) {
        return PreferenceUtils.getIntOrDefault(context, "jietiao_sp", "arb_count", 0);
    }

    public static void setArbCount(Context context, int arbCount) {
        PreferenceUtils.putValue(context, "jietiao_sp", "arb_count", Integer.valueOf(arbCount));
    }

    public static void clearAllData(Context context) {
        // Clearing the preference file also drops both pull dates, so the next syncs send an empty
        // date with the flag set to true.
        PreferenceUtils.clear(context, "jietiao_sp");
        CommentDbHelper.clear();
        IouDataLoader.clear();
    }

}
