/*
 * Request body with two int codes, device channel and scene, each 0 until set and never
 * range-checked.
 */
package com.hm.iou.create.bean.req;

public class GetPayPackageListReqBean {

    /**
     * 设备类型
     */
    private int channel;
    /**
     * 场景
     */
    private int scene;

    public int getChannel() {
        return channel;
    }

    public int getScene() {
        return scene;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
