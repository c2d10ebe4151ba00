package com.hm.arbitrament.bean;

public class EvidenceApplyOrderResBean {
}
