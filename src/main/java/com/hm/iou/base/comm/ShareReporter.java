package com.hm.iou.base.comm;

import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.sharedata.model.PersonalCenterInfo;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * 公共接口请求
 */
public class ShareReporter {

    private static CommService getService() {
        return HttpManager.getInstance().getService(CommService.class);
    }

    /**
     * 上报埋点事件
     */
    public static void report(String eventId, String value) {
        com.hm.iou.base.utils.AnalyticsUtils.onEvent(com.hm.iou.base.BaseBizAppLike.getInstance().getContext(), eventId);
    }

    /**
     * 获取当前的RSA公钥
     */
    public static Flowable<BaseResponse<CurrRsaKeyBean>> getCurrRsaKey() {
        return getService().getCurrRsaKey().subscribeOn(Schedulers.io());
    }

    /**
     * 搜索剪切板口令
     */
    public static Flowable<BaseResponse<ClipBoardBean>> search(String content) {
        return getService().search(content).subscribeOn(Schedulers.io());
    }

    /**
     * 获取实名认证方式
     */
    public static Flowable<BaseResponse<AuthWayResBean>> getAuthWay() {
        return getService().getAuthWay().subscribeOn(Schedulers.io());
    }

    /**
     * 获取个人中心信息（支付宝、银行卡绑定情况）
     */
    public static Flowable<BaseResponse<PersonalCenterInfo>> getPersonalCenterInfo() {
        return getService().getPersonalCenterInfo().subscribeOn(Schedulers.io());
    }

    /**
     * 按关键字和类型搜索
     */
    public static Flowable<BaseResponse<PowerSearchResult>> powerSearch(String keyword, int searchType) {
        return getService().powerSearch(keyword, searchType).subscribeOn(Schedulers.io());
    }

    /**
     * 记录分享结果：result 1 成功，2 取消，3 失败（msg 为错误信息）
     */
    public static void report(int type, com.umeng.socialize.bean.SHARE_MEDIA platform, int result, String msg) {
        com.hm.iou.log.LogHelper.logInfo("share report: type = %d, platform = %s, result = %d, msg = %s", type, platform, result, msg);
    }

    /**
     * 发送短信验证码：purpose 验证码用途，to 为接收方（可为空）
     */
    public static Flowable<BaseResponse<String>> requestSmsCode(int purpose, String mobile, String to) {
        java.util.Map<String, Object> req = new java.util.HashMap<>();
        req.put("purpose", purpose);
        req.put("mobile", mobile);
        req.put("to", to);
        return getService().sendMessage(req).subscribeOn(Schedulers.io());
    }
}
