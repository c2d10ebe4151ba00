package com.hm.iou.lawyer.bean

/**
 * 律师函收件人信息
 */
class LetterReceiverBean
