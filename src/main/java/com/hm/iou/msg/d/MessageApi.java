/*
 * Gives callers one static method per server call in MessageService, each returning a Flowable
 * that runs the request on RxJava's IO scheduler and delivers the BaseResponse on the Android main
 * thread. Every method gets the service through getService. It may first copy its arguments into a
 * new request bean, then calls the matching service method and adds the same two scheduler
 * operators. The class keeps no state of its own. Any order between calls, such as loading a list
 * before changing one of its entries, is left to the caller.
 */
package com.hm.iou.msg.d;

import com.hm.iou.http.HttpManager;
import com.hm.iou.msg.bean.CheckForIMChatResBean;
import com.hm.iou.msg.bean.FriendApplyRecordListBean;
import com.hm.iou.msg.bean.FriendInfo;
import com.hm.iou.msg.bean.FriendListBean;
import com.hm.iou.msg.bean.FriendRelationResBean;
import com.hm.iou.msg.bean.GetAliPayListMsgResBean;
import com.hm.iou.msg.bean.GetAliPayMsgDetailResBean;
import com.hm.iou.msg.bean.GetContractMsgListResBean;
import com.hm.iou.msg.bean.GetHMMsgListResBean;
import com.hm.iou.msg.bean.GetOrRefreshIMTokenBean;
import com.hm.iou.msg.bean.GetRemindBackListMsgResBean;
import com.hm.iou.msg.bean.GetSimilarityContractListResBean;
import com.hm.iou.msg.bean.ReportItemBean;
import com.hm.iou.msg.bean.UnReadMsgNumBean;
import com.hm.iou.msg.bean.req.AddFriendReqBean;
import com.hm.iou.msg.bean.req.AgreeFriendReqBean;
import com.hm.iou.msg.bean.req.FriendDetailReqBean;
import com.hm.iou.msg.bean.req.GetAliPayMsgDetailReqBean;
import com.hm.iou.msg.bean.req.GetAliPayMsgListReq;
import com.hm.iou.msg.bean.req.GetApplyNewFriendListReq;
import com.hm.iou.msg.bean.req.GetContractMsgListReq;
import com.hm.iou.msg.bean.req.GetFriendListReq;
import com.hm.iou.msg.bean.req.GetHMMsgListReq;
import com.hm.iou.msg.bean.req.GetRemindBackListReq;
import com.hm.iou.msg.bean.req.GetSimilarContractMessageReqBean;
import com.hm.iou.msg.bean.req.MakeMsgHaveReadReqBean;
import com.hm.iou.msg.bean.req.MakeMsgTypeAllHaveReadReqBean;
import com.hm.iou.msg.bean.req.ReportUserReqBean;
import com.hm.iou.msg.bean.req.UpdateApplyRemarkReqBean;
import com.hm.iou.msg.bean.req.UpdateRemarkNameReqBean;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

/**
 * There are only static members and no fields, so calls made through this class share nothing here
 * beyond what HttpManager hands back.
 */
public class MessageApi {

    /**
     * The service is fetched from HttpManager on every call instead of being kept in a field, so
     * each request uses whatever MessageService instance HttpManager returns at that moment.
     */
    private static MessageService getService() {
        return HttpManager.getInstance().getService(MessageService.class);
    }

