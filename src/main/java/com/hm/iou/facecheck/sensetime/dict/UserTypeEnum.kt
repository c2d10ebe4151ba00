/*
 * Career types passed to FaceCheckApi.setCareerType, each with an integer value and a display
 * label.
 */
package com.hm.iou.facecheck.sensetime.dict

import java.io.Serializable

enum class UserTypeEnum(val value: Int, val username: String) : Serializable {
    Employee(1, "雇员"),
    Student(2, "学生")
}
