/*
 * Event carrying one int login control type; Lombok generates its getter and the one-argument
 * constructor.
 */
package com.hm.iou.loginmodule.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 登录方式更新事件
 */
@Getter
@AllArgsConstructor
public class LoginTypeEvent {

    private int loginControlType;
}
