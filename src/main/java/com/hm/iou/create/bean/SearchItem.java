/*
 * Exposes a search result through AgencyInfo; each of the three getters returns one private field,
 * and this class declares no setters for them.
 */
package com.hm.iou.create.bean;

import com.hm.iou.create.business.agency.view.AgencyInfo;

public class SearchItem implements AgencyInfo {

    private String autoId;
    private String name;
    private String logoUrl;


    @Override
    public String getIAutoId() {
        return autoId;
    }

    @Override
    public String getILogoUrl() {
        return logoUrl;
    }

    @Override
    public String getIName() {
        return name;
    }
}
