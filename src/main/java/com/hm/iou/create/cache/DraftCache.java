/*
 * Persists create-flow state in the single preferences file "ioucreate_sp": two drafts stored as
 * Gson JSON under their own keys, the last debt-list pull date, and two boolean flags. Each value
 * has matching save, read and, for the drafts, clear methods. clearAll wipes the whole file at
 * once.
 */
package com.hm.iou.create.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hm.iou.create.bean.req.ElecBorrowDraftReqBean;
import com.hm.iou.create.bean.req.ElecQianTiaoDraftReqBean;
import com.hm.iou.tools.PreferenceUtils;

public class DraftCache {

    /**
     * A null bean is ignored, so an earlier draft survives.
     */
    public static void saveBorrowDraft(Context context, ElecBorrowDraftReqBean bean) {
        if (bean == null) {
            return;
        }
        PreferenceUtils.putValue(context, "ioucreate_sp", "elec_borrow_draft_cache", new Gson().toJson(bean));
    }

    /**
     * Never returns null: a missing key, empty text or JSON that Gson cannot parse all fall back
     * to a new empty bean.
     */
    public static ElecBorrowDraftReqBean getBorrowDraft(Context context) {
        String json = PreferenceUtils.getString(context, "ioucreate_sp", "elec_borrow_draft_cache");
        ElecBorrowDraftReqBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // A parse failure is only printed; bean stays null and the fallback below applies.
                bean = new Gson().fromJson(json, ElecBorrowDraftReqBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bean == null ? new ElecBorrowDraftReqBean() : bean;
    }

    public static void clearBorrowDraft(Context context) {
        PreferenceUtils.remove(context, "ioucreate_sp", "elec_borrow_draft_cache");
    }

    public static void saveQianTiaoDraft(Context context, ElecQianTiaoDraftReqBean bean) {
        if (bean == null) {
            return;
        }
        PreferenceUtils.putValue(context, "ioucreate_sp", "elec_qiantiao_draft_cache", new Gson().toJson(bean));
    }

    public static ElecQianTiaoDraftReqBean getQianTiaoDraft(Context context) {
        String json = PreferenceUtils.getString(context, "ioucreate_sp", "elec_qiantiao_draft_cache");
        ElecQianTiaoDraftReqBean bean = null;
        // There is no empty check here. Gson returns null for null or empty input, and a parse
        // error is caught, so both cases reach the empty-bean fallback.
        try {
            bean = new Gson().fromJson(json, ElecQianTiaoDraftReqBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean == null ? new ElecQianTiaoDraftReqBean() : bean;
    }

    public static void clearQianTiaoDraft(Context context) {
        PreferenceUtils.remove(context, "ioucreate_sp", "elec_qiantiao_draft_cache");
    }

    public static void saveLastPullDate(Context context, String lastPullDate) {
        // DebtBookCache.pullAllDebtBooks writes the response's date here and reads it back through
        // getLastPullDate before each pull.
        PreferenceUtils.putValue(context, "ioucreate_sp", "debt_list_last_pull_date", lastPullDate);
    }

    public static String getLastPullDate(Context context) {
        return PreferenceUtils.getString(context, "ioucreate_sp", "debt_list_last_pull_date");
    }

    /**
     * 是否上传过人脸
     */
    public static boolean isHaveFaceVideo(Context context) {
        // Reads false until saveHaveFaceVideo has stored a value.
        return PreferenceUtils.getBooleanOrDefault(context, "ioucreate_sp", "is_have_face_video", false);
    }

    /**
     * 记录是否上传过人脸
     */
    public static void saveHaveFaceVideo(Context context, boolean isHaveFaceVideo) {
         PreferenceUtils.putValue(context, "ioucreate_sp", "is_have_face_video", isHaveFaceVideo);
    }

    /**
     * 是否显示过记债本编辑的引导图
     */
    public static boolean isHaveShowDebtEditMask(Context context) {
        // Reads false until markDebtEditMaskShown runs; after that it stays true until clearAll.
        return PreferenceUtils.getBooleanOrDefault(context, "ioucreate_sp", "is_have_show_debt_edit_mask", false);
    }

    /**
     * 标记已经显示过记债本编辑的引导图
     */
    public static void markDebtEditMaskShown(Context context) {
        PreferenceUtils.putValue(context, "ioucreate_sp", "is_have_show_debt_edit_mask", true);
    }

    /**
     * 清空所有信息
     */
    public static void clearAll(Context context) {
        // Removes every key in "ioucreate_sp", including both drafts, the pull date and the two
        // flags.
        PreferenceUtils.clear(context, "ioucreate_sp");
    }
}
