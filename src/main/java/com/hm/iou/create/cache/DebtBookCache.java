/*
 * Moves debt-book records between the remote API, the local database behind DebtBookSaver and a
 * single draft slot kept in CacheHelper. Remote pulls go through DraftCache for the last pull
 * date, save every returned row, and mark the user as having opened the list. Reads convert
 * database rows into DebtBookItemBean with toItemBean, and writes go back through toDbData. The
 * two converters copy the same eight fields, so a field added to one must be added to the other.
 * The draft is stored under one key that is shared by the get, save and clear methods.
 */
package com.hm.iou.create.cache;

import android.content.Context;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.DebtBookItemBean;
import com.hm.iou.create.bean.GetAllDebtBookResultBean;
import com.hm.iou.create.dict.DebtTabTypeEnum;
import com.hm.iou.dao.DebtBookSaver;
import com.hm.iou.database.table.DebtBookDbData;
import com.hm.iou.log.LogHelper;
import com.hm.iou.sharedata.model.UserExtendInfo;
import com.hm.iou.tools.CacheHelper;
import com.hm.iou.user.UserManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 本地缓存
 */

public class DebtBookCache {


    /**
     * 拉取远程记债本数据到本地
     */
    public static Disposable pullAllDebtBooks(final Context context, ProgressObserver<Boolean> observer) {
        // The stored pull date is sent with the request, and the date in the response is saved at
        // the end of map, so the next call sends that newer value.
        String lastPullDate = DraftCache.getLastPullDate(context);
        CreateApi.getAllDebtBooks(lastPullDate)
                .compose(RxSchedulers.applySchedulers())
                .map(new Function<GetAllDebtBookResultBean, Boolean>() {
                    @Override
                    public Boolean apply(GetAllDebtBookResultBean resp) throws Exception {
                        List<DebtBookDbData> debtBookItemBeans = resp.getDebtNoteRespList();
                        // A null or empty list only skips the save; the opened flag and the new
                        // pull date are still written and the result is true.
                        if (debtBookItemBeans != null && !debtBookItemBeans.isEmpty()) {
                            LogHelper.logInfo("记债本长度=======" + debtBookItemBeans.size());
                            //保存
                            DebtBookSaver.saveAll(debtBookItemBeans);
                        }
                        UserExtendInfo extendInfo = UserManager.getInstance(context).getUserExtendInfo();
                        //记已拉取远程记债本数据
                        extendInfo.setHaveOpenDebtList(true);
                        UserManager.getInstance(context).updateUserExtendInfo(extendInfo);

                        //保存lastPullDate
                        DraftCache.saveLastPullDate(context, resp.getLastPullDate());
                        return true;
                    }
                })
                .subscribeWith(observer);

        // subscribeWith hands back the same observer, so the caller gets its own observer as the
        // handle; it must also be a Disposable, or this cast throws ClassCastException.
        return (Disposable) observer;
    }

    /**
     * 保存记债本
     */
    public static long saveDebtBook(DebtBookItemBean bean) {
        // Returns whatever save() on the converted row returns; the conversion copies only the
        // eight fields listed in toDbData.
        DebtBookDbData orm = toDbData(bean);
        return orm.save();
    }

    /**
     * 获取草稿中的记债本
     */
    public static DebtBookItemBean getEditCache(Context context) {
        // Reads the key that saveEditCache writes and clearEditCache removes, and casts the stored
        // object to DebtBookItemBean.
        return (DebtBookItemBean) CacheHelper.getInstance(context.getApplicationContext())
                .getAsObject("ioucreate_key_debt_edit_cache");
    }

    /**
     * 根据id查询记债本
     */
    public static DebtBookItemBean findDebtBook(String id) {
        // Only the first matching row is converted. A null or empty result yields a new blank
        // bean, so this method never returns null.
        List<DebtBookDbData> orderDbDatas = DebtBookSaver.findById(id);
        DebtBookItemBean bookItemBean = new DebtBookItemBean();
        if (null != orderDbDatas) {
            for (DebtBookDbData ddd : orderDbDatas) {
                bookItemBean = toItemBean(ddd);
                break;
            }
        }
        return bookItemBean;
    }

