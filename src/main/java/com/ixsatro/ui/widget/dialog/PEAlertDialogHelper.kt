package com.ixsatro.ui.widget.dialog

/**
 * 弹窗规范编号：0101-0110 文字弹窗（PEAlertDialogText），0201-0203 图标弹窗（PEAlertDialogIconText），
 * 0301-0302 图文弹窗（PEAlertDialogImageText），0401-0406 运营弹窗（PEAlertDialogOperation）
 */
object PEAlertDialogHelper {
    /**
     * Entries are grouped by the numbering in the comment above; a new spec number needs its entry
     * here.
     */
    enum class Token {
        alert0101, alert0102, alert0103, alert0104, alert0105,
        alert0106, alert0107, alert0108, alert0109, alert0110,
        alert0201, alert0202, alert0203,
        alert0301, alert0302,
        alert0401, alert0402, alert0403, alert0404, alert0405, alert0406
    }
}
