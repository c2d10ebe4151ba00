/*
 * Body for updateAuthenticationInfo. The class declares no properties.
 */
package com.hm.iou.lawyer.bean.req

class UpdateLawyerAuthenticationInfReqBean