    /**
     * 根据id删除记债本
     */
    public static void deleteDebtBooks(String id) {
        DebtBookSaver.deleteById(id);
    }

    /**
     * 更新记债本星标
     */
    public static void updateStar(int ifAddStar, String id) {
        // Because findDebtBook never returns null, an unknown id gives a blank bean. That bean
        // gets only the star flag set and is passed to saveDebtBook as is.
        DebtBookItemBean bookItemBean = findDebtBook(id);
        bookItemBean.setIfAddStar(ifAddStar);
        saveDebtBook(bookItemBean);
    }

    /**
     * 根据tab查询数量
     */
    public static long countByTab(DebtTabTypeEnum tabType) {
        // Passes the enum's numeric value, for example -1 for TabAll or 3 for TabMoney.
        return DebtBookSaver.countByType(tabType.getValue());
    }

    /**
     * 清除草稿中记债本
     */
    public static void clearEditCache(Context context) {
        CacheHelper.getInstance(context.getApplicationContext()).remove("ioucreate_key_debt_edit_cache");
    }

    /**
     * 根据tab查询记债本
     */
    public static List<DebtBookItemBean> listByTab(DebtTabTypeEnum tabType) {
        // The returned list is never null. It is empty when the saver returns null or no rows, and
        // otherwise it keeps the saver's row order.
        List<DebtBookDbData> orderDbDatas = DebtBookSaver.findByType(tabType.getValue());
        List<DebtBookItemBean> orderBookItemBeans = new ArrayList<>();
        if (null != orderDbDatas) {
            for (DebtBookDbData ddd : orderDbDatas) {
                orderBookItemBeans.add(toItemBean(ddd));
            }
        }
        return orderBookItemBeans;
    }

    /**
     * 保存草稿记债本
     */
    public static void saveEditCache(Context context, DebtBookItemBean bean) {
        // A null bean is ignored, which leaves any existing draft in place.
        if (bean == null) return;
        CacheHelper.getInstance(context.getApplicationContext())
                .put("ioucreate_key_debt_edit_cache", bean);

        LogHelper.logInfo("草稿缓存成功");
    }

    /**
     * 打包数据
     */
    private static DebtBookDbData toDbData(DebtBookItemBean bean) {
        DebtBookDbData debtBookDbData = new DebtBookDbData();
        debtBookDbData.setAutoId(bean.getAutoId());
        debtBookDbData.setContent(bean.getContent());
        debtBookDbData.setDebtTime(bean.getDebtTime());
        debtBookDbData.setIfAddStar(bean.getIfAddStar());
        debtBookDbData.setIfHaveImg(bean.getIfHaveImg());
        debtBookDbData.setLocationInfo(bean.getLocationInfo());
        debtBookDbData.setType(bean.getType());
        debtBookDbData.setCoverImg(bean.getCoverImg());
        return debtBookDbData;
    }

    /**
     * 打包数据
     */
    private static DebtBookItemBean toItemBean(DebtBookDbData orm) {
        DebtBookItemBean bookItemBean = new DebtBookItemBean();

        bookItemBean.setAutoId(orm.getAutoId());
        bookItemBean.setContent(orm.getContent());
        bookItemBean.setDebtTime(orm.getDebtTime());
        bookItemBean.setIfAddStar(orm.getIfAddStar());
        bookItemBean.setIfHaveImg(orm.getIfHaveImg());
        bookItemBean.setLocationInfo(orm.getLocationInfo());
        bookItemBean.setType(orm.getType());
        bookItemBean.setCoverImg(orm.getCoverImg());
        return bookItemBean;
    }

    /**
     * 清空记债本
     */
    public static void clearAllDebtBooks(Context context) {
        // Deletes every database row and the draft. The pull date kept in DraftCache is left as it
        // is.
        DebtBookSaver.deleteAll();
        clearEditCache(context);
    }
}
