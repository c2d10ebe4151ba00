/*
 * Runs the screen for writing or editing a debt-book entry: a rich text of text and image items,
 * plus a category tab, a date and an optional location. initEventAndData sets the text and image
 * limits from the user's member type. It then either loads an existing entry through the
 * presenter, or, for a new entry, selects a tab from the intent, restores the local draft and
 * starts a 20-second auto-save loop. Picker screens for location, images and cover crop use
 * request codes 100, 101 and 102, and their results return through onActivityResult. The presenter
 * calls back through the DebtBookView methods to fill the form and to show save progress.
 */
package com.hm.iou.create.business.debtbook.edit.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.base.utils.StatusBarUtils;
import com.hm.iou.create.DebtTotalNumManager;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.R2;
import com.hm.iou.create.business.debtbook.contract.DebtBookView;
import com.hm.iou.create.business.debtbook.contract.presenter.DebtBookPresenter;
import com.hm.iou.create.business.debtbook.convert.DebtTimeFormatter;
import com.hm.iou.create.business.debtbook.edit.view.dialog.DateTimePickerDialog;
import com.hm.iou.create.business.debtbook.widget.richedittext.HMRichEditText;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichImageItemView;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichTextItemView;
import com.hm.iou.create.cache.DraftCache;
import com.hm.iou.create.dict.DebtTabTypeEnum;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.ClickUtils;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.handler.WeakRefHandler;
import com.hm.iou.user.UserManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DebtEditActivity extends BaseActivity<DebtBookPresenter> implements DebtBookView {

    @BindView(R2.id.rl_debt_book_edit_root)
    RelativeLayout mRelativeLayout;

    @BindView(R2.id.tv_debt_book_edit_max_count)
    TextView mTvMaxCount;

    @BindView(R2.id.tv_debt_book_edit_limit)
    TextView mTvLimit;

    @BindView(R2.id.tv_debt_book_edit_time)
    TextView mTvTime;

    @BindView(R2.id.tv_debt_book_edit_location)
    TextView mTvLocation;

    @BindView(R2.id.iv_debt_book_edit_select_location)
    ImageView mIvSelectLocation;

    @BindView(R2.id.rg_debt_book_edit_tab)
    RadioGroup mRgTitleTab;

    @BindView(R2.id.btn_debt_book_edit_save)
    Button mBtnSave;

    @BindView(R2.id.rich_debt_book_edit_text)
    HMRichEditText mRichEditText;

    /**
     * 图片pending状态
     */
    RichImageItemView pendingDeleteItem;

    /**
     * Starts as an empty string rather than null, so drafts, submissions and the location picker
     * get "" until a location is chosen.
     */
    private String location = "";

    /**
     * Non-null only for a new entry, because startAutoSaveTimer is called only on that path.
     * onBackPressed uses this to pick its dialog, and onDestroy cancels and clears it.
     */
    private WeakRefHandler<DebtEditActivity> autoSaveHandler;

    private Date debtTime;
    /**
     * Holds the first date ever passed to setDebtDate. The date picker's reset action returns to
     * it.
     */
    private Date originalDebtTime;
    /**
     * Taken from the intent extras, or from the saved bundle when the activity is recreated, so a
     * recreated screen takes the same load-or-draft path.
     */
    private String debtBookId;
    private String debtBookType;
    /**
     * Written both by the radio group listener and by setTabType, and passed to every draft save
     * and submission.
     */
    private DebtTabTypeEnum tabType;

    /**
     * Both views stay null until the first showLoading inflates the stub and looks them up.
     */
    View loadingView;

    ProgressBar progressBar;

    @BindView(R2.id.vs_debt_book_edit_loading)
    ViewStub mViewStub;

    @Override
    protected DebtBookPresenter initPresenter() {
        return new DebtBookPresenter(this, this);
    }

    /**
     * Runs on every content or image change from the editor. The counter turns the over-limit
     * colour only when the length is strictly above debtLimit: with a limit of 1000, 1000
     * characters keeps the normal colour and 1001 switches it.
     */
    private void refreshInputState() {
        int len = mRichEditText.getEditTextValueLength();
        if (len > DebtTotalNumManager.debtLimit) {
            //文字超过上限
            mTvLimit.setTextColor(getResources().getColor(R.color.dy));
        } else {
            mTvLimit.setTextColor(getResources().getColor(R.color.dx));
        }
        mTvLimit.setText(String.valueOf(len));

        // The save button style depends only on whether there is text. An entry with images but no
        // text still shows the inactive style, matching the save check that needs at least one
        // character.
        if (TextUtils.isEmpty(mRichEditText.getEditTextValue())) {
            mBtnSave.setBackgroundResource(R.drawable.btn_editor_rectangle_lv5_corner_none_normal);
            mBtnSave.setTextColor(ContextCompat.getColor(this, R.color.hb));
        } else {
            mBtnSave.setBackgroundResource(R.drawable.btn_editor_rectangle_lv8_corner_none_normal);
            mBtnSave.setTextColor(ContextCompat.getColor(this, R.color.hg));
        }
    }

    /**
     * Called by the presenter and by the location picker result. It stores the value for later
     * saves and for the next picker call; a null or empty value shows the unselected icon.
     */
    @Override
    public void setLocation(String location) {
        this.location = location;
        mTvLocation.setText(location);
        if (TextUtils.isEmpty(location)) {
            mIvSelectLocation.setImageResource(R.mipmap.hold_icon_ic_location_normal);
        } else {
            mIvSelectLocation.setImageResource(R.mipmap.hold_icon_ic_location_selected);
        }
    }

    /**
     * Each handled message saves the draft and posts the next one, so saveDraft runs every 20000
     * ms until onDestroy removes the pending messages. The loop also stops once the weak reference
     * no longer yields the activity.
     */
    @SuppressLint("HandlerLeak")
    private void startAutoSaveTimer() {
        autoSaveHandler = new WeakRefHandler<DebtEditActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                DebtEditActivity activity = activityRef.get();
                if (activity != null) {
                    activity.saveDraft();
                    autoSaveHandler.sendEmptyMessageDelayed(0, 20 * 1000);
                }
            }
        };
        // Only this first post starts the loop, so the first save happens 20 seconds after the
        // screen opens, not at once.
        autoSaveHandler.sendEmptyMessageDelayed(0, 20 * 1000);
    }

    /**
     * Shows the one-time insert guide 500 ms after being called, positioned from the editor's
     * on-screen top.
     */
    private void showInsertTipPopup() {
        mRichEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task runs later on the view's queue, so the editor field may already be null
                // by then.
                if (mRichEditText == null) {
                    return;
                }
                GuidePopupWindow guidePopupWindow = new GuidePopupWindow(mContext);
                hideSoftKeyboard();
                int[] location = new int[2];
                mRichEditText.getLocationOnScreen(location);
                // When the editor has no positive on-screen y yet, the popup is skipped and the
                // mask is not marked as shown. The guide is then tried again the next time a new
                // entry is opened.
                if (location[1] <= 0) {
                    return;
                }
                guidePopupWindow.adjustTopMargins(location[1]);
                guidePopupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);
                DraftCache.markDebtEditMaskShown(mContext);
            }
        }, 500);

    }

    /**
     * Wires the tab group and editor listeners and adds the initial empty text item.
     * initEventAndData calls it before the draft or the existing entry is loaded into the editor.
     */
    private void initView() {

        mTvMaxCount.setText("/" + DebtTotalNumManager.debtLimit);

        mRgTitleTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogHelper.logInfo("当前id" + checkedId);
                // Any id not listed leaves tabType unchanged.
                if (R.id.rb_debt_book_edit_tab_money == checkedId) {
                    tabType = DebtTabTypeEnum.TabMoney;
                } else if (R.id.rb_debt_book_edit_tab_feel == checkedId) {
                    tabType = DebtTabTypeEnum.TabHumanFeel;
                } else if (R.id.rb_debt_book_edit_tab_person == checkedId) {
                    tabType = DebtTabTypeEnum.TabFamily;
                } else if (R.id.rb_debt_book_edit_tab_record == checkedId) {
                    tabType = DebtTabTypeEnum.TabConvenientlyRecord;
                }
            }
        });

        mRichEditText.setOnRtImageListener(new RichImageItemView.OnImageActionListener() {
            @Override
            public void onImageClick(final RichImageItemView itemView) {
                hideSoftKeyboard();
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                builder.setMessage("确定删除这张图片吗");
                builder.setMessageGravity(Gravity.CENTER);
                builder.setNegativeButton("取消");
                builder.setPositiveButtonText("删除");
                builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onPosClick() {
                        mRichEditText.removeImageItem(itemView);
                        pendingDeleteItem = null;
                    }

                    @Override
                    public void onNegClick() {

                    }
                });
                builder.create().show();
            }

            @Override
            public void onCoverClick(RichImageItemView richImageItemView) {
                hideSoftKeyboard();
                RichItemData richItemData = richImageItemView.getRichItemData();
                if (richItemData == null) {
                    return;
                }
                String currentSrc = richItemData.getSrc();
                if (TextUtils.isEmpty(currentSrc)) {
                    return;
                }
                List<String> list = mRichEditText.getImageUrlList();

                if (list == null || list.isEmpty()) {
                    return;
                }
                String[] imageUrlList = new String[list.size()];
                int defaultIndex = 0;
                // Finds where the tapped image sits in the URL list: with images [a, b, c] and b
                // tapped, defaultIndex becomes 1. If the source is not found the index stays 0,
                // and with duplicate URLs the last match wins.
                for (int i = 0; i < imageUrlList.length; i++) {
                    imageUrlList[i] = list.get(i);
                    if (currentSrc.equals(imageUrlList[i])) {
                        defaultIndex = i;
                    }
                }
                int coverIndex = mRichEditText.getCoverIndex();
                // Uses request code 102, so the cropped cover comes back through the 102 branch of
                // onActivityResult.
                IouCreateNavigator.openDebtImageEdit(DebtEditActivity.this, imageUrlList, defaultIndex, coverIndex, 102);
            }
        });

        mRichEditText.setOnRtValueListener(new HMRichEditText.OnRtValueListener() {
            @Override
            public void onContentChanged() {
                refreshInputState();
            }

            @Override
            public void onImageChanged() {
                refreshInputState();
            }
        });

        mRichEditText.setOnRtEditTextListener(new RichTextItemView.OnTypeToggleListener() {
            @Override
            public void onTypeToggle(RichTextItemView itemView) {
                itemView.toggleTextType();
            }
        });

        // Starts the editor with one text item so there is always a field to type into.
        mRichEditText.addDefaultTextItem();

    }

    /**
     * Public because the auto-save handler calls it. An editor with no text and no images is not
     * saved, so an empty screen never overwrites a stored draft with nothing.
     */
    public void saveDraft() {
        if (!TextUtils.isEmpty(mRichEditText.getEditTextValue()) || !mRichEditText.getImagePathList().isEmpty()) {
            List<RichItemData> list = mRichEditText.getAllRichItemData();
            LogHelper.logInfo("Cache_Content===" + new Gson().toJson(list));
            mPresenter.saveLocalDraft(list, location, debtTime, tabType);
        }
    }


    /**
     * Does no validation itself; the save branch of onClick and the no-cover dialog call it only
     * after the length and image-count checks pass.
     */
    public void submitContent() {
        List<RichItemData> list = mRichEditText.getAllRichItemData();
        LogHelper.logInfo("Server_Content===" + new Gson().toJson(list));
        mPresenter.applyEditedContent(list, location, debtTime, tabType);
    }


    @Override
    @SuppressLint("HandlerLeak")
    protected void initEventAndData(Bundle savedInstanceState) {

        // Member type 110 gets 2000 characters and 9 images; any other gets 1000 and 4. These are
        // static fields on DebtTotalNumManager, so the values stay set for other code that reads
        // them after this screen.
        if (UserManager.getInstance(mContext).getUserInfo().getMemType() == 110) {
            DebtTotalNumManager.debtLimit = 2000;
            DebtTotalNumManager.retryTimes = 9;
        } else {
            DebtTotalNumManager.debtLimit = 1000;
            DebtTotalNumManager.retryTimes = 4;
        }

        debtBookId = getIntent().getStringExtra("debt_book_id");
        debtBookType = getIntent().getStringExtra("debt_book_type");
        if (savedInstanceState != null) {
            // A saved bundle replaces the intent values, even with nulls if none were stored.
            debtBookId = savedInstanceState.getString("debt_book_id");
            debtBookType = savedInstanceState.getString("debt_book_type");
        }
        // On first creation the stored draft is cleared before initView and loadDraft run, so a
        // "true" flag means the screen opens empty instead of restoring the previous draft.
        String clearDraft = getIntent().getStringExtra("clear_cache");
        if (savedInstanceState == null && "true".equals(clearDraft)) {
            mPresenter.clearDraft();
        }

        initView();
        // Editing an existing entry loads it from the presenter and skips the draft, the auto-save
        // timer and the guide popup.
        if (!TextUtils.isEmpty(debtBookId)) {
            mPresenter.loadDebtBook(debtBookId);
        } else {
            // Falls back to TabHumanFeel when the type extra is missing or not a number;
            // Integer.parseInt throws on both and the catch keeps the default.
            DebtTabTypeEnum type = DebtTabTypeEnum.TabHumanFeel;
            try {
                type = DebtTabTypeEnum.getInstance(Integer.parseInt(debtBookType));
            } catch (Exception e) {
                e.printStackTrace();
            }
            setTabType(type);

            // The draft is restored after initView so the editor already has its listeners. The
            // timer starts only here, which is why autoSaveHandler marks new-entry mode.
            mPresenter.restoreDraft();
            startAutoSaveTimer();

            if (!DraftCache.isHaveShowDebtEditMask(mContext)) {
                showInsertTipPopup();
            }
        }
    }

    @Override
    protected void initStatusBarDarkFont(boolean darkFont) {
        // Below API 19 nothing is changed. Otherwise the Meizu helper is tried first, and only
        // when it returns false does the MIUI helper run, plus the light status bar flag and
        // colour on API 23 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            if (StatusBarUtils.setMeizuStatusBarDarkMode(darkFont, getWindow())) {

            } else {
                StatusBarUtils.setMiuiStatusBarDarkMode(darkFont, this);
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(getColor(R.color.hp));
                }
            }
        }
    }

    @Override
    public void showRichItems(List<RichItemData> richItemDataList) {
        mRichEditText.setRichItems(richItemDataList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (100 == requestCode) {
                if (data != null) {
                    String location = data.getStringExtra("location_info");
                    setLocation(location);
                } else {
                    setLocation(null);
                }
            } else if (102 == requestCode) {
                if (data != null) {
                    String cropRelativePath = data.getStringExtra("crop_file");
                    String srcImagePath = data.getStringExtra("src_file");
                    // The crop path gets a file URI prefix, and the editor matches the cover by
                    // the original source path.
                    String cropImgPath = "file:///" + cropRelativePath;
                    mRichEditText.setCoverImageBySrc(srcImagePath, cropImgPath);
                }
            } else if (101 == requestCode) {
                if (data != null) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("extra_result_selection_path");
                    // Image dimensions are read on an IO thread. The filter drops a null or empty
                    // selection so nothing reaches the editor, and the items are inserted on the
                    // main thread.
                    Flowable.just(pathList).subscribeOn(Schedulers.io())
                            .filter(new Predicate<List<String>>() {
                                @Override
                                public boolean test(List<String> strings) throws Exception {
                                    return strings != null && !strings.isEmpty();
                                }
                            }).map(new Function<List<String>, List<RichItemData>>() {
                        @Override
                        public List<RichItemData> apply(List<String> strings) throws Exception {
                            List<RichItemData> imagePathList = new ArrayList<>();
                            for (String str : strings) {
                                File imgFile = PhotoPicker.resolveFile(mContext, str);
                                // Paths that PhotoPicker cannot resolve to a file are skipped
                                // rather than inserted.
                                if (imgFile != null) {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // inJustDecodeBounds fills only outWidth and outHeight without
                                    // allocating pixels, so only each image's size is read here.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

                                    RichItemData richItemData = new RichItemData();
                                    richItemData.setWidth(options.outWidth);
                                    richItemData.setHeight(options.outHeight);
                                    richItemData.setSrc("file:///" + imgFile.getAbsolutePath());
                                    imagePathList.add(richItemData);
                                }
                            }
                            return imagePathList;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<RichItemData>>() {
                        @Override
                        public void accept(List<RichItemData> imagePathList) throws Exception {
                            mRichEditText.insertRichItems(imagePathList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
                }
            }
        }
    }

    /**
     * An editor with no text and no images exits at once. Otherwise a dialog asks first, and the
     * positive button keeps the user editing.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(mRichEditText.getEditTextValue()) && mRichEditText.getImagePathList().isEmpty()) {
            super.onBackPressed();
        } else if (autoSaveHandler != null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setTitle("温馨提示");
            builder.setMessage("当前页面内容未保存，如果退出将清空内容，也可以继续编辑？");
            builder.setNegativeButton("退出并清空");
            builder.setPositiveButtonText("继续编辑");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onPosClick() {

                }

                @Override
                public void onNegClick() {
                    // In new-entry mode leaving means discarding, so the stored draft is cleared
                    // before finishing, or the next new entry would restore it.
                    mPresenter.clearDraft();
                    finish();
                }
            });
            builder.create().show();
        } else {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setTitle("温馨提示");
            builder.setMessage("当前页面内容未保存，是否要继续点\"退出\"");
            builder.setNegativeButton("退出");
            builder.setPositiveButtonText("继续编辑");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onPosClick() {

                }

                @Override
                public void onNegClick() {
                    // When editing an existing entry no draft is kept, so leaving just finishes.
                    finish();
                }
            });
            builder.create().show();
        }
    }

    @OnClick({R2.id.btn_common_title_left, R2.id.iv_debt_book_edit_insert_image,
            R2.id.iv_debt_book_edit_select_location, R2.id.ll_debt_book_edit_choose_time, R2.id.btn_debt_book_edit_save})
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_common_title_left == id) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            hideSoftKeyboard();
            onBackPressed();
        } else if (R.id.iv_debt_book_edit_insert_image == id) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            hideSoftKeyboard();
            // The picker may return only the remaining slots: with a limit of 4 and 1 image
            // already present, it is opened with a maximum of 3.
            int num = mRichEditText.getImagePathList().size();
            int limitNum = DebtTotalNumManager.retryTimes;
            if (num < limitNum) {
                RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
                request.putExtra("enable_select_max_num", String.valueOf(limitNum - num));
                request.navigate(this, 101);
            } else {
                toastErrorMessage(String.format("文章最多插入%d张图片", limitNum));
            }
        } else if (R.id.iv_debt_book_edit_select_location == id) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            hideSoftKeyboard();
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/city/select_location");
            // Passes the current location to the picker; the result returns through request code
            // 100.
            request.putExtra("origin_location_info", location);
            request.navigate(mContext, 100);
        } else if (R.id.ll_debt_book_edit_choose_time == id) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            hideSoftKeyboard();
            // The dialog starts at the current debtTime. Reset goes back to originalDebtTime, not
            // to the dialog's default date.
            DateTimePickerDialog.Builder builder = new DateTimePickerDialog.Builder(mContext, debtTime);
            builder.setListener(new DateTimePickerDialog.Listener() {
                @Override
                public void onDateSelected(DialogInterface dialog, Date date) {
                    setDebtDate(date);
                    dialog.dismiss();
                }

                @Override
                public void onDateReset(DialogInterface dialog, Date defaultDate) {
                    setDebtDate(originalDebtTime);
                    dialog.dismiss();
                }
            });
            builder.build().show();
        } else if (R.id.btn_debt_book_edit_save == id) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Checks run in order: too many characters, then no characters, then too many images.
            // With a limit of 1000 and 1030 characters, the message reports 30 over.
            int len = mRichEditText.getEditTextValueLength();
            int limit = DebtTotalNumManager.debtLimit;
            if (len > limit) {
                toastErrorMessage(String.format("文章最多%d字，目前超出%d个字", limit, len - DebtTotalNumManager.debtLimit));
            } else if (len < 1) {
                toastErrorMessage("文章至少含1个字符");
            } else {
                int numImage = mRichEditText.getImagePathList().size();
                int imageLimit = DebtTotalNumManager.retryTimes;
                if (numImage > imageLimit) {
                    toastErrorMessage(String.format("图片最多%d张，目前超出%d张", imageLimit, numImage - DebtTotalNumManager.retryTimes));
                    return;
                }
                hideSoftKeyboard();
                // With no image the user is offered a cover. Choosing to add one opens the picker
                // with the full limit and does not submit, so the images are inserted and save
                // must be pressed again; declining submits right away.
                if (numImage == 0) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("是否希望为内容添加一张封面呢？");
                    builder.setPositiveButtonText("添加封面");
                    builder.setNegativeButton("不用添加");
                    builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onPosClick() {
                            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
                            request.putExtra("enable_select_max_num", String.valueOf(DebtTotalNumManager.retryTimes));
                            request.navigate(DebtEditActivity.this, 101);
                        }

                        @Override
                        public void onNegClick() {
                            submitContent();
                        }
                    });
                    builder.create().show();
                } else {
                    submitContent();
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_debt_edit;
    }


    /**
     * Stops the auto-save loop so no draft save runs after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoSaveHandler != null) {
            autoSaveHandler.removeCallbacksAndMessages(null);
            autoSaveHandler = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("debt_book_id", debtBookId);
        outState.putString("debt_book_type", debtBookType);
    }

    @Override
    public void showLoading() {
        hideSoftKeyboard();
        if (loadingView != null) {
            progressBar.setProgress(0);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            mViewStub.inflate();
            loadingView = this.findViewById(R.id.fl_debt_book_edit_loading);
            progressBar = (ProgressBar) findViewById(R.id.pb_debt_book_edit_progress);

            this.findViewById(R.id.iv_debt_book_edit_loading_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.cancelSave();
                }
            });
        }

    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateProgress(int curProgress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(curProgress, true);
        } else {
            progressBar.setProgress(curProgress);
        }
    }

    @Override
    public void setDebtDate(Date debtDate) {
        if (originalDebtTime == null) {
            originalDebtTime = debtDate;
        }
        this.debtTime = debtDate;
        mTvTime.setText(DebtTimeFormatter.formatDateTime(debtDate));
    }

    @Override
    public void setTabType(DebtTabTypeEnum type) {
        tabType = type;
        int resId = R.id.rb_debt_book_edit_tab_record;
        switch (tabType.getValue()) {
            case 1:
                resId = R.id.rb_debt_book_edit_tab_feel;
                break;
            case 2:
                resId = R.id.rb_debt_book_edit_tab_person;
                break;
            case 3:
                resId = R.id.rb_debt_book_edit_tab_money;
                break;
            default:
                break;
        }
        mRgTitleTab.check(resId);
    }

}
