/*
 * Collects the fields of an electronic receipt draft (submitting person, thing, time, remark and
 * photos) on one screen and hands them to ElecReceiveDraftPresenterImpl for saving. Each row opens
 * its own editor activity with startActivityForResult. onActivityResult routes each result into a
 * show* method, and the presenter calls the same methods through ElecReceiveDraftView. Each show*
 * method stores the value in a field, renders it, sets the row's marker icon and then recomputes
 * the submit button's look. mIOUId selects the mode: empty means a new receipt with a clear menu
 * and a back-press prompt; non-empty loads the draft and, once loaded, adds a delete action.
 */
package com.hm.iou.create.business.elecreceive.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.bean.ImageFileIdAndUrlBean
import com.hm.iou.create.bean.req.ElecReceiveDraftReqBean
import com.hm.iou.create.business.elecreceive.view.addphoto.AddPhotoActivity
import com.hm.iou.create.business.elecreceive.view.input.InputRemarkActivity
import com.hm.iou.create.business.elecreceive.view.input.InputSubmitPersonDataActivity
import com.hm.iou.create.business.elecreceive.view.input.InputSubmitThingActivity
import com.hm.iou.create.business.elecreceive.view.input.InputSubmitTimeActivity
import com.hm.iou.create.elecreceive.ElecReceiveDraftView
import com.hm.iou.create.elecreceive2.ElecReceiveDraftPresenterImpl
import com.hm.iou.create.dict.ThingTypeEnum
import com.hm.iou.sharedata.dict.SubmitThingEvidenceTypeEnum
import com.hm.iou.tools.ChineseAmountUtils
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMBottomBarView
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog

class CreateOrModicRealActivity : BaseActivity<ElecReceiveDraftPresenterImpl>(), ElecReceiveDraftView, View.OnClickListener {

    /**
     * The submitter fields are written only by showBorrowerInfo. They are read by submitDraft and
     * passed as extras to the person editor; null means nothing has been chosen yet.
     */
    private var submitPersonName: String? = null
    private var submitPersonMobile: String? = null
    private var submitPersonIdCard: String? = null
    /**
     * thingType, thingValue and thingEvidenceType are always set together by showThingInfo.
     */
    private var thingType: ThingTypeEnum? = null
    private var thingValue: String? = null
    /**
     * This field is non-null and falls back to Nothing, so submitDraft and the thing editor always
     * receive an enum value.
     */
    private var thingEvidenceType: SubmitThingEvidenceTypeEnum = SubmitThingEvidenceTypeEnum.Nothing
    private var submitTime: String? = null
    private var remark: String? = null

    /**
     * showImages replaces the whole contents of this list. The same instance is sent to
     * AddPhotoActivity and to the presenter.
     */
    private val photoList = ArrayList<ImageFileIdAndUrlBean>()

    /**
     * Created lazily on the first lookup; it maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view or looks it up with findViewById and caches it. A null result is
     * cached too, but because a null hit falls through to findViewById again, an id missing from
     * the layout makes the final !! throw NullPointerException.
     */
    private fun getViewById(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(viewId)
        if (view == null) {
            view = findViewById<View>(viewId)
            viewCache?.put(viewId, view)
        }
        return view!!
    }

    companion object

