/*
 * Creates or edits a paper receipt record holding a receiver name, a sender name, money or an
 * item, a handover time, a remark and attached images. When an "iou_id" is present, the presenter
 * loads the record and showIouData fills the fields. Each row opens an input screen, and its
 * result comes back through onActivityResult under its own request code to update the matching
 * field. Loads and results end in updateConfirmState, which enables the bottom bar. Tapping the
 * bar packs the fields into a PaperReceiveInfo for the presenter, while fileList and the image
 * adapter are kept in step as images are added or deleted.
 */
package com.hm.iou.create.business.paperreceive.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.bean.PaperReceiveInfo;
import com.hm.iou.create.business.comm.ContractImageAdapter;
import com.hm.iou.create.business.comm.MoneyFormatter;
import com.hm.iou.create.business.paperreceive.view.input.InputPaperReceiveMakerNameActivity;
import com.hm.iou.create.business.paperreceive.view.input.InputSendMoneyActivity;
import com.hm.iou.create.business.paperreceive.view.input.InputSendThingActivity;
import com.hm.iou.create.business.paperreceive.view.input.InputSendTimeActivity;
import com.hm.iou.create.business.paperreceive.view.input.InputSenderNameActivity;
import com.hm.iou.create.dict.ThingTypeEnum;
import com.hm.iou.create.paperreceive.PaperReceivePresenterImpl;
import com.hm.iou.create.paperreceive.PaperReceiveView;
import com.hm.iou.database.table.IouData;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.ClickUtils;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreateOrModicActivity extends BaseActivity<PaperReceivePresenterImpl> implements PaperReceiveView {

    @BindView(R2.id.create_bottom_bar)
    HMBottomBarView mBottomBar;
    @BindView(R2.id.rv_paper_receive_image)
    RecyclerView mRvPaperReceiveImage;
    @BindView(R2.id.tv_paper_receive_maker_name)
    TextView mTvPaperReceiveMakerName; //代签收人
    @BindView(R2.id.tv_sender_name)
    TextView mTvSenderName; //递交人
    @BindView(R2.id.tv_money_flag)
    TextView mTvMoneyFlag; //递交金额标志 ￥
    @BindView(R2.id.tv_send_thing_or_money)
    TextView mTvSendThingOrMoney; //递交物品或者金额
    @BindView(R2.id.tv_send_time)
    TextView mTvSendTime; //递交时间
    @BindView(R2.id.tv_remark)
    TextView mTvRemark; //备注

    /**
     * Built lazily on the first tap of the money-or-item row and reused after that.
     */
    private ListActionSheetDialog chooseTypeDialog;

    private ContractImageAdapter imageAdapter;

    /**
     * Empty or absent means a new record. When set, the record is loaded on start, and the id is
     * kept across recreation.
     */
    private String iouId;

    private List<IouData.FileEntity> fileList;
    private String paperReceiveMakerName;
    private String senderName;
    private ThingTypeEnum sendThingType;
    /**
     * Item and money texts are kept apart so that switching type in the chooser prefills each
     * input screen with its own last value. Submit sends only the one that matches sendThingType.
     */
    private String sendThingText;
    private String sendMoneyText;
    private String sendTime;
    private String remark;

    @Override
    protected int getLayoutId() {
        return R.layout.create_activity_paper_receive_create_or_modic;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        iouId = getIntent().getStringExtra("iou_id");
        // A saved state wins over the intent extra, so a recreated activity reloads the same
        // record.
        if(savedInstanceState != null){
            iouId = savedInstanceState.getString("iou_id");
        }

        // Views and listeners must exist before loading, because showIouData writes into the
        // adapter and the text views.
        initView();

        if(!TextUtils.isEmpty(iouId)){
            mPresenter.loadIou(iouId);
        }

    }

    @Override
    protected PaperReceivePresenterImpl initPresenter() {
        return new PaperReceivePresenterImpl(this, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
    }

    private void loadImages(List<IouData.FileEntity> fileList){
        // Clears first, so a repeated load doesn't duplicate images.
        imageAdapter.reset();

        if(fileList != null){
            for(IouData.FileEntity fileItem : fileList){
                imageAdapter.addImage(fileItem.value);
            }
        }
    }

    @Override
    public void showIouData(IouData iou) {
        if(iou != null){
            fileList = iou.getImageFiles();
            loadImages(fileList);

            paperReceiveMakerName = iou.getLoanerName();
            mTvPaperReceiveMakerName.setText(paperReceiveMakerName);

            int thingsType = iou.getThingsType();
            // Maps the stored type to Money or Thing. Any other type leaves sendThingType and the
            // row unchanged.
            if (ThingTypeEnum.Thing.getValue() == thingsType) {
                setSendThingValue(iou.getThingsName(), ThingTypeEnum.Thing);
            } else if (ThingTypeEnum.Money.getValue() == thingsType) {
                setSendThingValue(iou.getThingsName(), ThingTypeEnum.Money);
            } else if (ThingTypeEnum.OldVersion.getValue() == thingsType) {
                //老版本的，需要去推断
                try{
                    // For old records, text that parses as a number, e.g. "300", becomes money.
                    // Anything else becomes an item, including null, since valueOf throws on it.
                    Double.valueOf(iou.getThingsName());
                    setSendThingValue(iou.getThingsName(), ThingTypeEnum.Money);
                } catch (Exception e){
                    e.printStackTrace();
                    setSendThingValue(iou.getThingsName(), ThingTypeEnum.Thing);
                }

            }

            senderName = iou.getBorrowerName();
            mTvSenderName.setText(senderName);

            try{
                // Keeps the part before the first space and swaps dashes for dots, so "yyyy-MM-dd
                // HH:mm:ss" becomes "yyyy.MM.dd". A null date throws here and leaves sendTime as
                // it was.
                sendTime = iou.getOpDate().split(" ")[0].replaceAll("-", "\\.");
                mTvSendTime.setText(sendTime);
            } catch (Exception e){
                e.printStackTrace();
            }

            remark = iou.getMemo();
            // The remark text itself isn't shown; the row only shows "有" when a remark exists.
            mTvRemark.setText(TextUtils.isEmpty(remark) ? "" : "有"); //备注

            updateConfirmState();
        }

    }

    @Override
    public void onSaveSucceeded() {
        setResult(RESULT_OK);
    }

    private boolean updateConfirmState(){
        // Submitting needs a receiver name, a sender name, a chosen money or thing type and a send
        // time; the result is also used to guard the submit tap.
        if(TextUtils.isEmpty(paperReceiveMakerName) || TextUtils.isEmpty(senderName) || sendThingType == null
                || TextUtils.isEmpty(sendTime)){
            mBottomBar.setEnabled(false);
            return false;
        } else {
            mBottomBar.setEnabled(true);
            return true;
        }
    }


    private void initView(){
        //准备图片容器
        imageAdapter = new ContractImageAdapter(this, 3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvPaperReceiveImage.setLayoutManager(layoutManager);
        mRvPaperReceiveImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeat taps are ignored, so the picker or the gallery isn't opened twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int type = adapter.getItemViewType(position);
                // Type 1 opens the picture picker under request code 100, allowed 3 minus the
                // images already held, e.g. one held image gives "2". Type 2 opens the gallery at
                // the tapped position under code 101, so deletions come back as a result.
                if (type == 1) {
                    RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
                    routeRequest.putExtra("enable_select_max_num", String.valueOf(3 - imageAdapter.getImageCount()));
                        routeRequest.navigate(mContext, 100);
                } else if (type == 2) {
                    String[] imageUrls = imageAdapter.getImageUrls();
                    IouCreateNavigator.openImageGallery(mContext, imageUrls, position, 101);
                }
            }
        });


        mBottomBar.setOnTitleClickListener(new HMBottomBarView.OnTitleClickListener(){

            @Override
            public void onTitleClick() {
                // Rechecks the required fields before building the submission and does nothing if
                // any of them is missing.
                if(!updateConfirmState()){
                    return;
                }

                PaperReceiveInfo paperReceiveInfo = new PaperReceiveInfo();
                paperReceiveInfo.setFileList(fileList);
                paperReceiveInfo.setPaperReceiveMakerName(paperReceiveMakerName);
                paperReceiveInfo.setSenderName(senderName);
                paperReceiveInfo.setSendThingType(sendThingType);
                // Only the text matching the current type is sent, so a leftover value from the
                // other type is ignored.
                if(ThingTypeEnum.Thing.equals(sendThingType)){
                    paperReceiveInfo.setSendMoneyOrThing(sendThingText);
                } else {
                    paperReceiveInfo.setSendMoneyOrThing(sendMoneyText);
                }
                paperReceiveInfo.setSendTime(sendTime);
                paperReceiveInfo.setRemark(remark);

                mPresenter.submitWithInfo(paperReceiveInfo);

            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(100 == requestCode && RESULT_OK == resultCode){
            List<String> back = data.getStringArrayListExtra("extra_result_selection_path");
            if (back != null && !back.isEmpty()) {
                PhotoPicker.compressImages(this, back, new PhotoPicker.PhotoPickCallback() {
                    @Override
                    public void onSuccess(List<File> pickList) {
                        // A new record has no list until its first pick.
                        if(fileList == null){
                            fileList = new ArrayList<>();
                        }
                        for (File file : pickList) {
                            //存储路径
                            IouData.FileEntity fileEntity = new IouData.FileEntity();
                            fileEntity.value = "file://" + file.getAbsolutePath();
                            fileList.add(fileEntity);

                            //加入图片容器
                            imageAdapter.addImage(fileEntity.value);
                        }
                    }
                });
            }

        } else if(101 == requestCode && RESULT_OK == resultCode) {
            //图片容器删除图片
            List<String> delUrls = data.getStringArrayListExtra("delete_urls");
            if(delUrls == null || delUrls.isEmpty()){
                // With nothing deleted, this returns early and skips the confirm-state refresh at
                // the end.
                return;
            }

            if(fileList != null){
                // Every entry equal to a deleted URL is removed, duplicates included, and an empty
                // URL matches nothing. The adapter then drops the same URLs so both lists agree.
                for(String url : delUrls){
                    Iterator<IouData.FileEntity> iterator = fileList.iterator();
                    while (iterator.hasNext()){
                        IouData.FileEntity fileEntity = iterator.next();
                        if(!TextUtils.isEmpty(url) && url.equals(fileEntity.value)){
                            iterator.remove();
                        }
                    }
                }
            }

            imageAdapter.removeImages(delUrls);

        } else if(110 == requestCode && RESULT_OK == resultCode){
            // Request codes 110 to 115 each match the row opened with the same code in onClick.
            // Each one writes the returned extra into its field and its text view.
            paperReceiveMakerName = data.getStringExtra("paper_receive_maker_name");
            mTvPaperReceiveMakerName.setText(paperReceiveMakerName);

        } else if(111 == requestCode && RESULT_OK == resultCode){
            senderName = data.getStringExtra("sender_name");
            mTvSenderName.setText(senderName);

        } else if(112 == requestCode && RESULT_OK == resultCode){
            String money = data.getStringExtra("send_money");
            // Money and item results both go through setSendThingValue, so the last one chosen
            // also sets the type.
            setSendThingValue(money, ThingTypeEnum.Money);

        } else if(113 == requestCode && RESULT_OK == resultCode){
            String thing = data.getStringExtra("sender_thing");
            setSendThingValue(thing, ThingTypeEnum.Thing);

        } else if(114 == requestCode && RESULT_OK == resultCode){
            sendTime = data.getStringExtra("send_time");
            mTvSendTime.setText(sendTime);

        } else if(115 == requestCode && RESULT_OK == resultCode){
            remark = data.getStringExtra("remark");
            mTvRemark.setText(TextUtils.isEmpty(remark) ? "" : "有"); //备注

        }

        // Also runs for cancelled results, since those fall through every branch.
        updateConfirmState();
    }

    @OnClick({R2.id.tv_paper_receive_maker_name, R2.id.ll_paper_receive_maker_name, R2.id.tv_sender_name, R2.id.ll_sender_name,
            R2.id.tv_send_thing_or_money, R2.id.ll_thing_or_money, R2.id.tv_send_time, R2.id.ll_send_time, R2.id.tv_remark, R2.id.ll_remark})
    public void onClick(View v){
        int id = v.getId();
        // Each row reacts to its text view and to its enclosing layout, and both ids open the same
        // input screen.
        if(R.id.tv_paper_receive_maker_name == id || R.id.ll_paper_receive_maker_name == id){
            Intent intent = new Intent(mContext, InputPaperReceiveMakerNameActivity.class);
            intent.putExtra("paper_receive_maker_name", paperReceiveMakerName);
            startActivityForResult(intent, 110);

        } else if(R.id.tv_sender_name == id || R.id.ll_sender_name == id){
            //递交人
            Intent intent = new Intent(mContext, InputSenderNameActivity.class);
            intent.putExtra("sender_name", senderName);
            startActivityForResult(intent, 111);

        } else if(R.id.tv_send_thing_or_money == id || R.id.ll_thing_or_money == id){
            //选择递交金额还是物品
            if(chooseTypeDialog == null){
                List<String> names = new ArrayList<>();
                names.add("递交资金");
                names.add("递交物品");
                ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
                builder.setItems(names);
                builder.setShowCheckMark(false);
                builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(int position, String itemName) {
                        // Positions 0 and 1 follow the order of the names above. The dialog is
                        // dismissed after any selection.
                        if (position == 0) {
                            //递交资金
                            Intent intent = new Intent(mContext, InputSendMoneyActivity.class);
                            intent.putExtra("send_money", sendMoneyText);
                            startActivityForResult(intent, 112);

                        } else if (1 == position) {
                            //递交物品
                            Intent intent = new Intent(mContext, InputSendThingActivity.class);
                            intent.putExtra("sender_thing", sendThingText);
                            startActivityForResult(intent, 113);
                        }

                        chooseTypeDialog.dismiss();
                    }
                });

                chooseTypeDialog = builder.create();
            }

            chooseTypeDialog.show();

        } else if(R.id.tv_send_time == id || R.id.ll_send_time == id){
            Intent intent = new Intent(mContext, InputSendTimeActivity.class);
            intent.putExtra("send_time", sendTime);
            startActivityForResult(intent, 114);

        } else if(R.id.tv_remark == id || R.id.ll_remark == id){
            IouCreateNavigator.openInputRemark(mContext, remark, 115);
        }
    }

    /**
     * Records the type and shows the value. Money shows the currency mark and is parsed as an
     * integer for MoneyFormatter; text such as "12.5" fails the parse and is shown raw. An item
     * hides the mark and shows its text as is. A type that is neither only changes sendThingType.
     */
    private void setSendThingValue(String thingValue, ThingTypeEnum sendThingType){
        this.sendThingType = sendThingType;

        if(ThingTypeEnum.Money == sendThingType){
            mTvMoneyFlag.setVisibility(View.VISIBLE);

            sendMoneyText = thingValue;
            try{
                int moneyFen = Integer.parseInt(thingValue);
                mTvSendThingOrMoney.setText(MoneyFormatter.formatAmount(moneyFen));
            } catch (Exception e){
                e.printStackTrace();
                mTvSendThingOrMoney.setText(thingValue);
            }

        } else if (ThingTypeEnum.Thing == sendThingType) {
            mTvMoneyFlag.setVisibility(View.GONE);

            sendThingText = thingValue;
            mTvSendThingOrMoney.setText(thingValue);

        }
    }

}
