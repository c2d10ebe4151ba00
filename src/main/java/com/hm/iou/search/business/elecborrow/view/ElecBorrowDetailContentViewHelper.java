/*
 * Inflates a fixed table of eight TextViews for one borrow record and copies values from an
 * IOUBriefMoney into it. The constructor binds the fields, so fillDetails may be called any time
 * after construction. Callers attach getRootView to a parent themselves, as GetElecBorrowActivity
 * does with its FrameLayout.
 */
package com.hm.iou.search.business.elecborrow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hm.iou.search.R;
import com.hm.iou.search.bean.IOUBriefMoney;

public class ElecBorrowDetailContentViewHelper {

    @BindView(R.id.tv_table_borrow_money)
    TextView mTvTableBorrowMoney;
    @BindView(R.id.tv_table_borrower_name)
    TextView mTvTableBorrowerName;
    @BindView(R.id.tv_table_borrower_account_type_name)
    TextView mTvTableBorrowerAccountTypeName;
    @BindView(R.id.tv_table_borrower_account)
    TextView mTvTableBorrowerAccount;
    @BindView(R.id.tv_table_lender_name)
    TextView mTvTableLenderName;
    @BindView(R.id.tv_table_lender_account_type_name)
    TextView mTvTableLenderAccountTypeName;
    @BindView(R.id.tv_table_lender_account)
    TextView mTvTableLenderAccount;
    @BindView(R.id.tv_table_borrow_time_end)
    TextView mTvTableBorrowTimeEnd;

    private View rootView;

    public ElecBorrowDetailContentViewHelper(Context context) {
        // No parent is passed, so the view stays detached until a caller adds it, and the layout
        // root's own layout_* attributes are not applied at inflate time.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_elec_borrow_detail_content, null);
        // Fills every @BindView field through ElecBorrowDetailContentViewHelper_ViewBinding;
        // before this line all eight fields are null.
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public void fillDetails(IOUBriefMoney data) {
        // Appending an empty string turns the amount into text whatever its type, e.g. an int 1500
        // becomes "1500".
        String amount = data.getAmount() + "";
        String borrowerName = data.getBorrowerName();
        // The borrower's account type is read from the receive way, while the lender's account
        // type below is read from the remit way.
        String borrowerAccountTypeName = data.getRecvWayName();
        String borrowerAccount = data.getBorrowerAccount();
        String lenderName = data.getLoanerName();
        String lenderAccountTypeName = data.getRemitWayName();
        String lenderAccount = data.getLoanerAccount();
        String repayDate = data.getScheduleReturnDate();

        mTvTableBorrowMoney.setText(amount);
        mTvTableBorrowerName.setText(borrowerName);
        mTvTableBorrowerAccountTypeName.setText(borrowerAccountTypeName);
        mTvTableBorrowerAccount.setText(borrowerAccount);
        mTvTableLenderName.setText(lenderName);
        mTvTableLenderAccountTypeName.setText(lenderAccountTypeName);
        mTvTableLenderAccount.setText(lenderAccount);
        mTvTableBorrowTimeEnd.setText(repayDate);
    }
}
