/*
 * Drives the electronic receipt draft page: it loads a saved draft from the local database into
 * the view, and it saves a draft and then opens the paid PDF page. Saving runs in a fixed order.
 * setDraftAndImages stores the request and the image list, uploadNextImage sends each image
 * without a fileId one after another, submitDraft posts the draft with the collected ids, and
 * startPayPdfActivity launches the PDF screen. The fields hold state shared across these async
 * steps; iouData being non-null marks an existing draft whose local row is rewritten after the
 * save. init must be called once to register with EventBus, and onDestroy unregisters.
 */
package com.hm.iou.create.elecreceive2

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.hm.iou.base.file.FileBizType
import com.hm.iou.base.file.FileUploadResult
import com.hm.iou.base.file.FileUploader
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.dao.IouDataLoader
import com.hm.iou.create.agency.CloseCreatePageEvent
import com.hm.iou.create.api.CreateApi
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ImageFileIdAndUrlBean
import com.hm.iou.create.bean.PayByCreateElecReceivePDFParamBean
import com.hm.iou.create.bean.req.ElecReceiveDraftReqBean
import com.hm.iou.create.business.comm.MoneyFormatter
import com.hm.iou.create.business.elecreceive.view.PayByCreatePDFActivity
import com.hm.iou.create.dict.ThingTypeEnum
import com.hm.iou.create.elecreceive.ElecReceiveDraftPresenter
import com.hm.iou.create.elecreceive.ElecReceiveDraftView
import com.hm.iou.data.FlagHolder
import com.hm.iou.data.NamedHolder
import com.hm.iou.data.TokenHolder
import com.hm.iou.database.table.IouData
import com.hm.iou.user.UserManager
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.dict.SubmitThingEvidenceTypeEnum
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class ElecReceiveDraftPresenterImpl(context: Context, view: ElecReceiveDraftView):
        BasePresenter<ElecReceiveDraftView>(context, view),
        ElecReceiveDraftPresenter {

    private var receiveId: String? = null // 电子收条保存草稿后返回的id
    private var userName: String? = null // 借款人姓名
    /**
     * Stays null for a brand-new draft; once loadIouData sets it, submitDraft takes the branch
     * that rewrites this row through fillIouData.
     */
    private var iouData:IouData? = null  // 切换草稿带过来的借条数据
    private var draftReq: ElecReceiveDraftReqBean? = null // 草稿请求对象
    /**
     * setDraftAndImages replaces this list with the caller's list, not a copy. uploadNextImage
     * then writes the server fileId and URL into those beans, which fillIouData later serializes.
     */
    private var imageList = ArrayList<ImageFileIdAndUrlBean>() // 上传图片集合
    /**
     * Cleared at the start of every save and filled in imageList order, so the ids sent with the
     * draft follow the image order.
     */
    private val attachFileIds = ArrayList<String>() // 附带图片ids集合

    /**
     * Must run before any event can arrive. It shows the current user's name, which loadIouData
     * may later replace with the draft's loanerName, and which setDraftAndImages copies into
     * brokerageName.
     */
    fun init() {
        EventBus.getDefault().register(this)
        val manager = UserManager.getInstance(mContext)
        val userInfo = manager.userInfo
        userName = userInfo.name
        mView.showUserName(userName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in init; without it EventBus would keep a reference to this
        // presenter after the page is gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCloseElecBorrowEvent(event: CloseCreatePageEvent) {
        // Lets any other screen close this page by posting CloseCreatePageEvent; it is handled on
        // the main thread.
        mView.closeCurrPage()
    }

    /**
     * 加载草稿借条数据
     */
    fun loadIouData(iouId: String) {
        mView.showLoadingView()
        // The emitted id is only a trigger: IouLoader looks up the iouId it was built with.
        // bindUntilEvent drops the result if the activity is destroyed first.
        Flowable.just(iouId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(IouLoader(iouId))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(object : ProgressObserver<IouData?>(mView) {
                    override fun onHandleSuccess(data: IouData?) {
                        mView.dismissLoadingView()
                        // A null row just hides the loading view. A found row sets iouData and
                        // receiveId, so a later save updates this draft instead of creating a new
                        // one.
                        data?.let {
                            iouData = it
                            receiveId = iouId
                            userName = it.loanerName // 借款人
                            mView.showReceiveId(iouId)
                            mView.showDataLoaded()
                            mView.showUserName(userName)
                            LogHelper.logInfo("iouData.fieldOne===${it.fieldOne}")
                            // 出借人相关信息
                            mView.showBorrowerInfo(it.borrowerName, it.othersMobile, it.fieldOne)

                            // 展示上传的图片
                            it.imageFiles?.let {
                                it.forEach {
                                    // Each bean gets a non-empty fileId here. If the same beans
                                    // come back through setDraftAndImages, uploadNextImage reuses
                                    // them instead of uploading again.
                                    val bean = ImageFileIdAndUrlBean()
                                    bean.fileId = it.id
                                    bean.path = it.value
                                    imageList.add(bean)
                                }
                                mView.showImages(imageList)
                            }

                            LogHelper.logInfo("iouData.fieldThree===${it.fieldThree}")
                            // 展示物品相关信息
                            var thingsType = it.thingsType
                            var evidenceType: SubmitThingEvidenceTypeEnum
                            try{
                                // fieldThree holds the evidence type as numeric text. A null or
                                // non-numeric value, including the literal "null" that fillIouData
                                // writes for a missing type, makes parseInt throw and falls back
                                // to Nothing.
                                var state = Integer.parseInt(it.fieldThree)
                                evidenceType = SubmitThingEvidenceTypeEnum.fromValue(state)
                            } catch (e: Exception) {
                                evidenceType = SubmitThingEvidenceTypeEnum.Nothing
                            }

                            // A thingsType that matches none of the three enum values shows no
                            // thing info at all.
                            if (thingsType == ThingTypeEnum.Thing.value) {
                                // 物品
                                mView.showThingInfo(ThingTypeEnum.Thing, it.thingsName, evidenceType)
                            } else if (thingsType == ThingTypeEnum.Money.value) {
                                // 金钱
                                mView.showThingInfo(ThingTypeEnum.Money, it.thingsName, evidenceType)
                            } else if (thingsType == ThingTypeEnum.OldVersion.value) {
                                try {
                                    // Old entries keep the amount as text in thingsName. A
                                    // parsable value such as "1500" is formatted and shown as
                                    // Money, while unparsable text or null throws and is shown raw
                                    // as a Thing.
                                    val thingsName: Double? = java.lang.Double.valueOf(it.thingsName)
                                    val amount = MoneyFormatter.formatAmount(thingsName!!)
                                    mView.showThingInfo(ThingTypeEnum.Money, amount, evidenceType)
                                } catch (e: Exception) {
                                    mView.showThingInfo(ThingTypeEnum.Thing, it.thingsName, evidenceType)
                                    e.printStackTrace()
                                }
                            }

                            try {
                                // 借款时间
                                val date = it.opDate.split(" ")[0].replace("-", ".")
                                mView.showOpDate(date)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            mView.showMemo(it.memo)
                        }
                    }

                    override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

    /**
     * 草稿盒中点击提交，保存成功时，需要把那些修改后的数据 && 传参，在保存一次数据库
     */
    fun fillIouData() {
        // Does nothing unless a loaded draft exists. Each null request field becomes an empty
        // string, and thingsType defaults to the Money value. The name mapping (brokerageName to
        // loanerName, senderName to borrowerName) mirrors how loadIouData reads these fields.
        iouData?.let {
            it.loanerName = draftReq?.brokerageName ?: ""
            it.borrowerName = draftReq?.senderName ?: ""

            try {
                // Builds one {id, value} object per image, the same id and value pair that
                // loadIouData reads from imageFiles. After an upload, value is the remote URL.
                val array = JSONArray()
                imageList.forEach {
                    val item = JSONObject()
                    item.put("id", it.fileId)
                    item.put("value", it.path)
                    array.put(item)
                }
                it.setFileList(array.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val thingsType = draftReq?.thingsType ?: ThingTypeEnum.Money.value
            it.thingsType = thingsType
            it.thingsName = draftReq?.thingsName ?: ""

            it.opDate = draftReq?.opDate ?: ""
            it.memo = draftReq?.memo ?: ""
            it.othersMobile = draftReq?.othersMobile ?: ""
            it.fieldOne = draftReq?.senderIDCard
            // A null evidenceType becomes the text "null", which loadIouData later reads back as
            // Nothing.
            it.fieldThree = draftReq?.evidenceType.toString()
            IouDataLoader.saveIous(listOf(it))
        }
    }

    /**
     * 删除电子收条
     */
    fun deleteElecReceive(iouId: String) {
        mView.showLoadingView()
        // The count the server returns is not used. Any successful response deletes the local row,
        // posts NamedHolder with the id, and closes the page; on error the local copy is kept.
        CreateApi.queryCount(iouId)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<Int?>(mView) {

                    override fun onHandleSuccess(aInt: Int?) {
                        IouDataLoader.deleteIou(iouId)
                        EventBus.getDefault().post(NamedHolder(iouId))
                        mView.dismissLoadingView()
                        mView.closeCurrPage()
                    }

                    override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

    /**
     * 保存草稿：先依次上传图片，再提交草稿
     */
    fun setDraftAndImages(elecReceiveDraftReq: ElecReceiveDraftReqBean, list: ArrayList<ImageFileIdAndUrlBean>) {
        // This loading view stays up through every upload and the submit. Only the error handlers
        // or the submit success dismiss it.
        mView.showLoadingView() // 开启loadingView加载
        imageList = list // 图片集合的赋值
        // The name sent is whatever userName holds now: the profile name from init, or the
        // loanerName of a loaded draft.
        elecReceiveDraftReq.brokerageName = userName
        draftReq = elecReceiveDraftReq
        // Without this clear, a second save after a failed one would send duplicate ids. Beans
        // uploaded in the failed attempt keep their fileId and are skipped if passed again.
        attachFileIds.clear()
        uploadNextImage(0)
    }

    /**
     * 提交保存草稿，提交成功后进入收费PDF页面
     */
    private fun submitDraft() {
        // draftReq is only set by setDraftAndImages, so calling this before that does nothing.
        draftReq?.let {
            it.attachFileList = attachFileIds
            ElecIouApi
                    .saveElecReceiveDraft(it)
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(object : ProgressObserver<String?>(mView) {
                        override fun onHandleSuccess(s: String?) {
                            mView.dismissLoadingView()
                            mView.showReceiveId(s)
                            mView.showDataLoaded()

                            // Must be assigned before startPayPdfActivity, which copies receiveId
                            // into the PDF parameters.
                            receiveId = s // 草稿电子收条的ID
                            // iouData为空，表示从创建电子收条的草稿页面进来，否则为切换电子收条的草稿页面
                            if (iouData == null) {
                                // A new draft only broadcasts FlagHolder. An existing draft first
                                // rewrites its local row, then posts TokenHolder carrying the id
                                // the server returned.
                                EventBus.getDefault().post(FlagHolder())
                                startPayPdfActivity() // 直接进入收费pdf页面
                            } else {
                                fillIouData()
                                EventBus.getDefault().post(TokenHolder(s))
                                startPayPdfActivity() // 直接进入收费pdf页面
                            }
                        }

                        override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                            mView.dismissLoadingView()
                        }
                    })
        }
    }

    /**
     * 生成电子收条，直接跳转收费PDF页面
     */
    private fun startPayPdfActivity() {
        // The bean is filled only when draftReq is set; otherwise the activity gets an empty bean.
        // A null thingsType is treated as Money, and the "iou_info" key is what the target
        // activity has to read.
        val bean = PayByCreateElecReceivePDFParamBean()
        draftReq?.let {
            bean.id = receiveId
            bean.thingType = ThingTypeEnum.getInstance(draftReq?.thingsType ?: ThingTypeEnum.Money.value)
            bean.thingValue = draftReq?.thingsName
            bean.signerPersonalName = draftReq?.brokerageName
            bean.submitPersonalName = draftReq?.senderName
            bean.remark = draftReq?.memo
            bean.submitTime = draftReq?.opDate
        }
        val intent = Intent(mContext, PayByCreatePDFActivity::class.java)
        intent.putExtra("iou_info", bean)
        mContext.startActivity(intent)
    }

    /**
     * 对图片进行递归上传，在所有图片上传完成后，执行保存草稿接口
     */
    private fun uploadNextImage(index: Int) {
        // Recursion is the loop: the next index is reached only from a success callback, so
        // uploads run strictly one at a time. An empty list submits at once with no ids. For
        // example, with three images where only the second has a fileId, the code uploads image 0,
        // adds the id of image 1 directly, uploads image 2, then submits three ids in order.
        if (index >= imageList.size) {
            // 持续上传图片，当所有图片上传完毕，执行保存草稿操作
            submitDraft()
            return
        }
        val bean = imageList[index]
        if (!TextUtils.isEmpty(bean.fileId)) { // 该图片已上传
            attachFileIds.add(bean.fileId)
            uploadNextImage(index + 1)
            return
        }
        val path = bean.path
        val newFilePath = path.replace("file://", "")
        val imgFile = File(newFilePath)
        FileUploader
                .uploadFile(imgFile, FileBizType.IOUElecRecvAttachFile)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<FileUploadResult>(mView) {
                    override fun onHandleSuccess(result: FileUploadResult?) {
                        LogHelper.logInfo("上传图片Index======$index")
                        // Writing the result back means a later save skips this image, and
                        // fillIouData stores the remote URL rather than the local path.
                        bean.fileId = result?.fileId
                        bean.path = result?.fileUrl
                        attachFileIds.add(result!!.fileId)
                        uploadNextImage(index + 1)
                    }

                    override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                        // A failed upload ends the chain: the draft is not submitted, and the ids
                        // collected so far are cleared on the next save.
                        mView.dismissLoadingView()
                    }
                })
    }

}
