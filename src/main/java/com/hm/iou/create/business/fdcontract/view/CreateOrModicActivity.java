/*
 * Screen for creating or editing a contract record with a platform name, borrower name, total
 * amount, repayment way, per-period amount, next repayment date, contract end date, an optional
 * remark and up to three images. Each field opens its own input screen through
 * startActivityForResult with request codes 110 to 117. onActivityResult stores the returned value
 * in a field, mirrors it into the matching TextView and then re-checks the bottom bar. When an iou
 * id is present, the presenter loads the record and calls back showIouData to fill every field.
 * The bottom bar checks that the dates are in order, packs the fields into FdContractInfo and
 * passes it to prepareContract.
 */
package com.hm.iou.create.business.fdcontract.view;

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
import com.hm.iou.create.bean.FdContractInfo;
import com.hm.iou.create.business.comm.ContractImageAdapter;
import com.hm.iou.create.business.comm.MoneyFormatter;
import com.hm.iou.create.business.fdcontract.view.input.InputBackTypeActivity;
import com.hm.iou.create.business.fdcontract.view.input.InputBorrowerNameActivity;
import com.hm.iou.create.business.fdcontract.view.input.InputContractEndTimeActivity;
import com.hm.iou.create.business.fdcontract.view.input.InputEveryTimeBackMoneyActivity;
import com.hm.iou.create.business.fdcontract.view.input.InputPlatformNameActivity;
import com.hm.iou.create.business.fdcontract.view.input.InputRecentBackTimeActivity;
import com.hm.iou.create.business.fdcontract.view.input.InputTotalMoneyActivity;
import com.hm.iou.create.business.fdcontract.FdContractPresenter;
import com.hm.iou.create.business.fdcontract.FdContractView;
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
import java.util.Iterator;
import java.util.List;

/**
 * Fields are kept in two forms: the private strings hold raw values sent on save, while the bound
 * TextViews show the display text, sometimes money-formatted, that the bottom-bar check reads.
 */
public class CreateOrModicActivity extends BaseActivity<FdContractPresenter> implements FdContractView {

    @BindView(R2.id.tv_fd_platform_name)
    TextView mTvFdPlatformName;                           //平台方
    @BindView(R2.id.tv_borrower_name)
    TextView mTvBorrowerName;                             //借款人姓名
    @BindView(R2.id.tv_fd_total_money)
    TextView mTvFdTotalMoney;                             //累计融资金额
    @BindView(R2.id.tv_back_type)
    TextView mTvBackType;                                 //还款方式
    @BindView(R2.id.tv_every_time_back_money)
    TextView mTvEveryTimeBackMoney;                       //每期还款金额
    @BindView(R2.id.tv_recent_back_money_time)
    TextView mTvRecentBackMoneyTime;                      //最近还款日
    @BindView(R2.id.tv_contract_end_time)
    TextView mTvContractEndTime;                          //合同到期日
    @BindView(R2.id.iv_remark)
    ImageView ivRemark;                                   //有无备注
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;                                   //有无备注
    @BindView(R2.id.bottom_bar)
    HMBottomBarView mBottomBar;                           //下一步按钮
    @BindView(R2.id.tv_fd_total_money_flag)
    TextView mTvFdTotalMoneyFlag;
    @BindView(R2.id.tv_every_time_back_money_flag)
    TextView mTvEveryTimeBackMoneyFlag;
    @BindView(R2.id.rv_fd_contract_image)
    RecyclerView mRvFdContractImage;
    @BindView(R2.id.iv_recent_back_money_time)
    ImageView mIvRecentBackMoneyTime;
    @BindView(R2.id.iv_contract_end_time)
    ImageView mIvContractEndTime;
    /**
     * Holds the image URLs shown in the horizontal strip; it must list the same values as
     * fileList, because deletions are matched by URL in both.
     */
    private ContractImageAdapter picAdapter;
    /**
     * Image entities sent with the contract; it stays null until a record with images loads or the
     * first picked image arrives.
     */
    private List<IouData.FileEntity> fileList;
    /**
     * Id of the record being edited; when it is empty the screen creates a new record instead of
     * loading one.
     */
    private String iouId;                                   //借条id
    private String platformName;
    private String borrowerName;
    private String totalMoney;
    private ReturnWayEnumV2 backType;                       //还款方式
    private String everyTimeBackMoney;
    private String recentBackTime;
    private String contractEndTime;
    private String remark;

