/*
 * Immutable city record whose identity is code plus name; pinyin only drives sorting and letter
 * headings and is left out of equals.
 */
package com.hm.iou.cityselect.city.model;

/**
 * 城市信息：编码、名称、拼音
 */
public class CityInfo {

    private String code;
    private String name;
    private String pinyin;

    public CityInfo(String code, String name, String pinyin) {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * 编码和名称都相同即为同一城市（定位到的未知城市编码均为"0"，拼音写法不一）
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CityInfo)) return false;
        CityInfo other = (CityInfo) o;
        return (code == null ? other.code == null : code.equals(other.code))
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal cities hash alike; e.g. two cities
        // both coded "0" but named differently stay distinct.
        return 31 * (code == null ? 0 : code.hashCode()) + (name == null ? 0 : name.hashCode());
    }
}