    /**
     * Changes only the button's appearance, never whether it reacts. It checks name, thingValue,
     * submitTime and remark in that order; the first null or empty one gives the light background
     * and hb text colour. Only when all four are non-empty does it switch to
     * create_icon_create_confirm and hg. Photos and evidence type play no part.
     */
    private fun updateSubmitButtonState() {
        if (submitPersonName.isNullOrEmpty()) {
            val submitBarBottomBarView: HMBottomBarView = getViewById(R.id.bottom_bar_elec_receive_submit_draft) as HMBottomBarView
            submitBarBottomBarView!!.setTitleBackgournd(R.drawable.bg_btn_circle_light_rectangle)
            submitBarBottomBarView!!.setTitleTextColor(R.color.hb)
        } else if (thingValue.isNullOrEmpty()) {
            val submitBarBottomBarView: HMBottomBarView = getViewById(R.id.bottom_bar_elec_receive_submit_draft) as HMBottomBarView
            submitBarBottomBarView!!.setTitleBackgournd(R.drawable.bg_btn_circle_light_rectangle)
            submitBarBottomBarView!!.setTitleTextColor(R.color.hb)
        } else if (submitTime.isNullOrEmpty()) {
            val submitBarBottomBarView: HMBottomBarView = getViewById(R.id.bottom_bar_elec_receive_submit_draft) as HMBottomBarView
            submitBarBottomBarView!!.setTitleBackgournd(R.drawable.bg_btn_circle_light_rectangle)
            submitBarBottomBarView!!.setTitleTextColor(R.color.hb)
        } else if (remark.isNullOrEmpty()) {
            val submitBarBottomBarView: HMBottomBarView = getViewById(R.id.bottom_bar_elec_receive_submit_draft) as HMBottomBarView
            submitBarBottomBarView!!.setTitleBackgournd(R.drawable.bg_btn_circle_light_rectangle)
            submitBarBottomBarView!!.setTitleTextColor(R.color.hb)
        } else {
            val submitBarBottomBarView: HMBottomBarView = getViewById(R.id.bottom_bar_elec_receive_submit_draft) as HMBottomBarView
            submitBarBottomBarView!!.setTitleBackgournd(R.drawable.create_icon_create_confirm)
            submitBarBottomBarView!!.setTitleTextColor(R.color.hg)
        }
    }

    /**
     * Runs when the bottom bar title is tapped. It first sets the marker of each missing field to
     * svg_cuowu, then decides separately whether to submit.
     */
    private fun checkAndSubmit() {
        if (submitPersonName.isNullOrEmpty()) {
            val submitPersonTipsIv: ImageView = getViewById(R.id.iv_elec_receive_submit_person) as ImageView
            submitPersonTipsIv!!.setImageResource(R.drawable.svg_cuowu)
        }
        if (thingValue == null) {
            val thingTipsIv: ImageView = getViewById(R.id.iv_elec_receive_thing) as ImageView
            thingTipsIv!!.setImageResource(R.drawable.svg_cuowu)
        }
        if (submitTime.isNullOrEmpty()) {
            val timeTipsIv: ImageView = getViewById(R.id.iv_elec_receive_time) as ImageView
            timeTipsIv!!.setImageResource(R.drawable.svg_cuowu)
        }
        if (remark.isNullOrEmpty()) {
            val remarkTipsIv: ImageView = getViewById(R.id.iv_elec_receive_memo) as ImageView
            remarkTipsIv!!.setImageResource(R.drawable.svg_cuowu)
        }

        // The submit decision is based on the length of the text currently displayed in the four
        // rows, not on the stored fields.
        val receiveSubmitPersonTextTv = getViewById(R.id.tv_submit_person_name) as TextView
        val personLength = receiveSubmitPersonTextTv.length()

        val receiveThingValueTextTv = getViewById(R.id.tv_submit_thing_value) as TextView
        val thingValueLength = receiveThingValueTextTv.length()

        val receiveTimeTextTv = getViewById(R.id.tv_submit_time) as TextView
        val timeLength = receiveTimeTextTv.length()

        val receiveRemarkTextTv = getViewById(R.id.tv_remark) as TextView
        val rLength = receiveRemarkTextTv.length()

        // All four rows must show text; photos are optional. Otherwise only the markers changed
        // above are updated and nothing is sent.
        if (personLength > 0 && thingValueLength > 0 && timeLength > 0 && rLength > 0) {
            submitDraft()
        }
    }

    /**
     * The display text is the name, followed by the idCard inside full-width parentheses only when
     * idCard is non-null; for example, name "A" and idCard "1234" give "A（尾号1234）". The mobile
     * number is stored but never shown. The marker is set to svg_zhengque even when all arguments
     * are null, as happens on clear.
     */
    override fun showBorrowerInfo(name: String?, mobile: String?, idCard: String?) {
        submitPersonName = name
        submitPersonMobile = mobile
        submitPersonIdCard = idCard
        val value = StringBuilder()
        value.append(name ?: "")
        if (idCard != null) {
            value.append("（尾号")
            value.append(idCard)
            value.append("）")
        }
        val submitPersonTv: TextView = getViewById(R.id.tv_submit_person_name) as TextView
        submitPersonTv!!.text = value.toString()
        val submitPersonTipsIv: ImageView = getViewById(R.id.iv_elec_receive_submit_person) as ImageView
        submitPersonTipsIv!!.setImageResource(R.drawable.svg_zhengque)

        // 添加颜色变化
        updateSubmitButtonState()
    }

