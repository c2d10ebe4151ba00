/*
 * Builds the item objects a payment screen's list adapters show. getRechargePackage returns an
 * item whose name, amount, amount text and package id are fixed values chosen by a list position
 * from 0 to 7. toCouponItem wraps a CouponInfo, and noCouponItem gives the "don't use a coupon"
 * entry. CouponDateComparator orders CouponInfo by creation-time text. Each anonymous item holds
 * only what it captured (the position or the info object) plus, for packages, a title, and works
 * out every value when its getter is called.
 */
package com.hm.iou.create.business.comm;

import com.hm.iou.base.comm.CouponInfo;
import com.hm.iou.tools.ChineseAmountUtils;
import com.hm.iou.tools.StringUtils;

import java.util.Comparator;

public class CouponFactory {

    /**
     * Positions 0 to 7 are the only ones handled; any other position gives a null name, 0 money,
     * "0" as money text and a null package id. The position is captured by the anonymous class, so
     * each returned item answers for one position only.
     */
    public static PayPackageListAdapter.BusinessSelectItemBean getRechargePackage(int position) {
        return new PayPackageListAdapter.BusinessSelectItemBean() {
            // This is the only mutable state of the item; it stays null until setTitle is called.
            private String title;

            @Override
            public void setTitle(String parentId, String title) {
                // parentId is ignored; only the title is kept.
                this.title = title;
            }

            @Override
            public String getItemName() {
                switch (position) {
                    case 0:
                        return "0元，不需要充";
                    case 1:
                        return "充1次签章（无优惠）";
                    case 2:
                        return "充2次（已优惠2元）";
                    case 3:
                        return "充3次（已优惠3元）";
                    case 4:
                        return "充4次（已优惠8元）";
                    case 5:
                        return "充5次（已优惠10元）";
                    case 6:
                        return "充6次（已优惠12元）";
                    case 7:
                        return "充7次（已优惠20元）";
                }
                return null;
            }

            @Override
            public int getMoney() {
                // Each amount is 100 times the number getMoneyText returns for the same position,
                // e.g. position 3 gives 2700 here and "27" there.
                switch (position) {
                    case 0:
                        return 0;
                    case 1:
                        return 1000;
                    case 2:
                        return 1800;
                    case 3:
                        return 2700;
                    case 4:
                        return 3200;
                    case 5:
                        return 4000;
                    case 6:
                        return 4800;
                    case 7:
                        return 5000;
                }
                return 0;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getMoneyText() {
                switch (position) {
                    case 0:
                        return "0";
                    case 1:
                        return "10";
                    case 2:
                        return "18";
                    case 3:
                        return "27";
                    case 4:
                        return "32";
                    case 5:
                        return "40";
                    case 6:
                        return "48";
                    case 7:
                        return "50";
                }
                return "0";
            }

            @Override
            public int getPosition() {
                return position;
            }

            @Override
            public String getPackageId() {
                // Position 0, the zero-amount choice, has no package id, the same as an unknown
                // position.
                switch (position) {
                    case 0:
                        return null;
                    case 1:
                        return "PC000001";
                    case 2:
                        return "PC000002";
                    case 3:
                        return "PC000003";
                    case 4:
                        return "PC000004";
                    case 5:
                        return "PC000005";
                    case 6:
                        return "PC000006";
                    case 7:
                        return "PC000007";
                }
                return null;

            }
        };
    }

    /**
     * The getters read info each time they are called, so later changes to info show through, and
     * a null info only fails when a getter runs.
     */
    public static PayCouponListAdapter.CouponItem toCouponItem(CouponInfo info) {
        return new PayCouponListAdapter.CouponItem() {
            @Override
            public String getCouponId() {
                return info.getCouponId();
            }

            @Override
            public String getCouponName() {
                return info.getCouponName();
            }

            @Override
            public String getReducedPrice() {
                try {
                    // A failure to format the amount is printed and turned into a null price
                    // instead of being thrown to the adapter.
                    return ChineseAmountUtils.formatAmount(info.getReducedPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public boolean isUsable() {
                // Every wrapped coupon counts as usable; only the placeholder from noCouponItem is
                // not.
                return true;
            }

            @Override
            public String getExpiryText() {
                String str = StringUtils.nullToEmpty(info.getExpiryDate());
                // A null expiry becomes empty. Text of 10 or more characters is cut to its first
                // ten with "-" changed to ".". Shorter text goes into the message unchanged.
                if (str.length() >= 10) {
                    str = str.substring(0, 10).replace("-", ".");
                }
                return String.format("截止到%s后失效", str);
            }
        };
    }

    /**
     * A placeholder item with no id, price or expiry text that reports itself as not usable.
     */
    public static PayCouponListAdapter.CouponItem noCouponItem() {
        return new PayCouponListAdapter.CouponItem() {
            @Override
            public String getCouponId() {
                return null;
            }

            @Override
            public String getCouponName() {
                return "暂不使用优惠券";
            }

            @Override
            public String getReducedPrice() {
                return null;
            }

            @Override
            public boolean isUsable() {
                return false;
            }

            @Override
            public String getExpiryText() {
                return null;
            }
        };
    }


    /**
     * Compares the raw createTime strings, not parsed times, in ascending order. A null time is
     * treated as empty, so it sorts before any non-empty time.
     */
    public static class CouponDateComparator implements Comparator<CouponInfo> {

        @Override
        public int compare(CouponInfo lhs, CouponInfo rhs) {
            return StringUtils.nullToEmpty(lhs.getCreateTime()).compareTo(StringUtils.nullToEmpty(rhs.getCreateTime()));
        }
    }

}
