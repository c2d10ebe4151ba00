/*
 * Empty presenter contract; ContractActionPresenterImpl implements it, and it declares no members.
 */
package com.hm.iou.jietiao.business.detail.extcontract

interface ContractActionPresenter {
}
