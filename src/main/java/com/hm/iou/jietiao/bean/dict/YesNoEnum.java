/*
 * Yes/no flag stored as an int, where YES is 1 and NO is 0. It offers static shortcuts, a
 * membership test and a lookup from value to constant.
 */
package com.hm.iou.jietiao.bean.dict;

public enum YesNoEnum {

    YES(1),
    NO(0);

    int value;

    YesNoEnum(int value){
        this.value = value;
    }

    public static int No(){
        return NO.getValue();
    }

    public static int Yes(){
        return YES.getValue();
    }

    /**
     * Returns true only for 1 or 0. For example, consist(2) checks both constants and returns
     * false.
     */
    public static boolean consist(int v){
        for (YesNoEnum y: YesNoEnum.values()) {
            if(v == y.getValue())
                return true;
        }
        return false;
    }

    /**
     * Instance method, so it needs an existing constant to call it. It returns null for any value
     * other than 0 or 1.
     */
    public YesNoEnum getByValue(int value){
        for (YesNoEnum y: YesNoEnum.values()) {
            if(value == y.getValue()){
                return y;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changes the value of a shared constant, and that change affects every later use of it.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
