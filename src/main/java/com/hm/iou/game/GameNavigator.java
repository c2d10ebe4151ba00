/*
 * Static helpers that build an Intent for each game screen and start it from the given context,
 * attaching extras under string keys. openShareGame is the only one that expects a result, so it
 * takes an Activity and starts the screen with the caller's requestCode.
 */
package com.hm.iou.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.game.business.gameover.GameOverActivity;
import com.hm.iou.game.business.home.view.HomeActivity;
import com.hm.iou.game.business.launch.selectsex.SelectSexActivity;
import com.hm.iou.game.business.launch.start.StartActivity;
import com.hm.iou.game.business.ranklist.view.RankListActivity;
import com.hm.iou.game.business.setting.SettingActivity;
import com.hm.iou.game.business.sharegame.ShareGameActivity;

public class GameNavigator {

    public static void launchStart(Context context, boolean isLaunch) {
        Intent intent = new Intent(context, StartActivity.class);
        // The flag is passed under the key is_show_launch_progress.
        intent.putExtra("is_show_launch_progress", isLaunch);
        context.startActivity(intent);
    }

    public static void openRankList(Context context) {
        context.startActivity(new Intent(context, RankListActivity.class));
    }

    public static void openSelectSex(Context context){
        context.startActivity(new Intent(context, SelectSexActivity.class));
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openShareGame(Activity context, int requestCode) {
        Intent intent = new Intent(context, ShareGameActivity.class);
        // The share page URL is the H5 server base with /gameShare/index.html appended.
        intent.putExtra("web_url", BaseBizAppLike.getInstance().getH5Server() + "/gameShare/index.html");
        try {
            // Any failure while looking up the sex is printed and skipped, so the share screen
            // still opens, just without sex_type.
            intent.putExtra("sex_type", GameDataCache.getInstance(context).getUserInfo().getSex());
        } catch (Exception e) {
            e.printStackTrace();
        }

        context.startActivityForResult(intent, requestCode);
    }

    public static void openHome(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    public static void openGameOver(Context context, String title, String msg, String total) {
        Intent intent = new Intent(context, GameOverActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("msg", msg);
        // total is passed as a String extra, not a number.
        intent.putExtra("total", total);
        context.startActivity(intent);
    }
}
