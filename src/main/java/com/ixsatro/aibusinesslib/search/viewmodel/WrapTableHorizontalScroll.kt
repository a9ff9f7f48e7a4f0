/*
 * Regex match transform that wraps each matched table's HTML in a horizontally scrollable div
 * padded 8px top and bottom.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import kotlin.text.MatchResult

/**
 * 给表格包一层可横向滚动的 div
 */
private object WrapTableHorizontalScroll : (MatchResult) -> CharSequence {

    override fun invoke(matchResult: MatchResult): CharSequence {
        val tableHtml = matchResult.value
        return "<div style=\"overflow-x: auto; padding: 8px 0;\">\n" +
                tableHtml + "\n" + "</div>"

    }
}
