/*
 * Edits a credit-card record: it loads stored data through the presenter, shows each field in its
 * own row, and opens a separate input screen per field, collecting the answer in onActivityResult.
 * The private fields hold the current value of every field and feed both the displayed text and
 * what submit sends; each setter only formats a value into its TextView. Every path that can
 * change a required field (card name, number, credit limit, bill day, repay day) calls checkInput,
 * which enables the bottom bar only when all five are set. Images are held twice, as FileEntity
 * list for submission and as URLs in the adapter, and the two are updated together.
 */
package com.hm.iou.create.business.card.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.bankcard.BankCardView;
import com.hm.iou.create.bankcard.impl.BankCardPresenterImpl;
import com.hm.iou.create.business.comm.ContractImageAdapter;
import com.hm.iou.create.business.comm.MoneyFormatter;
import com.hm.iou.create.dict.AgencyPlatformTypeEnum;
import com.hm.iou.database.table.IouData;
import com.hm.iou.tools.ClickUtils;
import com.hm.iou.uikit.HMBottomBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreateOrModifyActivity extends BaseActivity<BankCardPresenterImpl> implements BankCardView {

    @BindView(R2.id.hmbottombar_submit)
    HMBottomBarView mBottomNaviBar;
    @BindView(R2.id.rv_goods_images)
    RecyclerView mRvImages;

    @BindView(R2.id.tv_card_name)
    TextView mTvCardName;
    @BindView(R2.id.tv_card_no)
    TextView mTvCardNo;
    @BindView(R2.id.tv_card_credit_limit)
    TextView mTvCardCreditLimit;
    @BindView(R2.id.tv_bill_day)
    TextView mTvBillDay;
    @BindView(R2.id.tv_repay_day)
    TextView mTvRepayDay;
    @BindView(R2.id.tv_change_card_date)
    TextView mTvChangeCardDay;
    @BindView(R2.id.tv_annual_fee_day)
    TextView mTvAnnualFeeDay;
    @BindView(R2.id.tv_bill_email)
    TextView mTvBillEmail;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;

    /**
     * Record id handed to loadIouData; read from the intent extra and, after recreation, from
     * saved state.
     */
    private String iouId;

    /**
     * Created in initEventAndData before loadIouData runs, because showImages and onActivityResult
     * call it without a null check.
     */
    private ContractImageAdapter imageAdapter;
    /**
     * Current field values: onClick passes them to the input screens as starting values and submit
     * sends them. Numeric fields use 0 for unset, which checkInput treats as missing.
     */
    private String cardName;
    private int billDay;
    private String cardNo;
    private int creditLimit;
    private int repayDay;
    private String changeCardDate;
    private String annualFeeDay;
    private String billEmail;
    private String remark;
    /**
     * Images to submit; may stay null if the record had none, and onActivityResult keeps it in
     * step with imageAdapter.
     */
    private List<IouData.FileEntity> imageFiles;

    /**
     * Clears the adapter then adds each entity's value, so a null list leaves the strip empty. It
     * does not touch imageFiles; showIouData assigns that separately.
     */
    public void showImages(List<IouData.FileEntity> data) {
        imageAdapter.reset();
        if (data != null) {
            for (IouData.FileEntity fileEntity : data) {
                imageAdapter.addImage(fileEntity.value);
            }
        }
    }

    /**
     * Values of 0 or less blank the row; e.g. 0 shows empty text while 8 is written into the
     * per-month day pattern.
     */
    public void setBillDay(int day) {
        if (day > 0) {
            mTvBillDay.setText(String.format("每月%d日", day));
        } else {
            mTvBillDay.setText("");
        }
    }

    /**
     * No zero check here: 0 is still formatted and prefixed with the yuan sign, unlike the day
     * setters, which blank out.
     */
    public void setCreditLimit(int limitCredit) {
        String format = MoneyFormatter.formatAmount(limitCredit);
        mTvCardCreditLimit.setText("¥ " + format);
    }

    public void setRepayDay(int day) {
        if (day > 0) {
            mTvRepayDay.setText(String.format("每月%d日", day));
        } else {
            mTvRepayDay.setText("");
        }
    }

    /**
     * Turns the stored dashed month-day form into dotted form, e.g. "MM-dd" becomes "MM.dd"; null
     * or empty clears the row.
     */
    public void setAnnualFeeDay(String day) {
        if (TextUtils.isEmpty(day)) {
            mTvAnnualFeeDay.setText("");
        } else {
            mTvAnnualFeeDay.setText(day.replace("-", "."));
        }
    }

    public void setBillEmail(String email) {
        mTvBillEmail.setText(email);
    }

    /**
     * Copies each IouData field into the matching private field and row, then re-evaluates the
     * submit bar. A null record is ignored and current values stay.
     */
    @Override
    public void showIouData(IouData data) {

        if (data == null) {
            return;
        }

        imageFiles = data.getImageFiles();
        showImages(data.getImageFiles());

        // The card name comes from the loaner-name field and goes through fillCreditCardNo, which
        // also runs checkInput.
        cardName = data.getLoanerName();
        fillCreditCardNo(cardName);

        // The card number is read from the borrower-name field.
        cardNo = data.getBorrowerName();
        setCardNo(cardNo);

        creditLimit = (int) data.getAmount();
        setCreditLimit(creditLimit);

        // A non-numeric value is logged and skipped, so billDay keeps its earlier value (0 on
        // first load) and setBillDay then blanks the row.
        if (!TextUtils.isEmpty(data.getFieldThree())) {
            try {
                billDay = Integer.parseInt(data.getFieldThree());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setBillDay(billDay);

        repayDay = data.getReturnDatePerMonth();
        setRepayDay(repayDay);

        // Only the first 10 characters are kept, so a value shaped like "yyyy-MM-dd HH:mm:ss" is
        // stored as its "yyyy-MM-dd" part; an empty value leaves changeCardDate as it was.
        if (!TextUtils.isEmpty(data.getFieldTwo())) {
            changeCardDate = data.getFieldTwo();
            if (changeCardDate.length() > 10) {
                changeCardDate = changeCardDate.substring(0, 10);
            }
        }
        setChangeCardDate(changeCardDate);


        annualFeeDay = data.getFieldOne();
        setAnnualFeeDay(annualFeeDay);

        billEmail = data.getBorrowerEmail();
        setBillEmail(billEmail);

        remark = data.getMemo();
        setRemark(remark);

        // Needed because the checkInput inside fillCreditCardNo ran before number, limit and days
        // were filled in.
        checkInput();

    }

    /**
     * Prefixes four asterisks to the stored text, e.g. "1234" shows "****1234"; the cardNo field
     * itself holds the plain value.
     */
    public void setCardNo(String data) {
        if (TextUtils.isEmpty(data)) {
            mTvCardNo.setText("");
        } else {
            mTvCardNo.setText("****" + data);
        }
    }


    /**
     * Truncates again because values from the input screen (request 106) arrive without the
     * trimming done in showIouData, then swaps dashes for dots.
     */
    public void setChangeCardDate(String changeCardDate) {
        if (TextUtils.isEmpty(changeCardDate)) {
            mTvChangeCardDay.setText("");
        } else {
            String tempTime = changeCardDate.length() > 10 ? changeCardDate.substring(0, 10) : changeCardDate;
            mTvChangeCardDay.setText(tempTime.replace("-", "."));
        }
    }

    /**
     * Shows a fixed marker whenever a remark exists instead of the remark text; the full text
     * stays in the remark field.
     */
    public void setRemark(String remark) {
        if (TextUtils.isEmpty(remark)) {
            mTvRemark.setText("");
        } else {
            mTvRemark.setText("有");
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // An id in saved state wins over the intent extra, so a recreated activity reloads the
        // same record.
        iouId = getIntent().getStringExtra("iou_id");
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id");
        }
        mBottomNaviBar.setOnTitleClickListener(new HMBottomBarView.OnTitleClickListener() {

            @Override
            public void onTitleClick() {
                submit();
            }
        });

        // Images sit in one horizontal strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvImages.setLayoutManager(layoutManager);

        imageAdapter = new ContractImageAdapter(this, 3);
        mRvImages.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }

            // 1: 添加图片入口, 2: 已选图片
            int itemType = adapter.getItemViewType(position);
            if (itemType == 1) {
                // Asks only for the free slots: with one image shown, 3 - 1 = 2 more may be
                // picked. The same 3 is given to the adapter above; the result returns with
                // request code 100.
                IouCreateNavigator.openSelectPicture(CreateOrModifyActivity.this, 3 - imageAdapter.getImageCount(), 100);
            } else if (itemType == 2) {
                String[] urls = imageAdapter.getImageUrls();
                // Opens the gallery at the tapped position; deletions come back with request code
                // 101.
                IouCreateNavigator.openImageGallery(CreateOrModifyActivity.this, urls, position, 101);
            }
        });
        // Loads the record; the checkInput after it disables the bar until the required fields are
        // filled.
        mPresenter.loadIouData(iouId);
        checkInput();
    }

    /**
     * Request codes here must match those used in onClick and the image listener. Any non-OK
     * result is dropped, so backing out of an input screen keeps the old value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }

        if (100 == requestCode) {
            //照片选择
            List<String> pathList = data.getStringArrayListExtra("extra_result_selection_path");
            if (pathList != null && !pathList.isEmpty()) {
                PhotoPicker.compressImages(this, pathList, new PhotoPicker.PhotoPickCallback() {
                    @Override
                    public void onSuccess(List<File> photoFileList) {
                        // imageFiles can still be null if the record had no images, so it is
                        // created on first add.
                        if (imageFiles == null) {
                            imageFiles = new ArrayList<>();
                        }

                        //列表添加
                        for (File file : photoFileList) {
                            IouData.FileEntity fileEntity = new IouData.FileEntity();
                            fileEntity.value = "file://" + file.getAbsolutePath();
                            imageFiles.add(fileEntity);
                            imageAdapter.addImage(fileEntity.value);
                        }
                    }
                });
            }
        } else if (101 == requestCode) {//删除图片之类的
            List<String> delList = data.getStringArrayListExtra("delete_urls");
            if (delList == null || delList.isEmpty()) {
                return;
            }
            // Removes every entity whose value equals any deleted URL, so duplicates all go and
            // empty URLs never match. The adapter is updated afterwards even when imageFiles is
            // null.
            if (imageFiles != null) {
                for (String value : delList) {
                    Iterator<IouData.FileEntity> iter = imageFiles.iterator();
                    while (iter.hasNext()) {
                        String current = iter.next().value;
                        if (!TextUtils.isEmpty(value) && value.equals(current)) {
                            iter.remove();
                        }
                    }
                }
            }
            imageAdapter.removeImages(delList);

        } else if (102 == requestCode) {
            // Each required-field result reruns checkInput; the optional fields from 106 to 109
            // skip it since they never affect it.
            cardNo = data.getStringExtra("extra_result_no");
            setCardNo(cardNo);
            checkInput();
        } else if (103 == requestCode) {
            creditLimit = data.getIntExtra("credit_limit", 0);
            setCreditLimit(creditLimit);
            checkInput();
        } else if (104 == requestCode) {
            // Bill day and repay day share the due_day extra key; only the request code tells them
            // apart.
            billDay = data.getIntExtra("due_day", 0);
            setBillDay(billDay);
            checkInput();
        } else if (105 == requestCode) {
            repayDay = data.getIntExtra("due_day", 0);
            setRepayDay(repayDay);
            checkInput();
        } else if (106 == requestCode) {
            changeCardDate = data.getStringExtra("change_card_date");
            setChangeCardDate(changeCardDate);
        } else if (107 == requestCode) {
            annualFeeDay = data.getStringExtra("annual_fee_day");
            setAnnualFeeDay(annualFeeDay);
        } else if (108 == requestCode) {
            billEmail = data.getStringExtra("bill_email");
            setBillEmail(billEmail);
        } else if (109 == requestCode) {
            remark = data.getStringExtra("remark");
            setRemark(remark);
        }
    }

    @OnClick({R2.id.tv_card_name, R2.id.cl_platform, R2.id.tv_card_no, R2.id.rl_card_no,
            R2.id.tv_card_credit_limit, R2.id.rl_card_credit_limit, R2.id.tv_bill_day, R2.id.rl_bill_day,
            R2.id.tv_repay_day, R2.id.rl_repay_day, R2.id.tv_change_card_date, R2.id.rl_change_card_date,
            R2.id.tv_annual_fee_day, R2.id.rl_annual_fee_date, R2.id.tv_bill_email, R2.id.rl_bill_email,
            R2.id.tv_remark, R2.id.rl_remark})
    void onClick(View view) {

        int id = view.getId();
        if (id == R.id.tv_card_name || id == R.id.cl_platform) {
            Intent intent = new Intent(mContext, InputPlatformActivity.class);
            intent.putExtra("platform_type_value", AgencyPlatformTypeEnum.CreditCard.getType());
            startActivity(intent);
        } else if (id == R.id.tv_card_no || id == R.id.rl_card_no) {
            IouCreateNavigator.openInputCardNo(this, cardNo, 102);
        } else if (id == R.id.tv_card_credit_limit || id == R.id.rl_card_credit_limit) {
            IouCreateNavigator.openInputCreditLimit(this, creditLimit, 103);
        } else if (id == R.id.tv_bill_day || id == R.id.rl_bill_day) {
            IouCreateNavigator.openInputBillDay(this, billDay, 104);
        } else if (id == R.id.tv_repay_day || id == R.id.rl_repay_day) {
            IouCreateNavigator.openInputRepayDay(this, repayDay, 105);
        } else if (id == R.id.tv_change_card_date || id == R.id.rl_change_card_date) {
            IouCreateNavigator.openInputChangeCardDay(this, changeCardDate, 106);
        } else if (id == R.id.tv_annual_fee_day || id == R.id.rl_annual_fee_date) {
            IouCreateNavigator.openInputAnnualFeeDay(this, annualFeeDay, 107);
        } else if (id == R.id.tv_bill_email || id == R.id.rl_bill_email) {
            IouCreateNavigator.openInputBillEmail(this, billEmail, 108);
        } else if (id == R.id.tv_remark || id == R.id.rl_remark) {
            IouCreateNavigator.openInputRemark(this, remark, 109);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only iouId is written here; the other field values are not, and initEventAndData reloads
        // the record from it.
        outState.putString("iou_id", iouId);
    }

    @Override
    public void fillCreditCardNo(String cardNoName) {
        this.cardName = cardNoName;
        mTvCardName.setText(cardNoName);
        checkInput();
    }

    private void submit() {
        // Rechecks the five required fields before passing all ten values to the presenter, so an
        // incomplete form is not submitted from here.
        if (!checkInput()) {
            return;
        }
        mPresenter.submitCardInfo(imageFiles, cardName, cardNo, creditLimit, billDay, repayDay, changeCardDate, annualFeeDay, billEmail, remark);
    }

    @Override
    protected BankCardPresenterImpl initPresenter() {
        return new BankCardPresenterImpl(this, this);
    }

    private boolean checkInput() {
        // False when name or number is empty or any of limit, bill day and repay day is 0; e.g.
        // bill day 0 with all else set still disables the bar. Negative numbers pass.
        if (TextUtils.isEmpty(cardName) || TextUtils.isEmpty(cardNo) || creditLimit == 0 || billDay == 0 || repayDay == 0) {
            mBottomNaviBar.setEnabled(false);
            return false;
        }
        mBottomNaviBar.setEnabled(true);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_or_modify_card;
    }
}
