/*
 * Holds one named CSS style set whose attribute fields, plus id and version, are read through
 * getters that first run a one-time visit() on the attached StyleSetContext. The flag guarding
 * that visit is cleared whenever a context is assigned, so the next read visits the new one.
 * Setters of background, border, press-border, pressed, selected, gradient start/end and shadow
 * attributes also raise a hasBackground flag. Nothing in this class lowers that flag again. Count,
 * map, timestamp and CSS text come straight from the context without a visit, and the mQYCStyleSet
 * getter swaps a static-card attribute in or out on every read. As an Observer of IStyleProvider,
 * the class stamps changeId on each change, and clone yields a shallow copy that can be renamed.
 */
package com.velreren.qyui.style

import android.os.SystemClock
import android.text.TextUtils

import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.css.BackgroundColor
import com.velreren.qyui.style.css.BackgroundGradientColor
import com.velreren.qyui.style.css.BackgroundPressedColor
import com.velreren.qyui.style.css.BackgroundPressedRippleColor
import com.velreren.qyui.style.css.BackgroundSelectedColor
import com.velreren.qyui.style.css.BackgroundShadow
import com.velreren.qyui.style.css.BaselineShift
import com.velreren.qyui.style.css.BorderColor
import com.velreren.qyui.style.css.BorderEndColor
import com.velreren.qyui.style.css.BorderGradientAngle
import com.velreren.qyui.style.css.BorderLine
import com.velreren.qyui.style.css.BorderRadius
import com.velreren.qyui.style.css.BorderStartColor
import com.velreren.qyui.style.css.BorderWidth
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.css.EndColor
import com.velreren.qyui.style.css.FlexAlignContentStyle
import com.velreren.qyui.style.css.FlexAlignItemStyle
import com.velreren.qyui.style.css.FlexAlignSelfStyle
import com.velreren.qyui.style.css.FlexAspectRatioStyle
import com.velreren.qyui.style.css.FlexBasisStyle
import com.velreren.qyui.style.css.FlexDirectionStyle
import com.velreren.qyui.style.css.FlexDisplayStyle
import com.velreren.qyui.style.css.FlexGrowStyle
import com.velreren.qyui.style.css.FlexJustifyContentStyle
import com.velreren.qyui.style.css.FlexMaxHeight
import com.velreren.qyui.style.css.FlexMinHeight
import com.velreren.qyui.style.css.FlexOrderStyle
import com.velreren.qyui.style.css.FlexOverFlowStyle
import com.velreren.qyui.style.css.FlexPositionBottom
import com.velreren.qyui.style.css.FlexPositionLeft
import com.velreren.qyui.style.css.FlexPositionRight
import com.velreren.qyui.style.css.FlexPositionTop
import com.velreren.qyui.style.css.FlexPositionTypeStyle
import com.velreren.qyui.style.css.FlexShrinkStyle
import com.velreren.qyui.style.css.FlexWrapStyle
import com.velreren.qyui.style.css.FontColor
import com.velreren.qyui.style.css.FontFamily
import com.velreren.qyui.style.css.FontSize
import com.velreren.qyui.style.css.FontStyle
import com.velreren.qyui.style.css.FontWeight
import com.velreren.qyui.style.css.GradientAngle
import com.velreren.qyui.style.css.GradientCenterX
import com.velreren.qyui.style.css.GradientCenterY
import com.velreren.qyui.style.css.Height
import com.velreren.qyui.style.css.ICss
import com.velreren.qyui.style.css.ImageScaleType
import com.velreren.qyui.style.css.IncludeFontPadding
import com.velreren.qyui.style.css.InnerAlign
import com.velreren.qyui.style.css.LineBreak
import com.velreren.qyui.style.css.Margin
import com.velreren.qyui.style.css.MaxWidth
import com.velreren.qyui.style.css.MinWidth
import com.velreren.qyui.style.css.Padding
import com.velreren.qyui.style.css.PressAlpha
import com.velreren.qyui.style.css.PressBorderColor
import com.velreren.qyui.style.css.PressBorderRadius
import com.velreren.qyui.style.css.PressBorderWidth
import com.velreren.qyui.style.css.PressedColor
import com.velreren.qyui.style.css.QYCAttr
import com.velreren.qyui.style.css.SelectedColor
import com.velreren.qyui.style.css.ShadowPadding
import com.velreren.qyui.style.css.StartColor
import com.velreren.qyui.style.css.TextAlign
import com.velreren.qyui.style.css.TextDecoration
import com.velreren.qyui.style.css.TextGradient
import com.velreren.qyui.style.css.TextLineSpace
import com.velreren.qyui.style.css.TextLines
import com.velreren.qyui.style.css.TextMaxLines
import com.velreren.qyui.style.css.TextShadow
import com.velreren.qyui.style.css.TouchPadding
import com.velreren.qyui.style.css.VideoScaleType
import com.velreren.qyui.style.css.Width
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.theme.StyleParseInfo
import com.velreren.qyui.util.Observer

