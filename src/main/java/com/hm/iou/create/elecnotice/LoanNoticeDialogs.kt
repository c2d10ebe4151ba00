/*
 * Builds and shows two read-only notice dialogs through CommonDialog's builder. Each dialog has a
 * SpannableString message and one positive button. The borrower notice puts the user's name, read
 * from UserManager and passed through StringUtils.nullToEmpty, into an intro and four steps. It
 * then colors the three places the name appears, at offsets worked out from fixed prefix lengths.
 * The notary notice styles ranges found with indexOf on marker phrases. All offsets depend on the
 * literal wording, so any text edit means rechecking them.
 */
@file:JvmName("LoanNoticeDialogs")

package com.hm.iou.create.elecnotice

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.hm.iou.user.UserManager
import com.hm.iou.tools.StringUtils
import com.hm.iou.uikit.dialog.CommonDialog

fun showBorrowerAgreementNotice(context: Context) {
    val sb = StringBuilder()
    sb.append("《星河借条》按国家规定，借条协议内容必须由“借款人”（")
    val strName = StringUtils.nullToEmpty(UserManager.getInstance(context).userInfo.name)
    sb.append(strName)
    sb.append("）本人亲自起草内容：\n\n")
    val strStart = sb.toString()
    val sb2 = StringBuilder()
    sb2.append("第一步：")
    sb2.append(strName)
    sb2.append("起草协议，签名确认；\n")
    sb2.append("第二步：出借人收到协议，签名确认；\n")
    sb2.append("第三步：出借人按协议约定汇出“借款”；\n")
    sb2.append("第四步：")
    sb2.append(strName)
    sb2.append("收到“借款”，协议生效！")
    val strEnd = sb2.toString()
    val totalStr = strStart + strEnd
    // Span offsets refer to totalStr: positions inside strStart are used as they are, and
    // positions inside strEnd are shifted by strStart.length.
    val ssb = SpannableString(totalStr)
    // Skip the quoted label and the opening bracket to reach the name
    val index1 = strStart.indexOf("“借款人”") + 6
    // The +6 above is the five-character quoted label plus the full-width bracket; each span is as
    // long as the name.
    var len = strName.length
    // 0xFF2782E2 is a Long literal because it exceeds the Int range; toInt keeps its low 32 bits,
    // which form the opaque ARGB color that ForegroundColorSpan expects.
    ssb.setSpan(ForegroundColorSpan(0xFF2782E2.toInt()), index1, index1 + len, 0)
    // Skip the four-character step prefix to reach the name
    var index2 = strStart.length + 4
    len = strName.length
    ssb.setSpan(ForegroundColorSpan(0xFF2782E2.toInt()), index2, index2 + len, 0)
    // The fourth step's name is found by locating its prefix in strEnd and skipping the same four
    // characters.
    index2 = strStart.length + strEnd.indexOf("第四步：") + 4
    len = strName.length
    ssb.setSpan(ForegroundColorSpan(0xFF2782E2.toInt()), index2, index2 + len, 0)
    val builder = CommonDialog.CommonDialogBuilder(context)
    builder.setTitle("借款人")
    builder.setMessage(ssb)
    builder.setPositiveButtonText("知道了")
    builder.create().show()
}

fun showNotaryNotice(context: Context) {
    val sb = StringBuilder()
    sb.append("当借款人与出借人在规定时间内签完《星河借条》系统会对协议进行加密，并且同步给 “")
    sb.append("杭州国立公证处")
    sb.append("”公证，当双方收到最终电子版PDF格式的《星河借条》时，我们已经完成了相关的公证服务。\n\n")
    sb.append("协议内容包含“公平的免责条件”：\n\n")
    sb.append("情况一：出借人没按约定汇款，合同失效；\n")
    sb.append("情况二：出借人超出约定时间汇款，协议无法确定这笔资金属性为“借贷”关系，有权取消与当前《星河借条》关联；\n")
    sb.append("情况三：出借人在约定时间内只有部分汇款，协议认可已汇款的部分金额。\n\n")
    sb.append("这是国内目前唯一一款对出资人（出借人）提出约束条件的“电子债务合同”，我们尽最大努力保障您（借款人）的利益不受侵害。\n\n")
    sb.append("安全系数： ★ ★ ★ ★ ★")
    val strContent = sb.toString()
    val ssb = SpannableString(strContent)
    // The 16 characters cover the heading up to its full-width colon: six characters, then the
    // seven-character phrase with its two quote marks, then the colon.
    ssb.setSpan(ForegroundColorSpan(0xFF2782E2.toInt()), strContent.indexOf("协议内容包含"), strContent.indexOf("协议内容包含") + 16, 0)
    // Red runs from the closing paragraph up to, but not including, the rating label; the label
    // and stars get their own color next.
    ssb.setSpan(ForegroundColorSpan(Color.parseColor("#ff0d0d")), strContent.indexOf("这是国内目前"), strContent.indexOf("安全系数"), 0)
    ssb.setSpan(ForegroundColorSpan(Color.parseColor("#0b0b0b")), strContent.indexOf("安全系数"), strContent.length, 0)
    // Enlarge only the stars after the "安全系数：" label
    ssb.setSpan(RelativeSizeSpan(2.0f), strContent.indexOf("安全系数") + 5, strContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    val builder = CommonDialog.CommonDialogBuilder(context)
    builder.setTitle("公证处")
    builder.setMessage(ssb)
    // 10 dp on each side is converted to pixels with the screen density, for example 30 px at
    // density 3.0; toInt truncates fractional results.
    builder.setMessagePadding(
            (10 * context.resources.displayMetrics.density).toInt(),
            (10 * context.resources.displayMetrics.density).toInt(),
            (10 * context.resources.displayMetrics.density).toInt(),
            (10 * context.resources.displayMetrics.density).toInt())
    // The text size is likewise 12 scaled by density, giving 36 at density 3.0.
    builder.setMessageTextSize((12 * context.resources.displayMetrics.density).toInt())
    builder.setPositiveButtonText("知道了")
    builder.create().show()
}