    override fun initPresenter(): ElecReceiveDraftPresenterImpl {
        return ElecReceiveDraftPresenterImpl(this, this)
    }

    /**
     * This value is only rendered; it is not stored and takes no part in submitting.
     */
    override fun showUserName(userName: String?) {
        val userNameTv: TextView = getViewById(R.id.tv_signer_name) as TextView
        userNameTv!!.text = userName
    }

    /**
     * Stores the three values, then renders the row. When the type is Thing or the value is empty,
     * the side label is hidden and the raw value is shown. Otherwise, including when the type is
     * null, the label is shown and the value is followed by its ChineseAmountUtils conversion plus
     * 圆整, for example "100（…圆整）".
     */
    override fun showThingInfo(type: ThingTypeEnum?, value: String?, evidenceType: SubmitThingEvidenceTypeEnum?) {
        thingType = type
        thingValue = value
        thingEvidenceType = evidenceType ?: SubmitThingEvidenceTypeEnum.Nothing
        if (ThingTypeEnum.Thing == type || value.isNullOrEmpty()) {
            val thingValueTipsTv: TextView = getViewById(R.id.tv_submit_thing_name_left) as TextView
            thingValueTipsTv!!.visibility = View.GONE
            val thingValueTv: TextView = getViewById(R.id.tv_submit_thing_value) as TextView
            thingValueTv!!.text = value ?: ""
        } else {
            val thingValueTipsTv: TextView = getViewById(R.id.tv_submit_thing_name_left) as TextView
            thingValueTipsTv!!.visibility = View.VISIBLE
            // If the amount conversion throws, for instance on a value it cannot parse, the raw
            // value is shown instead.
            try {
                val thingValueTv: TextView = getViewById(R.id.tv_submit_thing_value) as TextView
                thingValueTv!!.text = if (value.isNullOrEmpty()) "" else "${value}（${ChineseAmountUtils.toChineseAmount(value)}圆整）"
            } catch (e: Exception) {
                e.printStackTrace()
                val thingValueTv: TextView = getViewById(R.id.tv_submit_thing_value) as TextView
                thingValueTv!!.text = value ?: ""
            }
        }
        // The marker is set regardless of whether value is null.
        val thingTipsIv: ImageView = getViewById(R.id.iv_elec_receive_thing) as ImageView
        thingTipsIv!!.setImageResource(R.drawable.svg_zhengque)

        updateSubmitButtonState()
    }

    /**
     * null renders as an empty text and is stored as null, so the submit button returns to its
     * light state.
     */
    override fun showOpDate(opDate: String?) {
        val timeTv: TextView = getViewById(R.id.tv_submit_time) as TextView
        timeTv!!.text = opDate ?: ""
        val timeTipsIv: ImageView = getViewById(R.id.iv_elec_receive_time) as ImageView
        timeTipsIv!!.setImageResource(R.drawable.svg_zhengque)
        submitTime = opDate

        updateSubmitButtonState()
    }

    /**
     * The items are copied into photoList, so later changes to the caller's list do not reach this
     * screen. The count is shown with 张 (3 items give "3张"); an empty list shows "", which
     * onBackPressed treats as no photos.
     */
    override fun showImages(list: ArrayList<ImageFileIdAndUrlBean>) {
        photoList.clear()
        photoList.addAll(list)
        val photoNumTv: TextView = getViewById(R.id.tv_photo) as TextView
        photoNumTv!!.text = if (photoList.isEmpty()) "" else photoList.size.toString() + "张"
    }

