package com.hm.iou.loginmodule.bean.req;

import java.util.List;

import lombok.Data;

/**
 * 设置用户标签
 */
@Data
public class SetTagReqBean {

    /**
     * 头像地址
     */
    private String avatarUrl;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 选中的标签id
     */
    private List<Integer> labelIdList;
}
