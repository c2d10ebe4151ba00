/*
 * Groups the home page header data: menu, top and bottom module lists, ads, and two color strings,
 * with Lombok accessors. Each module item maps its name, id, image and url onto the ModuleItem
 * interface.
 */
package com.hm.iou.jietiao.bean;

import com.hm.iou.base.adver.AdBean;
import com.hm.iou.jietiao.business.homepage.view.homeheader.ModuleItem;

import java.util.List;

import lombok.Data;

@Data
public class HomeHeaderBean {
    List<HomeModuleBean> listMenu;
    List<HomeModuleBean> topModules;
    List<AdBean> listAd;
    List<HomeModuleBean> bottomModules;
    String bgColor;
    String itemColor;

    @Data
    public static class HomeModuleBean implements ModuleItem {
        private String name;
        private String id;
        //图片
        private String image;
        //跳转
        private String url;

        /**
         * Overwrites the name and returns the new value, so getIModuleName and the Lombok getter
         * return it afterwards.
         */
        @Override
        public String setIModuleName(String iModuleName) {
            name = iModuleName;
            return name;
        }

        @Override
        public String getIModuleName() {
            return name;
        }

        @Override
        public String getIModuleId() {
            return id;
        }

        @Override
        public String getIModuleImage() {
            return image;
        }

        @Override
        public String getIModuleRouter() {
            return url;
        }
    }
}
