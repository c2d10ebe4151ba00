/*
 * Empty marker type that declares no members.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive;

public interface ElecReceiveMarker {

}
