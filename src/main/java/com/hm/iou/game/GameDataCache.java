/*
 * Keeps the game's session data in memory and also on disk. The logged-in user and an image
 * checksum are stored as strings in a private SharedPreferences file, and everything else is
 * stored as serialized objects through CacheHelper. Most entries are keyed by the current user id
 * plus a fixed suffix, so each read or write first calls getUserInfo; the all-house and all-date
 * lists use fixed keys shared by every user. Getters load from disk once and then serve the memory
 * copy, while setters write or remove the disk entry and replace the memory copy together.
 * saveUserInfo(null) drops the per-user memory copies in one step.
 */
package com.hm.iou.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hm.iou.game.model.BankDetailInfo;
import com.hm.iou.game.model.DateListItemInfo;
import com.hm.iou.game.model.GameUserInfo;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.model.HouseListItemInfo;
import com.hm.iou.game.model.KnapsackInfo;
import com.hm.iou.game.model.MyDateInfo;
import com.hm.iou.game.model.MyHouseInfo;
import com.hm.iou.game.model.MyReceiptInfo;
import com.hm.iou.game.model.RoundMsg;
import com.hm.iou.game.model.ShopInfo;
import com.hm.iou.game.model.StockInfo;
import com.hm.iou.tools.CacheHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏数据缓存
 */

public class GameDataCache {

    private SharedPreferences preferences;
    /**
     * Single process-wide instance, created lazily in getInstance.
     */
    private static GameDataCache instance;
    /**
     * Application context, so holding it in a static singleton does not keep an Activity alive.
     */
    private Context context;

    //全局缓存到内存中的数据
    private HomeTopDataInfo topData;
    /**
     * Memory copies, where null means not yet loaded; the matching getter then reads disk, and no
     * getter ever returns null.
     */
    private ShopInfo shop;
    private KnapsackInfo knapsack;
    private GameUserInfo userInfo;
    private RoundMsg roundMsg;
    private List<StockInfo> stockList;
    private List<MyDateInfo> myDateList;
    private List<MyHouseInfo> myHouseList;
    /**
     * dateList and houseList are catalogues stored under fixed keys, unlike the per-user fields
     * above.
     */
    private List<DateListItemInfo> dateList;
    private List<HouseListItemInfo> houseList;

    /**
     * Private so that callers go through getInstance; only the context passed on the first call
     * supplies the application context that is kept.
     */
    private GameDataCache(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("sp_game_user", Context.MODE_PRIVATE);
    }