    /**
     * Rebuilds the strip from scratch so images from an earlier load are not kept; a null list
     * leaves the strip empty and fileList is not touched.
     */
    private void refreshImageList(List<IouData.FileEntity> listPath) {
        picAdapter.reset();
        if (listPath != null) {
            for (IouData.FileEntity entity : listPath) {
                picAdapter.addImage(entity.value);
            }
        }
    }

    /**
     * Enables the next button only when all seven required TextViews hold text; the remark and
     * images are optional and are not checked.
     */
    private void updateBottomBarState() {
        if (mTvFdPlatformName.length() > 0 && mTvBorrowerName.length() > 0 && mTvFdTotalMoney.length() > 0 &&
                mTvBackType.length() > 0 && mTvEveryTimeBackMoney.length() > 0 && mTvContractEndTime.length() > 0
                && mTvRecentBackMoneyTime.length() > 0) {
            mBottomBar.setEnabled(true);
        } else {
            mBottomBar.setEnabled(false);
        }
    }

    private void initView() {

        // The 3 matches the cap used below when telling the picker how many more images may be
        // chosen.
        picAdapter = new ContractImageAdapter(this, 3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvFdContractImage.setLayoutManager(layoutManager);
        mRvFdContractImage.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops a repeated tap that comes too soon, so the picker or gallery does not open
                // twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int itemType = adapter.getItemViewType(position);
                // Type 1 is the add tile and type 2 is an existing image. For example, with one
                // image already shown, the picker is told "2" may still be chosen, and its result
                // returns under code 100.
                if (itemType == 1) {
                    RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
                    request.putExtra("enable_select_max_num", String.valueOf(3 - picAdapter.getImageCount()));
                    request.navigate(mContext, 100);
                } else if (itemType == 2) {
                    // The gallery gets every URL and the tapped position; any URLs removed there
                    // come back under code 101.
                    String[] array = picAdapter.getImageUrls();
                    IouCreateNavigator.openImageGallery(mContext, array, position, 101);
                }
            }
        });

        mBottomBar.setOnTitleClickListener(new HMBottomBarView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                // The dates are compared only when both are set. The yyyy.MM.dd pattern matches
                // the dotted form that showIouData produces. Equal dates pass the check.
                if (!TextUtils.isEmpty(recentBackTime) && !TextUtils.isEmpty(contractEndTime)) {
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                        long cancelTime = format.parse(contractEndTime).getTime();
                        long backrecentTime = format.parse(recentBackTime).getTime();
                        // An end date before the next repayment date marks both date icons and
                        // shows a dialog, and the early return stops the save; picking either date
                        // again resets the icons.
                        if (cancelTime < backrecentTime) {
                            mIvRecentBackMoneyTime.setImageResource(R.drawable.ic_not_friendly_state);
                            mIvContractEndTime.setImageResource(R.drawable.ic_not_friendly_state);
                            // 弹出提示
                            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                            builder.setTitle("温馨提示").
                                    setMessage("最近还款日不能大于合同到期日").
                                    setMessageGravity(Gravity.CENTER).
                                    setPositiveButtonText("知道了");
                            CommonDialog dialog = builder.create();
                            dialog.show();
                            return;
                        }
                    } catch (ParseException e) {
                        // A date that cannot be parsed is only printed, and the save goes on
                        // without the check.
                        e.printStackTrace();
                    }
                }
                LogHelper.logInfo("开始保存...");
                // The info is built from the raw fields, not from the formatted TextView text, so
                // amounts go out as the strings the input screens returned.
                FdContractInfo info = new FdContractInfo();
                info.setFileList(fileList);
                info.setPlatFormName(platformName);
                info.setBorrowerName(borrowerName);
                info.setTotalMoney(totalMoney);
                info.setBackType(backType);
                info.setEveryTimeBackMoney(everyTimeBackMoney);
                info.setRecentBackMoneyTime(recentBackTime);
                info.setContractEndTime(contractEndTime);
                info.setRemark(remark);
                mPresenter.prepareContract(info);
            }
        });
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        Intent intent = getIntent();
        this.iouId = intent.getStringExtra("iou_id");
        // After the activity is recreated, the id from the saved state replaces the intent extra.
        if (bundle != null) {
            this.iouId = bundle.getString("iou_id");
        }
        // initView must run before loadIou, because showIouData calls refreshImageList, which
        // needs picAdapter to exist.
        initView();

        if (!TextUtils.isEmpty(this.iouId)) {
            mPresenter.loadIou(this.iouId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked paths are compressed first, and entries are added only in the callback, so
        // nothing appears until compression succeeds.
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {  //选择图片返回
            List<String> fileList = data.getStringArrayListExtra("extra_result_selection_path");
            if (fileList != null && !fileList.isEmpty()) {
                PhotoPicker.compressImages(this, fileList, new PhotoPicker.PhotoPickCallback() {
                    @Override
                    public void onSuccess(List<File> fileList) {
                        if (CreateOrModicActivity.this.fileList == null) {
                            CreateOrModicActivity.this.fileList = new ArrayList<>();
                        }
                        for (File file : fileList) {
                            IouData.FileEntity entity = new IouData.FileEntity();
                            entity.value = "file://" + file.getAbsolutePath();
                            CreateOrModicActivity.this.fileList.add(entity);
                            picAdapter.addImage(entity.value);
                        }
                    }
                });
            }
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            List<String> deleteUrlList = data.getStringArrayListExtra("delete_urls");
            // An empty result returns early; that skips the bottom-bar update, but images do not
            // affect that check.
            if (deleteUrlList == null || deleteUrlList.isEmpty()) {
                return;
            }
            if (this.fileList != null) {
                for (String url : deleteUrlList) {
                    Iterator<IouData.FileEntity> iterator = this.fileList.iterator();
                    while (iterator.hasNext()) {
                        String value = iterator.next().value;
                        // Every entity whose value equals a deleted URL is removed, so duplicates
                        // go too; empty URLs never match.
                        if (!TextUtils.isEmpty(url) && url.equals(value)) {
                            iterator.remove();
                        }
                    }
                }
            }
            picAdapter.removeImages(deleteUrlList);
        } else if (110 == requestCode && Activity.RESULT_OK == resultCode) {
            this.platformName = data.getStringExtra("platform_name");
            // The TextView changes only for a non-null result; the field itself is always set to
            // what came back.
            if (this.platformName != null) {
                mTvFdPlatformName.setText(this.platformName);
            }
        } else if (111 == requestCode && Activity.RESULT_OK == resultCode) {
            this.borrowerName = data.getStringExtra("borrower_name");
            if (this.borrowerName != null) {
                mTvBorrowerName.setText(this.borrowerName);
            }
        } else if (112 == requestCode && Activity.RESULT_OK == resultCode) {
            this.totalMoney = data.getStringExtra("total_money");
            if (this.totalMoney != null) {
                // The flag view next to the amount is shown once a value exists.
                mTvFdTotalMoneyFlag.setVisibility(View.VISIBLE);
                try {
                    // A whole number is shown through MoneyFormatter. Any value Integer.valueOf
                    // rejects, such as one with a decimal point or one above int range, falls back
                    // to the raw text.
                    mTvFdTotalMoney.setText(MoneyFormatter.formatMoney(Integer.valueOf(this.totalMoney)));
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvFdTotalMoney.setText(this.totalMoney);
                }
            }
        } else if (113 == requestCode && Activity.RESULT_OK == resultCode) {
            // The way comes back as a serialized enum, and its display name fills the view.
            this.backType = (ReturnWayEnumV2) data.getSerializableExtra("back_type");
            if (this.backType != null) {
                mTvBackType.setText(this.backType.getName());
            }
        } else if (114 == requestCode && Activity.RESULT_OK == resultCode) {
            this.everyTimeBackMoney = data.getStringExtra("back_money");
            if (this.everyTimeBackMoney != null) {
                mTvEveryTimeBackMoneyFlag.setVisibility(View.VISIBLE);
                try {
                    mTvEveryTimeBackMoney.setText(MoneyFormatter.formatMoney(Integer.valueOf(this.everyTimeBackMoney)));
                } catch (Exception e) {
                    e.printStackTrace();
                    mTvEveryTimeBackMoney.setText(this.everyTimeBackMoney);
                }
            }
        } else if (115 == requestCode && Activity.RESULT_OK == resultCode) {
            this.recentBackTime = data.getStringExtra("recent_back_time");
            if (this.recentBackTime != null) {
                mTvRecentBackMoneyTime.setText(this.recentBackTime);
                // Picking a new date clears the warning on both date icons that the save check may
                // have set.
                mIvRecentBackMoneyTime.setImageResource(R.drawable.ic_friendly_state);
                mIvContractEndTime.setImageResource(R.drawable.ic_friendly_state);
            }
        } else if (116 == requestCode && Activity.RESULT_OK == resultCode) {
            this.contractEndTime = data.getStringExtra("contract_end_time");
            if (this.contractEndTime != null) {
                mTvContractEndTime.setText(this.contractEndTime);
                // Same reset as for the repayment date, since either change may resolve the
                // ordering problem.
                mIvRecentBackMoneyTime.setImageResource(R.drawable.ic_friendly_state);
                mIvContractEndTime.setImageResource(R.drawable.ic_friendly_state);
            }
        } else if (117 == requestCode && Activity.RESULT_OK == resultCode) {
            this.remark = data.getStringExtra("remark");
            // Only whether a remark exists is shown, as "有", or blank when there is none.
            mTvRemark.setText(TextUtils.isEmpty(remark) ? "" : "有");
        }
        // Runs after every result, including cancelled ones, so the button always reflects the
        // current TextView contents.
        updateBottomBarState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fdcontract_activity_lay_fdcontract_create;
    }

    @Override
    protected FdContractPresenter initPresenter() {
        // The activity is passed as both presenter arguments, so loadIou results come back here
        // through showIouData.
        return new FdContractPresenter(this, this);
    }


    /**
     * Both the text and the icon of each row open the same input screen.
     */
    @OnClick({R2.id.tv_fd_platform_name,
            R2.id.iv_fd_platform_name,
            R2.id.tv_borrower_name,
            R2.id.iv_borrower_name,
            R2.id.tv_fd_total_money,
            R2.id.iv_fd_total_money,
            R2.id.tv_back_type,
            R2.id.iv_back_type,
            R2.id.tv_every_time_back_money,
            R2.id.iv_every_time_back_money,
            R2.id.tv_recent_back_money_time,
            R2.id.iv_recent_back_money_time,
            R2.id.iv_contract_end_time,
            R2.id.tv_contract_end_time,
            R2.id.iv_remark,
            R2.id.tv_remark
    })
    public void onClick(View v) {
        int id = v.getId();
        // Each branch passes the current raw value to its input screen and uses the request code
        // that the matching onActivityResult branch checks.
        if (R.id.tv_fd_platform_name == id || R.id.iv_fd_platform_name == id) {
            Intent intent = new Intent(mContext, InputPlatformNameActivity.class);
            intent.putExtra("platform_name", platformName);
            startActivityForResult(intent, 110);
        } else if (R.id.tv_borrower_name == id || R.id.iv_borrower_name == id) {
            Intent intent = new Intent(mContext, InputBorrowerNameActivity.class);
            intent.putExtra("borrower_name", borrowerName);
            startActivityForResult(intent, 111);
        } else if (R.id.tv_fd_total_money == id || R.id.iv_fd_total_money == id) {
            Intent intent = new Intent(mContext, InputTotalMoneyActivity.class);
            intent.putExtra("total_money", totalMoney);
            startActivityForResult(intent, 112);
        } else if (R.id.tv_back_type == id || R.id.iv_back_type == id) {
            Intent intent = new Intent(mContext, InputBackTypeActivity.class);
            intent.putExtra("back_type", backType);
            startActivityForResult(intent, 113);
        } else if (R.id.tv_every_time_back_money == id || R.id.iv_every_time_back_money == id) {
            Intent intent = new Intent(mContext, InputEveryTimeBackMoneyActivity.class);
            intent.putExtra("back_money", everyTimeBackMoney);
            startActivityForResult(intent, 114);
        } else if (R.id.tv_recent_back_money_time == id || R.id.iv_recent_back_money_time == id) {
            Intent intent = new Intent(mContext, InputRecentBackTimeActivity.class);
            intent.putExtra("recent_back_time", recentBackTime);
            startActivityForResult(intent, 115);
        } else if (R.id.iv_contract_end_time == id || R.id.tv_contract_end_time == id) {
            Intent intent = new Intent(mContext, InputContractEndTimeActivity.class);
            intent.putExtra("contract_end_time", contractEndTime);
            startActivityForResult(intent, 116);
        } else if (R.id.tv_remark == id || R.id.iv_remark == id) {
            // The remark goes through the navigator helper but still returns under code 117.
            IouCreateNavigator.openInputRemark(mContext, remark, 117);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved. The other fields come back after recreation only when the id is
        // non-empty and the record reloads.
        outState.putString("iou_id", iouId);
    }

    @Override
    public void showIouData(IouData iouData) {
        // A null record leaves the form unchanged.
        if (iouData != null) {
            //图片
            this.fileList = iouData.getImageFiles();
            refreshImageList(this.fileList);
            //平台名
            this.platformName = iouData.getLoanerName();
            mTvFdPlatformName.setText(this.platformName);
            //借款人姓名
            this.borrowerName = iouData.getBorrowerName();
            mTvBorrowerName.setText(this.borrowerName);
            //累计融资金额
            this.totalMoney = (int) iouData.getAmount() + "";
            mTvFdTotalMoneyFlag.setVisibility(View.VISIBLE);
            try {
                mTvFdTotalMoney.setText(MoneyFormatter.formatMoney(Integer.valueOf(this.totalMoney)));
            } catch (Exception e) {
                e.printStackTrace();
                mTvFdTotalMoney.setText(this.totalMoney);
            }
            //还款方式
            this.backType = ReturnWayEnumV2.getInstance(iouData.getReturnMode());
            mTvBackType.setText(this.backType.getName());
            //每期还款金额
            this.everyTimeBackMoney = (int) iouData.getExAmount() + "";
            mTvEveryTimeBackMoneyFlag.setVisibility(View.VISIBLE);
            try {
                mTvEveryTimeBackMoney.setText(MoneyFormatter.formatMoney(Integer.valueOf(this.everyTimeBackMoney)));
            } catch (Exception e) {
                e.printStackTrace();
                mTvEveryTimeBackMoney.setText(this.everyTimeBackMoney);
            }
            //最近还款日期
            this.recentBackTime = iouData.getNextReturnDate();
            // A value longer than ten characters is cut to its first ten, the date part. Dashes
            // are then turned into dots so the save check's yyyy.MM.dd parser can read it.
            if (!TextUtils.isEmpty(this.recentBackTime) && this.recentBackTime.length() > 10) {
                this.recentBackTime = this.recentBackTime.substring(0, 10);
            }
            // A null date becomes "" so replace cannot fail; the empty TextView then keeps the
            // bottom bar disabled until a date is chosen.
            this.recentBackTime = TextUtils.isEmpty(this.recentBackTime) ? "" : this.recentBackTime;
            recentBackTime = recentBackTime.replace("-", ".");
            mTvRecentBackMoneyTime.setText(this.recentBackTime);
            //合同到期日
            this.contractEndTime = iouData.getEndAlertDate();
            // Same trimming and dash-to-dot conversion as the repayment date.
            if (!TextUtils.isEmpty(this.contractEndTime) && this.contractEndTime.length() > 10) {
                this.contractEndTime = this.contractEndTime.substring(0, 10);
            }
            this.contractEndTime = TextUtils.isEmpty(this.contractEndTime) ? "" : this.contractEndTime;
            contractEndTime = contractEndTime.replace("-", ".");
            mTvContractEndTime.setText(this.contractEndTime);
            //备注
            this.remark = iouData.getMemo();
            // The remark is shown only as present or absent, as in the result branch for code 117.
            mTvRemark.setText(TextUtils.isEmpty(this.remark) ? "" : "有");
        }
    }
}
