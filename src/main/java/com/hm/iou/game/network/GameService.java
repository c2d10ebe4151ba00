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

import okhttp3.d0;

import retrofit2.b_2;
import retrofit2.w.a_2;
import retrofit2.w.c_2;
import retrofit2.w.e_2;
import retrofit2.w.f;
import retrofit2.w.n;
import retrofit2.w.s;
import retrofit2.w.v;
import retrofit2.w.w;

/**
 * Retrofit interface for the game backend. Paths are absolute, so each resolves against the base
 * URL's host root.
 */
public interface GameService {

    /**注册的接口*/
    @n("/g/user/v1/register")
    io.reactivex.f<BaseResponse<String>> register(@a_2 RegisterReqBean reqBean);

    /**登录*/
    @e_2
    @n("/g/user/v1/login")
    io.reactivex.f<BaseResponse<String>> login(@c_2("mobile") String mobile);

    /**获取银行列表*/
    @f("/g/trade/v1/banks")
    io.reactivex.f<BaseResponse<List<BankDetailInfo>>> getBanks();

    /**获取资源*/
    @f("/g/cycle/v1/res")
    b_2<BaseResponse<ImageResourceBean>> getResources();

    /**
     * Query parameter "code" only; the same pattern applies to the other single-parameter GET
     * calls below.
     */
    @f("/g/trade/v1/date")
    io.reactivex.f<BaseResponse<DateRespBean>> getDate(@s("code") String code);

    /**移除账号*/
    @f("/g/user/v1/remove")
    io.reactivex.f<BaseResponse<RemoveRespBean>> remove();

    /**获取排名列表*/
    @f("/g/cycle/v1/ranking")
    io.reactivex.f<BaseResponse<RankListInfoData>> getRanking();

    /**获取我分享的人生*/
    @f("/g/cycle/v1/shareLife")
    io.reactivex.f<BaseResponse<HomeTopDataInfo>> getShareLife();

    /**获取合作方信息*/
    @f("/g/trade/v1/partner")
    io.reactivex.f<BaseResponse<Object>> getPartner(@s("code") String code);

    /**获取日期列表*/
    @f("/g/trade/v1/targets")
    io.reactivex.f<BaseResponse<List<DateListItemInfo>>> getTargets();

    /**进入下一天*/
    @f("/g/cycle/v1/nextDay")
    io.reactivex.f<BaseResponse<NextDayResBean>> nextDay();

    /**获取金街本期状况*/
    @f("/g/cycle/v1/playSeq")
    io.reactivex.f<BaseResponse<BankStreetStatusResBean>> getPlaySeq();

    /**用来侦测游戏的状态*/
    @f("/g/user/v1/gameStatus")
    io.reactivex.f<BaseResponse<Integer>> getGameStatus(@s("mobile") String mobile);

    /**消费*/
    @f("/g/trade/v1/consumption")
    io.reactivex.f<BaseResponse<AddHealthRespBean>> consumption(@s("code") String code);

    /**买商品*/
    @n("/g/shop/v1/buy")
    io.reactivex.f<BaseResponse<BuySellGoodsResBean>> buyGoods(@a_2 BuyAndSellGoodsReqBean reqBean);

    /**卖商品*/
    @n("/g/shop/v1/sell")
    io.reactivex.f<BaseResponse<BuySellGoodsResBean>> sellGoods(@a_2 BuyAndSellGoodsReqBean reqBean);

    /**获取申请贷款*/
    @f("/g/trade/v1/applyAmount")
    io.reactivex.f<BaseResponse<BankDetailInfo>> applyAmount(@s("bankCode") String bankCode);

    /**买股票*/
    @n("/g/trade/v1/buyStock")
    io.reactivex.f<BaseResponse<BuyAndSellStockResBean>> buyStock(@a_2 BuyAndSellStockReqBean reqBean);

    /**卖股票*/
    @n("/g/trade/v1/saleStock")
    io.reactivex.f<BaseResponse<BuyAndSellStockResBean>> saleStock(@a_2 BuyAndSellStockReqBean reqBean);

    /**借款，创建借据*/
    @n("/g/trade/v1/strikeLoan")
    io.reactivex.f<BaseResponse<CreateReceiptRespBean>> strikeLoan(@a_2 CreateReceiptReqBean reqBean);

    /**获取银行已经借贷的金额*/
    @f("/g/trade/v1/getBankWithLoan")
    io.reactivex.f<BaseResponse<GetBankHaveBorrowDetailRespBean>> getBankWithLoan(@s("bankCode") String bankCode);

    /**获取个人欠款信息*/
    @f("/g/trade/v1/myDebits")
    io.reactivex.f<BaseResponse<List<MyReceiptInfo>>> getMyDebits();

    /**还款*/
    @e_2
    @n("/g/trade/v1/repayment")
    io.reactivex.f<BaseResponse<BackMoneyReceiptRespBean>> repayment(@c_2("autoId") String autoId);

    /**获取房产列表*/
    @f("/g/trade/v1/house")
    io.reactivex.f<BaseResponse<List<HouseListItemInfo>>> getHouseList();

    /**买房*/
    @f("/g/trade/v1/buyHouse")
    io.reactivex.f<BaseResponse<HouseTransactionRespBean>> buyHouse(@s("code")String code,@s("amount")int amount);

    /**卖房*/
    @f("/g/trade/v1/saleHouse")
    io.reactivex.f<BaseResponse<HouseTransactionRespBean>> saleHouse(@s("code")String code,@s("amount")int amount);

    /**提升容量*/
    @f("/g/trade/v1/addCapacity")
    io.reactivex.f<BaseResponse<ImprovePackageLimitResBean>> addCapacity(@s("amount")int amount);

    /**用动态的url来下载*/
    @f
    @v
    b_2<d0> download(@w String url);
}