    /**
     * The lock is taken only while instance is still null, and the second check stops two threads
     * that both saw null from building two instances.
     */
    public static GameDataCache getInstance(Context context) {
        if (instance == null) {
            synchronized (GameDataCache.class) {
                if (instance == null) {
                    instance = new GameDataCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保存Jwt
     */
    public boolean saveJwt(String jwt) {
        // getUserInfo returns a new blank user when none is stored, so this can save a user record
        // that holds only a JWT.
        GameUserInfo userInfo = getUserInfo();
        userInfo.setJwt(jwt);
        return saveUserInfo(userInfo);
    }

    /**
     * 获取用户信息
     */
    public GameUserInfo getUserInfo() {
        // The memory copy is reused only when user id, JWT and mobile are all non-empty; otherwise
        // the stored JSON is read again.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId()) ||
                TextUtils.isEmpty(userInfo.getJwt()) || TextUtils.isEmpty(userInfo.getMobile())) {
            String userInfoJson = preferences.getString("game_user_info", null);
            if (TextUtils.isEmpty(userInfoJson)) {
                // Nothing is stored, which includes the empty string written by
                // saveUserInfo(null), so a blank user is returned without caching it and the next
                // call checks storage again.
                return new GameUserInfo();
            }
            try {
                Gson gson = new Gson();
                // A successful parse becomes the memory copy even if it still lacks one of the
                // three fields, and in that case the next call parses again.
                userInfo = gson.fromJson(userInfoJson, GameUserInfo.class);
                return userInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Malformed JSON falls through to a blank user, leaving userInfo as it was because the
            // assignment never ran.
            return new GameUserInfo();
        }
        return userInfo;
    }

    /**
     * Read directly from preferences, outside the user record, so saveUserInfo(null) leaves it in
     * place.
     */
    public String getImgMd5() {
        return preferences.getString("game_img_md5", null);
    }

    public void setMyHouseList(List<MyHouseInfo> list) {
        // The key is the user id followed by the suffix: for id 42 it is 42game_my_house, and with
        // no user id Java string concatenation yields nullgame_my_house.
        String key = getUserInfo().getUserId() + "game_my_house";
        if (list == null) {
            CacheHelper.getInstance(context).remove(key);
        } else {
            // The cast needs an ArrayList, so any other List implementation throws
            // ClassCastException here.
            CacheHelper.getInstance(context).put(key, (ArrayList<MyHouseInfo>) list);
        }
        // The memory copy is replaced even with null, so after a null the next getMyHouseList
        // finds nothing on disk and returns a new empty list.
        this.myHouseList = list;
    }

    public List<MyDateInfo> getMyDateList() {
        if (myDateList == null) {
            String key = getUserInfo().getUserId() + "game_my_date";
            try {
                // Unchecked cast of the deserialized object; a stored value that is not an
                // ArrayList throws, is printed and leaves myDateList null.
                myDateList = (ArrayList<MyDateInfo>) CacheHelper.getInstance(context).getAsObject(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (myDateList == null) {
            // This fallback empty list is kept in memory but never written to disk.
            myDateList = new ArrayList<>();
        }
        return myDateList;
    }

    public List<MyHouseInfo> getMyHouseList() {
        if (myHouseList == null) {
            String key = getUserInfo().getUserId() + "game_my_house";
            try {
                myHouseList = (ArrayList<MyHouseInfo>) CacheHelper.getInstance(context).getAsObject(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (myHouseList == null) {
            myHouseList = new ArrayList<>();
        }
        return myHouseList;
    }

    public RoundMsg getRoundMsg() {
        if (roundMsg == null) {
            String key = getUserInfo().getUserId() + "game_round_msg";
            try {
                // Same lazy load-then-fallback pattern as the list getters, applied to a single
                // object.
                roundMsg = (RoundMsg) CacheHelper.getInstance(context).getAsObject(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (roundMsg == null) {
            roundMsg = new RoundMsg();
        }
        return roundMsg;
    }

    public ShopInfo getShop() {
        if (shop == null) {
            String key = getUserInfo().getUserId() + "game_shop";
            try {
                shop = (ShopInfo) CacheHelper.getInstance(context).getAsObject(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (shop == null) {
            shop = new ShopInfo();
        }
        return shop;
    }

    public List<StockInfo> getStockList() {
        if (stockList == null) {
            String key = getUserInfo().getUserId() + "game_stock";
            try {
                stockList = (ArrayList<StockInfo>) CacheHelper.getInstance(context).getAsObject(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (stockList == null) {
            stockList = new ArrayList<>();
        }
        return stockList;
    }

    public HomeTopDataInfo getTopData() {
        if (topData == null) {
            String key = getUserInfo().getUserId() + "game_top_data";
            try {
                topData = (HomeTopDataInfo) CacheHelper.getInstance(context).getAsObject(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (topData == null) {
            topData = new HomeTopDataInfo();
        }
        return topData;
    }

    public void setMyDateList(List<MyDateInfo> list) {
        String key = getUserInfo().getUserId() + "game_my_date";
        if (list == null) {
            CacheHelper.getInstance(context).remove(key);
        } else {
            CacheHelper.getInstance(context).put(key, (ArrayList<MyDateInfo>) list);
        }
        this.myDateList = list;
    }

    public List<HouseListItemInfo> getAllHouseList() {
        if (houseList == null) {
            try {
                // Fixed key with no user id, so this catalogue is shared across users and
                // saveUserInfo(null) does not clear houseList.
                houseList = (ArrayList<HouseListItemInfo>) CacheHelper.getInstance(context).getAsObject("game_all_house_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (houseList == null) {
            houseList = new ArrayList<>();
        }
        return houseList;
    }

    public KnapsackInfo getKnapsack() {
        if (knapsack == null) {
            String key = getUserInfo().getUserId() + "game_my_bg";
            try {
                knapsack = (KnapsackInfo) CacheHelper.getInstance(context).getAsObject(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (knapsack == null) {
            knapsack = new KnapsackInfo();
        }
        return knapsack;
    }

    /**
     * 保存用户信息
     */
    public boolean saveUserInfo(GameUserInfo userInfo) {
        if (userInfo == null) {
            // Writing an empty string instead of removing the key still makes getUserInfo treat
            // the user as absent, since TextUtils.isEmpty is true for it.
            preferences.edit().putString("game_user_info", "").commit();
            this.userInfo = null;
            // Only the memory copies are dropped; disk entries under the old user id remain, and
            // houseList and dateList are left untouched.
            this.topData = null;
            this.shop = null;
            this.knapsack = null;
            this.roundMsg = null;
            this.stockList = null;
            this.myDateList = null;
            this.myHouseList = null;
            // Returns true without checking the result of commit.
            return true;
        }
        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        // commit() writes synchronously and returns whether it succeeded. The in-memory userInfo
        // is replaced by the saved user.
        this.userInfo = userInfo;
        return preferences.edit().putString("game_user_info", json).commit();
    }

    /**
     * 保存回执列表
     */
    public void saveReceiptList(List<MyReceiptInfo> list) {
        // Disk only: no memory field is updated here.
        String key = getUserInfo().getUserId() + "game_receipt";
        if (list == null) {
            CacheHelper.getInstance(context).remove(key);
        } else {
            CacheHelper.getInstance(context).put(key, (ArrayList<MyReceiptInfo>) list);
        }
    }

    public void setStockList(List<StockInfo> stockList) {
        String key = getUserInfo().getUserId() + "game_stock";
        if (stockList == null) {
            CacheHelper.getInstance(context).remove(key);
        } else {
            CacheHelper.getInstance(context).put(key, (ArrayList<StockInfo>) stockList);
        }
        this.stockList = stockList;
    }

    public void setAllHouseList(List<HouseListItemInfo> list) {
        if (list == null) {
            CacheHelper.getInstance(context).remove("game_all_house_list");
        } else {
            CacheHelper.getInstance(context).put("game_all_house_list", (ArrayList<HouseListItemInfo>) list);
        }
        this.houseList = list;
    }

    public void saveImgMd5(String md5) {
        // commit writes synchronously, but its result is ignored.
        preferences.edit().putString("game_img_md5", md5).commit();
    }

    public void saveRoundMsg(RoundMsg roundMsg) {
        String key = getUserInfo().getUserId() + "game_round_msg";
        if (roundMsg == null) {
            CacheHelper.getInstance(context).remove(key);
        } else {
            CacheHelper.getInstance(context).put(key, roundMsg);
        }
        this.roundMsg = roundMsg;
    }

    /**
     * Like saveReceiptList, this writes or removes the disk entry only.
     */
    public void saveBankList(List<BankDetailInfo> list) {
        String key = getUserInfo().getUserId() + "game_bank";
        if (list == null) {
            CacheHelper.getInstance(context).remove(key);
        } else {
            CacheHelper.getInstance(context).put(key, (ArrayList<BankDetailInfo>) list);
        }

    }

    public void saveTopData(HomeTopDataInfo data) {
        String key = getUserInfo().getUserId() + "game_top_data";
        if (data == null) {
            CacheHelper.getInstance(context).remove(key);
        } else {
            CacheHelper.getInstance(context).put(key, data);
        }
        this.topData = data;
    }

    public void saveShop(ShopInfo shop) {
        String key = getUserInfo().getUserId() + "game_shop";
        if (shop == null) {
            CacheHelper.getInstance(context).remove(key);
        } else {
            CacheHelper.getInstance(context).put(key, shop);
        }
        this.shop = shop;
    }

    public void saveKnapsack(KnapsackInfo knapsackInfo) {
        // The suffix game_my_bg is the knapsack key, shared with getKnapsack.
        String key = getUserInfo().getUserId() + "game_my_bg";
        if (knapsackInfo == null) {
            CacheHelper.getInstance(context).remove(key);
        } else {
            CacheHelper.getInstance(context).put(key, knapsackInfo);
        }
        this.knapsack = knapsackInfo;
    }

    public List<DateListItemInfo> getAllDateList() {
        if (dateList == null) {
            try {
                dateList = (ArrayList<DateListItemInfo>) CacheHelper.getInstance(context).getAsObject("game_all_date_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dateList == null) {
            dateList = new ArrayList<>();
        }
        return dateList;
    }

    /**
     * Fixed-key counterpart of setAllHouseList for the date catalogue, with the same ArrayList
     * requirement and memory replacement.
     */
    public void setAllDateList(List<DateListItemInfo> list) {
        if (list == null) {
            CacheHelper.getInstance(context).remove("game_all_date_list");
        } else {
            CacheHelper.getInstance(context).put("game_all_date_list", (ArrayList<DateListItemInfo>) list);
        }
        this.dateList = list;
    }
}
