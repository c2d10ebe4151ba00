/*
 * Shows the appointment list and reacts to presenter callbacks in an MVP pair, where
 * AppointmentPresenter loads data and decides outcomes and this fragment only renders. initView
 * builds the adapter before the first refreshData, so later showAppointmentList calls always have
 * an adapter to fill. Success callbacks start background music, schedule a pause 3 seconds later,
 * play an effect sound and show a full image dialog. Closing that dialog, or pausing the fragment,
 * cancels the pending pause and stops the effect through the shared timerDisposable and soundId
 * fields.
 */
package com.hm.iou.game.business.appoinment.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.hm.iou.game.GameImageManager;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.dialog.ConfirmDialog;
import com.hm.iou.game.dialog.ConfirmListener;
import com.hm.iou.game.dialog.ImageDialog;
import com.hm.iou.game.appointment.AppointmentView;
import com.hm.iou.game.appointment.presenter.AppointmentPresenter;
import com.hm.iou.game.util.SoundManager;
import com.hm.iou.game.mvp.BaseMvpFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppointmentFragment extends BaseMvpFragment<AppointmentPresenter> implements AppointmentView {

    /**
     * Filled by the generated binding class when the layout is bound.
     */
    @BindView(R2.id.rv_appointment)
    RecyclerView mRvAppointment;

    private AppointmentAdapter adapter;

    /**
     * Handle to the pending music pause, kept so the dismiss listeners and onPause can cancel it
     * early.
     */
    private Disposable timerDisposable;

    /**
     * Id of the last effect sound played; each success callback overwrites it, so only the latest
     * sound gets stopped.
     */
    private int soundId;

    // 3 秒后暂停背景音乐
    private void startPauseMusicTimer(){
        // The single value 0 only serves as a trigger; delay postpones its delivery so the pause
        // happens 3000 ms after subscribing.
        timerDisposable = Flowable.just(0).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.
                        mainThread()).delay(3000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                SoundManager.pauseMusic(mContext);
            }
        });
    }

    /**
     * The label goes into the arguments Bundle so it survives fragment re-creation.
     */
    public static AppointmentFragment newInstance(String label) {
        AppointmentFragment fragment = new AppointmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showIntimacyWarning(String desc) {
        // Warning dialog with only the confirm button, since the user just acknowledges the
        // message.
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getActivity());
        builder.setTitle(desc);
        builder.setHideCancelButton(true);
        builder.show();
    }

    @Override
    public void onDateSucceed(final String imageName) {
        SoundManager.startMusic(mContext);
        startPauseMusicTimer();
        soundId = SoundManager.getInstance(mContext).playSound("game_appointment_success");
        ImageDialog.ImageDialogBuilder builder = new ImageDialog.ImageDialogBuilder(mContext);
        // The dialog cannot be closed by back press or an outside tap, which ties the music
        // cleanup to an explicit dismiss.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        // The date image is looked up under the DATE type with the "date" variant.
        String local = GameImageManager.getInstance(getActivity()).getImagePath(GameImageManager.ImageType.DATE, imageName, "date");
        builder.setImageUrl("file://" + local);
        builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // If the dialog closes within 3 seconds, the scheduled pause is dropped, because
                // music is paused right here.
                if(timerDisposable!=null && !timerDisposable.isDisposed()){
                    timerDisposable.dispose();
                }
                SoundManager.getInstance(mContext).stopSound(soundId);
                SoundManager.pauseMusic(mContext);
            }
        });
    }

    @Override
    public void onPartnerUpdated(final String imageName) {
        SoundManager.startMusic(mContext);
        startPauseMusicTimer();
        soundId = SoundManager.getInstance(mContext).playSound("game_partner_success");
        ImageDialog.ImageDialogBuilder builder = new ImageDialog.ImageDialogBuilder(mContext);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        String local = GameImageManager.getInstance(getActivity()).getImagePath(GameImageManager.ImageType.DATE, imageName, "marry");
        builder.setImageUrl("file://" + local);
        builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if(timerDisposable!=null && !timerDisposable.isDisposed()){
                    timerDisposable.dispose();
                }
                SoundManager.getInstance(mContext).stopSound(soundId);
                SoundManager.pauseMusic(mContext);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the list whenever the fragment is shown again after being hidden in a
        // transaction.
        if (!hidden){
            mPresenter.refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending pause and stops the effect sound; the music itself is not paused
        // here.
        if(timerDisposable!=null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
        SoundManager.getInstance(mContext).stopSound(soundId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_fragment_appointment;
    }

    @Override
    public void showAppointmentList(List<AppointmentItem> items) {
        // Replaces the whole list with the presenter's items.
        adapter.setNewData(items);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new AppointmentAdapter(getActivity());
        // Starts with an empty list until the first refreshData delivers items.
        adapter.setNewData(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AppointmentItem item = (AppointmentItem) adapter.getItem(position);
                // Only the two ids registered in the adapter can arrive here, so other views never
                // trigger a presenter call.
                if (R.id.iv_love == view.getId()) {
                    //喜欢
                    mPresenter.onAppointmentClick(item);
                } else if (R.id.iv_appointment == view.getId()) {
                    //预约
                    mPresenter.createAppointment(item);
                }
            }
        });
        mRvAppointment.setLayoutManager(new LinearLayoutManager(mContext));
        mRvAppointment.setAdapter(adapter);

        // Initial load; the result comes back through showAppointmentList.
        mPresenter.refreshData();
    }

    @Override
    protected AppointmentPresenter createPresenter() {
        return new AppointmentPresenter(getActivity(), this);
    }

    @Override
    public void showAppointmentConfirm(String title, String desc, ConfirmListener listener) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getActivity());
        builder.setTitle(title);
        builder.setMessage(desc);
        builder.setConfirmListener(listener);
        builder.show();
    }
}
