package com.hm.arbitrament.util

/**
 * 存证申请流程走完后，通知前面的页面关闭
 */
class ClosePageEvent
