/*
 * Turns stored IOU records into list-row items for display and works out the dates those rows
 * show. buildListItems wraps each IouData in an anonymous IouItem whose getters pick titles,
 * labels, icons and amounts by the record's kind and status, and cache most results on first call.
 * For most kinds the row date comes from resolveDate through getDisplayReturnDate, which uses
 * computeNextReturnDate and parseReturnPeriodMonths to roll a repayment date forward to the next
 * due day, capped at an end date. The right icon passes that date through getDaysUntil and
 * getDaysLeftIconRes, and sortByDate orders items by the same text. Date ordering is done by
 * comparing "yyyy.MM.dd" strings, whose fixed width makes string order match calendar order.
 */
package com.hm.iou.jietiao.business.comm;

import android.text.TextUtils;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.bean.dict.ReturnWayEnum;
import com.hm.iou.jietiao.bean.dict.ThingsTypeEnum;
import com.hm.iou.jietiao.bean.dict.YesNoEnum;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.hm.iou.tools.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 借条相关的视图工具类
 */
public class IouDisplayUtils {

    /**
     * 根据kind返回kindCode
     */
    public static int getKindCode(int kind) {
        // Both electronic borrow kinds share code 1, and the other listed kinds map to 2 through
        // 6. Any kind not listed, including an unknown value, returns 0.
        if (kind == IOUKindEnum.ElecBorrowReceipt.getValue() || kind == IOUKindEnum.EelecBorrowV2_0.getValue()) {
            return 1;
        } else if (kind == IOUKindEnum.ElecReceiveReceipt.getValue()) {
            return 2;
        }  else if (kind == IOUKindEnum.PlatformReceipt.getValue()) {
            return 3;
        } else if (kind == IOUKindEnum.PaperBorrowerReceipt.getValue()) {
            return 4;
        } else if (kind == IOUKindEnum.PaperReceiveReceipt.getValue()) {
            return 5;
        } else if (kind == IOUKindEnum.FunReceipt.getValue()) {
            return 6;
        }
        return 0;
    }

