/*
 * Shows travel messages in a text label one line per second, then reveals a next button. Tapping
 * that button closes the travel view and opens the message dialog with the round's pop-window
 * lines from GameDataCache; a user who has not yet opened the home also gets the teaching view.
 * showTravelInfo and destroy share the disposable field, so starting a new sequence or destroying
 * the helper cancels the running one. textBuilder holds the text shown so far and is replaced for
 * each new sequence.
 */
package com.hm.iou.game.business.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.mvp.BaseCustomView;
import com.hm.iou.game.mvp.ViewPresenter;
import com.hm.iou.game.widget.HMGameImageView;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.ClickUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * FileName: TravelViewHelper
 * Description: 旅途消息
 */

public class TravelViewHelper extends BaseCustomView<ViewPresenter, HomeActivity> {

    @BindView(R2.id.tv_travel_desc)
    TextView mTvTravelDesc;
    @BindView(R2.id.iv_next_view_travel)
    HMGameImageView mIvNext;

    private Disposable disposable;

    private StringBuilder textBuilder;

    public TravelViewHelper(HomeActivity activity) {
        super(activity, activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_travel_content;
    }

    @Override
    protected ViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void destroy() {
        // Stops the timer so no further lines are written to the label after destroy.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @OnClick(R2.id.iv_next_view_travel)
    public void onClick() {
        // The tap is ignored when ClickUtils reports a fast repeat tap on the button.
        if (ClickUtils.isFastClick(mIvNext)) {
            return;
        }

        view.hideTravelView();
        List<String> lists = GameDataCache.getInstance(context).getRoundMsg()
                .getPopWindow();
        ((HomeActivity) view).showMessageDialog(lists);

        // The teaching view follows only while the cached user info says the home has not been
        // opened.
        if (!GameDataCache.getInstance(context).getUserInfo().isHaveOpenHome()) {
            view.showTeach();
        }
    }

    public void showTravelInfo(List<String> textList) {
        // Null or empty input leaves the current text and button state untouched.
        if (textList == null || textList.isEmpty()) {
            return;
        }

        // Cancels any earlier sequence so that two timers never append to the text at once.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        textBuilder = new StringBuilder();
        mTvTravelDesc.setText("");
        mIvNext.setVisibility(View.INVISIBLE);
        LogHelper.logInfo("旅游信息=" + textList.toString());
        // emit one line per second, accumulating the shown text
        disposable = io.reactivex.Flowable.interval(1, TimeUnit.SECONDS)
                .take(textList.size())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        // The tick index doubles as the list index; take(size) keeps it within 0
                        // to size-1.
                        return textList.get(aLong.intValue());
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Example with the three lines a, b and c: the ticks arrive at about 1 s,
                        // 2 s and 3 s, and the label shows a, then a and b, then all three, each
                        // line ending in a newline.
                        s = s + "\n";
                        textBuilder.append(s);
                        return textBuilder.toString();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The button appears about one second after the last line. The null check
                        // covers the case where the helper is unbound before the delay ends.
                        mIvNext.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mIvNext != null) {
                                    mIvNext.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 1000);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // observeOn puts this on the main thread, which the label update requires.
                        mTvTravelDesc.setText(s);
                    }
                });
    }
}
