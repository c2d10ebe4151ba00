/*
 * Lombok bean wrapping a list of steps, each a title and description pair.
 */
package com.hm.arbitrament.bean;

import java.util.List;

import lombok.Data;

/**
 * 仲裁进展：各步骤
 */
@Data
public class ProgressResBean {
    private List<ProgressStep> stepList;

    @Data
    public static class ProgressStep {
        private String title;
        private String desc;
    }
}
