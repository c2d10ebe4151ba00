/*
 * Builds and fills a read-only card that shows a contributor's submitted details and review
 * outcome. The constructor inflates the layout and binds the seven text views through ButterKnife,
 * so bindData can only be used after construction. getView hands back the inflated root for the
 * caller to place. bindData reads every value from a ContributeInfoProvider, turns the status code
 * into a result message and colour, and makes the phone number tappable to open the dialer.
 */
package com.hm.iou.news.business.contribute.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.news.dict.ContributeStatusEnum;

public class ContributeResultViewHelper {

    /**
     * Inflated card root; also the source of Resources for the result colours.
     */
    View mRootView;
    /**
     * Kept only to start the dialer activity from the phone-number click.
     */
    Context mContext;

    @BindView(R2.id.tv_real_name)
    TextView mTvRealName;
    @BindView(R2.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R2.id.tv_email)
    TextView mTvEmail;
    @BindView(R2.id.tv_official_account)
    TextView mTvOfficialAccount;
    @BindView(R2.id.tv_weibo_account)
    TextView mTvWeiBoAccount;
    @BindView(R2.id.tv_other_info)
    TextView mTvOtherInfo;
    @BindView(R2.id.tv_result)
    TextView mTvResult;

    public ContributeResultViewHelper(Context context, ViewGroup container) {
        mContext = context;
        // Inflated with attachToRoot false, so the view is not added to container here; the caller
        // must add getView() to a parent itself.
        mRootView = LayoutInflater.from(container.getContext()).inflate(R.layout.news_include_contribute_result_info_view, container, false);
        ButterKnife.bind(this, mRootView);
    }

    public View getView() {
        return mRootView;
    }


    public void bindData(final ContributeInfoProvider infoProvider) {
        mTvRealName.setText(infoProvider.getIRealName());
        mTvMobile.setText(infoProvider.getIMobile());
        mTvEmail.setText(infoProvider.getIEmail());
        mTvOfficialAccount.setText("公众号：" + infoProvider.getIOfficialAccounts());
        mTvWeiBoAccount.setText("微博号：" + infoProvider.getIWeiBoAccount());
        mTvOtherInfo.setText("其他站：" + infoProvider.getIOther());

        int status = infoProvider.getIStatus();

        // Status is compared with three enum codes; any other value leaves the result text and
        // colour as they were, from the layout or an earlier bind.
        if (ContributeStatusEnum.ACCEPT.getStatusType() == status) {
            mTvResult.setText("客服会尽快受理，请耐心等待。");
            mTvResult.setTextColor(mRootView.getResources().getColor(R.color.a9));
        } else if (ContributeStatusEnum.SUCCESS.getStatusType() == status) {
            mTvResult.setText("已成为特约撰稿人");
            mTvResult.setTextColor(mRootView.getResources().getColor(R.color.h2));
        } else if (ContributeStatusEnum.FAILED.getStatusType() == status) {
            mTvResult.setText("有缘再续");
            mTvResult.setTextColor(0xFFA3A3A3);
        }

        // Each bind replaces the previous listener. The number dialled is whatever the view shows
        // at click time, "tel:" followed by the displayed text; ACTION_DIAL only pre-fills the
        // dialer, and any exception, such as no activity to handle it, is printed and swallowed.
        mTvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String mobile = mTvMobile.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
