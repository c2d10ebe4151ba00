/*
 * Drives the screen that builds an electronic receipt PDF. The PDF request runs alongside a
 * two-stage progress animation, and each progress value updates the view step by step.
 * createElecReceivePdf disposes any earlier request, starts the first stage and sends the id, the
 * color and the MD5 of the password. On success the second stage starts at once if the first stage
 * has completed, otherwise after four seconds. When the second stage completes, the view shows the
 * signer name. The animationFinished flag is shared by the animation and request callbacks.
 */
package com.hm.iou.create.elecreceive2

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.agency.CloseCreatePageEvent
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.elecreceive.ElecReceiveSignPresenter
import com.hm.iou.create.elecreceive.ElecReceiveSignView
import com.hm.iou.create.cache.ProgressCounter
import com.hm.iou.data.NameValuePair
import com.hm.iou.log.LogHelper
import com.hm.iou.tools.Md5Utils
import com.hm.iou.tools.PreferenceUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class ElecReceivePresenter(context: Context, view: ElecReceiveSignView) :
        BasePresenter<ElecReceiveSignView>(context, view), ElecReceiveSignPresenter {

    /**
     * Saved on each createElecReceivePdf call so the second stage's completion can pass it to
     * showSignerName.
     */
    private var iouId: String? = null
    /**
     * Overwritten with the failure's code and message in onHandleError, which passes them to the
     * view.
     */
    private var errorCode: String = "456"
    private var errorMessage: String = "网络异常..."
    /**
     * Set false when the first stage starts and true when it completes; the request's success
     * handler reads it to choose between an immediate or delayed second stage.
     */
    private var animationFinished = false
    /**
     * Holds the current PDF request so a repeated call can dispose the earlier one.
     */
    private var disposable: Disposable? = null

    //进度生成
    private val pdfGenerator = ProgressCounter()

    override fun onDestroy() {
        super.onDestroy()
        pdfGenerator.stop()
    }

    /**
     * 根据进度显示动画效果
     */
    private fun showStepStatus(progress: Int) {
        // Every value is forwarded as the evidence index, but only the listed values change the
        // step text and image, so a value such as 30 leaves the previous step content on screen.
        mView.setEvidenceTypeIndex(progress)
        when (progress) {
            0 -> showStepContent(2131755390, 2131755382, 2131624272)
            10 -> showStepContent(2131755391, 2131755383, 2131624273)
            20 -> showStepContent(2131755392, 2131755384, 2131624274)
            40 -> showStepContent(2131755393, 2131755385, 2131624275)
            61 -> showStepContent(2131755394, 2131755386, 2131624276)
            80 -> showStepContent(2131755395, 2131755387, 2131624277)
            90 -> showStepContent(2131755396, 2131755388, 2131624278)
        }
    }

    /**
     * 开始合成PDF动画
     */
    private fun startPdfAnimation() {
        LogHelper.logInfo( "开启合成PDF的动画")
        // Reset before each first stage so a repeated call waits for the new stage rather than a
        // finished earlier one.
        animationFinished = false
        pdfGenerator.startFirstStages(object : ProgressCounter.ProgressListener {

            override fun onProgress(progress: Int) {
                showStepStatus(progress)
            }

            override fun onComplete() {
                animationFinished = true
            }
        })
    }

    /**
     * 加载签收凭证的PDF
     */
    private fun loadReceivePdf() {
        pdfGenerator.startSecondStages(object : ProgressCounter.ProgressListener {
            override fun onProgress(progress: Int) {
                showStepStatus(progress)
            }

            override fun onComplete() {
                //触发事件
                if (!PreferenceUtils.getBooleanOrDefault(mContext, "jietiao_sp", "first_elec_receive", false)) {
                    EventBus.getDefault().post(CloseCreatePageEvent())
                    EventBus.getDefault().post(NameValuePair("homepage_iou_finish", ""))
                    PreferenceUtils.putValue(mContext, "jietiao_sp", "first_elec_receive", true)
                }

                // Runs after every completion, whether or not the events were posted.
                mView.showSignerName(iouId)
            }
        })
    }

    private fun resolveString(strResId: Int): String {
        return mContext.getString(strResId)
    }

    /**
     * thing and evidence are string resource ids resolved through the context; img is passed to
     * the view unchanged as an index.
     */
    private fun showStepContent(thing: Int, evidence: Int, img: Int) {
        mView.showThingsName(resolveString(thing))
        mView.showEvidenceName(resolveString(evidence))
        mView.setThingsTypeIndex(img)
    }


    /**
     * 创建elecReceive的PDF
     */
    override fun createElecReceivePdf(iouId: String?, color: String?, pwd: String?) {
        this.iouId = iouId
        // Disposing the previous request stops its success handler from starting a second stage
        // after this newer call.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }

        //开启动画
        startPdfAnimation();

        // Only the MD5 hash of the password is sent; a null id or color is sent as an empty
        // string.
        val pwdMd5 = Md5Utils.md5(pwd)

        // Bound to the activity's DESTROY event, so the request ends with the screen.
        disposable = ElecIouApi
                .requestElecReceivePdf(iouId ?: "", color ?: "", pwdMd5)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<String>(mView) {

                    override fun onSuccess(result: String?) {
                        LogHelper.logInfo( "createElecReceivePDF成功创建PDF")
                        // If the first stage already completed, the second starts now; otherwise a
                        // four-second timer runs first, whatever the remaining animation time.
                        if (animationFinished) {
                            loadReceivePdf()
                        } else {
                            // 延迟4秒后再进入下一阶段
                            Flowable.just(0).delay(4, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ loadReceivePdf() }, IgnoreErrorConsumer)
                        }
                    }

                    override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                        LogHelper.logInfo( "createElecReceivePDF创建PDF失败")
                        // A null code becomes "-1" and a null message an empty string.
                        errorCode = code ?: "-1"
                        errorMessage = msg ?: ""
                        mView.showAmountAndName(errorCode, errorMessage)
                    }

                    // Both flags return false; the failure reaches the view through
                    // showAmountAndName above.
                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }

                })
    }

    /**
     * Error handler for the delay timer: any error is dropped, and loadReceivePdf then does not
     * run.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            //ignore
        }
    }

}
