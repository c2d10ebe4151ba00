/*
 * Shows the finished fun-borrow picture and lets the user save it with a long press, share it, or
 * pick a reminder date for the return. Input arrives as Intent extras, or from saved state on
 * recreation. Once the picture loads it is scaled to the screen width and the date picker opens.
 * Both the home menu and the retry button store a destination in targetUrl. If the label holds the
 * "no reminder" text the page goes straight there; otherwise the presenter saves the record and
 * navigates on success, or calls showSaveError, which offers retry or give up.
 */
package com.hm.iou.create.business.funborrow.createsuccess;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.create.business.funborrow.ConfirmDialog;
import com.hm.iou.create.business.funborrow.SizeCaptureTransformation;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.tools.TimeUtil;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.datepicker.CustomDatePicker;
import com.hm.iou.uikit.dialog.MessageDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述: 有借无还的生成图片的结果页
 */

public class CreateSuccessActivity extends BaseActivity<CreateSuccessPresenterImpl> implements CreateSuccessView {

    @BindView(R2.id.top_bar)
    HMTopBarView mTopBar;
    @BindView(R2.id.iv_fun_borrow_pic)
    ImageView mIvFunBorrowPic;
    /**
     * Shows the chosen return date or the "no reminder" text. Its text is mirrored into
     * returnTime, which decides between saving and leaving directly.
     */
    @BindView(R2.id.tv_return_time)
    TextView mTvReturnTime;

    private String picUrl;//图片地址
    private String picUri;//图片uri
    /**
     * Is -1 when neither the Intent nor the saved state supplies a value.
     */
    private int templateId;//模板Id
    private String illustrationId;//插图Id
    private String borrowerName;//借款人
    private String lenderName;//出借人姓名
    private String borrowThing;//出借物品名称
    private String borrowPurpose;//借款用途

    /**
     * Set only by the text-change subscription in initView, so it always follows mTvReturnTime's
     * text.
     */
    private String returnTime;//还款时间
    /**
     * Today's date in the app format. It is the picker's lower bound and the date the picker opens
     * on.
     */
    private String currentTime;//当前时间
    private ShareDialog shareDialog;
    private ConfirmDialog picDialog;
    private MessageDialog saveFailDialog;

    private CustomDatePicker datePicker;//日期选择器

    /**
     * Set by backToHome or restartFunBorrow just before saving, so the success callback and the
     * failure dialog know where to go afterwards.
     */
    private String targetUrl;//保存后跳转的页面

    @Override
    protected CreateSuccessPresenterImpl initPresenter() {
        return new CreateSuccessPresenterImpl(this, this);
    }

    @Override
    protected int getLayoutId() {
        return 2131493140;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        picUrl = getIntent().getStringExtra("fun_borrow_pic_url");
        picUri = getIntent().getStringExtra("fun_borrow_pic_uri");
        templateId = getIntent().getIntExtra("template_id", -1);
        illustrationId = getIntent().getStringExtra("illustration_id");
        borrowerName = getIntent().getStringExtra("borrower_name");
        lenderName = getIntent().getStringExtra("lender_name");
        borrowThing = getIntent().getStringExtra("borrow_thing");
        borrowPurpose = getIntent().getStringExtra("borrow_purpose");
        // On recreation the saved values replace the Intent ones for every field read here. picUri
        // keeps its Intent value.
        if (null != savedInstanceState) {
            picUrl = savedInstanceState.getString("fun_borrow_pic_url");
            templateId = savedInstanceState.getInt("template_id", -1);
            illustrationId = savedInstanceState.getString("illustration_id");
            borrowerName = savedInstanceState.getString("borrower_name");
            lenderName = savedInstanceState.getString("lender_name");
            borrowThing = savedInstanceState.getString("borrow_thing");
            borrowPurpose = savedInstanceState.getString("borrow_purpose");
        }
        // Must run before the load below, because the size callback uses datePicker, which
        // initView creates.
        initView();
        if (!TextUtils.isEmpty(picUrl)) {
            // Nothing is loaded when no URL was passed, so in that case the picker does not open
            // on its own.
            ImageLoader.getInstance(mContext).loadWithTransformation(picUrl, mIvFunBorrowPic, 2131231276,
                    new SizeCaptureTransformation(new SizeCaptureTransformation.OnSizeCaptureListener() {
                        @Override
                        public void onSizeCaptured(float w, float h) {
                            int screenW = getResources().getDisplayMetrics().widthPixels;
                            // Keeps the picture's aspect ratio at full screen width. For example,
                            // a 540×960 capture on a 1080-pixel screen gives a height of 1080 ×
                            // 960 / 540 = 1920.
                            int imgH = (int) ((screenW * h) / w);
                            // The load finishes asynchronously, so this checks that the bound view
                            // field has not been cleared in the meantime.
                            if (null != mIvFunBorrowPic) {
                                ViewGroup.LayoutParams lp = mIvFunBorrowPic.getLayoutParams();
                                lp.width = screenW;
                                lp.height = imgH;
                                mIvFunBorrowPic.setLayoutParams(lp);
                                // Opens the reminder picker on today's date once the picture is
                                // laid out.
                                datePicker.show(currentTime);
                            }
                        }
                    }));
        }
    }

