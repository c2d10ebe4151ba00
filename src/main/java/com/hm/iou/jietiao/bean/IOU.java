/*
 * Holds one IOU record as a mutable, serializable bean with nineteen fields: ids and names of the
 * parties, three long timestamps, two long amounts, five enum-typed fields and three item-name
 * strings. Getters and setters read and write the fields directly, with no checks. equals,
 * hashCode and toString all read through the getters and walk the same nineteen fields in the same
 * order. So two records are equal only when every field matches, and equal records always hash
 * alike. canEqual lets a subclass refuse equality with this base type.
 */
package com.hm.iou.jietiao.bean;

import com.hm.iou.jietiao.bean.dict.IOUCreateWayEnum;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.bean.dict.ReturnWayEnum;
import com.hm.iou.jietiao.bean.dict.YesNoEnum;
import com.hm.iou.sharedata.dict.IOUStatusEnum;

import java.io.Serializable;

/**
 * 类描述：借条
 *
 */
public class IOU implements Serializable {

    /**
     * The fields are package-private, so code in the same package can assign them without the
     * setters. Unset reference fields stay null and unset long fields stay 0, so equals and
     * hashCode treat "never set" and an explicit 0 as the same value.
     */
    String id;//借据id
    String ownerId;//所有者id
    long createTime;//借据生成时间
    IOUCreateWayEnum createWay;//创建方式
    IOUEnum iouKind;//借据类型
    IOUStatusEnum iouStatus;//借据状态
    String borrowerId;//借款人用户id
    String borrowerName;//借款人姓名
    String loanerId;//放款人用户id
    String loanerName;//放款人姓名
    YesNoEnum needAlert;//是否需要提醒
    long scheduleReturnDate;//预计还款时间
    long realReturnDate;//实际还款时间
    ReturnWayEnum returnWay;//还款方式
    String funThingsName;//借款物品名称
    long moneyAmount;//款项的数目
    long agencyAmount;//代还金额
    String paperRecvThingsName;//拍照留证时，还款方的名字
    String paperBorrowThingsName;//拍照留证时，出借还款方的名字


    /**
     * Returns true for any IOU, including subclasses. A subclass that adds state can override this
     * to accept only its own type. Then a base instance and a subclass instance compare unequal
     * from both sides.
     */
    protected boolean canEqual(Object other) {
        return other instanceof IOU;
    }

