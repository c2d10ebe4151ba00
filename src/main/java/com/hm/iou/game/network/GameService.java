/*
 * Declares the game server's HTTP endpoints for Retrofit, which builds the implementation that
 * HttpManager hands to GameApi. Paths fall under user, trade, cycle and shop groups and begin with
 * a slash, so Retrofit resolves them against the host of the base URL and drops any path the base
 * URL has. Request beans marked @Body go through the client's converter, and @Field values are
 * allowed only because their methods carry @FormUrlEncoded. Most methods return a Flowable, which
 * sends its request on subscription; getResources and download return a Call instead.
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
import com.hm.iou.sharedata.model.BaseResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface GameService {

    /**注册的接口*/
    @POST("/g/user/v1/register")
    io.reactivex.Flowable<BaseResponse<String>> register(@Body RegisterReqBean reqBean);

    /**登录*/
    @FormUrlEncoded
    @POST("/g/user/v1/login")
    io.reactivex.Flowable<BaseResponse<String>> login(@Field("mobile") String mobile);

    /**获取银行列表*/
    @GET("/g/trade/v1/banks")
    io.reactivex.Flowable<BaseResponse<List<BankDetailInfo>>> getBanks();

    /**获取资源*/
    @GET("/g/cycle/v1/res")
    Call<BaseResponse<ImageResourceBean>> getResources();

    /**
     * Sends code as a query parameter; for example, code=abc requests /g/trade/v1/date?code=abc.
     */
    @GET("/g/trade/v1/date")
    io.reactivex.Flowable<BaseResponse<DateRespBean>> getDate(@Query("code") String code);

    /**移除账号*/
    @GET("/g/user/v1/remove")
    io.reactivex.Flowable<BaseResponse<RemoveRespBean>> remove();

    /**获取排名列表*/
    @GET("/g/cycle/v1/ranking")
    io.reactivex.Flowable<BaseResponse<RankListInfoData>> getRanking();

    /**获取我分享的人生*/
    @GET("/g/cycle/v1/shareLife")
    io.reactivex.Flowable<BaseResponse<HomeTopDataInfo>> getShareLife();

    /**获取合作方信息*/
    @GET("/g/trade/v1/partner")
    io.reactivex.Flowable<BaseResponse<Object>> getPartner(@Query("code") String code);

    /**获取日期列表*/
    @GET("/g/trade/v1/targets")
    io.reactivex.Flowable<BaseResponse<List<DateListItemInfo>>> getTargets();

    /**进入下一天*/
    @GET("/g/cycle/v1/nextDay")
    io.reactivex.Flowable<BaseResponse<NextDayResBean>> nextDay();

    /**获取金街本期状况*/
    @GET("/g/cycle/v1/playSeq")
    io.reactivex.Flowable<BaseResponse<BankStreetStatusResBean>> getPlaySeq();

    /**用来侦测游戏的状态*/
    @GET("/g/user/v1/gameStatus")
    io.reactivex.Flowable<BaseResponse<Integer>> getGameStatus(@Query("mobile") String mobile);

    /**消费*/
    @GET("/g/trade/v1/consumption")
    io.reactivex.Flowable<BaseResponse<AddHealthRespBean>> consumption(@Query("code") String code);

    /**买商品*/
    @POST("/g/shop/v1/buy")
    io.reactivex.Flowable<BaseResponse<BuySellGoodsResBean>> buyGoods(@Body BuyAndSellGoodsReqBean reqBean);

    /**卖商品*/
    @POST("/g/shop/v1/sell")
    io.reactivex.Flowable<BaseResponse<BuySellGoodsResBean>> sellGoods(@Body BuyAndSellGoodsReqBean reqBean);

    /**获取申请贷款*/
    @GET("/g/trade/v1/applyAmount")
    io.reactivex.Flowable<BaseResponse<BankDetailInfo>> applyAmount(@Query("bankCode") String bankCode);

    /**买股票*/
    @POST("/g/trade/v1/buyStock")
    io.reactivex.Flowable<BaseResponse<BuyAndSellStockResBean>> buyStock(@Body BuyAndSellStockReqBean reqBean);

    /**卖股票*/
    @POST("/g/trade/v1/saleStock")
    io.reactivex.Flowable<BaseResponse<BuyAndSellStockResBean>> saleStock(@Body BuyAndSellStockReqBean reqBean);

    /**借款，创建借据*/
    @POST("/g/trade/v1/strikeLoan")
    io.reactivex.Flowable<BaseResponse<CreateReceiptRespBean>> strikeLoan(@Body CreateReceiptReqBean reqBean);

    /**获取银行已经借贷的金额*/
    @GET("/g/trade/v1/getBankWithLoan")
    io.reactivex.Flowable<BaseResponse<GetBankHaveBorrowDetailRespBean>> getBankWithLoan(@Query("bankCode") String bankCode);

    /**获取个人欠款信息*/
    @GET("/g/trade/v1/myDebits")
    io.reactivex.Flowable<BaseResponse<List<MyReceiptInfo>>> getMyDebits();

    /**还款*/
    @FormUrlEncoded
    @POST("/g/trade/v1/repayment")
    io.reactivex.Flowable<BaseResponse<BackMoneyReceiptRespBean>> repayment(@Field("autoId") String autoId);

    /**获取房产列表*/
    @GET("/g/trade/v1/house")
    io.reactivex.Flowable<BaseResponse<List<HouseListItemInfo>>> getHouseList();

    /**买房*/
    @GET("/g/trade/v1/buyHouse")
    io.reactivex.Flowable<BaseResponse<HouseTransactionRespBean>> buyHouse(@Query("code")String code,@Query("amount")int amount);

    /**卖房*/
    @GET("/g/trade/v1/saleHouse")
    io.reactivex.Flowable<BaseResponse<HouseTransactionRespBean>> saleHouse(@Query("code")String code,@Query("amount")int amount);

    /**提升容量*/
    @GET("/g/trade/v1/addCapacity")
    io.reactivex.Flowable<BaseResponse<ImprovePackageLimitResBean>> addCapacity(@Query("amount")int amount);

    /**用动态的url来下载*/
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);
}
