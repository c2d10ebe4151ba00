package com.hm.iou.lawyer.bean.res

class GetLawyerHomeStatusResBean
