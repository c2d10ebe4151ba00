/*
 * Fills in, or edits, a rental contract record between a landlord and a tenant. Each field row
 * opens its own input screen through startActivityForResult with request codes 110 to 117, and
 * onActivityResult writes the returned value into both a backing field and its TextView. Contract
 * photos are added through a picker (code 100) and removed through a gallery (code 101); the
 * photos are kept both in fileList and in the image adapter. When an "iou_id" extra is present,
 * the presenter's loadIou runs, and showContractIou fills the same fields from an IouData. On
 * save, the two dates are checked, and a ZfContractInfo built from the backing fields is handed to
 * the presenter's submitWithInfo.
 */
package com.hm.iou.create.business.zfcontract.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.hm.iou.create.bean.ZfContractInfo;
import com.hm.iou.create.business.comm.ContractImageAdapter;
import com.hm.iou.create.business.comm.MoneyFormatter;
import com.hm.iou.create.business.zfcontract.view.input.InputBorrowerNameActivity;
import com.hm.iou.create.business.zfcontract.view.input.InputContractEndTimeActivity;
import com.hm.iou.create.business.zfcontract.view.input.InputEveryMonthPayMoneyActivity;
import com.hm.iou.create.business.zfcontract.view.input.InputEveryTimePayMoneyActivity;
import com.hm.iou.create.business.zfcontract.view.input.InputLandlordNameActivity;
import com.hm.iou.create.business.zfcontract.view.input.InputPayTypeActivity;
import com.hm.iou.create.business.zfcontract.view.input.InputRecentPayTimeActivity;
import com.hm.iou.create.zfcontract.ZfContractPresenterImpl;
import com.hm.iou.create.zfcontract.ZfContractView;
import com.hm.iou.database.table.IouData;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.tools.ClickUtils;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.dialog.CommonDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Description :  房东合同_填写
 */
public class CreateOrModicActivity extends BaseActivity<ZfContractPresenterImpl> implements ZfContractView {

    @BindView(R2.id.rv_zf_contract_image)
    RecyclerView mRvZfContractImage;              //合同图片
    @BindView(R2.id.tv_zf_landlord_name)
    TextView mTvZfLandlordName;                  //房东姓名
    @BindView(R2.id.tv_borrower_name)
    TextView mTvBorrowerName;                    //租客姓名
    @BindView(R2.id.tv_every_month_back_money_flag)
    TextView mTvEveryMonthBackMoneyFlag;         //租客每月应付金额文本
    @BindView(R2.id.tv_every_month_back_money)
    TextView mTvEveryMonthBackMoney;             //租客每月应付金额
    @BindView(R2.id.tv_back_type)
    TextView mTvBackType;                        //还款方式
    @BindView(R2.id.tv_every_time_back_money_flag)
    TextView mTvEveryTimeBackMoneyFlag;          //租客每次应付金额文本
    @BindView(R2.id.tv_every_time_back_money)
    TextView mTvEveryTimeBackMoney;              //租客每次应付金额
    @BindView(R2.id.tv_recent_back_money_time)
    TextView mTvRecentBackMoneyTime;             //最近应付日
    @BindView(R2.id.iv_recent_back_money_time)
    ImageView mIvRecentBackMoneyTime;            //最近应付日提示
    @BindView(R2.id.tv_contract_end_time)
    TextView mTvContractEndTime;                 //合同到期提醒
    @BindView(R2.id.iv_contract_end_time)
    ImageView mIvContractEndTime;                //合同到期提醒提示
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;                         //备注信息
    /**
     * Icon next to the remark row; it is also bound as a click target in onClick.
     */
    @BindView(R2.id.iv_remark)
    ImageView ivRemark;
    @BindView(R2.id.bottomBar)
    HMBottomBarView mBottomBar;                  //保存
    /**
     * Id of an existing record, taken from the intent extra or from the saved state; when it is
     * empty, no record is loaded and the form starts blank.
     */
    private String iouId;
    private String landlordName;   //房东姓名
    private String borrowerName;                 //租客姓名
    private String everyMonthBackMoney;          //租客每月应付金额
    /**
     * Enum round-tripped as a Serializable extra with the pay type screen and shown through
     * getName.
     */
    private ReturnWayEnumV2 backType;            //还款方式
    private String everyTimeBackMoney;           //租客每次应付金额
    private List<IouData.FileEntity> fileList; //随合同上传的图片集合
    /**
     * Expected in "yyyy.MM.dd" form, because the save handler parses it with that pattern.
     */
    private String recentBackMoneyTime;          //最近应付日
    private String contractEndTime;              //合同到期时间提醒
    private String remark;                       //备注
    /**
     * Created in initView, which must run before setImageFiles or any photo result touches the
     * adapter.
     */
    private ContractImageAdapter imageAdapter;

