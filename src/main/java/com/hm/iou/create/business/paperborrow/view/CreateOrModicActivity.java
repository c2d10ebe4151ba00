/*
 * Backs a form for creating or editing a paper loan note: borrower, lender, lent money or item,
 * due date, remark, return method and up to three photos. When an id arrives through the intent or
 * saved state, the presenter is asked to load that note, and showIouData fills the fields and
 * labels from it. Each row opens an input screen or action sheet; onActivityResult writes the
 * returned value into a private field and its label, then calls checkInputComplete to enable or
 * disable the save bar. Saving checks the two dates, copies the fields into a PaperBorrowInfo and
 * passes it to preparePaperBorrow.
 */
package com.hm.iou.create.business.paperborrow.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.bean.PaperBorrowInfo;
import com.hm.iou.create.business.comm.ContractImageAdapter;
import com.hm.iou.create.business.comm.MoneyFormatter;
import com.hm.iou.create.business.paperborrow.view.input.InputBorrowerNameActivity;
import com.hm.iou.create.business.paperborrow.view.input.InputEndTimeActivity;
import com.hm.iou.create.business.paperborrow.view.input.InputEveryTimeBackMoneyActivity;
import com.hm.iou.create.business.paperborrow.view.input.InputLendMoneyActivity;
import com.hm.iou.create.business.paperborrow.view.input.InputLendThingActivity;
import com.hm.iou.create.business.paperborrow.view.input.InputLenderNameActivity;
import com.hm.iou.create.business.paperborrow.view.input.InputRecentBackTimeActivity;
import com.hm.iou.create.dict.ThingTypeEnum;
import com.hm.iou.create.business.paperborrow.PaperBorrowPresenter;
import com.hm.iou.create.business.paperborrow.PaperBorrowView;
import com.hm.iou.database.table.IouData;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.tools.ClickUtils;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 创建、修改线下借条界面
 */
public class CreateOrModicActivity extends BaseActivity<PaperBorrowPresenter> implements PaperBorrowView {

    /**
     * Id of the note being edited. Empty or null means a new note, so nothing is loaded at start.
     */
    private String iouId;
    private String borrowerName;
    private String lenderName;
    private ThingTypeEnum thingType;
    /**
     * Money and item values are kept in separate fields, so switching the lend type still
     * pre-fills each input screen with its last value.
     */
    private String lendMoney;
    private String lendThing;
    private String endTime;
    private String remark;
    private String everyTimeBackMoney;
    private String recentBackTime;
    /**
     * Defaults to return-on-due-date, which is why a fresh form can pass the return-method check
     * in checkInputComplete without the user picking one.
     */
    private ReturnWayEnumV2 backType = ReturnWayEnumV2.Full;
    private ListActionSheetDialog lendTypeDialog;
    private ListActionSheetDialog backTypeDialog;
    private CommonDialog tipDialog;
    private ContractImageAdapter imageAdapter;
    /**
     * File entities sent on save. The image adapter gets a parallel list of URLs, and both are
     * updated by hand on load, pick and delete.
     */
    private List<IouData.FileEntity> imageFiles;

    @BindView(R2.id.tv_borrowerName)
    TextView mTvBorrowerName;//借款人
    @BindView(R2.id.tv_lenderName)
    TextView mTvLenderName;//出借人
    @BindView(R2.id.tv_lendThingOrMoney)
    TextView mTvLendThingOrMoney;//借款信息
    @BindView(R2.id.tv_lendMoneyFlag)
    TextView mTvLendMoneyFlag;
    @BindView(R2.id.iv_endTime)
    ImageView mIvEndTime;
    @BindView(R2.id.tv_endTime)
    TextView mTvEndTime;//归还日期
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;//备注
    @BindView(R2.id.iv_backType)
    ImageView mIvBackType;
    @BindView(R2.id.tv_backType)
    TextView mTvBackType;
    @BindView(R2.id.ll_backTypeBySplit)
    LinearLayout mLlBackTypeBySplit;//按月归还的内容布局
    @BindView(R2.id.tv_everyTimeBackMoney)
    TextView mTvEveryTimeBackMoney;//每次归还
    @BindView(R2.id.tv_backMoneyRmbFlag)
    TextView mTvBackMoneyRmbFlag;
    @BindView(R2.id.iv_recent_backMoneyTime)
    ImageView mIvRecentBackMoneyTime;
    @BindView(R2.id.tv_recent_backMoneyTime)
    TextView mTvRecentBackMoneyTime;//最近归还日
    @BindView(R2.id.rv_paperBorrow_image)
    RecyclerView mRvPaperBorrowImage;//图片
    @BindView(R2.id.top_bar)
    HMTopBarView mTopBar;
    @BindView(R2.id.bottom_bar)
    HMBottomBarView mBottomBar;

