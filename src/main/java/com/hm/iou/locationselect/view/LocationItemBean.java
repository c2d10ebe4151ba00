/*
 * Mutable holder filled through setters; only its name and address are exposed through
 * LocationItem.
 */
package com.hm.iou.locationselect.view;

public class LocationItemBean implements LocationItem {
    private String name;
    private String address;
    private String uid;

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Shown as the row title, and compared with the preselected place name to decide which row is
     * checked.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setLabel(String label) {

    }
}