    /**
     * Each row's text view and icon share this activity as click listener; onClick maps both to
     * the same editor.
     */
    private fun initView() {

        getViewById(R.id.iv_elec_receive_submit_person_help).setOnClickListener(this)
        getViewById(R.id.iv_elec_receive_notary_help).setOnClickListener(this)

        getViewById(R.id.tv_submit_person_name).setOnClickListener(this)
        getViewById(R.id.iv_elec_receive_submit_person).setOnClickListener(this)

        getViewById(R.id.tv_submit_thing_value).setOnClickListener(this)
        getViewById(R.id.iv_elec_receive_thing).setOnClickListener(this)

        getViewById(R.id.tv_submit_time).setOnClickListener(this)
        getViewById(R.id.iv_elec_receive_time).setOnClickListener(this)

        getViewById(R.id.tv_remark).setOnClickListener(this)
        getViewById(R.id.iv_elec_receive_memo).setOnClickListener(this)

        getViewById(R.id.tv_photo).setOnClickListener(this)
        getViewById(R.id.iv_elec_receive_photo).setOnClickListener(this)

        val submitBarBottomBarView: HMBottomBarView = getViewById(R.id.bottom_bar_elec_receive_submit_draft) as HMBottomBarView
        submitBarBottomBarView!!.setOnTitleClickListener(object : HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {
                checkAndSubmit()
            }

        })
    }

    /**
     * The cast is as?, so a non-String value under "iou_id" yields null. When bundle is null,
     * mIOUId keeps whatever its delegate returns.
     */
    override fun initEventAndData(bundle: Bundle?) {
        if (bundle != null) {
            mIOUId = bundle.get("iou_id") as? String
        }
        // The views are wired before the presenter is initialised or asked to load data.
        initView()

        mPresenter.init()

        // An empty id means a new receipt: the top bar gets a clear menu. Otherwise the title is
        // set and the draft is loaded by id.
        if (mIOUId.isNullOrEmpty()) {
            val mTopBar: HMTopBarView = getViewById(R.id.topBar) as HMTopBarView
            mTopBar.setRightText("清空")
            mTopBar.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
                override fun onClickImageMenu() {

                }

                override fun onClickTextMenu() {
                    //在输入状态点击了清空按钮，此时弹出弹层，询问是否要清空数据
                    val dialogBuilder = CommonDialog.CommonDialogBuilder(mContext)
                    dialogBuilder.setTitle("清空数据")
                    dialogBuilder.setMessage("是否要清空当前页已经填完的所有数据?")
                    dialogBuilder.setNegativeButton("清空数据")
                    dialogBuilder.setPositiveButtonText("取消")
                    dialogBuilder.setOnClickListener(object : CommonDialog.DialogClickListener {
                        // Clearing reuses the show methods with null or empty input, which resets
                        // the fields, texts, photo count and button state. The markers all end as
                        // svg_zhengque, and mIOUId is left untouched.
                        override fun onNegClick() {
                            showBorrowerInfo(null, null, null)
                            showImages(ArrayList<ImageFileIdAndUrlBean>())
                            showThingInfo(null, null, null)
                            showOpDate(null)
                            showMemo(null)
                        }

                        override fun onPosClick() {

                        }
                    })
                    dialogBuilder.create().show()
                }
            })
        } else {
            val mTopBar: HMTopBarView = getViewById(R.id.topBar) as HMTopBarView
            mTopBar.setTitle("草稿")

            if (mIOUId != null) {
                mPresenter.loadIouData(mIOUId!!)
            }
        }
    }

    /**
     * Same pattern as showOpDate: render the text (null shows as empty), set the marker, store the
     * value, then refresh the button.
     */
    override fun showMemo(memo: String?) {
        val thingMemoTv: TextView = getViewById(R.id.tv_remark) as TextView
        thingMemoTv!!.text = memo ?: ""
        val thingMemoTipsIv: ImageView = getViewById(R.id.iv_elec_receive_memo) as ImageView
        thingMemoTipsIv!!.setImageResource(R.drawable.svg_zhengque)
        remark = memo
        updateSubmitButtonState()
    }

    /**
     * Adds a delete action to the bottom bar once the presenter reports the draft as loaded. In
     * this dialog the positive button deletes, whereas in the clear and back dialogs the negative
     * button performs the destructive action.
     */
    override fun showDataLoaded() {
        val deleteBtnBottomBarView: HMBottomBarView = getViewById(R.id.bottom_bar_elec_receive_submit_draft) as HMBottomBarView
        deleteBtnBottomBarView!!.setBackText("删除", object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialogBuilder = CommonDialog.CommonDialogBuilder(mContext)
                dialogBuilder.setMessage("确定删除当前收条草稿？")
                dialogBuilder.setMessageGravity(Gravity.CENTER)
                dialogBuilder.setPositiveButtonColor(R.color.base_color_primary_important)
                dialogBuilder.setNegativeButtonColor(R.color.base_color_primary)
                dialogBuilder.setOnClickListener(object : CommonDialog.DialogClickListener {
                    override fun onPosClick() {
                        // mIOUId must be non-null when confirmed; the !! throws otherwise.
                        mPresenter.deleteElecReceive(mIOUId!!)
                    }

                    override fun onNegClick() {

                    }
                })
                dialogBuilder.create().show()
            }
        })
    }

    /**
     * Null fields become "" and a missing thingType defaults to Money. A new receipt sends "" as
     * the id. Photos travel separately, as the current photoList.
     */
    private fun submitDraft() {
        val draftReqBean = ElecReceiveDraftReqBean()
        draftReqBean.setISubmitPersonalName(submitPersonName ?: "")
        draftReqBean.setISubmitPersonalMobile(submitPersonMobile ?: "")
        draftReqBean.setISubmitPersonalIDCard(submitPersonIdCard ?: "")
        draftReqBean.setISubmitThingValue(thingValue ?: "")
        draftReqBean.setISubmitThingType(thingType ?: ThingTypeEnum.Money)
        draftReqBean.setISubmitThingEvidenceType(thingEvidenceType)
        draftReqBean.setISubmitTime(submitTime ?: "")
        draftReqBean.setIRemark(remark ?: "")
        draftReqBean.setIId(mIOUId ?: "")
        mPresenter.setDraftAndImages(draftReqBean, photoList)
    }

    /**
     * Once the presenter supplies an id, later submits carry it through setIId, and onBackPressed
     * stops prompting because mIOUId is no longer empty.
     */
    override fun showReceiveId(receiveId: String?) {
        mIOUId = receiveId
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_elec_receive
    }

    /**
     * Each request code matches one startActivityForResult call in onClick. A result is ignored
     * unless it is RESULT_OK with non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (100 == requestCode && Activity.RESULT_OK == resultCode) { //收据人信息
            if (data != null) {
                showBorrowerInfo(data.getStringExtra("submit_person_name"), data.getStringExtra("submit_person_mobile"), data.getStringExtra("submit_person_id_card"))
            }
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) { // 递交的物件信息
            if (data != null) {
                // These are hard casts: the thing editor must return both serializable extras, or
                // a missing one makes the cast throw.
                val thingType = data.getSerializableExtra("submit_thing_type") as ThingTypeEnum
                val thingValue = data.getStringExtra("submit_thing_value")
                val thingEvidenceType = data.getSerializableExtra("submit_thing_evidence") as SubmitThingEvidenceTypeEnum
                showThingInfo(thingType, thingValue, thingEvidenceType)
            }
        } else if (102 == requestCode && Activity.RESULT_OK == resultCode) { // 收到东西的时间
            if (data != null) {
                showOpDate(data.getStringExtra("submit_time"))
            }
        } else if (103 == requestCode && Activity.RESULT_OK == resultCode) { // 收条备注
            if (data != null) {
                showMemo(data.getStringExtra("remark"))
            }
        } else if (104 == requestCode && Activity.RESULT_OK == resultCode) { // 照片
            if (data != null) {
                // A hard cast as well: the photo editor must return "photo_list" as an ArrayList
                // of ImageFileIdAndUrlBean.
                val photoList = data.getSerializableExtra("photo_list") as ArrayList<ImageFileIdAndUrlBean>
                showImages(photoList)
            }
        }
    }

    /**
     * Prompts only for a new receipt when at least one of the five rows displays text. In draft
     * mode, or when nothing is shown, the default back behaviour runs.
     */
    override fun onBackPressed() {
        if (mIOUId.isNullOrEmpty() && ((getViewById(R.id.tv_submit_person_name) as TextView).length() > 0 ||
                        (getViewById(R.id.tv_submit_thing_value) as TextView).length() > 0 ||
                        (getViewById(R.id.tv_submit_time) as TextView).length() > 0 ||
                        (getViewById(R.id.tv_remark) as TextView).length() > 0 ||
                        (getViewById(R.id.tv_photo) as TextView).length() > 0)) {
            val dialogBuilder = CommonDialog.CommonDialogBuilder(mContext)
            dialogBuilder.setTitle("确定要退回上一页吗？")
            dialogBuilder.setMessage("如果退回将会清空当前页面所有内容")
            dialogBuilder.setNegativeButton("清空")
            dialogBuilder.setPositiveButtonText("取消")
            dialogBuilder.setOnClickListener(object : CommonDialog.DialogClickListener {
                // Confirming simply finishes; the entered values are not submitted.
                override fun onNegClick() {
                    finish()
                }

                override fun onPosClick() {

                }
            })
            dialogBuilder.create().show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The clicked view is compared with the cached views by identity. Text and icon of each row
     * lead to the same branch.
     */
    override fun onClick(v: View?) {
        if (v == getViewById(R.id.iv_elec_receive_submit_person_help)) {
            // The two help icons only show informational dialogs built from inflated layouts and
            // start no activity.
            val signPersonHelpView: View = LayoutInflater.from(mContext).inflate(R.layout.create_view_help_receive_submitpsersion, null)
            val dialogBuilder = CommonDialog.CommonDialogBuilder(mContext)
            dialogBuilder.setTitle("签收人")
            dialogBuilder.setCustomView(signPersonHelpView)
            dialogBuilder.setPositiveButtonText("知道了")
            dialogBuilder.create().show()
        } else if (v == getViewById(R.id.iv_elec_receive_notary_help)) {
            val signPersonHelpView: View = LayoutInflater.from(mContext).inflate(R.layout.create_view_help_receive_gz, null)
            val dialogBuilder = CommonDialog.CommonDialogBuilder(mContext)
            dialogBuilder.setTitle("公证处")
            dialogBuilder.setCustomView(signPersonHelpView)
            dialogBuilder.setPositiveButtonText("知道了")
            dialogBuilder.create().show()
        } else if (v == getViewById(R.id.tv_submit_person_name) || v == getViewById(R.id.iv_elec_receive_submit_person)) {
            // 签收人
            val intent = Intent(this, InputSubmitPersonDataActivity::class.java)
            // The current values go out as extras under the same keys that onActivityResult reads
            // back for request code 100.
            intent.putExtra("submit_person_name", submitPersonName)
            intent.putExtra("submit_person_id_card", submitPersonIdCard)
            intent.putExtra("submit_person_mobile", submitPersonMobile)
            startActivityForResult(intent, 100)
        } else if (v == getViewById(R.id.tv_submit_thing_value) || v == getViewById(R.id.iv_elec_receive_thing)) {
            // 物品
            val intent = Intent(this, InputSubmitThingActivity::class.java)
            intent.putExtra("submit_thing_type", thingType)
            intent.putExtra("submit_thing_value", thingValue)
            intent.putExtra("submit_thing_evidence", thingEvidenceType)
            startActivityForResult(intent, 101)
        } else if (v == getViewById(R.id.tv_submit_time) || v == getViewById(R.id.iv_elec_receive_time)) {
            // 收到时间
            val intent = Intent(this, InputSubmitTimeActivity::class.java)
            intent.putExtra("submit_time", submitTime)
            startActivityForResult(intent, 102)
        } else if (v == getViewById(R.id.tv_remark) || v == getViewById(R.id.iv_elec_receive_memo)) {
            // “备注”
            if (thingValue.isNullOrEmpty()) {
                val dialogBuilder = CommonDialog.CommonDialogBuilder(mContext)
                dialogBuilder.setTitle("温馨提示")
                dialogBuilder.setMessage("填写“备注”前，先明确好“递交物品”的 类型是“资金”还是“物件”")
                dialogBuilder.setPositiveButtonText("知道了")
                dialogBuilder.create().show()
            } else {
                val intent = Intent(this, InputRemarkActivity::class.java)
                intent.putExtra("remark", remark)
                intent.putExtra("submit_thing_type", thingType)
                startActivityForResult(intent, 103)
            }
        } else if (v == getViewById(R.id.tv_photo) || v == getViewById(R.id.iv_elec_receive_photo)) {
            // 照片
            val intent = Intent(mContext, AddPhotoActivity::class.java)
            // The current photoList is passed under "photo_list", the key the 104 result is read
            // from.
            intent.putExtra("photo_list", photoList)
            startActivityForResult(intent, 104)
        }
    }

    /**
     * Delegated to PreferenceDelegate under key "iou_id" with default null. Null or empty selects
     * new-receipt behaviour throughout the class; a value selects draft behaviour.
     */
    private var mIOUId by PreferenceDelegate<String?>("iou_id", null)

    /**
     * Writes mIOUId under the same "iou_id" key that initEventAndData reads from its bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (outState != null) {
            BundleHelper.put(outState, "iou_id", mIOUId)
        }
    }
}
