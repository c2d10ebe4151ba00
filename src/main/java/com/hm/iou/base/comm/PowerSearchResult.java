package com.hm.iou.base.comm;

import lombok.Data;

/**
 * 搜索结果：查到时返回要打开的地址
 */
@Data
public class PowerSearchResult {

    private String url;
}
