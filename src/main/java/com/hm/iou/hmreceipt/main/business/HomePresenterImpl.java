/*
 * Drives the home screen presenter: checkVersion asks the version checker first and either shows
 * an upgrade dialog or falls through to the backend home dialog request. When that home dialog
 * request finishes, by success or error, the clipboard is checked and a share search may open a
 * follow-up page. EventBus events posted elsewhere open or close the drawer and update the unread
 * message count. The presenter registers on EventBus in its constructor and unregisters in
 * onDestroy, so the two calls must stay paired.
 */
package com.hm.iou.hmreceipt.main.business;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hm.iou.base.comm.ClipBoardBean;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RealnameChannelUtils;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.base.version.CheckVersionResBean;
import com.hm.iou.base.version.VersionChecker;
import com.hm.iou.base.webview.event.JsEvent;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.home.api.dialog.RequestManager;
import com.hm.iou.hmreceipt.main.bean.HomeDialogResBean;
import com.hm.iou.hmreceipt.main.dict.DialogType;
import com.hm.iou.homedialog.business.HomeAddFriendActivity;
import com.hm.iou.homedialog.business.HomeBorrowApplyActivity;
import com.hm.iou.homedialog.business.HomeBorrowCodeActivity;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.AppInfoUtils;
import com.hm.iou.tools.CacheHelper;
import com.hm.iou.tools.ClipboardHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter whose callbacks reach the screen through mView and start pages with mContext, both
 * supplied by BasePresenter.
 */
public class HomePresenterImpl extends BasePresenter<IndexView> implements IndexContract {

    /**
     * Set to true only after the home dialog request ends, on success or error; until then
     * checkClipboardIfDialogChecked does nothing.
     */
    private boolean dialogChecked = false;      //首页弹窗是否已经检查过
    /**
     * Starts at 0, so the first requestNoReadNum call always passes the 30 second check.
     */
    private long lastNoReadCheckTime = 0;       //上次检查未读消息的时间戳(ms)

    public HomePresenterImpl(Context context, IndexView view) {
        super(context, view);
        // Registration here must be matched by the unregister in onDestroy, otherwise the bus
        // keeps delivering events to this presenter.
        EventBus.getDefault().register(this);
    }

