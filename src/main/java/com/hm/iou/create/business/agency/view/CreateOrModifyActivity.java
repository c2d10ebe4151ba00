/*
 * Drives one form screen for creating or editing an agency IOU. On start it reads the IOU id,
 * disables submit and asks the presenter to load data, which comes back through showIouData to
 * fill the fields. Each row then opens its own input screen, and onActivityResult stores the
 * returned value, refreshes that row and re-runs updateSubmitEnabled. The private fields hold the
 * form's state, and imageFiles is kept in step with imageAdapter by matching path strings.
 * Submitting re-checks the required fields, the date order and the per-payment range before
 * passing everything to the presenter's saveAgencyIou.
 */
package com.hm.iou.create.business.agency.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.business.agency.view.input.InputBorrowMoneyActivity;
import com.hm.iou.create.business.agency.view.input.InputBorrowerNameActivity;
import com.hm.iou.create.business.agency.view.input.InputCustomPlatformActivity;
import com.hm.iou.create.business.agency.view.input.InputLatestReturnTimeActivity;
import com.hm.iou.create.business.agency.view.input.InputReturnMoneyActivity;
import com.hm.iou.create.business.agency.view.input.InputReturnWayActivity;
import com.hm.iou.create.business.comm.ContractImageAdapter;
import com.hm.iou.create.business.comm.MoneyFormatter;
import com.hm.iou.create.contract.AgencyCreateView;
import com.hm.iou.create.contract.impl.AgencyCreatePresenterImpl;
import com.hm.iou.database.table.IouData;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.tools.ClickUtils;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreateOrModifyActivity extends BaseActivity<AgencyCreatePresenterImpl> implements AgencyCreateView {

    @BindView(R2.id.top_bar)
    HMTopBarView mTopBar;
    @BindView(R2.id.rv_contract_images)
    RecyclerView mRvImages;
    @BindView(R2.id.tv_loaner)
    TextView mTvAgencyName;
    @BindView(R2.id.tv_borrower)
    TextView mTvBorrower;
    @BindView(R2.id.tv_borrow_amount)
    TextView mTvBorrowAmount;
    @BindView(R2.id.tv_return_way)
    TextView mTvReturnMethod;
    @BindView(R2.id.tv_return_money_per_time)
    TextView mTvReturnMoneyPerMonth;
    @BindView(R2.id.tv_latest_return_day)
    TextView mTvLatestReturnDay;
    @BindView(R2.id.tv_end_alert_date)
    TextView mTvEndAlertDate;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;
    @BindView(R2.id.bottom_navi_bar)
    HMBottomBarView mBottomNaviBar;
    @BindView(R2.id.iv_latest_return_day)
    ImageView mIvLatestReturnDay;
    @BindView(R2.id.iv_end_alert_date_arr)
    ImageView mIvEndAlertDateArr;

    /**
     * May be null after showIouData when the loaded IOU has no images; the add-image result
     * creates it when needed.
     */
    private List<IouData.FileEntity> imageFiles;  //已选的图片
    private String loanerName;  //出借人
    private String borrowerName;
    /**
     * 0 means not entered: the row shows blank and submit stays disabled.
     */
    private int borrowAmount; //借款金额
    private int returnMoneyPerMonth; //每次还款金额
    private ReturnWayEnumV2 returnWay;
    /**
     * Dates are kept in dash-separated form; dots replace the dashes only in the shown text.
     */
    private String latestReturnDate;
    private String endAlertDate;
    private String remark;

    private String iouId;  //借条ID

    private ContractImageAdapter imageAdapter;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // A recreated activity takes the id from its saved state, which onSaveInstanceState
        // writes, in place of the intent extra.
        iouId = getIntent().getStringExtra("iou_id");
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id");
        }

        // Tapping the bar's title submits; submitIou re-checks the required fields, so a stale
        // enabled state can't send an incomplete form.
        mBottomNaviBar.setOnTitleClickListener(new HMBottomBarView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                submitIou();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        mRvImages.setLayoutManager(layoutManager);
        imageAdapter = new ContractImageAdapter(this, 3);
        mRvImages.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeated taps so one burst can't open the picker or gallery twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == 1) {
                    //添加图片
                    RouteRequest request = Router.getInstance().resolve("hmiou://m.iouapp.example/select_pic/index");
                    // Asks the picker only for the slots still free out of 3; with 1 image already
                    // added it may return at most 2.
                    request.putExtra("enable_select_max_num", String.valueOf(3 - imageAdapter.getImageCount()));
                    request.navigate(mContext, REQ_SELECT_IMAGES);
                } else if (itemViewType == 2) {
                    //查看已选图片
                    String[] imagePaths = imageAdapter.getImageUrls();
                    // Opens the gallery at the tapped position; images deleted there come back as
                    // delete_urls under REQ_PREVIEW_IMAGE.
                    IouCreateNavigator.openImageGallery(CreateOrModifyActivity.this, imagePaths, position, REQ_PREVIEW_IMAGE);
                }
            }
        });

        // Submit starts disabled and only updateSubmitEnabled turns it on, once loaded or entered
        // data fills every required field.
        mBottomNaviBar.setEnabled(false);
        mPresenter.loadIouData(iouId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
    }

    /**
     * Each code is distinct so onActivityResult can tell which screen returned.
     */
    private static final int REQ_SELECT_IMAGES = 100;
    private static final int REQ_END_ALERT_DATE = 101;
    private static final int REQ_LATEST_RETURN_TIME = 102;
    private static final int REQ_PREVIEW_IMAGE = 103;
    private static final int REQ_BORROW_MONEY = 104;
    private static final int REQ_RETURN_MONEY = 105;
    private static final int REQ_LOANER_NAME = 106;
    private static final int REQ_BORROWER_NAME = 107;
    private static final int REQ_RETURN_WAY = 108;
    private static final int REQ_REMARK = 109;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch ignores results other than RESULT_OK, leaving the stored value as it was.
        if (REQ_LOANER_NAME == requestCode) {
            if (RESULT_OK == resultCode) {
                loanerName = data.getStringExtra("platform_name");
                showLoanerName(loanerName);
                updateSubmitEnabled();
            }
        } else if (REQ_BORROWER_NAME == requestCode) {
            if (RESULT_OK == resultCode) {
                borrowerName = data.getStringExtra("borrower_name");
                showBorrowerName(borrowerName);
                updateSubmitEnabled();
            }
        } else if (REQ_BORROW_MONEY == requestCode) {
            if (RESULT_OK == resultCode) {
                // A missing extra yields 0, which the form treats as not entered.
                borrowAmount = data.getIntExtra("borrow_money", 0);
                showBorrowAmount(borrowAmount);
                updateSubmitEnabled();
            }
        } else if (REQ_RETURN_WAY == requestCode) {
            if (RESULT_OK == resultCode) {
                returnWay = (ReturnWayEnumV2) data.getSerializableExtra("return_way");
                showReturnWay(returnWay);
                updateSubmitEnabled();
            }
        } else if (REQ_SELECT_IMAGES == requestCode) {
            if (RESULT_OK != resultCode) {
                return;
            }
            List<String> filePathList = data.getStringArrayListExtra("extra_result_selection_path");
            if (filePathList != null && !filePathList.isEmpty()) {
                // The selected paths are compressed first; only the files passed to onSuccess are
                // stored and shown.
                PhotoPicker.compressImages(this, filePathList, new PhotoPicker.PhotoPickCallback() {
                    @Override
                    public void onSuccess(List<File> fileList) {
                        // showIouData may have set imageFiles to null when the loaded IOU had no
                        // images.
                        if (imageFiles == null) {
                            imageFiles = new ArrayList<>();
                        }
                        for (File file : fileList) {
                            IouData.FileEntity entity = new IouData.FileEntity();
                            entity.value = "file://" + file.getAbsolutePath();
                            imageFiles.add(entity);
                            imageAdapter.addImage(entity.value);
                        }
                    }
                });
            }
        } else if (REQ_PREVIEW_IMAGE == requestCode) {
            if (RESULT_OK != resultCode) {
                return;
            }

            List<String> deletedImages = data.getStringArrayListExtra("delete_urls");
            if (deletedImages == null || deletedImages.isEmpty()) {
                return;
            }

            // Every entry equal to a deleted path is removed, duplicates included; removing
            // through the iterator avoids a ConcurrentModificationException.
            if (imageFiles != null) {
                for (String deletedImage : deletedImages) {
                    Iterator<IouData.FileEntity> it = imageFiles.iterator();
                    while (it.hasNext()) {
                        // it.next() runs on every pass, so the iterator always advances; an empty
                        // path matches nothing.
                        String value = it.next().value;
                        if (!TextUtils.isEmpty(deletedImage) && deletedImage.equals(value)) {
                            it.remove();
                        }
                    }
                }
            }
            // The adapter is updated even when imageFiles is null, so the shown images follow the
            // deletion.
            imageAdapter.removeImages(deletedImages);
        } else if (REQ_END_ALERT_DATE == requestCode) {
            if (RESULT_OK == resultCode) {
                endAlertDate = data.getStringExtra("end_date");
                showEndAlertDate(endAlertDate);
                updateSubmitEnabled();
            }
        } else if (REQ_RETURN_MONEY == requestCode) {
            if (RESULT_OK == resultCode) {
                returnMoneyPerMonth = data.getIntExtra("return_money", 0);
                showReturnMoneyPerMonth(returnMoneyPerMonth);
                updateSubmitEnabled();
            }
        } else if (REQ_REMARK == requestCode) {
            // The remark is optional, so this branch does not re-run updateSubmitEnabled; added or
            // deleted images don't re-run it either.
            if (RESULT_OK == resultCode) {
                remark = data.getStringExtra("remark");
                showRemark(remark);
            }
        } else if (REQ_LATEST_RETURN_TIME == requestCode) {
            if (RESULT_OK == resultCode) {
                latestReturnDate = data.getStringExtra("return_time");
                showLatestReturnDay(latestReturnDate);
                updateSubmitEnabled();
            }
        }
    }

    @OnClick({R2.id.tv_loaner, R2.id.iv_loaner_right_arr,
            R2.id.tv_borrow_amount, R2.id.iv_borrow_amount_right_arr,
            R2.id.tv_borrower, R2.id.iv_borrower_right_arr,
            R2.id.tv_return_way, R2.id.rl_return_way,
            R2.id.tv_latest_return_day, R2.id.iv_latest_return_day,
            R2.id.tv_return_money_per_time, R2.id.iv_return_money_right_arr,
            R2.id.tv_end_alert_date, R2.id.iv_end_alert_date_arr,
            R2.id.tv_remark, R2.id.iv_remark})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_loaner || id == R.id.iv_loaner_right_arr) {
            Intent intent = new Intent(mContext, InputCustomPlatformActivity.class);
            intent.putExtra("platform_name", loanerName);
            startActivityForResult(intent, REQ_LOANER_NAME);
        } else if (id == R.id.tv_borrower || id == R.id.iv_borrower_right_arr) {
            Intent intent = new Intent(mContext, InputBorrowerNameActivity.class);
            intent.putExtra("borrower_name", borrowerName);
            startActivityForResult(intent, REQ_BORROWER_NAME);
        } else if (id == R.id.tv_borrow_amount || id == R.id.iv_borrow_amount_right_arr) {
            Intent intent = new Intent(this, InputBorrowMoneyActivity.class);
            intent.putExtra("borrow_money", borrowAmount);
            startActivityForResult(intent, REQ_BORROW_MONEY);
        } else if (id == R.id.tv_return_way || id == R.id.rl_return_way) {
            Intent intent = new Intent(this, InputReturnWayActivity.class);
            intent.putExtra("return_way", returnWay);
            startActivityForResult(intent, REQ_RETURN_WAY);
        } else if (id == R.id.tv_return_money_per_time || id == R.id.iv_return_money_right_arr) {
            Intent intent = new Intent(this, InputReturnMoneyActivity.class);
            intent.putExtra("return_money", returnMoneyPerMonth);
            startActivityForResult(intent, REQ_RETURN_MONEY);
        } else if (id == R.id.tv_latest_return_day || id == R.id.iv_latest_return_day) {
            Intent intent = new Intent(this, InputLatestReturnTimeActivity.class);
            intent.putExtra("return_time", latestReturnDate);
            startActivityForResult(intent, REQ_LATEST_RETURN_TIME);
        } else if (id == R.id.tv_end_alert_date || id == R.id.iv_end_alert_date_arr) {
            IouCreateNavigator.openInputEndAlertTime(this, endAlertDate, REQ_END_ALERT_DATE);
        } else if (id == R.id.tv_remark || id == R.id.iv_remark) {
            IouCreateNavigator.openInputRemark(this, remark, REQ_REMARK);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_create_activity_create_or_modify;
    }

    @Override
    protected AgencyCreatePresenterImpl initPresenter() {
        return new AgencyCreatePresenterImpl(this, this);
    }

    @Override
    public void showIouData(IouData iouData) {
        // Copies the loaded IOU into the fields, normalises both dates, refreshes every row and
        // then recomputes submit, which first enables it for a complete record.
        imageFiles = iouData.getImageFiles();
        showImages(imageFiles);
        loanerName = iouData.getLoanerName();
        showLoanerName(loanerName);
        borrowerName = iouData.getBorrowerName();
        showBorrowerName(borrowerName);
        // The (int) casts drop any fraction of the loaded amounts.
        borrowAmount = (int) iouData.getAmount();
        showBorrowAmount(borrowAmount);
        returnMoneyPerMonth = (int) iouData.getExAmount();
        showReturnMoneyPerMonth(returnMoneyPerMonth);
        returnWay = ReturnWayEnumV2.getInstance(iouData.getReturnMode());
        showReturnWay(returnWay);
        latestReturnDate = iouData.getNextReturnDate();
        // Keeps only the first 10 characters, the length of a yyyy-MM-dd date, so a yyyy-MM-dd
        // HH:mm:ss value is cut to its date before submitIou compares it.
        if (!TextUtils.isEmpty(latestReturnDate) && latestReturnDate.length() > 10) {
            latestReturnDate = latestReturnDate.substring(0, 10);
        }
        showLatestReturnDay(latestReturnDate);
        endAlertDate = iouData.getEndAlertDate();
        if (!TextUtils.isEmpty(endAlertDate)) {
            if (endAlertDate.length() > 10) {
                endAlertDate = endAlertDate.substring(0, 10);
            }
            // The epoch date string counts as no date. It is cleared, so the row shows blank and
            // the required-field check fails until a date is picked.
            if ("1970-01-01".equals(endAlertDate)) {
                endAlertDate = "";
            }
        }
        showEndAlertDate(endAlertDate);
        remark = iouData.getMemo();
        showRemark(remark);
        updateSubmitEnabled();
    }

    public void showImages(List<IouData.FileEntity> fileEntities) {
        // Clearing first means calling this again replaces the images instead of appending
        // duplicates.
        imageAdapter.reset();
        if (fileEntities != null) {
            for (IouData.FileEntity entity : fileEntities) {
                imageAdapter.addImage(entity.value);
            }
        }
    }

    public void showReturnMoneyPerMonth(int amount) {
        // 0 shows blank rather than a zero amount, matching updateSubmitEnabled's use of 0 as not
        // entered.
        if (amount == 0) {
            mTvReturnMoneyPerMonth.setText("");
        } else {
            String money = MoneyFormatter.formatAmount(amount);
            mTvReturnMoneyPerMonth.setText("¥ " + money);
        }
    }

    public void showBorrowerName(String value) {
        mTvBorrower.setText(value);
    }

    public void showBorrowAmount(int amount) {
        if (amount == 0) {
            mTvBorrowAmount.setText("");
        } else {
            String money = MoneyFormatter.formatAmount(amount);
            mTvBorrowAmount.setText("¥ " + money);
        }
    }

    public void showReturnWay(ReturnWayEnumV2 way) {
        mTvReturnMethod.setText(way != null ? way.getName() : "");
    }

    public void showEndAlertDate(String endAlertDate) {
        if (!TextUtils.isEmpty(endAlertDate)) {
            // Only the shown text uses dots; endAlertDate keeps its dashes for the comparison in
            // submitIou.
            mTvEndAlertDate.setText(endAlertDate.replace("-", "."));
        } else {
            mTvEndAlertDate.setText("");
        }
    }

    public void showLatestReturnDay(String latestReturnDay) {
        if (!TextUtils.isEmpty(latestReturnDay)) {
            mTvLatestReturnDay.setText(latestReturnDay.replace("-", "."));
        } else {
            mTvLatestReturnDay.setText("");
        }
    }

    public void showLoanerName(String loanerName) {
        mTvAgencyName.setText(loanerName);
    }

    public void showRemark(String remark) {
        // Shows a fixed marker when a remark exists, not the remark text itself.
        mTvRemark.setText(!TextUtils.isEmpty(remark) ? "有" : "");
    }

    /**
     * Required fields are the loaner, the borrower, a non-zero borrow amount, a return way, a
     * non-zero per-payment amount and both dates; images and remark are optional. It returns the
     * same result it applies to the bar, so submitIou can reuse the check.
     */
    private boolean updateSubmitEnabled() {
        if (TextUtils.isEmpty(loanerName) || TextUtils.isEmpty(borrowerName) || borrowAmount == 0
                || returnWay == null
                || returnMoneyPerMonth == 0
                || TextUtils.isEmpty(latestReturnDate) || TextUtils.isEmpty(endAlertDate)) {
            mBottomNaviBar.setEnabled(false);
            return false;
        }
        mBottomNaviBar.setEnabled(true);
        return true;
    }

    private void submitIou() {
        if (!updateSubmitEnabled()) {
            return;
        }
        // Compares the dates as strings, which follows date order when both use the same
        // zero-padded year-month-day form. Equal dates are rejected too, because only a negative
        // result passes.
        if (latestReturnDate.compareTo(endAlertDate) >= 0) {
            // Both date rows keep the warning icon until a later submit gets past both checks and
            // resets them below.
            mIvLatestReturnDay.setImageResource(R.drawable.im_create_inproper_tips);
            mIvEndAlertDateArr.setImageResource(R.drawable.im_create_inproper_tips);
            CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(this);
            dialogBuilder.setTitle("温馨提示");
            dialogBuilder.setMessage("最近归还日不能大于合同到期日");
            dialogBuilder.setMessageGravity(Gravity.CENTER);
            dialogBuilder.setPositiveButtonText("知道了");
            dialogBuilder.create().show();
            return;
        }
        // Accepts 10 to 100000 inclusive: 9 and 100001 are rejected, while 10 and 100000 pass. The
        // borrow amount gets no range check here.
        if (returnMoneyPerMonth < 10 || returnMoneyPerMonth > 10_0000) {
            toastErrorMessage("每次还款额必须是10元-10万元");
            return;
        }
        // Clears any warning icons left by an earlier failed date check before saving.
        mIvLatestReturnDay.setImageResource(R.drawable.im_create_moreline);
        mIvEndAlertDateArr.setImageResource(R.drawable.im_create_moreline);
        mPresenter.saveAgencyIou(imageFiles, loanerName, borrowerName, borrowAmount, returnWay, returnMoneyPerMonth, latestReturnDate, endAlertDate, remark);
    }
}
