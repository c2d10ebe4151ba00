/*
 * Response of fetchWallet: balance and total profit as non-null Ints.
 */
package com.hm.iou.lawyer.bean.res

data class GetLawyerWalletResBean(val walletBalance: Int, val totalProfit: Int)
