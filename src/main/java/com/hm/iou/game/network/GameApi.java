/*
 * Wraps each GameService endpoint in a static call for presenters. Each wrapper fetches the
 * Retrofit service from HttpManager and either passes its arguments straight through or first
 * packs them into a request bean. For Flowable endpoints it subscribes on the io scheduler and
 * delivers on the Android main thread, so subscribers can touch views directly. getResources and
 * download return a plain Call with no threading applied, which leaves execute or enqueue to the
 * caller.
 */
package com.hm.iou.game.network;

import com.hm.iou.game.bean.AddHealthRespBean;
import com.hm.iou.game.bean.BackMoneyReceiptRespBean;
import com.hm.iou.game.bean.BankStreetStatusResBean;
import com.hm.iou.game.bean.BuyAndSellStockResBean;
import com.hm.iou.game.bean.BuySellGoodsResBean;
import com.hm.iou.game.bean.CreateReceiptRespBean;
import com.hm.iou.game.bean.DateRespBean;
import com.hm.iou.game.bean.GetBankHaveBorrowDetailRespBean;
import com.hm.iou.game.bean.HouseTransactionRespBean;
import com.hm.iou.game.bean.ImageResourceBean;
import com.hm.iou.game.bean.ImprovePackageLimitResBean;
import com.hm.iou.game.bean.NextDayResBean;
import com.hm.iou.game.bean.RankListInfoData;
import com.hm.iou.game.bean.RemoveRespBean;
import com.hm.iou.game.bean.req.BuyAndSellGoodsReqBean;
import com.hm.iou.game.bean.req.BuyAndSellStockReqBean;
import com.hm.iou.game.bean.req.CreateReceiptReqBean;
import com.hm.iou.game.bean.req.RegisterReqBean;
import com.hm.iou.game.model.BankDetailInfo;
import com.hm.iou.game.model.DateListItemInfo;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.model.HouseListItemInfo;
import com.hm.iou.game.model.MyReceiptInfo;
import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Query;

public class GameApi {

    /**
     * The bean is sent unchanged as the request body; the String payload is whatever the server
     * returns for registration.
     */
    public static Flowable<BaseResponse<String>> register(RegisterReqBean reqBean) {
        return createService().register( reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The mobile number goes out as a form field.
     */
    public static Flowable<BaseResponse<String>> login(String mobile) {
        return createService().login( mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request is made until something subscribes to the returned Flowable.
     */
    public static Flowable<BaseResponse<List<BankDetailInfo>>> getBankList() {
        return createService().getBanks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns an unstarted Call; the caller must enqueue it or execute it off the main thread.
     */
    public static Call<BaseResponse<ImageResourceBean>> getResources() {
        return createService().getResources();
    }

    /**
     * Forwards code to GameService.getDate, whose own annotation sends it as the code query
     * parameter.
     */
    public static Flowable<BaseResponse<DateRespBean>> getDate(@Query("code") String code) {
        return createService().getDate(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<RemoveRespBean>> removeAccount() {
        return createService().remove()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Ranking data arrives as one RankListInfoData object, not as a list.
     */
    public static Flowable<BaseResponse<RankListInfoData>> getRanking() {
        return createService().getRanking()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<HomeTopDataInfo>> getShareLife() {
        return createService().getShareLife()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The payload is typed as Object, so callers must inspect it without a typed bean.
     */
    public static Flowable<BaseResponse<Object>> getPartner(@Query("code") String code) {
        return createService().getPartner(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<List<DateListItemInfo>>> getTargets() {
        return createService().getTargets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each subscription sends a new request, so subscribing twice asks the server to advance
     * twice.
     */
    public static Flowable<BaseResponse<NextDayResBean>> getNextDay() {
        return createService().nextDay()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<BankStreetStatusResBean>> getPlaySeq() {
        return createService().getPlaySeq()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The status comes back as a bare Integer inside the response wrapper.
     */
    public static Flowable<BaseResponse<Integer>> getGameStatus(String mobile) {
        return createService().getGameStatus(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<AddHealthRespBean>> getConsumption(String code) {
        return createService().consumption(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Packs the channel, goods code and quantity into one bean; sellGoods builds the same bean for
     * the sell endpoint.
     */
    public static Flowable<BaseResponse<BuySellGoodsResBean>> buyGoods(int channel, String code, int num) {
        BuyAndSellGoodsReqBean reqBean = new BuyAndSellGoodsReqBean();
        reqBean.setChannel(channel);
        reqBean.setCode(code);
        reqBean.setNum(num);
        return createService().buyGoods(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<BuySellGoodsResBean>> sellGoods(int channel, String code, int num) {
        BuyAndSellGoodsReqBean reqBean = new BuyAndSellGoodsReqBean();
        reqBean.setChannel(channel);
        reqBean.setCode(code);
        reqBean.setNum(num);
        return createService().sellGoods(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the bank code as a query parameter and gets that bank's details.
     */
    public static Flowable<BaseResponse<BankDetailInfo>> getApplyAmount(String bankCode) {
        return createService().applyAmount(bankCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stock trades use a bean without a channel; saleStock fills the same two fields for the sell
     * endpoint.
     */
    public static Flowable<BaseResponse<BuyAndSellStockResBean>> buyStock(String code, int num) {
        BuyAndSellStockReqBean reqBean = new BuyAndSellStockReqBean();
        reqBean.setCode(code);
        reqBean.setNum(num);
        return createService().buyStock(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<BuyAndSellStockResBean>> saleStock(String code, int num) {
        BuyAndSellStockReqBean reqBean = new BuyAndSellStockReqBean();
        reqBean.setCode(code);
        reqBean.setNum(num);
        return createService().saleStock(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller builds the loan request bean, and it is sent as the body without changes.
     */
    public static Flowable<BaseResponse<CreateReceiptRespBean>> strikeLoan(CreateReceiptReqBean reqBean) {
        return createService().strikeLoan( reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<GetBankHaveBorrowDetailRespBean>> getBankWithLoan(String bankCode) {
        return createService().getBankWithLoan(bankCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the player's debts as a list of receipts.
     */
    public static Flowable<BaseResponse<List<MyReceiptInfo>>> getDebits() {
        return createService().getMyDebits()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * autoId is sent as a form field to the repayment endpoint.
     */
    public static Flowable<BaseResponse<BackMoneyReceiptRespBean>> repayment(String autoId) {
        return createService().repayment(autoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<List<HouseListItemInfo>>> getHouseList() {
        return createService().getHouseList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * houseId is passed as the code query parameter and targetId as the amount query parameter.
     */
    public static Flowable<BaseResponse<HouseTransactionRespBean>> buyHouse(String houseId,int targetId) {

        return createService().buyHouse(houseId,targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same mapping as buyHouse: houseId goes to code and targetId goes to amount.
     */
    public static Flowable<BaseResponse<HouseTransactionRespBean>> saleHouse(String houseId,int targetId) {

        return createService().saleHouse(houseId,targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * amount is sent as a query parameter on a GET request.
     */
    public static Flowable<BaseResponse<ImprovePackageLimitResBean>> addCapacity(int amount) {
        return createService().addCapacity(amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Call<ResponseBody> download(String url) {
        return createService().download(url);
    }

    /**
     * The service is looked up on every call rather than cached here, so each request uses
     * whatever service HttpManager holds at that moment.
     */
    private static GameService createService() {
        return HttpManager.getInstance().getService(GameService.class);
    }

}
