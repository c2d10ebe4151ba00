package com.hm.iou.jietiao.bean

/**
 * Role of the current user on a record; compared against signRole.
 */
const val ROLE_CREATOR = 1//当前用户是发起人
const val ROLE_SIGNER = 2//当前用户是签约人
const val ROLE_OTHER = 3//当前用户是其他人（既不是发起人也不是签约人）


/**
 * Sign-complete display state values.
 */
const val C_SHOW_TYPE_WAIT = 0//等待签约
const val C_SHOW_TYPE_COMPLETE = 1//签约完成