    /**
     * Receives JsEvent posts and reacts only to the action "hm_close_my_center".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void JsEvent(JsEvent event) {
        if ("hm_close_my_center".equals(event.getAction())) {
            mView.closeDrawer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every NameValuePair posted on the bus reaches both this handler and onEventShowHomeLeftMenu,
     * so each one filters by key. The pairs this class posts itself match neither key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusMsgCenterGetNoReadNumSuccess(NameValuePair nameValuePair) {
        if ("MsgCenter_getNoReadNumSuccess".equals(nameValuePair.key)) {
            mView.setMessageCount(nameValuePair.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowHomeLeftMenu(NameValuePair nameValuePair) {
        if ("iou_show_home_left_menu".equals(nameValuePair.key)) {
            mView.openDrawer();
        }
    }

    /**
     * 加载后台的首页弹窗数据
     */
    private void loadHomeDialog() {
        // Binding to DESTROY disposes the request when the activity is destroyed, and the result
        // is delivered on the main thread.
        RequestManager.getInstance().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new ProgressObserver<HomeDialogResBean>(mView) {
                    @Override
                    public void onSuccess(HomeDialogResBean result) {
                        // A null result means there is no dialog to show, but the clipboard check
                        // below still runs.
                        if (result != null) {
                            RouteRequest request = Router.getInstance().resolve("hmiou://m.router.example/homedialog");
                            // Concatenating with "" turns each value into a string; a null field
                            // arrives as the text "null".
                            request.putExtra("dialog_id", "" + result.getAutoId());
                            request.putExtra("dialog_type", "4");
                            request.putExtra("dialog_title", "" + result.getTitile());
                            request.putExtra("dialog_content", "" + result.getContent());
                            request.putExtra("dialog_sub_content", "" + result.getSubContent());
                            request.putExtra("dialog_file_down_url", "" + result.getAdUrl());
                            request.putExtra("dialog_ad_image_url", "" + result.getAdUrl());
                            request.putExtra("dialog_ad_link_url", "" + result.getAdLinkUrl());
                            request.navigate(mContext);
                        }

                        // Called on both success and error, so the clipboard is checked exactly
                        // once each home dialog request ends.
                        checkClipboard();
                        dialogChecked = true;
                    }

                    // Runs silently, with no error toast and no loading indicator, since it is a
                    // background check.
                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        checkClipboard();
                        dialogChecked = true;
                    }
                });
    }

    private void checkClipboard() {
        // getText may return null; TextUtils.isEmpty covers both null and empty.
        CharSequence text = ClipboardHelper.getText(mContext);
        LogHelper.logInfo("剪切板内容为：" + text);
        // The text is trimmed before the prefix test and the search, so surrounding whitespace
        // does not stop a match.
        if (!TextUtils.isEmpty(text) && text.toString().trim().startsWith("【条管家】")) {
            LogHelper.logInfo("开始搜索剪切板....");
            ShareReporter.search(text.toString().trim())
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.mainThread())
                    .subscribeWith(new ProgressObserver<ClipBoardBean>(mView) {
                        @Override
                        public void onSuccess(ClipBoardBean result) {
                            // Clearing on every success means a later
                            // checkClipboardIfDialogChecked call will not search the same text
                            // again.
                            ClipboardHelper.clear(mContext, null, null);
                            // Each of the codes "04", "07" and "08" opens its own activity only
                            // when the matching info object is non-null; otherwise nothing opens.
                            if ("04".equals(result.getShearCode())) {
                                ClipBoardBean.ExtInfo extInfo = result.getExtInfo();
                                if (extInfo != null) {
                                    Intent intent = new Intent(mContext, HomeAddFriendActivity.class);
                                    intent.putExtra("clipboard", result);
                                    // The cast selects the Parcelable overload of putExtra.
                                    intent.putExtra("extinfo", (Parcelable) extInfo);
                                    mContext.startActivity(intent);
                                }
                            } else if ("07".equals(result.getShearCode())) {
                                ClipBoardBean.BorrowCodeInfo borrowCodeInfo = result.getBorrowCodeInfo();
                                if (borrowCodeInfo != null) {
                                    Intent intent = new Intent(mContext, HomeBorrowCodeActivity.class);
                                    intent.putExtra("clipboard", result);
                                    intent.putExtra("borrowcode", (Parcelable) borrowCodeInfo);
                                    mContext.startActivity(intent);
                                }
                            } else if ("08".equals(result.getShearCode())) {
                                ClipBoardBean.BorrowCodeInfo borrowCodeInfo = result.getBorrowCodeInfo();
                                if (borrowCodeInfo != null) {
                                    Intent intent = new Intent(mContext, HomeBorrowApplyActivity.class);
                                    intent.putExtra("clipboard", result);
                                    intent.putExtra("borrowcode", (Parcelable) borrowCodeInfo);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                // Any other code falls here. A value of 1 shows the picture
                                // through the router dialog; anything else opens getShearUrl in a
                                // web page.
                                if (result.getShouldShowPic() == 1) {
                                    //如果含有图片，就显示图片弹窗
                                    RouteRequest request = Router.getInstance().resolve("hmiou://m.router.example/homedialog");
                                    request.putExtra("dialog_type", "4");
                                    request.putExtra("dialog_ad_image_url", result.getShearPicUrl());
                                    request.putExtra("dialog_ad_link_url", result.getShearUrl());
                                    request.navigate(mContext);
                                } else {
                                    IntentUtils.openWebUrl(mContext, result.getShearUrl());
                                }
                            }
                        }

                        @Override
                        public boolean isShowErrorToast() {
                            return false;
                        }

                        @Override
                        public boolean isShowLoading() {
                            return false;
                        }

                        // Errors are ignored and the clipboard is not cleared, so the next check
                        // searches the same text again.
                        @Override
                        public void onError(Throwable e, String code, String msg) {
                        }
                    });
        } else {
            LogHelper.logInfo("不搜索剪切板...");
        }
    }

    public void checkVersion() {
        // The cache key is the installed version name, so an entry written under one app version
        // is not read after the version changes.
        final CacheHelper updateCache = CacheHelper.get(mContext, "update");
        final String updateCacheKey = AppInfoUtils.getVersionName(mContext);
        VersionChecker.getInstance()
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.mainThread())
                .subscribeWith(new ProgressObserver<CheckVersionResBean>(mView) {

                    @Override
                    public void onSuccess(CheckVersionResBean result) {
                        //检查是否真的有升级数据返回
                        if (result != null && !TextUtils.isEmpty(result.getDownloadUrl())) {
                            String type = "" + result.getType();
                            // Only these two types are cached, but showVersionDialog is still
                            // called for any type and acts only on 2 or 3.
                            if (DialogType.MustUpdate.getValue().equals(type)) {
                                //强制更新，更新缓存
                                updateCache.put(updateCacheKey, result);
                            } else if (DialogType.Update.getValue().equals(type)) {
                                //选择更新，更新缓存
                                updateCache.put(updateCacheKey, result);
                            }
                            // On this branch loadHomeDialog is not called, so dialogChecked stays
                            // false and the clipboard is not checked.
                            showVersionDialog(result);
                        } else {
                            updateCache.remove(updateCacheKey);
                            //没有升级接口返回，也看下首页弹窗接口有没有返回数据
                            loadHomeDialog();
                        }

                        // Posted only from onSuccess; the error path below posts nothing.
                        EventBus.getDefault().post(new NameValuePair("check_version_event", null));
                    }

                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        // On a failed request, a bean cached by an earlier successful check for
                        // the same version name is shown instead.
                        CheckVersionResBean result = null;
                        try {
                            // Any read or cast failure is caught and leaves result null, which
                            // leads to loadHomeDialog.
                            result = (CheckVersionResBean) updateCache.read(updateCacheKey);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (result != null) {
                            showVersionDialog(result);
                        } else {
                            //发生错误，也看下首页弹窗接口有没有返回数据
                            loadHomeDialog();
                        }
                    }
                });
    }

    /**
     * Does nothing until a home dialog request has ended, so it cannot run ahead of the startup
     * sequence in checkVersion.
     */
    public void checkClipboardIfDialogChecked() {
        if (dialogChecked) {
            checkClipboard();
        }
    }

    public void openContactPage() {
        RealnameChannelUtils.cacheAuthWay(mContext);
    }

    /**
     * 请求未读消息数量，30秒内不重复请求
     */
    public void requestNoReadNum() {
        // With requests at t, t+10s and t+31s, only the first and third post; a gap of exactly
        // 30000 ms is skipped because the test is strictly greater.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastNoReadCheckTime > 30000) {
            // The count comes back through onEvenBusMsgCenterGetNoReadNumSuccess when a pair keyed
            // "MsgCenter_getNoReadNumSuccess" is posted.
            EventBus.getDefault().post(new NameValuePair("MsgCenter_getNoReadNum", "true"));
            // Updated only when a request is posted, so skipped calls do not push the window
            // forward.
            lastNoReadCheckTime = currentTimeMillis;
        }
    }

    /**
     * 显示升级弹窗
     */
    private void showVersionDialog(CheckVersionResBean bean) {
        int dialogType = bean.getType();
        // For any other type no dialog is shown, and loadHomeDialog is not called from here
        // either.
        if (dialogType == 2 || dialogType == 3) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.router.example/homedialog");
            // The numeric type is passed on as a string, so the dialog page receives the same type
            // value.
            request.putExtra("dialog_type", "" + bean.getType());
            request.putExtra("dialog_title", bean.getTitile());
            request.putExtra("dialog_content", bean.getContent());
            request.putExtra("dialog_sub_content", bean.getSubContent());
            request.putExtra("dialog_file_down_url", bean.getDownloadUrl());
            request.putExtra("dialog_file_md5", bean.getFileMD5());
            request.navigate(mContext);
        }
    }
}