import java.io.Serializable

/**
 * A parsed CSS style set; attributes are lazily filled from its [StyleSetContext] on first access.
 */
open class StyleSet(): ICss, Serializable, Cloneable, Observer<IStyleProvider>{

    internal var styleSetContext: StyleSetContext? = null
        set(value) {
            // The flag is cleared before storing, so swapping contexts after a read still leads to
            // a fresh visit; with a null context, the next read only raises the flag again.
            hasInitVisitContext = false
            field = value
        }

    companion object {
        /**
         * Pins the Java serialization version instead of letting the runtime derive one from the
         * class shape.
         */
        private const val serialVersionUID = 1L
    }

    //key id
    var id: Int = 0
        get() {
            // Reading id goes through the same one-time visit as the style attributes, so the
            // context is visited before the value is returned.
            checkContextInit()
            return field
        }
    //key name
    var name: String = ""
        get() {
            // Unlike id, reading name never triggers the context visit; it is assigned only by the
            // constructors and clone(cssName), since the setter is private.
            return field
        }
        private set

    //key version
    var version: Int = 0
        get() {
            checkContextInit()
            return field
        }

    /**
     * Delegates to the context without visiting it and falls back to 0 when no context is
     * attached, which isEmpty relies on.
     */
    val styleCount: Int
        get() = styleSetContext?.styleCount ?: 0

    /**
     * Like styleCount and timeStamp, this is read straight from the context without calling
     * checkContextInit; it is null when there is no context.
     */
    val styleSetMap: Map<String, Any>?
        get() = styleSetContext?.styleSetMap

    val timeStamp: Long
        get() = styleSetContext?.timeStamp ?: 0

    // style attributes
    var color: Color? = null
        get() {
            // Every attribute getter below follows this pattern: the first read after a context is
            // attached triggers visit(), and later reads just return the stored field. Setters
            // never call checkContextInit.
            checkContextInit()
            return field
        }
    var width: Width? = null
        get() {
            checkContextInit()
            return field
        }

    var height: Height? = null
        get() {
            checkContextInit()
            return field
        }

    var minWidth: MinWidth? = null
        get() {
            checkContextInit()
            return field
        }

    var maxWidth: MaxWidth? = null
        get() {
            checkContextInit()
            return field
        }


    var padding: Padding? = null
        get() {
            checkContextInit()
            return field
        }
    var margin: Margin? = null
        get() {
            checkContextInit()
            return field
        }

    var touchPadding: TouchPadding? = null
        get() {
            checkContextInit()
            return field
        }

    var shadowPadding: ShadowPadding? = null
        get() {
            checkContextInit()
            return field
        }
    var fontSize: FontSize? = null
        get() {
            checkContextInit()
            return field
        }

    var fontColor: FontColor? = null
        get() {
            checkContextInit()
            return field
        }

    var textLineSpace: TextLineSpace? = null
        get() {
            checkContextInit()
            return field
        }

    var fontFamily: FontFamily? = null
        get() {
            checkContextInit()
            return field
        }
    var fontWeight: FontWeight? = null
        get() {
            checkContextInit()
            return field
        }

    var fontStyle: FontStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var lineBreak: LineBreak? = null
        get() {
            checkContextInit()
            return field
        }

    var align: Align? = null
        get() {
            checkContextInit()
            return field
        }
    var innerAlign: InnerAlign? = null
        get() {
            checkContextInit()
            return field
        }
    var imageScaleType: ImageScaleType? = null
        get() {
            checkContextInit()
            return field
        }
    var videoScaleType: VideoScaleType? = null
        get() {
            checkContextInit()
            return field
        }

    var textMaxLines: TextMaxLines? = null
        get() {
            checkContextInit()
            return field
        }

    var textAlign: TextAlign? = null
        get() {
            checkContextInit()
            return field
        }

    var textDecoration: TextDecoration? = null
        get() {
            checkContextInit()
            return field
        }

    var textLines: TextLines? = null
        get() {
            checkContextInit()
            return field
        }

    var borderLine: BorderLine? = null
        get() {
            checkContextInit()
            return field
        }
        /**
         * Only code in this module can assign borderLine, while reads still visit the context
         * first.
         */
        internal set

    var flexDisplayStyle: FlexDisplayStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexPositionType: FlexPositionTypeStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexDirectionStyle: FlexDirectionStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexWrapStyle: FlexWrapStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexJustifyContentStyle: FlexJustifyContentStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexAlignItem: FlexAlignItemStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexAlignContent: FlexAlignContentStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexAlignSelf: FlexAlignSelfStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexMinHeight: FlexMinHeight? = null
        get() {
            checkContextInit()
            return field
        }

