/*
 * Turns one CSS-like property name and value into an AbsStyle by picking an attribute parser and
 * running it against an optional theme and StyleSet. matchParser tries four lookups in a fixed
 * order: exact flex names, the QYCStyleSet table, name prefixes, then exact names. The first
 * lookup that returns a parser wins. An invalid or failed parse is wrapped in a CssParserException
 * carrying a CssParserInfo, which is logged rather than thrown. A name that matches no parser is
 * handed to Clinic and logged. A companion flag shared by every instance holds back the very first
 * failure report.
 */
package com.velreren.qyui.style.parser

import android.text.TextUtils
import com.velreren.qyui.clinic.Clinic
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.QYCStyleSet
import com.velreren.qyui.style.StyleSet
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
import com.velreren.qyui.style.theme.Theme
import com.velreren.qyui.utils.UILog

/**
 * 将css转换为Style
 *
 */
class CssStyleParser {

    /**
     * Returns the parsed style, or null when the name or value is empty, no parser matches, or the
     * parser throws. A non-null result is returned even when valid() is false, so callers must
     * check it themselves. theme, styleSet and cssJson are optional and are used only for the
     * provider manager, the cache switch and the diagnostic info.
     */
    @Throws(CssParserException::class)
    fun parseAttribute(theme: Theme?, styleSet: StyleSet?, propertyName: String, cssValueText: String, cssJson: Map<String, *>?): AbsStyle<*>? {
        // Stays null unless a parser runs and returns something, which is what the validity check
        // below relies on.
        var styleResult: AbsStyle<*>? = null
        // An empty name or value skips everything, including the unknown-property report, and
        // returns null.
        if (!TextUtils.isEmpty(propertyName) && !TextUtils.isEmpty(cssValueText)) {
            // The value is passed along because the QYCStyleSet lookup may choose a parser based
            // on it as well as on the name.
            val parser: AbsAttributeParser<*>? = matchParser(propertyName, cssValueText)
            // Null when there is no theme; parsers then receive a null manager.
            val manager = theme?.styleProviderManager
            if (parser != null) {
                var exception: Exception? = null
                try {
                    if (styleSet != null) {
                        // The cache switch is copied onto the set before parsing so the parser
                        // sees it; with no theme it defaults to true.
                        styleSet.isOpenAttributeCache = theme?.isOpenAttributeCache ?: true
                    }
                    // Any exception is caught below, so styleResult stays null and the exception
                    // becomes the cause of the report.
                    styleResult = parser.parse(styleSet, manager, propertyName, cssValueText)
                } catch (e: Exception) {
                    exception = e
                }
                // Both a missing result and a result that reports itself invalid lead to the same
                // diagnostic path.
                if (styleResult == null || !styleResult.valid()) {
                    val info = extractParserInfo(theme, styleSet, propertyName, cssJson)
                    // The message is the info text followed by the style's own text, or "
                    // attribute:null" when nothing was produced; the caught exception, if any,
                    // becomes the cause.
                    val ex = CssParserException(info.toString() + (styleResult ?: " attribute:null"), exception)
                    ex.cssParserInfo = info
                    // The exception is only logged, never thrown. In debug builds the first
                    // failure after class load is swallowed and clears firstParse, and every later
                    // one is logged. Outside debug builds nothing is logged, and the flag is
                    // simply cleared.
                    if (!firstParse && UIContext.isDebug()) {
                        UILog.e("debug info CssStyleParser error", ex)
                    } else {
                        firstParse = false
                    }
                }
            } else {
                // Unknown property names go to Clinic with the same info object used for parse
                // failures, then to the error log with the raw name and value.
                Clinic.handle(TAG, extractParserInfo(theme, styleSet, propertyName, cssJson))
                //异常
                UILog.e(TAG, "Worning: unknow css ", propertyName, "  value:", cssValueText)
            }
        }
        return styleResult
    }

    /**
     * Convenience form with no theme, style set or source map, so the cache switch is not touched
     * and parsers get a null manager.
     */
    @Throws(CssParserException::class)
    fun parseAttribute(propertyName: String, cssValueText: String): AbsStyle<*>? {
        return parseAttribute(null, null, propertyName, cssValueText, null)
    }

