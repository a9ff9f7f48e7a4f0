package com.velreren.qyui.component.attr

import com.velreren.qyui.style.css.QYCAttr
import java.io.Serializable

/**
 * The component attributes a style set gives a QY component (read in its bindStyle).
 */
abstract class AbsQYCAttrSet : Serializable {
    /**
     * Each attribute stays null when the style set doesn't give it, so readers must treat null as
     * unset.
     */
    var qycType: QYCAttr<String>? = null
    var qycVariant: QYCAttr<String>? = null
    var qycShape: QYCAttr<String>? = null
    var qycRatio: QYCAttr<String>? = null
    var qycScale: QYCAttr<String>? = null
    var qycSizes: QYCAttr<String>? = null
    var qycMode: QYCAttr<String>? = null
    var qycStatic: QYCAttr<String>? = null
    var qycDisabled: QYCAttr<String>? = null
    var qycIcon: QYCAttr<String>? = null
    var qycIconPosition: QYCAttr<String>? = null
    var qycCompleted: QYCAttr<String>? = null

    /** The CSS width of the view in screen px, when the style gives one. */
    var width: Float? = null

    companion object {
        /**
         * Kept fixed so that serialized sets stay readable after this class changes.
         */
        private const val serialVersionUID = 1L
    }
}