    var flexBasisStyle: FlexBasisStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexGrowStyle: FlexGrowStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexShrinkStyle: FlexShrinkStyle? = null
        get() {
            checkContextInit()
            return field
        }
    var flexAspectRatioStyle: FlexAspectRatioStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexPositionLeft: FlexPositionLeft? = null
        get() {
            checkContextInit()
            return field
        }
    var flexPositionRight: FlexPositionRight? = null
        get() {
            checkContextInit()
            return field
        }
    var flexPositionBottom: FlexPositionBottom? = null
        get() {
            checkContextInit()
            return field
        }
    var flexPositionTop: FlexPositionTop? = null
        get() {
            checkContextInit()
            return field
        }

    var flexMaxHeight: FlexMaxHeight? = null
        get() {
            checkContextInit()
            return field
        }

    var flexOrderStyle: FlexOrderStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var flexOverFlowStyle: FlexOverFlowStyle? = null
        get() {
            checkContextInit()
            return field
        }

    var baselineShift: BaselineShift? = null
        get() {
            checkContextInit()
            return field
        }

    var includeFontPadding: IncludeFontPadding? = null
        get() {
            checkContextInit()
            return field
        }

    var startColor: StartColor? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            // Any assignment, null included, raises hasBackground.
            hasBackground = true
            field = value
        }

    /**
     * Its setter raises hasBackground like startColor, but it has no custom getter, so reading
     * endColor does not call checkContextInit.
     */
    var endColor: EndColor? = null
        set(value) {
            hasBackground = true
            field = value
        }

    var gradientAngle: GradientAngle? = null
        get() {
            checkContextInit()
            return field
        }

    var gradientCenterX: GradientCenterX? = null
        get() {
            checkContextInit()
            return field
        }

    var gradientCenterY: GradientCenterY? = null
        get() {
            checkContextInit()
            return field
        }

    var backgroundColor: BackgroundColor? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            // Example: setting backgroundColor = null on a fresh set still makes hasBackground()
            // return true, because the flag records that a setter ran, not that a value exists.
            hasBackground = true
            field = value
        }

    var selectedColor: SelectedColor? = null
        get() {
            checkContextInit()
            return field
        }

    var pressedColor: PressedColor? = null
        get() {
            checkContextInit()
            return field
        }

    var pressAlpha: PressAlpha? = null
        get() {
            checkContextInit()
            return field
        }

    var backgroundShadow: BackgroundShadow? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var textShadow: TextShadow? = null
        get() {
            checkContextInit()
            return field
        }

    var borderStartColor: BorderStartColor? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }
    var borderEndColor: BorderEndColor? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderColor: BorderColor? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }
    var borderRadius: BorderRadius? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }
    var borderWidth: BorderWidth? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var borderGradientAngle: BorderGradientAngle? = null
        get() {
            checkContextInit()
            return field
        }

    var pressBorderColor: PressBorderColor? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }
    var pressBorderRadius: PressBorderRadius? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }
    var pressBorderWidth: PressBorderWidth? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }


    var backgroundPressedColor: BackgroundPressedColor? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var backgroundPressedRippleColor: BackgroundPressedRippleColor? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var backgroundSelectedColor: BackgroundSelectedColor? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    var backgroundGradient: BackgroundGradientColor? = null
        get() {
            checkContextInit()
            return field
        }
        set(value) {
            hasBackground = true
            field = value
        }

    /**
     * Nothing in this class sets it back to false, so it stays true across later null assignments,
     * and clone copies its current value.
     */
    private var hasBackground = false

    var textGradient: TextGradient? = null
        get() {
            checkContextInit()
            return field
        }

    /**
     * Each read mutates the wrapped QYCStyleSet, so what it holds depends on
     * mQYCStyleSetCardStatic at the moment of reading, not when the set was assigned.
     */
    var mQYCStyleSet: QYCStyleSet? = null
        get() {
            checkContextInit()
            // a card marked static gets a "static" attr swapped in; otherwise the original one is restored
            if (field != null){
                // qycStaticCard caches the synthetic attribute so it is built once per
                // QYCStyleSet; qycStaticOrign is captured only at that moment, keeping the value
                // qycStatic had before the first static read.
                var mQycStatic = field?.qycStaticCard
                // Comparing with true treats null like false, so an unset flag takes the restore
                // branch.
                if (mQYCStyleSetCardStatic == true) {
                    if (mQycStatic == null) {
                        // initStyle() is called on the new attribute before it is cached on the
                        // wrapped set.
                        mQycStatic = QYCAttr<String>("static", "true", null).apply { this.initStyle() }
                        field?.qycStaticCard = mQycStatic
                        field?.qycStaticOrign = field?.qycStatic
                    }
                    // This runs on every static read, so a qycStatic assigned elsewhere after the
                    // first swap is replaced by the card attribute again.
                    field?.qycStatic = mQycStatic
                } else {
                    // Restoring only when a card attribute exists leaves a set that was never read
                    // as static untouched. Example: a read with the flag true moves qycStatic from
                    // A to the card and saves A; a read with false puts A back; a read with true
                    // again reuses the card, and the saved value is still A.
                    if (mQycStatic != null) {
                        field?.qycStatic = field?.qycStaticOrign
                    }
                }
            }

            return field
        }

    var styleParseInfo: StyleParseInfo? = null

    /**
     * Only true switches mQYCStyleSet to the static card attribute; null and false behave the
     * same.
     */
    var mQYCStyleSetCardStatic: Boolean? = null

    open var cssText: String? = null
        get() {
            // The getter returns the context's styleSetJson rather than the backing field, and
            // null without a context; subclasses can override it because the property is open.
            return styleSetContext?.styleSetJson
        }

    // whether attribute values may be cached
    var isOpenAttributeCache: Boolean = true

    /**
     * Defaults to LEVEL_0; only the three-argument constructor sets another level.
     */
    var fontLevel: CssFontSizeLevelManager.FontSizeLevel = CssFontSizeLevelManager.FontSizeLevel.LEVEL_0
        get() {
            return field
        }
        private set

    /**
     * Set only by the two- and three-argument constructors; isFixedTheme tests it.
     */
    var themeName: String? = null
        get() {
            return field
        }
        private set

    /**
     * Stays 0 until the first provider change, then holds the uptime of the latest one, so a
     * reader holding an earlier value sees it differ after a change.
     */
    var changeId: Long = 0
        get() {
            return field
        }
        private set



    /**
     * Guards the one-time visit and is reset by the styleSetContext setter. Because clone copies
     * fields, a clone inherits this flag as it stands.
     */
    private var hasInitVisitContext: Boolean = false

    constructor(name: String) : this() {
        this.name = name
    }

    /**
     * Delegates to this(name), which already assigns name; themeName is the only added state.
     */
    constructor(name: String, themeName:String?) : this(name) {
        this.themeName = themeName
        this.name = name
    }

    constructor(name: String, themeName:String?, fontLevel: CssFontSizeLevelManager.FontSizeLevel) : this(name) {
        this.themeName = themeName
        this.name = name
        this.fontLevel = fontLevel
    }

    private fun checkContextInit() {
        if (hasInitVisitContext)
            return
        // The flag is raised before visit() runs, so any getter reached while the context is
        // visiting returns the raw field instead of calling visit() again. It is raised even when
        // no context is attached.
        hasInitVisitContext = true
        styleSetContext?.visit()
    }

    /**
     * Forces the visit without reading an attribute; it has no effect after the first visit until
     * a context is assigned again.
     */
    fun checkInit() {
        checkContextInit()
    }

    /**
     * Reports the setter flag, not whether any background attribute is currently non-null.
     */
    fun hasBackground(): Boolean {
        return hasBackground
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): StyleSet {
        // Object.clone gives a shallow copy: the clone shares styleSetContext and every attribute
        // object with this set, and copies hasInitVisitContext and hasBackground as they are.
        return super.clone() as StyleSet
    }

    @Throws(CloneNotSupportedException::class)
    fun clone(cssName: String): StyleSet {
        // Only the copy is renamed, but the attribute objects stay shared; for example, reading
        // mQYCStyleSet on either set rewrites qycStatic on the one shared QYCStyleSet.
        var styleSet = clone()
        styleSet.name = cssName
        return styleSet
    }

    override fun onChange(t: IStyleProvider) {
        // The provider argument is ignored and only the time of the change is kept. uptimeMillis
        // counts from boot and does not go backwards, but two changes within the same millisecond
        // leave the same value.
        changeId = SystemClock.uptimeMillis()
    }

    /**
     * Returns the plain name field, so resolving the CSS name never visits the context.
     */
    override fun getCssName(): String {
        return name
    }

    fun isEmpty(): Boolean {
        // True only for a named set with no styles. For example, StyleSet() gives false because
        // its name is empty, while StyleSet("title") with no context gives true because styleCount
        // falls back to 0.
        return name.isNotEmpty() && styleCount == 0
    }

    fun isFixedTheme(): Boolean {
        // TextUtils.isEmpty treats null and a zero-length string alike, so only a theme name with
        // at least one character makes the set fixed.
        return !TextUtils.isEmpty(themeName)
    }

}