    /**
     * Short-circuits on the same reference, then on a non-IOU or null argument. After that it
     * compares field by field and returns false at the first mismatch. The cost grows with how far
     * the two records agree.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof IOU)) return false;
        IOU other = (IOU) o;
        // Asks the other object, not this one, whether it accepts this type. This keeps
        // a.equals(b) and b.equals(a) in step when one side is a subclass that narrows canEqual.
        if (!other.canEqual((Object) this)) return false;
        Object this$id = this.getId(), other$id = other.getId();
        // Null-safe pattern used for every reference field: two nulls count as equal, one null
        // against a value is unequal, otherwise the value's own equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$ownerId = this.getOwnerId(), other$ownerId = other.getOwnerId();
        if (this$ownerId == null ? other$ownerId != null : !this$ownerId.equals(other$ownerId)) return false;
        // Primitive long fields are compared by value with !=, so no null case arises for them.
        if (this.getCreateTime() != other.getCreateTime()) return false;
        Object this$createWay = this.getCreateWay(), other$createWay = other.getCreateWay();
        if (this$createWay == null ? other$createWay != null : !this$createWay.equals(other$createWay)) return false;
        Object this$iouKind = this.getIouKind(), other$iouKind = other.getIouKind();
        if (this$iouKind == null ? other$iouKind != null : !this$iouKind.equals(other$iouKind)) return false;
        Object this$iouStatus = this.getIouStatus(), other$iouStatus = other.getIouStatus();
        if (this$iouStatus == null ? other$iouStatus != null : !this$iouStatus.equals(other$iouStatus)) return false;
        Object this$borrowerId = this.getBorrowerId(), other$borrowerId = other.getBorrowerId();
        if (this$borrowerId == null ? other$borrowerId != null : !this$borrowerId.equals(other$borrowerId))
            return false;
        Object this$borrowerName = this.getBorrowerName(), other$borrowerName = other.getBorrowerName();
        if (this$borrowerName == null ? other$borrowerName != null : !this$borrowerName.equals(other$borrowerName))
            return false;
        Object this$loanerId = this.getLoanerId(), other$loanerId = other.getLoanerId();
        if (this$loanerId == null ? other$loanerId != null : !this$loanerId.equals(other$loanerId)) return false;
        Object this$loanerName = this.getLoanerName(), other$loanerName = other.getLoanerName();
        if (this$loanerName == null ? other$loanerName != null : !this$loanerName.equals(other$loanerName))
            return false;
        Object this$needAlert = this.getNeedAlert(), other$needAlert = other.getNeedAlert();
        if (this$needAlert == null ? other$needAlert != null : !this$needAlert.equals(other$needAlert)) return false;
        if (this.getScheduleReturnDate() != other.getScheduleReturnDate()) return false;
        if (this.getRealReturnDate() != other.getRealReturnDate()) return false;
        Object this$returnWay = this.getReturnWay(), other$returnWay = other.getReturnWay();
        if (this$returnWay == null ? other$returnWay != null : !this$returnWay.equals(other$returnWay)) return false;
        Object this$funThingsName = this.getFunThingsName(), other$funThingsName = other.getFunThingsName();
        if (this$funThingsName == null ? other$funThingsName != null : !this$funThingsName.equals(other$funThingsName))
            return false;
        if (this.getMoneyAmount() != other.getMoneyAmount()) return false;
        if (this.getAgencyAmount() != other.getAgencyAmount()) return false;
        Object this$paperRecvThingsName = this.getPaperRecvThingsName(), other$paperRecvThingsName = other.getPaperRecvThingsName();
        if (this$paperRecvThingsName == null ? other$paperRecvThingsName != null : !this$paperRecvThingsName.equals(other$paperRecvThingsName))
            return false;
        Object this$paperBorrowThingsName = this.getPaperBorrowThingsName(), other$paperBorrowThingsName = other.getPaperBorrowThingsName();
        if (this$paperBorrowThingsName == null ? other$paperBorrowThingsName != null : !this$paperBorrowThingsName.equals(other$paperBorrowThingsName))
            return false;
        // Reaching here means all nineteen fields matched.
        return true;
    }

    /**
     * Seeds with 1, then for each field multiplies the running total by 59 and adds that field's
     * hash. The field order matches equals, and every field that equals compares is mixed in.
     * Changing a field after the record is used as a HashMap key or HashSet element moves it to a
     * different bucket.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        // A null field adds the fixed value 43 instead of calling hashCode. For example, with id
        // null the running result becomes 1*59+43 = 102.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $ownerId = this.getOwnerId();
        result = result * PRIME + ($ownerId == null ? 43 : $ownerId.hashCode());
        long $createTime = this.getCreateTime();
        // Folds the long into an int by XOR-ing its high 32 bits into its low 32 bits, as
        // Long.hashCode does. For 0x100000001L, the shift gives 1, the XOR gives 0x100000000, and
        // the int cast keeps 0.
        result = result * PRIME + (int) ($createTime >>> 32 ^ $createTime);
        Object $createWay = this.getCreateWay();
        result = result * PRIME + ($createWay == null ? 43 : $createWay.hashCode());
        Object $iouKind = this.getIouKind();
        result = result * PRIME + ($iouKind == null ? 43 : $iouKind.hashCode());
        Object $iouStatus = this.getIouStatus();
        result = result * PRIME + ($iouStatus == null ? 43 : $iouStatus.hashCode());
        Object $borrowerId = this.getBorrowerId();
        result = result * PRIME + ($borrowerId == null ? 43 : $borrowerId.hashCode());
        Object $borrowerName = this.getBorrowerName();
        result = result * PRIME + ($borrowerName == null ? 43 : $borrowerName.hashCode());
        Object $loanerId = this.getLoanerId();
        result = result * PRIME + ($loanerId == null ? 43 : $loanerId.hashCode());
        Object $loanerName = this.getLoanerName();
        result = result * PRIME + ($loanerName == null ? 43 : $loanerName.hashCode());
        Object $needAlert = this.getNeedAlert();
        result = result * PRIME + ($needAlert == null ? 43 : $needAlert.hashCode());
        long $scheduleReturnDate = this.getScheduleReturnDate();
        result = result * PRIME + (int) ($scheduleReturnDate >>> 32 ^ $scheduleReturnDate);
        long $realReturnDate = this.getRealReturnDate();
        result = result * PRIME + (int) ($realReturnDate >>> 32 ^ $realReturnDate);
        Object $returnWay = this.getReturnWay();
        result = result * PRIME + ($returnWay == null ? 43 : $returnWay.hashCode());
        Object $funThingsName = this.getFunThingsName();
        result = result * PRIME + ($funThingsName == null ? 43 : $funThingsName.hashCode());
        long $moneyAmount = this.getMoneyAmount();
        result = result * PRIME + (int) ($moneyAmount >>> 32 ^ $moneyAmount);
        long $agencyAmount = this.getAgencyAmount();
        result = result * PRIME + (int) ($agencyAmount >>> 32 ^ $agencyAmount);
        Object $paperRecvThingsName = this.getPaperRecvThingsName();
        result = result * PRIME + ($paperRecvThingsName == null ? 43 : $paperRecvThingsName.hashCode());
        Object $paperBorrowThingsName = this.getPaperBorrowThingsName();
        result = result * PRIME + ($paperBorrowThingsName == null ? 43 : $paperBorrowThingsName.hashCode());
        // The int arithmetic wraps silently on overflow, so the result may be negative. That is
        // expected.
        return result;
    }

    /**
     * Builds "IOU(field=value, ...)" through string concatenation. Null fields print as "null",
     * and enums print through their own toString. Every party name and id appears in the output.
     */
    public String toString() {
        return "IOU(id=" + this.getId() + ", ownerId=" + this.getOwnerId() + ", createTime=" + this.getCreateTime() + ", createWay=" + this.getCreateWay() + ", iouKind=" + this.getIouKind() + ", iouStatus=" + this.getIouStatus() + ", borrowerId=" + this.getBorrowerId() + ", borrowerName=" + this.getBorrowerName() + ", loanerId=" + this.getLoanerId() + ", loanerName=" + this.getLoanerName() + ", needAlert=" + this.getNeedAlert() + ", scheduleReturnDate=" + this.getScheduleReturnDate() + ", realReturnDate=" + this.getRealReturnDate() + ", returnWay=" + this.getReturnWay() + ", funThingsName=" + this.getFunThingsName() + ", moneyAmount=" + this.getMoneyAmount() + ", agencyAmount=" + this.getAgencyAmount() + ", paperRecvThingsName=" + this.getPaperRecvThingsName() + ", paperBorrowThingsName=" + this.getPaperBorrowThingsName() + ")";
    }

