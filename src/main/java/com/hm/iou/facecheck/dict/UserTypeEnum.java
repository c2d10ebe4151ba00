/*
 * Maps each occupation type to its integer code, read through getValue.
 */
package com.hm.iou.facecheck.dict;

/**
 * 从业类型：雇员为1，学生为2
 */
public enum UserTypeEnum {
    Employee(1), Student(2);

    private final int value;

    UserTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