    /**
     * 将图片文件显示到UI
     */
    private void setImageFiles(List<IouData.FileEntity> fileList) {
        // The adapter is reset before each value is added in list order; a null list leaves it
        // only reset.
        imageAdapter.reset();
        if (fileList != null) {
            for (IouData.FileEntity file : fileList) {
                imageAdapter.addImage(file.value);
            }
        }
    }

    /**
     * Enables save only when all seven displayed TextViews hold text; photos and remark are
     * optional. The check reads the views, not the backing fields, so a money value shown through
     * the raw-string fallback still counts.
     */
    private void updateBottomBarState() {
        if (mTvZfLandlordName.length() > 0
                && mTvBorrowerName.length() > 0
                && mTvEveryMonthBackMoney.length() > 0
                && mTvBackType.length() > 0
                && mTvEveryTimeBackMoney.length() > 0
                && mTvRecentBackMoneyTime.length() > 0
                && mTvContractEndTime.length() > 0) {
            mBottomBar.setEnabled(true);

        } else {
            mBottomBar.setEnabled(false);
        }
    }


    /**
     * 初始化视图
     */
    private void initView() {
        // The limit of 3 here matches the 3 used below to work out how many more photos the picker
        // may return.
        imageAdapter = new ContractImageAdapter(this, 3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvZfContractImage.setLayoutManager(layoutManager);
        mRvZfContractImage.setAdapter(imageAdapter);
        //添加点击监听器
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops taps that come too quickly after the previous one, so the picker or
                // gallery is not opened twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // View type 1 is the add tile and type 2 is an existing image, as the branch
                // comments say; any other type does nothing.
                int type = adapter.getItemViewType(position);
                if (type == 1) {
                    //1.添加
                    RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
                    // Remaining slots, for example one photo held gives 3 - 1 = 2. The extra is
                    // passed as a string.
                    int canSelectNum = 3 - imageAdapter.getImageCount();
                    request.putExtra("enable_select_max_num", String.valueOf(canSelectNum));
                    // Code 100 is handled in onActivityResult, which compresses the chosen paths
                    // and appends them.
                    request.navigate(mContext, 100);
                } else if (type == 2) {
                    //2.预览
                    String[] imageUrls = imageAdapter.getImageUrls();
                    // The tapped position is the gallery's start index; code 101 returns the URLs
                    // the user deleted.
                    IouCreateNavigator.openImageGallery(mContext, imageUrls, position, 101);
                }
            }
        });
        mBottomBar.setOnTitleClickListener(new HMBottomBarView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                // The date order is checked only when both dates are set. A parse failure is
                // printed, and saving goes ahead without the check.
                if (!TextUtils.isEmpty(recentBackMoneyTime) && !TextUtils.isEmpty(contractEndTime)) {
                    try {
                        // The dotted pattern matches the form showContractIou converts stored
                        // dates into.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                        Date contractEnd = format.parse(contractEndTime);
                        Date mostRecentBack = format.parse(recentBackMoneyTime);
                        // A same-day pair is rejected too, since the test is less-than-or-equal:
                        // the contract end must be strictly after the most recent payment day.
                        if (contractEnd.getTime() <= mostRecentBack.getTime()) {
                            // Both date icons switch to the error tip; re-entering either date
                            // (codes 115 and 116) sets both back to the arrow.
                            mIvRecentBackMoneyTime.setImageResource(R.mipmap.com_ic_error_tip);
                            mIvContractEndTime.setImageResource(R.mipmap.com_ic_error_tip);
                            CommonDialog.CommonDialogBuilder dialog = new CommonDialog.CommonDialogBuilder(mContext);
                            dialog.setTitle("温馨提示");
                            dialog.setMessage("最近付款日不能大于合同到期日");
                            dialog.setMessageGravity(Gravity.CENTER);
                            dialog.setPositiveButtonText("知道了");
                            CommonDialog commonDialog = dialog.create();
                            commonDialog.show();
                            // Returning here keeps the user on the form, and nothing is submitted.
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                LogHelper.logInfo("开始保存...");
                // Built from the backing fields, not the displayed text; iouId is not set on it.
                ZfContractInfo zfContractInfo = new ZfContractInfo();
                zfContractInfo.setFileList(fileList);
                zfContractInfo.setLandlordName(landlordName);
                zfContractInfo.setBorrowerName(borrowerName);
                zfContractInfo.setEveryMonthBackMoney(everyMonthBackMoney);
                zfContractInfo.setBackType(backType);
                zfContractInfo.setEveryTimeBackMoney(everyTimeBackMoney);
                zfContractInfo.setRecentBackMoneyTime(recentBackMoneyTime);
                zfContractInfo.setContractEndTime(contractEndTime);
                zfContractInfo.setRemark(remark);

                // The presenter takes over from here; this view only supplies the collected
                // values.
                mPresenter.submitWithInfo(zfContractInfo);
            }
        });

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The intent extra is read first, and a saved state replaces it, so a recreated activity
        // reloads the same record.
        iouId = getIntent().getStringExtra("iou_id");
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id");
        }
        // initView must come before loadIou, because filling the form needs imageAdapter to exist.
        initView();
        if (!TextUtils.isEmpty(iouId)) {
            mPresenter.loadIou(iouId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are acted on. Any other result skips every branch but still
        // reaches updateBottomBarState.
        super.onActivityResult(requestCode, resultCode, data);
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            //选择合同照片
            List<String> photoList = data.getStringArrayListExtra("extra_result_selection_path");
            if (photoList != null && !photoList.isEmpty()) {
                // Paths are compressed before use. Only onSuccess is handled, and it appends the
                // compressed files to any photos already held.
                PhotoPicker.compressImages(this, photoList, new PhotoPicker.PhotoPickCallback() {
                    @Override
                    public void onSuccess(List<File> fileList) {
                        // fileList is created lazily here when no record was loaded and no photo
                        // was picked before.
                        if (CreateOrModicActivity.this.fileList == null) {
                            CreateOrModicActivity.this.fileList = new ArrayList<>();
                        }
                        for (File file : fileList) {
                            IouData.FileEntity entity = new IouData.FileEntity();
                            entity.value = "file://" + file.getAbsolutePath();
                            CreateOrModicActivity.this.fileList.add(entity);
                            imageAdapter.addImage(entity.value);
                        }

                    }
                });
            }
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            //从画廊返回
            List<String> deleteImage = data.getStringArrayListExtra("delete_urls");
            // An empty delete list returns early and skips updateBottomBarState, which does not
            // depend on photos.
            if (deleteImage == null || deleteImage.isEmpty()) {
                return;
            }
            if (fileList != null) {
                // For each deleted URL the whole list is scanned, and every equal entry is removed
                // through the iterator, so duplicates go as well.
                for (String deleteUrl : deleteImage) {
                    Iterator<IouData.FileEntity> iterator = fileList.iterator();
                    while (iterator.hasNext()) {
                        IouData.FileEntity entity = iterator.next();
                        if (!TextUtils.isEmpty(deleteUrl) && deleteUrl.equals(entity.value)) {
                            iterator.remove();
                        }
                    }
                }
            }
            // The adapter is updated even when fileList is null.
            imageAdapter.removeImages(deleteImage);
        } else if (110 == requestCode && Activity.RESULT_OK == resultCode) {
            //房东姓名
            landlordName = data.getStringExtra("landlord_name");
            // The TextView is updated only when the input screen returned a name.
            if (landlordName != null) {
                mTvZfLandlordName.setText(landlordName);
            }
        } else if (111 == requestCode && Activity.RESULT_OK == resultCode) {
            //租客姓名
            borrowerName = data.getStringExtra("borrower_name");
            if (borrowerName != null) {
                mTvBorrowerName.setText(borrowerName);
            }
        } else if (112 == requestCode && Activity.RESULT_OK == resultCode) {
            //租客每月应付金额
            everyMonthBackMoney = data.getStringExtra("every_month_pay_money");
            if (everyMonthBackMoney != null) {
                mTvEveryMonthBackMoneyFlag.setVisibility(View.VISIBLE);
                try {
                    // Only whole numbers parse. "1500" is formatted by MoneyFormatter, while
                    // something like "12.5" throws, and the raw string is shown instead.
                    int result = Integer.valueOf(everyMonthBackMoney);
                    mTvEveryMonthBackMoney.setText(MoneyFormatter.formatMoney(result));
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvEveryMonthBackMoney.setText(everyMonthBackMoney);
                }
            }
        } else if (113 == requestCode && Activity.RESULT_OK == resultCode) {
            //还款方式
            backType = (ReturnWayEnumV2) data.getSerializableExtra("pay_type");
            if (backType != null) {
                mTvBackType.setText(backType.getName());
            }
        } else if (114 == requestCode && Activity.RESULT_OK == resultCode) {
            //租客每次应付金额
            everyTimeBackMoney = data.getStringExtra("every_time_pay_money");
            if (everyTimeBackMoney != null) {
                mTvEveryTimeBackMoneyFlag.setVisibility(View.VISIBLE);
                try {
                    int result = Integer.valueOf(everyTimeBackMoney);
                    mTvEveryTimeBackMoney.setText(MoneyFormatter.formatMoney(result));
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvEveryTimeBackMoney.setText(everyTimeBackMoney);
                }
            }
        } else if (115 == requestCode && Activity.RESULT_OK == resultCode) {
            //最近应付日
            recentBackMoneyTime = data.getStringExtra("recent_pay_time");
            if (recentBackMoneyTime != null) {
                mTvRecentBackMoneyTime.setText(recentBackMoneyTime);
                // A new date may resolve an earlier order error, so both date icons are reset to
                // the arrow.
                mIvRecentBackMoneyTime.setImageResource(R.mipmap.com_assest_ok_arrow);
                mIvContractEndTime.setImageResource(R.mipmap.com_assest_ok_arrow);
            }
        } else if (116 == requestCode && Activity.RESULT_OK == resultCode) {
            //合同到期时间
            contractEndTime = data.getStringExtra("contract_end_time");
            if (contractEndTime != null) {
                // Same icon reset as for the payment date, since either date can fix the pair.
                mTvContractEndTime.setText(contractEndTime);
                mIvRecentBackMoneyTime.setImageResource(R.mipmap.com_assest_ok_arrow);
                mIvContractEndTime.setImageResource(R.mipmap.com_assest_ok_arrow);
            }
        } else if (117 == requestCode && Activity.RESULT_OK == resultCode) {
            //备注
            remark = data.getStringExtra("remark");
            // The remark text is not shown; the row shows "有" when a remark exists and stays blank
            // otherwise.
            mTvRemark.setText(TextUtils.isEmpty(remark) ? "" : "有");
        }

        // Re-evaluated after each result, so the save button tracks the latest field values.
        updateBottomBarState();
    }

    /**
     * Each field's text and icon ids both lead to the same input screen, and each screen gets the
     * current value so it opens prefilled.
     */
    @OnClick({R2.id.tv_zf_landlord_name, R2.id.iv_zf_landlord_name, R2.id.tv_borrower_name,
            R2.id.iv_borrower_name, R2.id.tv_every_month_back_money, R2.id.iv_every_month_back_money,
            R2.id.tv_back_type, R2.id.iv_back_type, R2.id.tv_every_time_back_money, R2.id.iv_every_time_back_money,
            R2.id.tv_recent_back_money_time, R2.id.iv_recent_back_money_time, R2.id.iv_contract_end_time,
            R2.id.tv_contract_end_time, R2.id.iv_remark, R2.id.tv_remark})
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_zf_landlord_name == id || R.id.iv_zf_landlord_name == id) {
            //房东姓名
            Intent intent = new Intent(mContext, InputLandlordNameActivity.class);
            intent.putExtra("landlord_name", landlordName);
            startActivityForResult(intent, 110);
        } else if (R.id.tv_borrower_name == id || R.id.iv_borrower_name == id) {
            //租客姓名
            Intent intent = new Intent(mContext, InputBorrowerNameActivity.class);
            intent.putExtra("borrower_name", borrowerName);
            startActivityForResult(intent, 111);
        } else if (R.id.tv_every_month_back_money == id || R.id.iv_every_month_back_money == id) {
            //租客每月应付金额
            Intent intent = new Intent(mContext, InputEveryMonthPayMoneyActivity.class);
            intent.putExtra("every_month_pay_money", everyMonthBackMoney);
            startActivityForResult(intent, 112);
        } else if (R.id.tv_back_type == id || R.id.iv_back_type == id) {
            //还款方式
            Intent intent = new Intent(mContext, InputPayTypeActivity.class);
            // The enum goes as a Serializable extra and may be null on first entry.
            intent.putExtra("pay_type", backType);
            startActivityForResult(intent, 113);
        } else if (R.id.tv_every_time_back_money == id || R.id.iv_every_time_back_money == id) {
            //租客每次应付金额
            Intent intent = new Intent(mContext, InputEveryTimePayMoneyActivity.class);
            intent.putExtra("every_time_pay_money", everyTimeBackMoney);
            startActivityForResult(intent, 114);
        } else if (R.id.tv_recent_back_money_time == id || R.id.iv_recent_back_money_time == id) {
            //最近应付日
            Intent intent = new Intent(mContext, InputRecentPayTimeActivity.class);
            intent.putExtra("recent_pay_time", recentBackMoneyTime);
            startActivityForResult(intent, 115);
        } else if (R.id.iv_contract_end_time == id || R.id.tv_contract_end_time == id) {
            //合同结束时间提醒
            Intent intent = new Intent(mContext, InputContractEndTimeActivity.class);
            intent.putExtra("contract_end_time", contractEndTime);
            startActivityForResult(intent, 116);
        } else if (R.id.tv_remark == id || R.id.iv_remark == id) {
            //备注
            IouCreateNavigator.openInputRemark(mContext, remark, 117);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only iouId is saved; after recreation the field values come back by reloading the
        // record.
        outState.putString("iou_id", iouId);
    }

    @Override
    protected ZfContractPresenterImpl initPresenter() {
        // The activity is passed twice, as context and as the ZfContractView callback.
        return new ZfContractPresenterImpl(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_zf_contract_create;
    }

    @Override
    public void showContractIou(IouData iouData) {
        // A null record leaves the form untouched.
        if (iouData != null) {
            // fileList now refers to the record's image list, and later picks and deletes act on
            // it.
            fileList = iouData.getImageFiles();
            setImageFiles(fileList);
            landlordName = iouData.getLoanerName();
            mTvZfLandlordName.setText(landlordName);
            borrowerName = iouData.getBorrowerName();
            mTvBorrowerName.setText(borrowerName);
            // The cast truncates, so a stored 1500.75 becomes "1500". The string is never null,
            // and it always parses as an int.
            everyMonthBackMoney = (int) iouData.getAmountPerMonth() + "";
            if (everyMonthBackMoney != null) {
                mTvEveryMonthBackMoneyFlag.setVisibility(View.VISIBLE);
                try {
                    int result = Integer.valueOf(everyMonthBackMoney);
                    mTvEveryMonthBackMoney.setText(MoneyFormatter.formatMoney(result));
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvEveryMonthBackMoney.setText(everyMonthBackMoney);
                }
            }
            // The stored return mode is mapped to the enum, whose name is displayed.
            backType = ReturnWayEnumV2.getInstance(iouData.getReturnMode());
            mTvBackType.setText(backType.getName());
            // Same truncation as the monthly amount.
            everyTimeBackMoney = (int) iouData.getExAmount() + "";
            if (everyTimeBackMoney != null) {
                mTvEveryTimeBackMoneyFlag.setVisibility(View.VISIBLE);
                try {
                    int result = Integer.valueOf(everyTimeBackMoney);
                    mTvEveryTimeBackMoney.setText(MoneyFormatter.formatMoney(result));
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvEveryTimeBackMoney.setText(everyTimeBackMoney);
                }
            }
            recentBackMoneyTime = iouData.getNextReturnDate();
            // A longer timestamp such as "yyyy-MM-dd HH:mm:ss" is cut to its first ten characters,
            // "yyyy-MM-dd". Dashes then become dots, giving the "yyyy.MM.dd" form the save check
            // parses.
            if (!TextUtils.isEmpty(recentBackMoneyTime) && recentBackMoneyTime.length() > 10) {
                recentBackMoneyTime = recentBackMoneyTime.substring(0, 10);
            }
            // A null date becomes "" so that the replace call below has a string to work on.
            if (TextUtils.isEmpty(recentBackMoneyTime)) {
                recentBackMoneyTime = "";
            }
            recentBackMoneyTime = recentBackMoneyTime.replace("-", ".");
            mTvRecentBackMoneyTime.setText(recentBackMoneyTime);
            contractEndTime = iouData.getEndAlertDate();
            if (TextUtils.isEmpty(contractEndTime)) {
                contractEndTime = "";
            }
            // Same trimming to ten characters as the payment date.
            if (contractEndTime.length() > 10) {
                contractEndTime = contractEndTime.substring(0, 10);
            }
            contractEndTime = contractEndTime.replace("-", ".");
            // The epoch date is treated as no reminder set, so it becomes empty, which keeps save
            // disabled until a date is entered.
            if ("1970.01.01".equals(contractEndTime)) {
                contractEndTime = "";
            }
            mTvContractEndTime.setText(contractEndTime);
            remark = iouData.getMemo();
            // Uses the same present-or-blank marker as the remark result.
            mTvRemark.setText(TextUtils.isEmpty(remark) ? "" : "有");
        }
    }

}
