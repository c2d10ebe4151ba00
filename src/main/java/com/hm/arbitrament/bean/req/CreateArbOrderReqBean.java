package com.hm.arbitrament.bean.req;

public class CreateArbOrderReqBean {
}