    /**
     * The tab query value is fixed at 1, so callers cannot pick another tab through this method.
     * subscribeOn puts the request on the IO scheduler and observeOn moves results and errors to
     * the main thread. The same pair ends every method below: without subscribeOn the call would
     * run on the subscribing thread, and without observeOn callbacks would arrive on an IO thread
     * where Android views must not be touched.
     */
    public static Flowable<BaseResponse<UnReadMsgNumBean>> getUnReadMsgNum() {
        return getService().getUnReadMsgNum(1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //更新备注名
    public static Flowable<BaseResponse<Object>> updateRemarkName(String friendId, String stageName) {
        // A new bean is filled from the two arguments and sent as the POST body; neither value is
        // checked here, so null or empty names go to the server unchanged.
        UpdateRemarkNameReqBean bean = new UpdateRemarkNameReqBean();
        bean.setFriendId(friendId);
        bean.setStageName(stageName);
        return getService().updateRemarkName(bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //获取好友关系
    public static Flowable<BaseResponse<FriendRelationResBean>> getFriendRelation(String friendId) {
        // friendId travels as a query parameter, and Retrofit leaves a @Query parameter out of the
        // URL when its value is null instead of sending it empty.
        return getService().getFriendRelation(friendId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //获取刷新的token
    public static Flowable<BaseResponse<GetOrRefreshIMTokenBean>> getRefreshImToken() {
        // Takes no arguments and forwards to getImToken, the only token call in the service, whose
        // payload is a GetOrRefreshIMTokenBean.
        return getService().getImToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //刷新好友申请记录
    public static Flowable<BaseResponse<String>> refreshFriendApply(String friendId) {
        // The payload is a bare String inside BaseResponse; this method passes it on without
        // reading it.
        return getService().refreshFriendApply(friendId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //拒绝并删除好友申请记录
    public static Flowable<BaseResponse<Object>> refuseAndDelApplyRecord(String applyId) {
        // Both this method and delApplyRecord take an applyId, but they go to different endpoints,
        // so swapping one for the other changes which server action runs.
        return getService().refuseAndDelApplyRecord(applyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //移出黑名单
    public static Flowable<BaseResponse<Object>> removeBlackById(String friendId) {
        // Takes the same single friendId query as removeFriendById and addBlackAndRemoveFriend but
        // hits its own endpoint; the Object payload is not interpreted here.
        return getService().removeBlackById(friendId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //删除好友
    public static Flowable<BaseResponse<Object>> removeFriendById(String friendId) {
        return getService().removeFriendById(friendId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * msgId and type are copied into one bean for the single-message read call; type is a String
     * here and is passed on without any check.
     */
    public static Flowable<BaseResponse<Object>> makeMsgHaveRead(String msgId, String type) {
        MakeMsgHaveReadReqBean bean = new MakeMsgHaveReadReqBean();
        bean.setMsgId(msgId);
        bean.setType(type);
        return getService().makeMsgHaveRead(bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The caller builds the request bean and this method forwards that same object unchanged, so
     * anything the request needs, paging included, must already be set on it.
     */
    public static Flowable<BaseResponse<GetHMMsgListResBean>> getHmMsgList(GetHMMsgListReq req) {
        return getService().getHmMsgList(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<GetContractMsgListResBean>> getContractMsgList(GetContractMsgListReq req) {
        return getService().getContractMsgList(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same friendId and stageName pair as updateRemarkName but fills a different bean
     * type and reaches a different endpoint, so the two are not interchangeable.
     */
    public static Flowable<BaseResponse<Object>> updateApplyRemark(String friendId, String stageName) {
        UpdateApplyRemarkReqBean bean=new UpdateApplyRemarkReqBean();
        bean.setFriendId(friendId);
        bean.setStageName(stageName);
        return getService().updateApplyRemark(bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<GetAliPayListMsgResBean>> getAliPayMsgList(GetAliPayMsgListReq req) {
        return getService().getAliPayMsgList(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the applyId, with no refusal step, unlike refuseAndDelApplyRecord.
     */
    public static Flowable<BaseResponse<Object>> delApplyRecord(String applyId) {
        return getService().delApplyRecord(applyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<CheckForIMChatResBean>> checkForImChat(String friendId) {
        return getService().checkForImChat(friendId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The detail request bean is supplied whole by the caller, unlike the friend methods, which
     * build their beans from plain arguments.
     */
    public static Flowable<BaseResponse<GetAliPayMsgDetailResBean>> getAliPayMsgDetail(GetAliPayMsgDetailReqBean reqBean) {
        return getService().getAliPayMsgDetail(reqBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The payload is an Integer count returned by the server for the given friendId.
     */
    public static Flowable<BaseResponse<Integer>> countSameIou(String friendId) {
        return getService().countSameIou(friendId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<GetRemindBackListMsgResBean>> getRemindBackList(GetRemindBackListReq req) {
        return getService().getRemindBackList(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<GetSimilarityContractListResBean>> getSimilarContractList(GetSimilarContractMessageReqBean reqBean) {
        return getService().getSimilarContractList(reqBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Despite taking a whole request bean, the payload is only an Integer; the bean's contents
     * decide which messages the server marks as read.
     */
    public static Flowable<BaseResponse<Integer>> makeAllMsgHaveRead(MakeMsgTypeAllHaveReadReqBean reqBean) {
        return getService().makeAllMsgHaveRead(reqBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The list itself becomes the request body, so an empty list is still sent as a request rather
     * than being skipped here.
     */
    public static Flowable<BaseResponse<Integer>> includeBatch(List<String> list) {
        return getService().includeBatch(list)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<FriendListBean>> getFriendList(GetFriendListReq getFriendListReq) {
        return getService().getFriendList(getFriendListReq)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<FriendApplyRecordListBean>> getApplyNewFriendList(GetApplyNewFriendListReq req) {
        return getService().getApplyNewFriendList(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * scene is sent as an int query value, and the payload is a List of ReportItemBean wrapped
     * directly in BaseResponse.
     */
    public static Flowable<BaseResponse<List<ReportItemBean>>> getCustomerFeedback(int scene) {
        return getService().getCustomerFeedback(scene)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<Object>> reportUser(ReportUserReqBean bean) {
        return getService().reportUser(bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * friendId and idType are packed into one bean, so the same friendId with a different idType
     * makes a different request.
     */
    public static Flowable<BaseResponse<FriendInfo>> getFriendDetail(String friendId, int idType) {
        FriendDetailReqBean detailReqBean = new FriendDetailReqBean();
        detailReqBean.setFriendId(friendId);
        detailReqBean.setIdType(idType);

        return getService().getFriendDetail(detailReqBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The three arguments go into one AddFriendReqBean. The Boolean payload is the server's
     * answer; a failed request reaches subscribers through onError, not as false.
     */
    public static Flowable<BaseResponse<Boolean>> addFriend(String friendId, String applyMsg, int idType) {
        AddFriendReqBean bean = new AddFriendReqBean();
        bean.setFriendId(friendId);
        bean.setApplyMsg(applyMsg);
        bean.setIdType(idType);

        return getService().addFriend(bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * One GET request carries only friendId; removeBlackById is the matching single-parameter call
     * for the reverse action.
     */
    public static Flowable<BaseResponse<Object>> addBlackAndRemoveFriend(String friendId) {
        return getService().addBlackAndRemoveFriend(friendId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The friend's id and the stageName chosen while agreeing travel together in one
     * AgreeFriendReqBean POST body.
     */
    public static Flowable<BaseResponse<Object>> agreeApply(String friendId, String stageName) {
        AgreeFriendReqBean bean = new AgreeFriendReqBean();
        bean.setFriendId(friendId);
        bean.setStageName(stageName);

        return getService().agreeApply(bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