    private void initView() {
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // The home menu goes through the same save-or-leave path as retry.
                AnalyticsUtils.onEvent(mContext, "fun_result_home_click");
                backToHome();
            }

            @Override
            public void onClickImageMenu() {

            }
        });

        mTopBar.setOnBackClickListener(new HMTopBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });


        mIvFunBorrowPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSavePicDialog();
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });

        // RxTextView emits the current text when subscribed and then every change, which keeps
        // returnTime matching the label, including text set by the picker buttons.
        RxTextView.textChanges(mTvReturnTime)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        returnTime = String.valueOf(charSequence);
                    }
                });

        //还款时间
        TimeUtil timeUtil = TimeUtil.getInstance(TimeUtil.SimpleDateFormatEnum.DateFormatForApp);
        Date date0 = timeUtil.getCurrentDate();
        currentTime = timeUtil.formatDate(date0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date0);
        // The picker's range runs from today to the same day thirty years later.
        calendar.add(Calendar.YEAR, 30);
        String beforeTime = timeUtil.formatDate(calendar.getTime());
        datePicker = new CustomDatePicker(mContext, new CustomDatePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String s) {
                // Keeps only the part before the first space, dropping any time portion from the
                // selected value.
                String selectDate = s.split(" ")[0];
                mTvReturnTime.setText(selectDate);
            }
        }, currentTime, beforeTime);

        datePicker.setShowSeconds(false);
        datePicker.setScrollable(false);
        datePicker.setLeftText((CharSequence) "不提醒");
        datePicker.setTitle("提醒归还时间");
        datePicker.setLeftTextColor(getResources().getColor(R.color.a9));
        datePicker.setRightText((CharSequence) "保存并提醒");
        datePicker.setRightTextColor(getResources().getColor(R.color.go));
        datePicker.setOnTitleTextClickListener(new CustomDatePicker.OnTitleTextClickListener() {
            @Override
            public void onRightTextClick(DialogInterface dialogInterface, String selectTime) {
                AnalyticsUtils.onEvent(mContext, "fun_return_remind");
                LogHelper.logInfo("onTitleRightTextClick", selectTime);
            }

            @Override
            public void onLeftTextClick(DialogInterface dialogInterface, String noTime) {
                AnalyticsUtils.onEvent(mContext, "fun_return_notremind");
                // Writes the same string that isReturnTimeUnset compares against, so a later home
                // or retry action skips saving.
                mTvReturnTime.setText(getString(2131755400));
            }
        });

    }

    @OnClick({R2.id.tv_remind, R2.id.btn_retry, R2.id.btn_share})
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_remind == id) {
            //修改还款提醒时间
            datePicker.show(currentTime);
        } else if (R.id.btn_retry == id) {
            //重新发起
            AnalyticsUtils.onEvent(mContext, "fun_result_retry_click");
            restartFunBorrow();
        } else if (R.id.btn_share == id) {
            //分享图片
            AnalyticsUtils.onEvent(mContext, "fun_result_share_click");
            shareResult();
        }
    }

    /**
     * 重新发起
     */
    private void restartFunBorrow() {
        // Set before the branch, so both direct navigation and the presenter's success callback
        // use the template page.
        targetUrl = "hmiou://m.54jietiao.com/iou_create/fun_borrow_template";
        // With no reminder there is nothing to save, so the page navigates and closes at once.
        if (isReturnTimeUnset()) {
            Router.getInstance().resolve(targetUrl).navigate(mContext);
            finish();
        } else {
            saveFunBorrow();
        }

    }

    /**
     * 返回首页
     */
    private void backToHome() {
        targetUrl = "hmiou://m.54jietiao.com/main/index";
        if (isReturnTimeUnset()) {
            Router.getInstance().resolve(targetUrl).navigate(mContext);
            finish();
        } else {
            saveFunBorrow();
        }
    }

    private boolean isReturnTimeUnset() {
        // True only when the label text equals the "no reminder" string exactly. Any picked date,
        // or any other text in the label, leads to a save.
        return getString(2131755400).equals(returnTime);
    }

    /**
     * 提交信息
     */
    private void saveFunBorrow() {
        // Sends picUri, not picUrl, as the record's image reference, along with the current
        // returnTime and the destination for after saving.
        mPresenter.saveFunBorrow(templateId, illustrationId, borrowerName, lenderName, borrowThing, borrowPurpose,
                returnTime, picUri, targetUrl);
    }

    @Override
    public void showSaveError(String errorMsg) {
        // The dialog is built on the first failure and shown again on later ones.
        if (null == saveFailDialog) {
            MessageDialog.Builder builder = new MessageDialog.Builder(mContext);
            builder.setMessage("保存失败，" + errorMsg);
            builder.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Giving up still leads to the chosen destination when one was set, then
                    // closes without saving.
                    if (!TextUtils.isEmpty(targetUrl)) {
                        Router.getInstance().resolve(targetUrl).navigate(mContext);
                    }
                    finish();
                }
            });

            builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry resends the save with the current field values and the same targetUrl.
                    saveFunBorrow();
                }
            });
            saveFailDialog = builder.show();
        } else {
            saveFailDialog.show();
        }
    }

    /**
     * 显示保存图片对话框
     */
    private void showSavePicDialog() {
        // Built once and reused on later long presses.
        if (null == picDialog) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mContext);
            builder.setRightClickListener(new ConfirmDialog.OnRightClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    // Closes the prompt before handing the download URL to the presenter.
                    dialog.dismiss();
                    //保存图片
                    mPresenter.savePicture(picUrl);
                }
            });
            picDialog = builder.show();
        } else {
            picDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The analytics event is sent after super, which may already have started finishing the
        // activity.
        AnalyticsUtils.onEvent(mContext, "fun_result_back_click");
    }

    /**
     * 分享
     */
    private void shareResult() {
        // Sharing needs the picture URL, so the button does nothing without it.
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        if (null == shareDialog) {
            List<PlatFormBean> beanList = new ArrayList<>();
            // Platforms appear in the dialog in the order they are added.
            beanList.add(new PlatFormBean(PlatformEnum.SAVE));
            beanList.add(new PlatFormBean(PlatformEnum.WEIXIN_CIRCLE));
            beanList.add(new PlatFormBean(PlatformEnum.QQ));
            beanList.add(new PlatFormBean(PlatformEnum.WEIBO));
            beanList.add(new PlatFormBean(PlatformEnum.WEIXIN));
            ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(mContext);
            builder.setUrl(picUrl);
            builder.setEvent("fun_result");
            builder.setPlatforms(beanList);
            builder.setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Each outcome reports a distinct status to ShareReporter: 1 on result, 2 on
                    // cancel, and 3 on error together with the throwable's message.
                    ShareReporter.report(6, share_media, 1, null);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ShareReporter.report(6, share_media, 3, throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ShareReporter.report(6, share_media, 2, null);
                }
            });
            shareDialog = builder.show();
        } else {
            shareDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so that share flows that return through an activity
        // result reach their listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match those read in initEventAndData, so a recreated page rebuilds the same
        // state.
        outState.putString("fun_borrow_pic_url", picUrl);
        outState.putString("fun_borrow_pic_uri", picUri);
        outState.putInt("template_id", templateId);
        outState.putString("illustration_id", illustrationId);
        outState.putString("borrower_name", borrowerName);
        outState.putString("lender_name", lenderName);
        outState.putString("borrow_thing", borrowThing);
        outState.putString("borrow_purpose", borrowPurpose);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != shareDialog) {
            // Releases the share dialog and drops the reference so it is not kept past this page.
            shareDialog.release();
            shareDialog = null;
        }
    }
}
