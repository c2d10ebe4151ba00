/*
 * Row data for one evidence entry; the adapter reads four of its getters.
 */
package com.hm.arbitrament.business.evidence.view

interface EvidenceItem {

    fun getTitle(): String?

    fun getName(): String?

    fun getDescription(): String?

    fun getTextColor(): Int

    fun getTime(): String?

    fun getStatus(): Int

}