    /**
     * 构造列表项
     */
    public static List<IouItem> buildListItems(List<IouData> listData) {
        // A null or empty input gives a new empty list rather than null, so callers can add to it
        // or sort it.
        if (listData == null || listData.isEmpty()) {
            return new ArrayList<>();
        }
        List<IouItem> listItem = new ArrayList<>();
        // Each record gets its own anonymous item that captures the loop variable, so every getter
        // reads the record it was built from. Nothing is computed until a getter is first called.
        for (IouData iou : listData) {
            IouItem item = new IouItem() {

                @Override
                public String getTitle() {
                    // The title is cached in the field. A kind not listed leaves it null, so such
                    // items run the chain again on every call and return null.
                    if (TextUtils.isEmpty(title)) {
                        if (iou.getIouKind() == IOUEnum.MoneyElecBorrower.getValue()) {
                            title = "借条：";
                        } else if (iou.getIouKind() == IOUEnum.FunBorrower.getValue()) {
                            title = "娱乐：";
                        } else if (iou.getIouKind() == IOUEnum.AgencyBorrower.getValue()) {
                            title = "平台：";
                        } else if (iou.getIouKind() == IOUEnum.PaperBorrower.getValue()) {
                            title = "借条：";
                        } else if (iou.getIouKind() == IOUEnum.PaperRecv.getValue()) {
                            title = "收条";
                        } else if (iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                            title = "收条：";
                        } else if (iou.getIouKind() == IOUEnum.ElevBorrowV2.getValue()) {
                            title = "借条：";
                        } else if (iou.getIouKind() == IOUEnum.FdContract.getValue()) {
                            title = "房贷：";
                        } else if (iou.getIouKind() == IOUEnum.FzContract.getValue()) {
                            title = "租房：";
                        } else if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                            title = "卡债：";
                        } else if (iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                            title = "欠条：";
                        }
                    }
                    return title;
                }

                @Override
                public int getLeftIcon() {
                    // Finished records never show a left icon. This check comes before the cache,
                    // so a record that reaches Finish after an icon was cached still returns 0.
                    if (iou.getIouStatus() == IOUStatusEnum.Finish.getValue()) {
                        return 0;
                    }
                    // -1 marks "not yet computed", because 0 is a valid cached result meaning no
                    // icon.
                    if (leftIconRes == -1) {
                        if (iou.getIouStatus() == IOUStatusEnum.Finish.getValue()) {
                            leftIconRes = 0;
                            return leftIconRes;
                        }
                        // needAlert equal to YesNoEnum.YES picks the alert variant of the reminder
                        // icon, and any other value picks the plain one. Receipt kinds and
                        // unlisted kinds get 0.
                        int needAlert = iou.getNeedAlert();
                        if (iou.getIouKind() == IOUEnum.MoneyElecBorrower.getValue()) {
                            leftIconRes = (needAlert == YesNoEnum.YES.getValue()) ? R.drawable.jietiao_icon_needreminder_alert : R.drawable.jietiao_icon_needreminder;
                        } else if (iou.getIouKind() == IOUEnum.FunBorrower.getValue()) {
                            leftIconRes = (needAlert == YesNoEnum.YES.getValue()) ? R.drawable.jietiao_icon_needreminder_alert : R.drawable.jietiao_icon_needreminder;
                        } else if (iou.getIouKind() == IOUEnum.AgencyBorrower.getValue()) {
                            leftIconRes = (needAlert == YesNoEnum.YES.getValue()) ? R.drawable.jietiao_icon_needreminder_alert : R.drawable.jietiao_icon_needreminder;
                        } else if (iou.getIouKind() == IOUEnum.PaperBorrower.getValue()) {
                            leftIconRes = (needAlert == YesNoEnum.YES.getValue()) ? R.drawable.jietiao_icon_needreminder_alert : R.drawable.jietiao_icon_needreminder;
                        } else if (iou.getIouKind() == IOUEnum.PaperRecv.getValue()) {
                            leftIconRes = 0;
                        } else if (iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                            leftIconRes = 0;
                        } else if (iou.getIouKind() == IOUEnum.ElevBorrowV2.getValue() || iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                            // For ElevBorrowV2 and MoneyQianTiao, records still waiting for
                            // confirmation or timed out unsigned get no reminder. Any other status
                            // gets the reminder icon chosen by needAlert.
                            if (iou.getIouStatus() == IOUStatusEnum.WaitConfirm.getValue()) {
                                leftIconRes = 0;
                            } else if (iou.getIouStatus() == IOUStatusEnum.TimeoutUnSign.getValue()) {
                                leftIconRes = 0;
                            } else {
                                leftIconRes = (needAlert == YesNoEnum.YES.getValue()) ? R.drawable.jietiao_icon_needreminder_alert : R.drawable.jietiao_icon_needreminder;
                            }
                        } else if (iou.getIouKind() == IOUEnum.FdContract.getValue()) {
                            leftIconRes = (needAlert == YesNoEnum.YES.getValue()) ? R.drawable.jietiao_icon_needreminder_alert : R.drawable.jietiao_icon_needreminder;
                        } else if (iou.getIouKind() == IOUEnum.FzContract.getValue()) {
                            leftIconRes = (needAlert == YesNoEnum.YES.getValue()) ? R.drawable.jietiao_icon_needreminder_alert : R.drawable.jietiao_icon_needreminder;
                        } else if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                            leftIconRes = (needAlert == YesNoEnum.YES.getValue()) ? R.drawable.jietiao_icon_needreminder_alert : R.drawable.jietiao_icon_needreminder;
                        } else {
                            leftIconRes = 0;
                        }
                    }
                    return leftIconRes;

                }

                @Override
                public int getRightIcon() {
                    // Once a non-negative value is stored it is reused. The days-left icon is
                    // therefore computed from today's date on the first call and is not refreshed
                    // afterwards.
                    if (rightIconRes >= 0) return rightIconRes;
                    if (iou.getIouKind() == IOUEnum.MoneyElecBorrower.getValue()) {
                        // Pending and timed-out electronic borrow records use fixed countdown
                        // icons. Otherwise the icon depends on the days from today to the row date
                        // returned by getCounterparty. Example: a date 5 days ahead gives 5, which
                        // getDaysLeftIconRes maps to its 3-7 day icon.
                        if (iou.getIouStatus() == IOUStatusEnum.WaitConfirm.getValue()) {
                            rightIconRes = R.drawable.jietiao_icon_countdown1;
                        } else if (iou.getIouStatus() == IOUStatusEnum.TimeoutUnSign.getValue()) {
                            rightIconRes = R.drawable.jietiao_icon_countdown4;
                        } else {
                            rightIconRes = getDaysLeftIconRes(getDaysUntil(getCounterparty()));
                        }
                    } else if (iou.getIouKind() == IOUEnum.FunBorrower.getValue()) {
                        rightIconRes = getDaysLeftIconRes(getDaysUntil(getCounterparty()));
                    } else if (iou.getIouKind() == IOUEnum.AgencyBorrower.getValue()) {
                        rightIconRes = getDaysLeftIconRes(getDaysUntil(getCounterparty()));
                    } else if (iou.getIouKind() == IOUEnum.PaperBorrower.getValue()) {
                        rightIconRes = getDaysLeftIconRes(getDaysUntil(getCounterparty()));
                    } else if (iou.getIouKind() == IOUEnum.PaperRecv.getValue()) {
                        // Receipt kinds always use countdown4, whatever their date.
                        rightIconRes = R.drawable.jietiao_icon_countdown4;
                    } else if (iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                        rightIconRes = R.drawable.jietiao_icon_countdown4;
                    } else if (iou.getIouKind() == IOUEnum.ElevBorrowV2.getValue() || iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                        if (iou.getIouStatus() == IOUStatusEnum.WaitConfirm.getValue()) {
                            rightIconRes = R.drawable.jietiao_icon_countdown1;
                        } else if (iou.getIouStatus() == IOUStatusEnum.TimeoutUnSign.getValue()) {
                            rightIconRes = R.drawable.jietiao_icon_countdown4;
                        } else {
                            rightIconRes = getDaysLeftIconRes(getDaysUntil(getCounterparty()));
                        }
                    } else if (iou.getIouKind() == IOUEnum.FdContract.getValue()) {
                        rightIconRes = getDaysLeftIconRes(getDaysUntil(getCounterparty()));
                    } else if (iou.getIouKind() == IOUEnum.FzContract.getValue()) {
                        rightIconRes = getDaysLeftIconRes(getDaysUntil(getCounterparty()));
                    } else if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                        rightIconRes = getDaysLeftIconRes(getDaysUntil(getCounterparty()));
                    } else {
                        rightIconRes = 0;
                    }
                    return rightIconRes;
                }