    /**
     * Clears the adapter and re-adds each entity's value URL. A null list just leaves the adapter
     * empty.
     */
    private void setImageFiles(List<IouData.FileEntity> data) {
        imageAdapter.reset();
        if (data != null) {
            for (IouData.FileEntity fileData : data) {
                imageAdapter.addImage(fileData.value);
            }
        }
    }

    @Override
    public void showIouData(IouData iouData) {
        // A null note is ignored and the form keeps its current state.
        if (iouData != null) {
            this.imageFiles = iouData.getImageFiles();
            setImageFiles(this.imageFiles);
            this.borrowerName = iouData.getBorrowerName();
            mTvBorrowerName.setText(borrowerName);
            this.lenderName = iouData.getLoanerName();
            mTvLenderName.setText(lenderName);
            // First classification uses the stored type as is. For the old-version type,
            // setThingValue matches neither branch, so only thingType changes and the block below
            // reclassifies it.
            int thingsType = iouData.getThingsType();
            setThingValue(iouData.getThingsName(), thingsType);
            //旧版本数据：借出内容能解析为数字则按资金处理，否则按物件处理
            if (ThingTypeEnum.OldVersion.getValue() == thingsType) {
                try {
                    // Only a parse probe; the value is discarded. "500" parses and is shown as
                    // money. A non-numeric or null name throws, which is caught, and it becomes an
                    // item.
                    Double.valueOf(iouData.getThingsName());
                    setThingValue(iouData.getThingsName(), ThingTypeEnum.Money.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                    setThingValue(iouData.getThingsName(), ThingTypeEnum.Thing.getValue());
                }
            }
            try {
                // Keeps the date part before the first space and turns hyphens into dots, giving
                // the yyyy.MM.dd form that the save check parses. A null date throws, is logged,
                // and leaves endTime unset.
                this.endTime = iouData.getScheduleReturnDate().split(" ")[0].replaceAll("-", "\\.");
                mTvEndTime.setText(endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.backType = ReturnWayEnumV2.getInstance(iouData.getReturnMode());
            if (backType == ReturnWayEnumV2.OneMonth) {
                // The (int) cast drops any fraction, so an amount of 1500.75 becomes "1500".
                everyTimeBackMoney = "" + (int) iouData.getExAmount();
                recentBackTime = iouData.getNextReturnDate();
                // Trims a full timestamp to its first 10 characters (yyyy-MM-dd) and swaps hyphens
                // for dots. Shorter or null values are kept unchanged.
                if (recentBackTime != null && recentBackTime.length() >= 10) {
                    recentBackTime = recentBackTime.substring(0, 10).replace("-", ".");
                }
                try {
                    mTvEveryTimeBackMoney.setText(MoneyFormatter.formatAmount(Integer.parseInt(everyTimeBackMoney)));
                    mTvBackMoneyRmbFlag.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTvRecentBackMoneyTime.setText(recentBackTime);
                mLlBackTypeBySplit.setVisibility(View.VISIBLE);
            }
            if (backType == ReturnWayEnumV2.OneMonth) {
                mTvBackType.setText("按月归还(仅限资金)");
            } else {
                mTvBackType.setText("到期归还");
            }
            this.remark = iouData.getTodo();
            // The remark row only shows "有" (has one) or nothing; the full text stays in the
            // remark field.
            mTvRemark.setText(TextUtils.isEmpty(remark) ? "" : "有");
            // Called last so the save bar reflects every field loaded above.
            checkInputComplete();
        }
    }

    /**
     * Reconciles the return-method rows with the lend type. Items may only be returned on the due
     * date, while money shows or hides the monthly rows per backType.
     */
    private void updateBackTypeView() {
        if (ThingTypeEnum.Thing.equals(thingType)) {//借款为物件，只能到期归还，隐藏按月归还的内容
            mLlBackTypeBySplit.setVisibility(View.GONE);
            // The item plus monthly combination is flagged with the highlighted arrow and a
            // one-time-built tip dialog. backType itself is left as OneMonth, so
            // checkInputComplete keeps save disabled until the user picks another method.
            if (ReturnWayEnumV2.OneMonth.equals(backType)) {

                mIvBackType.setImageResource(R.drawable.create_ic_next_pre);
                if (tipDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                    builder.setTitle("温馨提示");
                    builder.setMessage("归还方式只限到期归还哦");
                    builder.setMessageGravity(Gravity.CENTER);
                    builder.setPositiveButtonText("知道了");
                    tipDialog = builder.create();
                }
                tipDialog.show();
            } else {
                mIvBackType.setImageResource(R.drawable.create_ic_next);
            }
        } else {//借款为资金

            mIvBackType.setImageResource(R.drawable.create_ic_next);
            if (ReturnWayEnumV2.Full.equals(backType)) {
                mLlBackTypeBySplit.setVisibility(View.GONE);
            } else if (ReturnWayEnumV2.OneMonth.equals(backType)) {
                mLlBackTypeBySplit.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Returns whether the form can be saved and enables the bottom bar to match, so every result
     * is also a UI side effect. The lent value is checked through the label's text length, not the
     * lendMoney or lendThing fields. Monthly return needs both monthly labels filled and a
     * non-item lend type. Any other return method passes as soon as the four basic fields are set.
     */
    private boolean checkInputComplete() {
        boolean result = false;
        if (!TextUtils.isEmpty(borrowerName) &&
                !TextUtils.isEmpty(lenderName) &&
                mTvLendThingOrMoney.length() > 0
                && !TextUtils.isEmpty(endTime)) {//已输入借条基础信息
            // Guards against a null backType; the field starts as Full.
            if (backType != null) {//已选择还款方式
                mBottomBar.setEnabled(true);
                result = true;
                if (ReturnWayEnumV2.OneMonth.equals(backType)) {//按月还款
                    if (mTvEveryTimeBackMoney.length() > 0 && mTvRecentBackMoneyTime.length() > 0) {//已设置每次还款金额和最近还款日
                        if (!ThingTypeEnum.Thing.equals(thingType)) {//借出的不是物件,可选择，确定结果为true
                            mBottomBar.setEnabled(true);
                            result = true;
                        } else {//借款物件只能选择到期还款
                            mBottomBar.setEnabled(false);
                            result = false;
                        }
                    } else {
                        mBottomBar.setEnabled(false);
                        result = false;
                    }
                } else {//非按月还款的方式，确定结果为true

                    mBottomBar.setEnabled(true);
                    result = true;
                }
            } else {
                mBottomBar.setEnabled(false);
                result = false;//未选择还款方式
            }
        } else {
            mBottomBar.setEnabled(false);
            result = false;
        }
        return result;
    }


    private void initView() {
        // The image adapter is built with 3, and the picker request below asks for 3 minus the
        // current count, so the total stays within three.
        imageAdapter = new ContractImageAdapter(this, 3);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPaperBorrowImage.setLayoutManager(manager);
        mRvPaperBorrowImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Drops rapid repeat taps so the picker or gallery is not opened twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int itemViewType = adapter.getItemViewType(pos);
                if (itemViewType == 1) {//添加图片
                    RouteRequest req = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
                    // Remaining slots are sent as a string; with one image already added the
                    // picker is told "2".
                    req.putExtra("enable_select_max_num", String.valueOf(3 - imageAdapter.getImageCount()));
                    // Request code 100 brings picked paths back to onActivityResult for
                    // compression.
                    req.navigate(mContext, 100);
                } else if (itemViewType == 2) {//查看已选图片
                    String[] imgs = imageAdapter.getImageUrls();
                    // Request code 101 returns the URLs deleted in the gallery.
                    IouCreateNavigator.openImageGallery(mContext, imgs, pos, 101);
                }
            }
        });


        mBottomBar.setOnTitleClickListener(new HMBottomBarView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                // Re-runs the check instead of trusting the bar's enabled state, so an incomplete
                // form never reaches the presenter.
                if (checkInputComplete() == false) {
                    return;//判断数据输入是否完成，保存按钮是否启用
                }

                //按月归还类型，最近归还日期不能大于到期归还日期
                if (ReturnWayEnumV2.OneMonth == backType) {
                    if (!TextUtils.isEmpty(recentBackTime) && !TextUtils.isEmpty(endTime)) {
                        try {
                            // Both dates are stored as yyyy.MM.dd, so one formatter parses them.
                            // The comparison is strict, so a recent return day equal to the due
                            // date is allowed.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                            long currentEndTime = simpleDateFormat.parse(endTime).getTime();
                            long recentBackDate = simpleDateFormat.parse(recentBackTime).getTime();
                            if (currentEndTime < recentBackDate) {
                                // Highlights both date arrows; they are reset once either date is
                                // edited again (results 114 and 118).
                                mIvEndTime.setImageResource(R.drawable.create_ic_next_pre);
                                mIvRecentBackMoneyTime.setImageResource(R.drawable.create_ic_next_pre);
                                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                                builder.setTitle("温馨提示");
                                builder.setMessage("最近归还日不能大于借条到期日");
                                builder.setPositiveButtonText("知道了");
                                builder.create().show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                PaperBorrowInfo info = new PaperBorrowInfo();
                info.setFileList(imageFiles);
                info.setBorrowerName(borrowerName);
                info.setLenderName(lenderName);
                info.setLendType(thingType);
                // Sends the item text only for the item type. Money and any other type send
                // lendMoney.
                if (ThingTypeEnum.Thing.equals(thingType)) {
                    info.setLendMoneyOrThing(lendThing);
                } else {
                    info.setLendMoneyOrThing(lendMoney);
                }
                info.setEndTime(endTime);
                info.setRemark(remark);
                info.setBackType(backType);
                // Monthly fields are set only for monthly return, so values left over from an
                // earlier monthly choice are not saved with a due-date note.
                if (ReturnWayEnumV2.OneMonth.equals(backType)) {
                    info.setEveryTimeBackMoney(everyTimeBackMoney);
                    info.setRecentBackMoneyTime(recentBackTime);
                }
                mPresenter.preparePaperBorrow(info);
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_create_or_modic_paper_borrow;
    }

    @Override
    protected PaperBorrowPresenter initPresenter() {
        return new PaperBorrowPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        iouId = intent.getStringExtra("iou_id");
        // A restored state overrides the intent extra.
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id");
        }
        initView();
        if (!TextUtils.isEmpty(iouId)) {
            mPresenter.loadIou(iouId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (100 == requestCode && RESULT_OK == resultCode) {
            List<String> imgs = data.getStringArrayListExtra("extra_result_selection_path");
            if (imgs != null && !imgs.isEmpty()) {
                PhotoPicker.compressImages(this, imgs, new PhotoPicker.PhotoPickCallback() {
                    @Override
                    public void onSuccess(List<File> files) {
                        if (imageFiles == null)
                            imageFiles = new ArrayList<>();
                        for (File file : files) {
                            IouData.FileEntity fileData = new IouData.FileEntity();
                            fileData.value = "file://" + file.getAbsolutePath();
                            imageFiles.add(fileData);
                            imageAdapter.addImage(fileData.value);
                        }
                    }
                });
            }
        } else if (101 == requestCode && RESULT_OK == resultCode) {
            // A missing or empty deletion list returns early, skipping the checkInputComplete call
            // at the end.
            List<String> deleteImgs = data.getStringArrayListExtra("delete_urls");
            if (deleteImgs == null || deleteImgs.isEmpty()) return;
            if (imageFiles != null) {
                // Every entity whose value equals a deleted URL is removed, duplicates included.
                // The adapter is then told to drop the same URLs.
                for (String url : deleteImgs) {
                    Iterator<IouData.FileEntity> iterator = imageFiles.iterator();
                    while (iterator.hasNext()) {
                        IouData.FileEntity fileData = iterator.next();
                        if (!TextUtils.isEmpty(url) && url.equals(fileData.value)) {
                            iterator.remove();
                        }
                    }
                }
            }
            imageAdapter.removeImages(deleteImgs);
        } else if (110 == requestCode && RESULT_OK == resultCode) {
            borrowerName = data.getStringExtra("borrower_name");
            mTvBorrowerName.setText(StringUtils.nullToEmpty(borrowerName));
        } else if (111 == requestCode && RESULT_OK == resultCode) {
            lenderName = data.getStringExtra("lender_name");
            mTvLenderName.setText(StringUtils.nullToEmpty(lenderName));
        } else if (112 == requestCode && RESULT_OK == resultCode) {
            // This local shadows the field; setThingValue stores it into lendMoney.
            String lendMoney = data.getStringExtra("lend_money");
            setThingValue(lendMoney, ThingTypeEnum.Money.getValue());
            // A lend-type change may clash with monthly return, so the return rows and tip are
            // re-evaluated.
            updateBackTypeView();
        } else if (113 == requestCode && RESULT_OK == resultCode) {
            String lendThing = data.getStringExtra("lend_thing");
            setThingValue(lendThing, ThingTypeEnum.Thing.getValue());
            updateBackTypeView();
        } else if (114 == requestCode && RESULT_OK == resultCode) {
            endTime = data.getStringExtra("end_time");
            if (endTime != null) {
                mTvEndTime.setText(endTime);
                // A new due date clears the highlight left by a failed save check on both date
                // rows.
                mIvRecentBackMoneyTime.setImageResource(R.drawable.create_ic_next);
                mIvEndTime.setImageResource(R.drawable.create_ic_next);
            }
        } else if (115 == requestCode && RESULT_OK == resultCode) {
            remark = data.getStringExtra("remark");
            mTvRemark.setText(TextUtils.isEmpty(remark) ? "" : "有");
        } else if (117 == requestCode && RESULT_OK == resultCode) {
            everyTimeBackMoney = data.getStringExtra("back_money");
            try {
                // A null or non-integer amount throws. It is logged and the label keeps its old
                // text, so checkInputComplete still sees the previous value.
                mTvEveryTimeBackMoney.setText(MoneyFormatter.formatAmount(Integer.parseInt(everyTimeBackMoney)));
                mTvBackMoneyRmbFlag.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (118 == requestCode && RESULT_OK == resultCode) {
            recentBackTime = data.getStringExtra("recent_back_time");
            if (recentBackTime != null) {
                mTvRecentBackMoneyTime.setText(recentBackTime);
                mIvRecentBackMoneyTime.setImageResource(R.drawable.create_ic_next);
                mIvEndTime.setImageResource(R.drawable.create_ic_next);
            }
        }
        // Runs after every result, including cancelled or unmatched ones, so the save bar always
        // matches the fields.
        checkInputComplete();
    }

    @Override
    public void onSaveSuccess() {
        // Only sets the result for the caller; the activity is not closed here.
        this.setResult(RESULT_OK);
    }

    @OnClick({R2.id.tv_borrowerName,
            R2.id.iv_borrowerName,
            R2.id.tv_lenderName,
            R2.id.iv_lenderName,
            R2.id.tv_lendThingOrMoney,
            R2.id.iv_lendThingOrMoney,
            R2.id.tv_endTime,
            R2.id.iv_endTime,
            R2.id.tv_remark,
            R2.id.iv_remark,
            R2.id.tv_backType,
            R2.id.iv_backType,
            R2.id.tv_everyTimeBackMoney,
            R2.id.iv_everyTimeBackMoney,
            R2.id.iv_recent_backMoneyTime,
            R2.id.tv_recent_backMoneyTime})
    public void onClick(View view) {
        int i = view.getId();
        // Each row's text and arrow share a branch. The screen is pre-filled with the current
        // value and returns under its own request code.
        if (R.id.tv_borrowerName == i || R.id.iv_borrowerName == i) {
            Intent intentBorrow = new Intent(mContext, InputBorrowerNameActivity.class);
            intentBorrow.putExtra("borrower_name", borrowerName);
            startActivityForResult(intentBorrow, 110);
        } else if (R.id.tv_lenderName == i || R.id.iv_lenderName == i) {
            Intent intentLender = new Intent(mContext, InputLenderNameActivity.class);
            intentLender.putExtra("lender_name", lenderName);
            startActivityForResult(intentLender, 111);
        } else if (R.id.tv_lendThingOrMoney == i || R.id.iv_lendThingOrMoney == i) {
            // Built once and reused; the listener reads lendMoney and lendThing when an item is
            // picked, so the pre-filled values stay current.
            if (lendTypeDialog == null) {
                List<String> list = new ArrayList<>();
                list.add("出借资金");
                list.add("出借物件");
                ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
                builder.setItems(list);
                builder.setShowCheckMark(false);
                builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, String name) {
                        // Index 0 lends money (code 112) and index 1 lends an item (code 113). The
                        // type only changes once that screen returns.
                        if (index == 0) {
                            Intent intentMoney = new Intent(mContext, InputLendMoneyActivity.class);
                            intentMoney.putExtra("lend_money", lendMoney);
                            startActivityForResult(intentMoney, 112);
                        } else if (1 == index) {
                            Intent intentThing = new Intent(mContext, InputLendThingActivity.class);
                            intentThing.putExtra("lend_thing", lendThing);
                            startActivityForResult(intentThing, 113);
                        }
                        lendTypeDialog.dismiss();
                    }
                });
                lendTypeDialog = builder.create();
            }
            lendTypeDialog.show();
        } else if (R.id.tv_endTime == i || R.id.iv_endTime == i) {
            Intent intent = new Intent(mContext, InputEndTimeActivity.class);
            intent.putExtra("end_time", endTime);
            startActivityForResult(intent, 114);
        } else if (R.id.tv_remark == i || R.id.iv_remark == i) {
            IouCreateNavigator.openInputRemark(mContext, remark, 115);
        } else if (R.id.tv_backType == i || R.id.iv_backType == i) {
            // The label shows the tapped item's text. Choosing monthly while an item is lent still
            // sets OneMonth, and updateBackTypeView then shows the warning.
            if (backTypeDialog == null) {
                List<String> list = new ArrayList<>();
                list.add("到期归还");
                list.add("按月归还（仅限资金）");
                ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
                builder.setItems(list);
                builder.setShowCheckMark(false);
                builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, String name) {
                        backTypeDialog.dismiss();
                        if (index == 0) {
                            backType = ReturnWayEnumV2.Full;
                        } else if (1 == index) {
                            backType = ReturnWayEnumV2.OneMonth;
                        }
                        mTvBackType.setText(name);
                        updateBackTypeView();
                        checkInputComplete();
                    }
                });
                backTypeDialog = builder.create();
            }
            backTypeDialog.show();
        } else if (R.id.tv_everyTimeBackMoney == i || R.id.iv_everyTimeBackMoney == i) {
            Intent intent = new Intent(mContext, InputEveryTimeBackMoneyActivity.class);
            intent.putExtra("back_money", everyTimeBackMoney);
            startActivityForResult(intent, 117);
        } else if (R.id.iv_recent_backMoneyTime == i || R.id.tv_recent_backMoneyTime == i) {
            Intent intent = new Intent(mContext, InputRecentBackTimeActivity.class);
            intent.putExtra("recent_back_time", recentBackTime);
            startActivityForResult(intent, 118);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved, so a recreated screen reloads the note from the presenter in
        // initEventAndData.
        outState.putString("iou_id", iouId);
    }

    /**
     * Sets thingType from the int and routes the value to lendThing or lendMoney by type. Types
     * that are neither only change thingType.
     */
    private void setThingValue(String thingValue, int type) {

        this.thingType = ThingTypeEnum.getInstance(type);
        if (ThingTypeEnum.Thing.getValue() == type) {
            mTvLendMoneyFlag.setVisibility(View.GONE);
            this.lendThing = thingValue;
            mTvLendThingOrMoney.setText(lendThing);
        } else if (ThingTypeEnum.Money.getValue() == type) {
            mTvLendMoneyFlag.setVisibility(View.VISIBLE);
            this.lendMoney = thingValue;
            try {
                // Integer amounts get formatted: "1000" goes through formatAmount(1000). Values
                // like "12.5" fail parseInt and are shown raw.
                mTvLendThingOrMoney.setText(MoneyFormatter.formatAmount(Integer.parseInt(lendMoney)));
            } catch (Exception e) {
                e.printStackTrace();
                mTvLendThingOrMoney.setText(lendMoney);
            }
        }
    }
}
