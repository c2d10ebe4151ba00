// Stand-in for the Baidu map SDK's PoiInfo (com.baidu.mapapi.search.core).
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String uid;
    public String name;
    public String address;
}