                @Override
                public int getIcon() {
                    // 0 doubles as "not computed", so a kind that matches no branch stays 0 and
                    // runs the chain again on each call.
                    if (iconRes > 0) return iconRes;
                    if (iou.getIouKind() == IOUEnum.MoneyElecBorrower.getValue()) {
                        iconRes = R.drawable.jietiao_icon_borrow;
                    } else if (iou.getIouKind() == IOUEnum.FunBorrower.getValue()) {
                        iconRes = R.drawable.jietiao_icon_yule;
                    } else if (iou.getIouKind() == IOUEnum.AgencyBorrower.getValue()) {
                        iconRes = R.drawable.jietiao_icon_agency;
                    } else if (iou.getIouKind() == IOUEnum.PaperBorrower.getValue()) {
                        // Paper and receipt kinds choose between two icons by whether the thing
                        // recorded is money (ThingsTypeEnum.Money) or something else.
                        if (iou.getThingsType() == ThingsTypeEnum.Money.getValue()) {
                            iconRes = R.drawable.jietiao_icon_paper_borrower1;
                        } else {
                            iconRes = R.drawable.jietiao_icon_paper_borrower2;
                        }
                    } else if (iou.getIouKind() == IOUEnum.PaperRecv.getValue()) {
                        if (iou.getThingsType() == ThingsTypeEnum.Money.getValue()) {
                            iconRes = R.drawable.jietiao_icon_paper_receipt1;
                        } else {
                            iconRes = R.drawable.jietiao_icon_paper_receipt2;
                        }
                    } else if (iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                        if (iou.getThingsType() == ThingsTypeEnum.Money.getValue()) {
                            iconRes = R.drawable.jietiao_icon_lender1;
                        } else {
                            iconRes = R.drawable.jietiao_icon_lender2;
                        }
                    } else if (iou.getIouKind() == IOUEnum.ElevBorrowV2.getValue()) {
                        iconRes = R.drawable.jietiao_icon_borrow;
                    } else if (iou.getIouKind() == IOUEnum.FdContract.getValue()) {
                        iconRes = R.drawable.jietiao_icon_fdcontract;
                    } else if (iou.getIouKind() == IOUEnum.FzContract.getValue()) {
                        iconRes = R.drawable.jietiao_icon_fzcontract;
                    } else if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                        iconRes = R.drawable.jietiao_icon_creditcard;
                    } else if (iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                        iconRes = R.drawable.jietiao_icon_money_qiantiao;
                    }
                    return iconRes;
                }

                @Override
                public String getSubtitle() {
                    return iou.getIouId();
                }

                @Override
                public String getCounterparty() {
                    // Returns the row date text from resolveDate, cached in dateText. getRightIcon
                    // and sortByDate both read this value.
                    return resolveDate();
                }

                @Override
                public String getAmountText() {
                    // Returns a role label chosen per kind, cached in amountLabel. Kinds not
                    // listed fall back to "借到方".
                    if (!TextUtils.isEmpty(amountLabel)) return amountLabel;
                    if (iou.getIouKind() == IOUEnum.PaperRecv.getValue() || iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                        amountLabel = "签收人";
                    } else if (iou.getIouKind() == IOUEnum.FdContract.getValue()) {
                        amountLabel = "用户";
                    } else if (iou.getIouKind() == IOUEnum.FzContract.getValue()) {
                        amountLabel = "房客";
                    } else if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                        amountLabel = "总额度";
                    } else if (iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                        amountLabel = "债务人";
                    } else {
                        amountLabel = "借到方";
                    }
                    return amountLabel;
                }

                @Override
                public String getDateText() {
                    // Returns the amount or item text, cached in amountText. Electronic borrow and
                    // MoneyQianTiao records format the amount, agency and contract records the
                    // extra amount, fun records and non-money paper records the item name, and
                    // credit cards the lender name.
                    if (!TextUtils.isEmpty(amountText)) {
                        return amountText;
                    }
                    if (iou.getIouKind() == IOUEnum.MoneyElecBorrower.getValue()) {
                        amountText = MoneyFormatter.formatMoneyWithSymbol(iou.getAmount());
                    } else if (iou.getIouKind() == IOUEnum.FunBorrower.getValue()) {
                        amountText = iou.getThingsName();
                    } else if (iou.getIouKind() == IOUEnum.AgencyBorrower.getValue()) {
                        amountText = MoneyFormatter.formatMoneyWithSymbol(iou.getExAmount());
                    } else if (iou.getIouKind() == IOUEnum.PaperBorrower.getValue()) {
                        String returnMode = iou.getReturnMode();
                        // Paper borrow records in monthly mode (ReturnWayEnumV2.OneMonth) show the
                        // formatted extra amount. An empty or any other return mode shows the item
                        // name instead.
                        if (TextUtils.isEmpty(returnMode) || ReturnWayEnumV2.getInstance(returnMode) != ReturnWayEnumV2.OneMonth) {
                            amountText = iou.getThingsName();
                            // For money records the item name holds the amount as text. If it does
                            // not parse as a double, the exception is logged and the raw name is
                            // kept. Example: "500" goes through MoneyFormatter, while a
                            // non-numeric text stays as is.
                            if (iou.getThingsType() == ThingsTypeEnum.Money.getValue()) {
                                try {
                                    amountText = MoneyFormatter.formatMoneyWithSymbol(Double.valueOf(amountText));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            amountText = MoneyFormatter.formatMoneyWithSymbol(iou.getExAmount());
                        }

                    } else if (iou.getIouKind() == IOUEnum.PaperRecv.getValue()) {
                        amountText = iou.getThingsName();
                        if (iou.getThingsType() == ThingsTypeEnum.Money.getValue()) {
                            try {
                                amountText = MoneyFormatter.formatMoneyWithSymbol(Double.valueOf(amountText));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                        amountText = iou.getThingsName();
                        if (iou.getThingsType() == ThingsTypeEnum.Money.getValue()) {
                            try {
                                // Same parse-or-keep rule as the paper cases: a failed parse
                                // leaves the unformatted item name in amountText.
                                amountText = MoneyFormatter.formatMoneyWithSymbol(Double.valueOf(iou.getThingsName()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (iou.getIouKind() == IOUEnum.ElevBorrowV2.getValue()) {
                        amountText = MoneyFormatter.formatMoneyWithSymbol(iou.getAmount());
                    } else if (iou.getIouKind() == IOUEnum.FdContract.getValue()) {
                        amountText = MoneyFormatter.formatMoneyWithSymbol(iou.getExAmount());
                    } else if (iou.getIouKind() == IOUEnum.FzContract.getValue()) {
                        amountText = MoneyFormatter.formatMoneyWithSymbol(iou.getExAmount());
                    } else if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                        amountText = iou.getLoanerName();
                    } else if (iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                        amountText = MoneyFormatter.formatMoneyWithSymbol(iou.getAmount());
                    }
                    return amountText;
                }

                @Override
                public String getDueDate() {
                    if (!TextUtils.isEmpty(dueDate)) return dueDate;
                    // Credit cards show a monthly day, with fieldThree inserted into a fixed
                    // pattern. Receipts show the borrower name, and every other kind shows the
                    // lender name. A null name is not cached and is read again on the next call.
                    if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                        dueDate = String.format("每月%s日", iou.getFieldThree());
                    } else if (iou.getIouKind() == IOUEnum.PaperRecv.getValue() || iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                        dueDate = iou.getBorrowerName();
                    } else {
                        dueDate = iou.getLoanerName();
                    }
                    return dueDate;
                }

                @Override
                public String getTypeLabel() {
                    // Not cached: a fixed label is chosen per kind on each call.
                    if (iou.getIouKind() == IOUEnum.PaperRecv.getValue() || iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                        return "递交时间";
                    } else if (iou.getIouKind() == IOUEnum.FdContract.getValue()) {
                        return "最近还款";
                    } else if (iou.getIouKind() == IOUEnum.FzContract.getValue()) {
                        return "最近付款";
                    } else {
                        return "最近归还";
                    }
                }

                @Override
                public String getRemark() {
                    // Not cached. These labels pair with the values from getStatusLabel for the
                    // same kind, such as the memo for receipts or the masked value for credit
                    // cards.
                    if (iou.getIouKind() == IOUEnum.PaperRecv.getValue() || iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                        return "其他备注";
                    } else if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                        return "卡片尾号";
                    } else if (iou.getIouKind() == IOUEnum.FdContract.getValue()) {
                        return "还款方式";
                    } else if (iou.getIouKind() == IOUEnum.FzContract.getValue()) {
                        return "付款方式";
                    } else {
                        return "归还方式";
                    }
                }

                @Override
                public String getStatusLabel() {
                    if (!TextUtils.isEmpty(statusLabel)) return statusLabel;
                    if (iou.getIouKind() == IOUEnum.PaperRecv.getValue() || iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                        // Receipts show the memo, or "无" when the memo is empty, so this branch
                        // never yields an empty label.
                        statusLabel = TextUtils.isEmpty(iou.getMemo()) ? "无" : iou.getMemo();
                    } else if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                        // Credit cards show four asterisks followed by the borrower name field,
                        // matching the "卡片尾号" label from getRemark.
                        statusLabel = String.format("****%s", iou.getBorrowerName());
                    } else if (iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                        statusLabel = "到期归还";
                    } else {
                        String returnMode = iou.getReturnMode();
                        // Without a return mode, the returnWay field decides. A returnWay that
                        // matches neither Split nor Entire leaves the label null, so it is
                        // computed again and returns null on every call.
                        if (TextUtils.isEmpty(returnMode)) {
                            if (iou.getReturnWay() == ReturnWayEnum.Split.getValue()) {
                                statusLabel = "分批归还";
                            } else if (iou.getReturnWay() == ReturnWayEnum.Entire.getValue()) {
                                statusLabel = "到期归还";
                            }
                        } else {
                            // Paper borrow records only distinguish monthly from everything else.
                            // ElevBorrowV2 names the monthly and full modes itself. Its other
                            // modes, like those of the remaining kinds, take their name from
                            // ReturnWayEnumV2.getInstance.
                            if (iou.getIouKind() == IOUEnum.PaperBorrower.getValue()) {
                                if (ReturnWayEnumV2.OneMonth.getType().equals(returnMode)) {
                                    statusLabel = "按月归还";
                                } else {
                                    statusLabel = "到期归还";
                                }
                            } else {
                                if (iou.getIouKind() == IOUEnum.ElevBorrowV2.getValue()) {
                                    if (ReturnWayEnumV2.OneMonth.getType().equals(returnMode)) {
                                        statusLabel = "分期归还";
                                    } else if (ReturnWayEnumV2.Full.getType().equals(returnMode)) {
                                        statusLabel = "到期归还";
                                    } else {
                                        statusLabel = ReturnWayEnumV2.getInstance(returnMode).getName();
                                    }
                                } else {
                                    statusLabel = ReturnWayEnumV2.getInstance(returnMode).getName();
                                }
                            }
                        }
                    }
                    return statusLabel;
                }

                @Override
                public String getSecondaryAmount() {
                    if (!TextUtils.isEmpty(secondaryAmount)) return secondaryAmount;
                    // Credit cards show the total amount formatted by formatAmount. Receipts show
                    // the lender name, and other kinds show the borrower name.
                    if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                        secondaryAmount = MoneyFormatter.formatAmount(iou.getAmount());
                    } else if (iou.getIouKind() == IOUEnum.PaperRecv.getValue() || iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                        secondaryAmount = iou.getLoanerName();
                    } else {
                        secondaryAmount = iou.getBorrowerName();
                    }
                    return secondaryAmount;
                }

                @Override
                public String getIouNo() {
                    // Returns the other party's role label, cached in typeLabel. Kinds not listed
                    // get "出借方".
                    if (!TextUtils.isEmpty(typeLabel)) return typeLabel;
                    if (iou.getIouKind() == IOUEnum.PaperRecv.getValue() || iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                        typeLabel = "递交人";
                    } else if (iou.getIouKind() == IOUEnum.FdContract.getValue()) {
                        typeLabel = "平台";
                    } else if (iou.getIouKind() == IOUEnum.FzContract.getValue()) {
                        typeLabel = "房东";
                    } else if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
                        typeLabel = "账单日";
                    } else if (iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                        typeLabel = "债权人";
                    } else {
                        typeLabel = "出借方";
                    }
                    return typeLabel;
                }

                @Override
                public int getStatusCode() {
                    // Returns the raw kind value, not the code from getKindCode.
                    return iou.getIouKind();
                }

                @Override
                public int getActionIcon() {
                    // extStatus values 1 and 2 override the record's own status. Other values fall
                    // through to the status checks, which only apply to ElevBorrowV2 and
                    // MoneyQianTiao. Every remaining case returns 0.
                    if (iou.getExtStatus() == 1) {
                        return R.drawable.jietiao_ic_refused;
                    } else if (iou.getExtStatus() == 2) {
                        return R.drawable.jietiao_ic_complete;
                    }
                    if (iou.getIouKind() == IOUEnum.ElevBorrowV2.getValue() || iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                        if (iou.getIouStatus() == IOUStatusEnum.WaitConfirm.getValue()) {
                            return R.drawable.jietiao_ic_refused;
                        } else if (iou.getIouStatus() == IOUStatusEnum.TimeoutUnSign.getValue()) {
                            return R.drawable.jietiao_ic_sign;
                        } else if (iou.getIouStatus() == IOUStatusEnum.JustComplete.getValue()) {
                            return R.drawable.jietiao_ic_complete;
                        } else if (iou.getIouStatus() == IOUStatusEnum.Refused.getValue()) {
                            return R.drawable.jietiao_ic_just_refused;
                        }
                    }
                    return 0;
                }

                @Override
                public boolean isActionVisible() {
                    // Any positive extStatus makes the action visible, including values above 2,
                    // for which getActionIcon can return 0.
                    if (iou.getExtStatus() > 0) return true;
                    if (iou.getIouKind() == IOUEnum.ElevBorrowV2.getValue() || iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                        return iou.getIouStatus() == IOUStatusEnum.TimeoutUnSign.getValue()
                                || iou.getIouStatus() == IOUStatusEnum.WaitConfirm.getValue()
                                || iou.getIouStatus() == IOUStatusEnum.JustComplete.getValue()
                                || iou.getIouStatus() == IOUStatusEnum.Refused.getValue();
                    }
                    return false;
                }


                // Cached icon resource, where 0 means not computed.
                private int iconRes;
                // Both start at -1 so that a cached 0 ("no icon") can be told apart from "not
                // computed".
                private int leftIconRes = -1;
                private int rightIconRes = -1;
                // String caches: null or empty counts as not computed, so a getter whose result is
                // null or empty recomputes it on every call.
                private String title;
                private String dueDate;
                private String amountText;
                private String amountLabel;
                private String typeLabel;
                private String secondaryAmount;
                // Row date text, shared by getCounterparty and, through it, by getRightIcon and
                // sortByDate.
                private String dateText;
                private String statusLabel;


                //获取真正的日期文本
                private String resolveDate() {
                    if (!TextUtils.isEmpty(dateText)) {
                        return dateText;
                    }
                    // Receipts use the operation date and MoneyQianTiao uses the scheduled return
                    // date; getDisplayReturnDate would return null for MoneyQianTiao. All other
                    // kinds defer to getDisplayReturnDate.
                    if (iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue() || iou.getIouKind() == IOUEnum.PaperRecv.getValue()) {
                        dateText = DateUtil.formatDate(iou.getOpDate(), "yyyy.MM.dd");
                    } else if (iou.getIouKind() == IOUEnum.MoneyQianTiao.getValue()) {
                        dateText = DateUtil.formatDate(iou.getScheduleReturnDate(), "yyyy.MM.dd");
                    } else {
                        dateText = IouDisplayUtils.getDisplayReturnDate(iou);
                    }
                    return dateText;
                }
            };

            listItem.add(item);
        }
        return listItem;
    }



    private static int parseReturnPeriodMonths(String returnPeriod) {
        // Reads a two-character period: a unit letter followed by one digit. "m" returns the
        // digit, and "y" multiplies it by 12. Examples: "m3" gives 3 and "y1" gives 12. "m12"
        // (length 3), another unit letter, or a non-digit count all give 0.
        if (TextUtils.isEmpty(returnPeriod)) return 0;
        if (returnPeriod.length() != 2) {
            return 0;
        } else {
            String timeUnit = returnPeriod.substring(0, 1);
            String timeCount = returnPeriod.substring(1, 2);
            try {
                if (timeUnit.equals("m")) {
                    return Integer.parseInt(timeCount);
                } else if (timeUnit.equals("y")) {
                    return 12 * Integer.parseInt(timeCount);
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    public static String getDisplayReturnDate(IouData iou) {
        // Returns the date a row shows, as "yyyy.MM.dd" text, chosen by kind. Kinds not listed,
        // MoneyQianTiao among them, get null.
        if (iou.getIouKind() == IOUEnum.MoneyElecBorrower.getValue()) {  //借条
            return DateUtil.formatDate(iou.getScheduleReturnDate(), "yyyy.MM.dd");
        } else if (iou.getIouKind() == IOUEnum.FunBorrower.getValue()) {   //娱乐
            return DateUtil.formatDate(iou.getScheduleReturnDate(), "yyyy.MM.dd");
        } else if (iou.getIouKind() == IOUEnum.AgencyBorrower.getValue()) { //平台
            String endAlertDate = iou.getEndAlertDate();    //结束日期
            String daikuandate = iou.getNextReturnDate();   //下次还款日期
            String returnMode = iou.getReturnMode();    //还款方式
            // Agency records that have an end date, a next-return date and a return mode use the
            // periodic roll-forward. An end date equal to the fixed 1970 timestamp string is
            // treated as having no end date.
            if (!TextUtils.isEmpty(endAlertDate) && !TextUtils.isEmpty(daikuandate) && !"1970-01-01 08:00:00".equals(endAlertDate) && !TextUtils.isEmpty(returnMode)) {
                return computeNextReturnDate(endAlertDate, daikuandate, returnMode);
            } else {
                int rpm = iou.getReturnDatePerMonth();   //归还的日期
                if (rpm == 0) rpm = 1;  //避免rpm为0   否则 Calendar 会根据maximum 和minimum算实际位置
                Calendar calendar = Calendar.getInstance();
                // Builds this month's repayment day from today. Calendar is lenient, so a day
                // beyond the month's length rolls into the following month.
                calendar.set(Calendar.DAY_OF_MONTH, rpm);
                try {
                    String returnDateStr;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    returnDateStr = sdf.format(calendar.getTime());

                    String nowDateStr = DateUtil.formatNow("yyyy.MM.dd");    //现在的日期
                    String endDateStr = DateUtil.formatDate(endAlertDate, "yyyy.MM.dd");
                    // A valid end date caps the result. Once today reaches it, the end date is
                    // shown. Otherwise a repayment day already passed this month moves one month
                    // on, and a day beyond the end date is replaced by the end date. Example:
                    // repayment day 15, today the 20th, end date far ahead: the 15th of next month
                    // is returned.
                    if (!"1970.01.01".equals(endDateStr)
                            && !TextUtils.isEmpty(endDateStr)) {
                        if (nowDateStr.compareTo(endDateStr) >= 0) {
                            return endDateStr;
                        } else {
                            if (nowDateStr.compareTo(returnDateStr) > 0) {
                                calendar.add(Calendar.MONTH, 1);
                                returnDateStr = sdf.format(calendar.getTime());
                            }
                            if (returnDateStr.compareTo(endDateStr) > 0) {
                                return endDateStr;
                            } else {
                                return returnDateStr;
                            }
                        }
                    } else {
                        //日期已经过了，则计算一个月后的
                        if (nowDateStr.compareTo(returnDateStr) > 0) {
                            calendar.add(Calendar.MONTH, 1);
                            returnDateStr = sdf.format(calendar.getTime());
                            return returnDateStr;
                        } else {
                            return returnDateStr;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception yields a null date, which getDaysUntil later counts as 0 days.
                    return null;
                }
            }
        } else if (iou.getIouKind() == IOUEnum.PaperBorrower.getValue()) {   //纸质借条
            String returnDate = iou.getScheduleReturnDate();
            String returnMode = iou.getReturnMode();
            String daikuanDate = iou.getNextReturnDate();
            // Monthly paper borrow records with a next-return date roll that date forward, capped
            // at the scheduled return date. Otherwise the scheduled date is shown.
            if (ReturnWayEnumV2.OneMonth.getType().equals(returnMode) && !TextUtils.isEmpty(daikuanDate)) {  //按月还款
                return computeNextReturnDate(returnDate, daikuanDate, returnMode);
            } else {
                return DateUtil.formatDate(returnDate, "yyyy.MM.dd");
            }
        } else if (iou.getIouKind() == IOUEnum.PaperRecv.getValue()) {  //纸质收条
            return DateUtil.formatDate(iou.getOpDate(), "yyyy.MM.dd");
        } else if (iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {  //电子收条
            return DateUtil.formatDate(iou.getOpDate(), "yyyy.MM.dd");
        } else if (iou.getIouKind() == IOUEnum.ElevBorrowV2.getValue()) {
            return DateUtil.formatDate(iou.getScheduleReturnDate(), "yyyy.MM.dd");
        } else if (iou.getIouKind() == IOUEnum.FdContract.getValue()) {
            // Contracts roll the next-return date forward, capped at the end alert date. A missing
            // value among the three gives null from computeNextReturnDate.
            String endDate = iou.getEndAlertDate();
            String rmode = iou.getReturnMode();     //还款方式
            String nextReturnDate = iou.getNextReturnDate();
            return computeNextReturnDate(endDate, nextReturnDate, rmode);
        } else if (iou.getIouKind() == IOUEnum.FzContract.getValue()) {
            String endDate = iou.getEndAlertDate();
            String rmode = iou.getReturnMode();     //还款方式
            String nextReturnDate = iou.getNextReturnDate();
            return computeNextReturnDate(endDate, nextReturnDate, rmode);
        } else if (iou.getIouKind() == IOUEnum.CreditCard.getValue()) {
            String nowStr = DateUtil.formatNow("yyyy.MM.dd");
            // Uses the monthly day from returnDatePerMonth. A day of 0 goes to the lenient
            // Calendar as is, which resolves it to the last day of the previous month before the
            // comparison.
            int rdpm = iou.getReturnDatePerMonth();  //每月的还款日期
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, rdpm);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String dateStr = sdf.format(calendar.getTime());
            // A day earlier than today moves one month forward; today itself is kept.
            if (dateStr.compareTo(nowStr) < 0) {
                calendar.add(Calendar.MONTH, 1);
                dateStr = sdf.format(calendar.getTime());
            }
            return dateStr;
        }

        return null;
    }

    /**
     * 将借条列表按归还日期升序排序
     */
    public static void sortByDate(List<IouItem> items) {
        // Sorts in place, ascending by the date text from getCounterparty. Null dates become empty
        // strings and sort first. Collections.sort is stable, so items with equal dates keep their
        // input order. Sorting also computes and caches each item's date.
        if (items == null || items.isEmpty()) return;
        Collections.sort(items, new Comparator<IouItem>() {
            @Override
            public int compare(IouItem o1, IouItem o2) {
                String s1 = StringUtils.nullToEmpty(o1.getCounterparty());
                String s2 = StringUtils.nullToEmpty(o2.getCounterparty());
                return s1.compareTo(s2);
            }
        });
    }

    private static String computeNextReturnDate(String returnDateStr, String nextReturnDateStr, String rmode) {
        // A missing argument gives null. returnDateStr serves as the final date that caps every
        // result. nextReturnDateStr must be in "yyyy-MM-dd HH:mm:ss" form for the roll-forward
        // branch, which parses it directly.
        if (TextUtils.isEmpty(returnDateStr) || TextUtils.isEmpty(nextReturnDateStr) || TextUtils.isEmpty(rmode)) return null;
        returnDateStr = DateUtil.formatDate(returnDateStr, "yyyy.MM.dd");
        String nowDate = DateUtil.formatNow("yyyy.MM.dd");
        String nextDateStr = DateUtil.formatDate(nextReturnDateStr, "yyyy.MM.dd");
        // Once today reaches the final date, the final date is shown.
        if (nowDate.compareTo(returnDateStr) >= 0) {
            return returnDateStr;
        } else if (nextDateStr.compareTo(nowDate) >= 0) {
            //日期超过28号时取28号
            if (nextDateStr != null && nextDateStr.length() == 10) {
                try {
                    // A next date still ahead has days 29-31 replaced by 28 by rewriting its last
                    // two characters: text ending in "31" comes back ending in "28".
                    int dfn = Integer.parseInt(nextDateStr.substring(8, 10));
                    if (dfn > 28) {
                        nextDateStr = nextDateStr.substring(0, 8) + 28;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return nextDateStr;
        } else {
            // The next-return date is already past. The code counts whole months from its month to
            // today's month and then rolls it forward by whole periods.
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeInMillis(System.currentTimeMillis());
            try {
                int yearNow = calendarNow.get(Calendar.YEAR);
                int monthNow = calendarNow.get(Calendar.MONTH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calenderNextFlag = Calendar.getInstance();
                calenderNextFlag.setTime(sdf.parse(nextReturnDateStr));
                int yearNextFlag = calenderNextFlag.get(Calendar.YEAR);
                int monthNextFlag = calenderNextFlag.get(Calendar.MONTH);
                int deltaMonth = 0;
                if (yearNow == yearNextFlag) {
                    deltaMonth = monthNow - monthNextFlag;
                } else if (yearNow > yearNextFlag) {
                    // This is used when the flag year is earlier. Example: now in February (month
                    // 1), flag in November of the previous year (month 10): 0 * 12 + 1 + (12 - 10)
                    // = 3. If the flag year is later than now, deltaMonth stays 0.
                    deltaMonth = (yearNow - yearNextFlag - 1) * 12 + monthNow + (12 - monthNextFlag);
                }
                int dayOfMonth = calenderNextFlag.get(Calendar.DAY_OF_MONTH);
                //日期超过28号时取28号
                if (dayOfMonth > 28) {
                    dayOfMonth = 28;
                }
                // Clamping to 28 before adding months keeps the same day in every month, so
                // Calendar.add never has to shorten it for a short month.
                calenderNextFlag.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Advances by the largest multiple of the period that does not exceed deltaMonth.
                // An unparsable mode gives period 0, which divides by 1 and multiplies by 0, so
                // there is no advance. Example: same year, next date on day 15 of month index 1,
                // today day 20 of month index 5: deltaMonth 4, "m3" gives 3, and 4 / 3 * 3 = 3
                // moves it to day 15 of month 4.
                int peroid = parseReturnPeriodMonths(rmode);

                //按还款周期的整数倍推进到最近的还款日
                calenderNextFlag.add(Calendar.MONTH, deltaMonth / (peroid > 0 ? peroid : 1) * peroid);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
                String res = sdf1.format(calenderNextFlag.getTime());
                // If the date is still before today, one more period is added; in the example, day
                // 15 of month 7. With period 0 the date stays in the past.
                if (res.compareTo(nowDate) < 0) {
                    calenderNextFlag.add(Calendar.MONTH, peroid);
                }
                res = sdf1.format(calenderNextFlag.getTime());
                // The result never passes the final date: on or after it, the final date is
                // returned.
                if (res.compareTo(returnDateStr) >= 0) {
                    return returnDateStr;
                } else {
                    return res;
                }
            } catch (Exception e) {
                // A next-return date that does not match the parse pattern ends here and yields
                // null.
                e.printStackTrace();
                return null;
            }
        }
    }



    public static int getDaysUntil(String dateStr) {
        // Returns whole days from today to a "yyyy.MM.dd" date, negative when the date is past.
        // Empty or unparsable input gives 0, which getDaysLeftIconRes shows as its 0-2 day icon.
        if (TextUtils.isEmpty(dateStr)) return 0;
        try {
            Calendar endDay = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Date date = sdf.parse(dateStr);
            endDay.setTime(date);
            Calendar endCal = Calendar.getInstance();
            // Both calendars are set to midnight of their day. The millisecond field is left
            // unchanged, which is why the times are reduced to seconds before subtracting.
            endCal.set(endDay.get(Calendar.YEAR), endDay.get(Calendar.MONTH), endDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            // endDay is reused to hold the current time once the target date has been copied into
            // endCal.
            endDay.setTimeInMillis(System.currentTimeMillis());
            Calendar sCal = Calendar.getInstance();
            sCal.set(endDay.get(Calendar.YEAR), endDay.get(Calendar.MONTH), endDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            long ls = sCal.getTimeInMillis() / 1000;
            long le = endCal.getTimeInMillis() / 1000;
            // Integer division by 86400 seconds. Example: a target three midnights ahead gives
            // 259200 / 86400 = 3.
            long se = (le - ls) / (24 * 60 * 60);
            return (int) se;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 根据距离真正归还的时间显示不同的图标
     * @param daysLeft 距离今天的天数
     */
    private static int getDaysLeftIconRes(int daysLeft) {
        // Buckets: negative (past) gives countdown2, 0 to 2 gives countdown3, 3 to 7 gives
        // countdown5, and more than 7 gives countdown4. Example: 2 days gives countdown3, 8 days
        // gives countdown4.
        if (daysLeft < 0) {
            return R.drawable.jietiao_icon_countdown2;
        } else if (daysLeft <= 2) {
            return R.drawable.jietiao_icon_countdown3;
        } else if (daysLeft <= 7) {
            return R.drawable.jietiao_icon_countdown5;
        } else {
            return R.drawable.jietiao_icon_countdown4;
        }
    }

}
