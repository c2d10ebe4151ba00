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

import io.reactivex.f;

import java.util.List;

import okhttp3.d0;

import retrofit2.w.s;

/**
 * Static entry points for the game endpoints. Most calls apply the same pair of scheduler
 * operators so work runs off the main thread and results arrive on the Android main thread.
 */
public class GameApi {

    public static f<BaseResponse<String>> register(RegisterReqBean reqBean) {
        return createService().register( reqBean)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<String>> login(String mobile) {
        return createService().login( mobile)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<List<BankDetailInfo>>> getBankList() {
        return createService().getBanks()
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    /**
     * Returns the raw Retrofit call with no schedulers applied; the caller chooses sync or async
     * execution and the thread.
     */
    public static retrofit2.b_2<BaseResponse<ImageResourceBean>> getResources() {
        return createService().getResources();
    }

    public static f<BaseResponse<DateRespBean>> getDate(@s("code") String code) {
        return createService().getDate(code)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<RemoveRespBean>> removeAccount() {
        return createService().remove()
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<RankListInfoData>> getRanking() {
        return createService().getRanking()
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<HomeTopDataInfo>> getShareLife() {
        return createService().getShareLife()
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<Object>> getPartner(@s("code") String code) {
        return createService().getPartner(code)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<List<DateListItemInfo>>> getTargets() {
        return createService().getTargets()
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<NextDayResBean>> getNextDay() {
        return createService().nextDay()
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<BankStreetStatusResBean>> getPlaySeq() {
        return createService().getPlaySeq()
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<Integer>> getGameStatus(String mobile) {
        return createService().getGameStatus(mobile)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<AddHealthRespBean>> getConsumption(String code) {
        return createService().consumption(code)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    /**
     * Channel is a ShopGoodsChannel type value; an unknown value is treated as the normal shop.
     */
    public static f<BaseResponse<BuySellGoodsResBean>> buyGoods(int channel, String code, int num) {
        BuyAndSellGoodsReqBean reqBean = new BuyAndSellGoodsReqBean();
        reqBean.setChannel(channel);
        reqBean.setCode(code);
        reqBean.setNum(num);
        return createService().buyGoods(reqBean)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<BuySellGoodsResBean>> sellGoods(int channel, String code, int num) {
        BuyAndSellGoodsReqBean reqBean = new BuyAndSellGoodsReqBean();
        reqBean.setChannel(channel);
        reqBean.setCode(code);
        reqBean.setNum(num);
        return createService().sellGoods(reqBean)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<BankDetailInfo>> getApplyAmount(String bankCode) {
        return createService().applyAmount(bankCode)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<BuyAndSellStockResBean>> buyStock(String code, int num) {
        BuyAndSellStockReqBean reqBean = new BuyAndSellStockReqBean();
        reqBean.setCode(code);
        reqBean.setNum(num);
        return createService().buyStock(reqBean)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<BuyAndSellStockResBean>> saleStock(String code, int num) {
        BuyAndSellStockReqBean reqBean = new BuyAndSellStockReqBean();
        reqBean.setCode(code);
        reqBean.setNum(num);
        return createService().saleStock(reqBean)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    /**
     * The request bean goes as the JSON body unchanged.
     */
    public static f<BaseResponse<CreateReceiptRespBean>> strikeLoan(CreateReceiptReqBean reqBean) {
        return createService().strikeLoan( reqBean)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<GetBankHaveBorrowDetailRespBean>> getBankWithLoan(String bankCode) {
        return createService().getBankWithLoan(bankCode)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<List<MyReceiptInfo>>> getDebits() {
        return createService().getMyDebits()
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    /**
     * autoId is sent as a form field, not a query parameter.
     */
    public static f<BaseResponse<BackMoneyReceiptRespBean>> repayment(String autoId) {
        return createService().repayment(autoId)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<List<HouseListItemInfo>>> getHouseList() {
        return createService().getHouseList()
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    /**
     * targetId is sent as the "amount" query parameter and houseId as "code".
     */
    public static f<BaseResponse<HouseTransactionRespBean>> buyHouse(String houseId,int targetId) {

        return createService().buyHouse(houseId,targetId)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<HouseTransactionRespBean>> saleHouse(String houseId,int targetId) {

        return createService().saleHouse(houseId,targetId)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<ImprovePackageLimitResBean>> addCapacity(int amount) {
        return createService().addCapacity(amount)
                .b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    /**
     * Like getResources, this gives an unscheduled call; the response body must be read and closed
     * by the caller.
     */
    public static retrofit2.b_2<d0> download(String url) {
        return createService().download(url);
    }

    /**
     * A service is fetched from the shared HttpManager on every call instead of being cached in
     * this class.
     */
    private static GameService createService() {
        return HttpManager.getInstance().getService(GameService.class);
    }

}
