/*
 * Contract for posting report events, either one string at a time or a list of strings.
 */
package com.ixsatro.ui.report.model

interface IPEReportPost {
    fun reportEvent(data: String)

    fun reportEventList(data: List<String>)
}