    /**
     * The getters return the stored value as-is. Callers receive the same String or enum reference
     * that was set.
     */
    public long getAgencyAmount() {
        return this.agencyAmount;
    }

    public String getBorrowerId() {
        return this.borrowerId;
    }

    public String getBorrowerName() {
        return this.borrowerName;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public IOUCreateWayEnum getCreateWay() {
        return this.createWay;
    }

    public String getFunThingsName() {
        return this.funThingsName;
    }

    public String getId() {
        return this.id;
    }

    public IOUEnum getIouKind() {
        return this.iouKind;
    }

    public IOUStatusEnum getIouStatus() {
        return this.iouStatus;
    }

    public String getLoanerId() {
        return this.loanerId;
    }

    public String getLoanerName() {
        return this.loanerName;
    }

    public long getMoneyAmount() {
        return this.moneyAmount;
    }

    public YesNoEnum getNeedAlert() {
        return this.needAlert;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getPaperBorrowThingsName() {
        return this.paperBorrowThingsName;
    }

    public String getPaperRecvThingsName() {
        return this.paperRecvThingsName;
    }

    public long getRealReturnDate() {
        return this.realReturnDate;
    }

    public ReturnWayEnum getReturnWay() {
        return this.returnWay;
    }

    public long getScheduleReturnDate() {
        return this.scheduleReturnDate;
    }

    /**
     * The setters assign without validation: negative amounts, zero dates and null enums are all
     * accepted and stored.
     */
    public void setAgencyAmount(long agencyAmount) {
        this.agencyAmount = agencyAmount;
    }

    public void setBorrowerId(String borrowerId) {
        this.borrowerId = borrowerId;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateWay(IOUCreateWayEnum createWay) {
        this.createWay = createWay;
    }

    public void setFunThingsName(String funThingsName) {
        this.funThingsName = funThingsName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIouKind(IOUEnum iouKind) {
        this.iouKind = iouKind;
    }

    public void setIouStatus(IOUStatusEnum iouStatus) {
        this.iouStatus = iouStatus;
    }

    public void setLoanerId(String loanerId) {
        this.loanerId = loanerId;
    }

    public void setLoanerName(String loanerName) {
        this.loanerName = loanerName;
    }

    public void setMoneyAmount(long moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public void setNeedAlert(YesNoEnum needAlert) {
        this.needAlert = needAlert;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPaperBorrowThingsName(String paperBorrowThingsName) {
        this.paperBorrowThingsName = paperBorrowThingsName;
    }

    public void setPaperRecvThingsName(String paperRecvThingsName) {
        this.paperRecvThingsName = paperRecvThingsName;
    }

    public void setRealReturnDate(long realReturnDate) {
        this.realReturnDate = realReturnDate;
    }

    public void setReturnWay(ReturnWayEnum returnWay) {
        this.returnWay = returnWay;
    }

    public void setScheduleReturnDate(long scheduleReturnDate) {
        this.scheduleReturnDate = scheduleReturnDate;
    }
}