    /**
     * Bundles the arguments in the order CssParserInfo's constructor expects, which differs from
     * this method's parameter order.
     */
    private fun extractParserInfo(theme: Theme?, styleSet: StyleSet?, attributeName: String, cssJson: Map<String, *>?): CssParserInfo {
        return CssParserInfo(styleSet, theme, attributeName, cssJson)
    }

    companion object {
        private const val TAG = "Res_CssStyleParser"

        /**
         * Process-wide flag shared by all parser instances; it only ever goes from true to false.
         */
        private var firstParse = true

        /**
         * The order matters because several lookups overlap. For example, "align-items" is caught
         * by the flex table before the "al" prefix would map it to Align, and "min_height" is
         * caught before the "mi" prefix would give MinWidth. "text-color" matches no flex entry
         * and no prefix, so it falls through to the exact-name table and gets FontColor.
         */
        private fun matchParser(attributeName: String, cssValue: String): AbsAttributeParser<*>? {
            var parser: AbsAttributeParser<*>? = matchFlexParserByFullText(attributeName)
            if (parser == null) {
                parser = matchParserByFullTextForNewQYC(attributeName, cssValue)
            }
            if (parser == null) {
                parser = matchParserByStartWith(attributeName)
            }
            if (parser == null) {
                parser = matchParserByFullText(attributeName)
            }
            return parser
        }

        /**
         * The first matching branch wins, so a shorter prefix placed earlier captures every longer
         * name that shares it. "height" and any other name beginning with "h" go to Height.
         * "line-break" is tested before "li" so it is not taken as line spacing. Names such as
         * "baseline-offset" or "video-scale-type" match no prefix here and reach only the
         * exact-name table.
         */
        private fun matchParserByStartWith(attributeName: String): AbsAttributeParser<*>? {
            return when {
                attributeName.startsWith("wi") -> Width.obtainParser()
                attributeName.startsWith("h") -> Height.obtainParser()
                attributeName.startsWith("font-si") -> FontSize.obtainParser()
                attributeName.startsWith("mar") -> Margin.obtainParser()
                attributeName.startsWith("col") -> Color.obtainParser()
                attributeName.startsWith("al") -> Align.obtainParser()
                attributeName.startsWith("text-l") -> TextMaxLines.obtainParser()
                attributeName.startsWith("text_l") -> TextMaxLines.obtainParser()
                attributeName.startsWith("pa") -> Padding.obtainParser()
                attributeName.startsWith("background-c") -> BackgroundColor.obtainParser()
                attributeName.startsWith("background-g") -> BackgroundGradientColor.obtainParser()
                attributeName.startsWith("inn") -> InnerAlign.obtainParser()
                attributeName.startsWith("border-r") -> BorderRadius.obtainParser()
                attributeName.startsWith("font-w") -> FontWeight.obtainParser()
                attributeName.startsWith("border-w") -> BorderWidth.obtainParser()
                attributeName.startsWith("border-c") -> BorderColor.obtainParser()
                attributeName.startsWith("inc") -> IncludeFontPadding.obtainParser()
                attributeName.startsWith("border-sty") -> BorderLine.obtainParser()
                attributeName.startsWith("line-break") -> LineBreak.obtainParser()
                attributeName.startsWith("li") -> TextLineSpace.obtainParser()
                attributeName.startsWith("se") -> SelectedColor.obtainParser()
                attributeName.startsWith("text-a") -> TextAlign.obtainParser()
                attributeName.startsWith("font-c") -> FontColor.obtainParser()
                attributeName.startsWith("touch-p") -> TouchPadding.obtainParser()
                attributeName.startsWith("font-f") -> FontFamily.obtainParser()
                attributeName.startsWith("mi") -> MinWidth.obtainParser()
                attributeName.startsWith("press-c") -> PressedColor.obtainParser()
                attributeName.startsWith("text-d") -> TextDecoration.obtainParser()
                // Not captured by "background-c" above, because "background-press-color" continues
                // with "p" after "background-".
                attributeName.startsWith("background-press-c") -> BackgroundPressedColor.obtainParser()
                attributeName.startsWith("background-press-r") -> BackgroundPressedRippleColor.obtainParser()
                attributeName.startsWith("font-st") -> FontStyle.obtainParser()
                attributeName.startsWith("fi") -> TextLines.obtainParser()
                attributeName.startsWith("background-s") -> BackgroundSelectedColor.obtainParser()
                attributeName.startsWith("max-w") -> MaxWidth.obtainParser()
                attributeName.startsWith("imgm") -> ImageScaleType.obtainParser()
                attributeName.startsWith("press-border-w") -> PressBorderWidth.obtainParser()
                attributeName.startsWith("press-border-c") -> PressBorderColor.obtainParser()
                attributeName.startsWith("press-border-r") -> PressBorderRadius.obtainParser()
                attributeName.startsWith("press-a") -> PressAlpha.obtainParser()
                attributeName.startsWith("text-sh") -> TextShadow.obtainParser()
                attributeName.startsWith("shadow-p") -> ShadowPadding.obtainParser()
                // An exact comparison, so "shadow-padding" is left to the "shadow-p" branch and
                // other names starting with "shadow" fall through.
                attributeName == "shadow" -> BackgroundShadow.obtainParser()
                attributeName.startsWith("start-co") -> StartColor.obtainParser()
                attributeName.startsWith("end-co") -> EndColor.obtainParser()
                attributeName.startsWith("center-x") -> GradientCenterX.obtainParser()
                attributeName.startsWith("center-y") -> GradientCenterY.obtainParser()
                attributeName.startsWith("gradient-a") -> GradientAngle.obtainParser()
                attributeName.startsWith("border-start") -> BorderStartColor.obtainParser()
                attributeName.startsWith("border-end") -> BorderEndColor.obtainParser()
                attributeName.startsWith("border-gradi") -> BorderGradientAngle.obtainParser()
                attributeName.startsWith("text-gradi") -> TextGradient.obtainParser()
                else -> null
            }
        }

        /**
         * The only lookup that receives the value. Its table lives in QYCStyleSet and runs before
         * the prefix and exact-name tables.
         */
        private fun matchParserByFullTextForNewQYC(attributeName: String, cssValue: String): AbsAttributeParser<*>? {
            return QYCStyleSet.matchParserByFullTextForNewQYC(attributeName,cssValue)
        }

        /**
         * The last resort in matchParser. Its entries are reached only for names no earlier lookup
         * claimed. For example, "text-lines" never gets here because the "text-l" prefix already
         * returns TextMaxLines, while "text-color" and "baseline-offset" do.
         */
        private fun matchParserByFullText(attributeName: String): AbsAttributeParser<*>? {
            return when (attributeName) {
                "include-font-padding" -> IncludeFontPadding.obtainParser()
                "text-shadow" -> TextShadow.obtainParser()
                "text_lines" -> TextMaxLines.obtainParser()
                "font-color" -> FontColor.obtainParser()
                "font-style" -> FontStyle.obtainParser()
                "background-gradient-color" -> BackgroundGradientColor.obtainParser()
                "inner-align" -> InnerAlign.obtainParser()
                "max-width" -> MaxWidth.obtainParser()
                "font-size" -> FontSize.obtainParser()
                "text-gradient" -> TextGradient.obtainParser()
                "line-space" -> TextLineSpace.obtainParser()
                "height" -> Height.obtainParser()
                "press-border-color" -> PressBorderColor.obtainParser()
                "press-border-width" -> PressBorderWidth.obtainParser()
                "margin" -> Margin.obtainParser()
                "border-start-color" -> BorderStartColor.obtainParser()
                "gradient-angle" -> GradientAngle.obtainParser()
                "shadow" -> BackgroundShadow.obtainParser()
                "min-width" -> MinWidth.obtainParser()
                "center-x" -> GradientCenterX.obtainParser()
                "center-y" -> GradientCenterY.obtainParser()
                "padding" -> Padding.obtainParser()
                "baseline-offset" -> BaselineShift.obtainParser()
                "press-border-radius" -> PressBorderRadius.obtainParser()
                "background-selected-color" -> BackgroundSelectedColor.obtainParser()
                "fixed-lines" -> TextLines.obtainParser()
                "align" -> Align.obtainParser()
                "color" -> Color.obtainParser()
                "font-family" -> FontFamily.obtainParser()
                "width" -> Width.obtainParser()
                "background-press-ripple-color" -> BackgroundPressedRippleColor.obtainParser()
                "border-color" -> BorderColor.obtainParser()
                "border-style" -> BorderLine.obtainParser()
                "border-width" -> BorderWidth.obtainParser()
                "text-decoration" -> TextDecoration.obtainParser()
                "video-scale-type" -> VideoScaleType.obtainParser()
                "end-color" -> EndColor.obtainParser()
                "font-weight" -> FontWeight.obtainParser()
                "background-color" -> BackgroundColor.obtainParser()
                "press-alpha" -> PressAlpha.obtainParser()
                "press-color" -> PressedColor.obtainParser()
                "text-align" -> TextAlign.obtainParser()
                "text-color" -> FontColor.obtainParser()
                "text-lines" -> TextMaxLines.obtainParser()
                "selected-color" -> SelectedColor.obtainParser()
                "border-radius" -> BorderRadius.obtainParser()
                "touch-padding" -> TouchPadding.obtainParser()
                "start-color" -> StartColor.obtainParser()
                "shadow-padding" -> ShadowPadding.obtainParser()
                "background-press-color" -> BackgroundPressedColor.obtainParser()
                "imgmode" -> ImageScaleType.obtainParser()
                "border-end-color" -> BorderEndColor.obtainParser()
                "border-gradient-angle" -> BorderGradientAngle.obtainParser()
                else -> null
            }
        }

        /**
         * Checked first so that flex properties whose names share a prefix with ordinary ones,
         * such as "align-self" or "max_height", are not taken by the prefix table. Matching is
         * exact, so the hyphenated forms "min-height" and "max-height" are not flex entries.
         */
        private fun matchFlexParserByFullText(attributeName: String):AbsAttributeParser<*>?{
            //Flex
            return when (attributeName) {
                "justify-content" -> FlexJustifyContentStyle.obtainParser()
                "position-bottom" -> FlexPositionBottom.obtainParser()
                "align-items" -> FlexAlignItemStyle.obtainParser()
                "align-content" -> FlexAlignContentStyle.obtainParser()

                "wrap" -> FlexWrapStyle.obtainParser()
                "position-top" -> FlexPositionTop.obtainParser()
                "basis" -> FlexBasisStyle.obtainParser()
                "order" -> FlexOrderStyle.obtainParser()

                "shrink" -> FlexShrinkStyle.obtainParser()
                "min_height" -> FlexMinHeight.obtainParser()
                "over-flow" -> FlexOverFlowStyle.obtainParser()
                "grow" -> FlexGrowStyle.obtainParser()

                "aspect-ratio" -> FlexAspectRatioStyle.obtainParser()
                "align-self" -> FlexAlignSelfStyle.obtainParser()
                "direction" -> FlexDirectionStyle.obtainParser()
                "display" -> FlexDisplayStyle.obtainParser()

                "max_height" -> FlexMaxHeight.obtainParser()
                "position-left" -> FlexPositionLeft.obtainParser()
                "position-type" -> FlexPositionTypeStyle.obtainParser()
                "position-right" -> FlexPositionRight.obtainParser();

                else -> null
            }
        }
    }

    class CssParserException(message: String, cause: Throwable? = null) : RuntimeException(message, cause) {
        var cssParserInfo : CssParserInfo? = null
    }

    /**
     * Diagnostic snapshot of one failed or unknown attribute: the style set, the theme, the
     * property name and the raw source map. Equality compares all four constructor values.
     */
    data class CssParserInfo(val styleSet: StyleSet?, val theme: Theme?, val key: String, val content: Map<String, *>?) {
        /**
         * Both derived getters return null when no theme was supplied.
         */
        val themeName: String?
            get() = theme?.name

        val themeVersion: String?
            get() = theme?.version

        /**
         * Unlike the generated form, the text puts the theme last and omits the derived name and
         * version; it ends with a space because parseAttribute appends the style text directly
         * after it.
         */
        override fun toString(): String {
            return "CssParserInfo(styleSet=$styleSet, key='$key', content=$content, theme=${theme}) "
        }
    }

}
