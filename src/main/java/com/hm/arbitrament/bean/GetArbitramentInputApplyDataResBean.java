package com.hm.arbitrament.bean;

public class GetArbitramentInputApplyDataResBean {
}
