/*
 * Turns styled text and trees of layout elements into ARGB_8888 bitmaps, doing all drawing through
 * one TextPaint held by the instance. A caller sets the renderable size, text style and paragraph
 * style. RasterizeText then wraps the text with a StaticLayout, has CalculateTextSize record one
 * rectangle per line in a LinesInfo and size the bitmap, and draws an outline pass followed by a
 * fill pass. RasterizeDanmaku draws an element and all of its descendants, one depth level at a
 * time, onto a bitmap sized by the root element. Every call changes settings on the shared paint,
 * and some of them, such as stroke width and stroke join, are never reset, so they carry into
 * later calls. A typeface loaded from a file can be registered for all instances and then chosen
 * by a fixed font name; loaded files are kept in a static LRU cache of 16 entries.
 */
package com.norvabex.player.nativemediaplayer.graphic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.util.ArrayList;

public class GraphicTextRaster {
    /**
     * Pairs a typeface with the bold and italic bits that were asked for, so RasterizeText can
     * fake whichever of them the typeface cannot supply itself.
     */
    class MctoTypeface {
        public MctoTypeface() {}

        public Typeface typeface = null;
        public int expected_typeface_style = Typeface.NORMAL;
    }

    /**
     * The width is the wrap width for every StaticLayout built here, and it is also the default
     * end point of the text gradient.
     */
    public void SetRenderableSize(int width, int height) {
        renderable_width_ = width;
        renderable_height_ = height;
    }

    public void SetTextStyle(LayoutTextStyle text_style) {
        this.text_style_ = text_style;
    }

    public void SetParagraphStyle(ParagraphStyle paragraph_style) {
        this.paragraph_style_ = paragraph_style;
    }

    /**
     * On success this replaces the typeface shared by every instance and returns the fixed name
     * that a text style's font_name must equal to select it. If the file is missing or fails to
     * load, it returns an empty string and the typeface registered earlier stays in place.
     */
    public static String RegisterGraphicsFont(String ttf_path_name) {
        Typeface this_typeface = CreateGraphicFontFromFile(ttf_path_name);
        if (this_typeface == null) {
            Log.v("CLog", "RegisterGraphicsFont: harmony_os_type_face Failed,return null.");
            return "";
        } else {
            synchronized (harmony_os_font_Lock) {
                harmony_os_type_face = this_typeface;
            }
            return harmony_os_type_face_name;
        }
    }

    /**
     * text_style_ and paragraph_style_ are dereferenced without any check, so both setters must be
     * called first. The returned LinesInfo holds one rectangle per wrapped line and the bitmap,
     * which is sized to fit those rectangles.
     */
    public LinesInfo RasterizeText(CharSequence text) {
        // Config TextPaint Params
        MctoTypeface mcto_typeface = CreateFont(text_style_);
        if (mcto_typeface.expected_typeface_style != Typeface.NORMAL) {
            int actualStyle = mcto_typeface.typeface.getStyle();
            // Holds the requested bits that the typeface lacks. For example, a request for
            // BOLD|ITALIC (3) on a bold typeface (1) gives 3 & ~1 = 2, so only italic is faked.
            int needBold = mcto_typeface.expected_typeface_style & ~actualStyle;

            // set algorithm bold and italic style text.
            text_paint_.setFakeBoldText((needBold & Typeface.BOLD) != 0);
            // A skew of -0.25 slants the glyphs to stand in for an italic face that is not
            // available.
            text_paint_.setTextSkewX(
                    (needBold & Typeface.ITALIC) != 0 ?
                            -0.25f : 0);
        } else {
            // no need set algorithm bold and italic style text.
            text_paint_.setFakeBoldText(false);
            text_paint_.setTextSkewX(0);
        }
        text_paint_.setTypeface(mcto_typeface.typeface);
        text_paint_.setTextSize(text_style_.i_font_size);
        int font_color = CreateFontColor(text_style_);
        int bk_color = CreateBkColor(text_style_);
        float outline_width = 0;
        int outline_color = 0;
        // Bit 0x4 of the style flags turns on the outline. Without it, outline_width stays 0,
        // which skips the outline pass and adds no extra line spacing or padding.
        if ((text_style_.i_style_flags & 0x4) > 0) {
            outline_width = text_style_.i_outline_width;
            outline_color = CreateOutlineColor(text_style_);
        }
        boolean has_shadow = false;
        float shadow_width = 0;
        int shadow_color = 0;
        // Bit 0x8 turns on the shadow. Its width is used both as the blur radius and as the x and
        // y offset.
        if ((text_style_.i_style_flags & 0x8) > 0) {
            has_shadow = true;
            shadow_width = text_style_.i_shadow_width;
            shadow_color = CreateShadowColor(text_style_);
        }

        boolean has_bk = false;
        if ((text_style_.i_style_flags & 0x10) > 0) {
            has_bk = true;
            bk_color = CreateBkColor(text_style_);
        }
        int text_left_indent = paragraph_style_.text_indent;
        // The span runs over the whole text, so the first line of each paragraph is indented by
        // text_indent and the lines after it are not.
        LeadingMarginSpan.Standard what = new LeadingMarginSpan.Standard(text_left_indent, 0);
        SpannableString s = new SpannableString(text);
        s.setSpan(what, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // width used as the end of the text gradient
        int out_width = renderable_width_;
        // In single-line mode the gradient ends where the unwrapped text ends, not at the
        // renderable width. For example, an indent of 10 and a desired width of 200.4 give
        // out_width 210.
        if (paragraph_style_.single_line) {
            double desired_width = StaticLayout.getDesiredWidth(text, text_paint_);
            out_width = text_left_indent + (int)desired_width;
        }
        float line_space_add = paragraph_style_.line_space;
        float line_space_multi = 1;
        // Space for the outline is added both between lines and around each line rectangle. An
        // outline of 2.5 adds 2.5 px of line spacing and a padding of 3 px on each side.
        line_space_add += outline_width;
        int padding = (int)Math.ceil(outline_width);
        Layout.Alignment align = TranslateAlignment(paragraph_style_.text_align);
        StaticLayout layout = new StaticLayout(s, 0, text.length(), text_paint_, renderable_width_, align,
                line_space_multi, line_space_add, true);
        // When the first paragraph runs right to left, the layout is rebuilt only as wide as its
        // first line plus padding and indent, provided that is narrower. For example, a renderable
        // width of 1000, a line of 300, padding 3 and no indent rebuild the layout at 306.
        if (layout.getLineCount() >0 && layout.getParagraphDirection(0) == Layout.DIR_RIGHT_TO_LEFT) {
            float width = layout.getLineWidth(0) + padding * 2 + text_left_indent;
            if (width < renderable_width_) {
                layout = new StaticLayout(s, 0, text.length(), text_paint_, (int)width, align,
                        line_space_multi, line_space_add, true);
            }
        }
        LinesInfo lines_info = new LinesInfo();
        GraphicLayout.LayoutSize size = CalculateTextSize(layout, align, lines_info,padding);
        // Bitmap.createBitmap throws if the computed width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Saved so the gradient shader set for the fill pass can be removed afterwards.
        Shader old_shader = text_paint_.getShader();
        if (has_bk) {
            // drawColor fills the whole bitmap, padding included, not only the glyph area.
            canvas.drawColor(bk_color);
        }
        //raster text
        //first - step Draw text border
        text_paint_.setAntiAlias(true);
        // The shadow layer is set before the outline pass and cleared before the fill pass, so
        // only strokes drawn in the outline pass carry a shadow.
        if (has_shadow) {
            // Draw text shadow
            text_paint_.setShadowLayer(shadow_width, shadow_width, shadow_width, shadow_color);
        }
        // The outline is drawn first with FILL_AND_STROKE at the rounded-up width, and the fill
        // pass at the end then covers its inner part. The round join keeps sharp glyph corners
        // from forming spikes.
        if (outline_width > 0) {
            text_paint_.setColor(outline_color);
            outline_width = (float)Math.ceil(outline_width);
            text_paint_.setStrokeWidth(outline_width);
            text_paint_.setStyle(Paint.Style.FILL_AND_STROKE);

            text_paint_.setStrokeJoin(Paint.Join.ROUND);
            layout.draw(canvas);
        }
        if (has_shadow) {
            text_paint_.clearShadowLayer();
        }

         // Draw text
        Shader gradient_shader = null;
        // Feature bit 0x2000 selects a horizontal gradient from the font color at the indent to
        // the end color at out_width. CLAMP holds the end colors beyond those two points.
        if ((text_style_.i_features & 0x2000) > 0) {
            int end_color = MakeColor(text_style_.i_text_gradient_color_end,
                    text_style_.i_text_gradient_color_alpha_end);
            gradient_shader = new LinearGradient(text_left_indent, 0,
                    out_width, 0,
                    font_color, end_color, Shader.TileMode.CLAMP);
            text_paint_.setStyle(Paint.Style.FILL);
            text_paint_.setShader(gradient_shader);
        } else {
            // Both branches set the fill style, so a FILL_AND_STROKE style left by the outline
            // pass does not apply to the text.
            text_paint_.setStyle(Paint.Style.FILL);
            text_paint_.setColor(font_color);
        }
        // Underline and strike-through are turned on only for the fill pass and turned off after
        // it, so the outline pass and later calls draw without them.
        if ((text_style_.i_style_flags & 0x20) > 0) {
            text_paint_.setUnderlineText(true);
        }
        if ((text_style_.i_style_flags & 0x40) > 0) {
            text_paint_.setStrikeThruText(true);
        }
        layout.draw(canvas);
        // Only the shader is restored. The color, style and stroke settings keep the values this
        // call gave them.
        text_paint_.setShader(old_shader);
        if ((text_style_.i_style_flags & 0x20) > 0) {
            text_paint_.setUnderlineText(false);
        }
        if ((text_style_.i_style_flags & 0x40) > 0) {
            text_paint_.setStrikeThruText(false);
        }
        lines_info.bitmap = bitmap;
        return lines_info;
    }

    /**
     * Measures one unwrapped line with the chosen typeface and font size, without the fake bold or
     * skew used by RasterizeText.
     */
    public GraphicLayout.LayoutRect MeasureText(CharSequence text) {
        // Config TextPaint Params
        MctoTypeface mcto_typeface = CreateFont(text_style_);
        text_paint_.setTypeface(mcto_typeface.typeface);
        text_paint_.setTextSize(text_style_.i_font_size);

        GraphicLayout.LayoutRect rect = new GraphicLayout.LayoutRect();
        String dan_text = text.toString();

        Rect bounds = new Rect();
        float text_width = text_paint_.measureText(dan_text);
        text_paint_.getTextBounds(dan_text, 0,  dan_text.length(), bounds);
        // bounds.top is negative above the baseline. With top -30 and bottom 8, the height is 38
        // and the baseline sits 30 px below the top of the ink.
        int base_line = Math.abs(bounds.top);
        rect.x = 0;
        rect.y = 0;
        // The result is the larger of the advance width and the ink width, so neither spacing nor
        // glyph overhang gets cut off.
        rect.width = text_width > bounds.width()? text_width : bounds.width();
        rect.height = bounds.height();
        rect.base_line = base_line;
        return rect;
    }

    /**
     * The bitmap takes the root element's size, and every descendant is drawn at its own lefttop
     * on the same canvas. Coordinates are therefore in the root bitmap's space, and anything
     * outside it is clipped.
     */
    public Bitmap RasterizeDanmaku(GraphicLayout.LayoutElement danmaku) {
        Bitmap bitmap = Bitmap.createBitmap(danmaku.size.width, danmaku.size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ArrayList<GraphicLayout.LayoutElement> layout_elements = new ArrayList<GraphicLayout.LayoutElement>();
        layout_elements.add(danmaku);
        RasterLayoutElementlist(canvas, layout_elements);
        return bitmap;
    }

    /**
     * Draws every element at one depth before going down to the next, so children paint over their
     * parents. The recursion goes as deep as the tree.
     */
    private void RasterLayoutElementlist(Canvas canvas, ArrayList<GraphicLayout.LayoutElement> layout_elements) {
        ArrayList<GraphicLayout.LayoutElement> child_layout_elements = new ArrayList<GraphicLayout.LayoutElement>();
        for (int i = 0; i < layout_elements.size(); i++) {
            GraphicLayout.LayoutElement layout_element = layout_elements.get(i);
            if (layout_element.child_list != null) {
                child_layout_elements.addAll(layout_element.child_list);
            }
            RasterizerOneLayoutElement(canvas, layout_element);
        }
        if (child_layout_elements.size() > 0) {
            RasterLayoutElementlist(canvas, child_layout_elements);
        }
    }

    /**
     * Within one element the drawing order is background bitmap, background color, border, text
     * outline and text fill, each layer covering the ones before it.
     */
    private void RasterizerOneLayoutElement(Canvas canvas, GraphicLayout.LayoutElement layout_element) {
        if (layout_element.bg_bitmap != null) {
            RectF rect = new RectF();
            rect.left = layout_element.lefttop.x;
            rect.top = layout_element.lefttop.y;
            // Subtracting 1 makes the right and bottom edges the last covered pixel. An element at
            // x 10 with width 100 ends at 109.
            rect.right = rect.left + layout_element.size.width - 1;
            rect.bottom = rect.top + layout_element.size.height - 1;
            // A null source rectangle scales the whole background bitmap into the element's
            // rectangle.
            canvas.drawBitmap(layout_element.bg_bitmap, null, rect, text_paint_);
        }

        // A single nonzero color, with start equal to end, fills the element's rounded rectangle.
        // A start and end that differ fill a rounded rectangle with a gradient.
        // Zero for both colors draws no background.
        if (IsFilledColor(layout_element.bg_color, layout_element.bg_color_end)) {
            // This is the single-color case: IsFilledColor holds when the start and end colors are
            // equal and not both zero.
            text_paint_.setStyle(Paint.Style.FILL);
            text_paint_.setColor(layout_element.bg_color);
            RectF rect = new RectF(layout_element.lefttop.x,
                    layout_element.lefttop.y,
                    layout_element.lefttop.x + layout_element.size.width - 1,
                    layout_element.lefttop.y + layout_element.size.height - 1);
            canvas.drawRoundRect(rect, layout_element.border_radius, layout_element.border_radius,
                    text_paint_);
        } else if (IsGradientColor(layout_element.bg_color, layout_element.bg_color_end)) {
            int[] colors = {layout_element.bg_color, layout_element.bg_color_end};
            // The gradient runs along x from lefttop.x to size.width, and CLAMP repeats the end
            // color past that point.
            Shader gradient_shader = new LinearGradient(layout_element.lefttop.x, 0,
                    layout_element.size.width, 0, colors,
                    null, Shader.TileMode.CLAMP);
            Shader old_shader = text_paint_.getShader();
            text_paint_.setShader(gradient_shader);
            text_paint_.setStyle(Paint.Style.FILL);
            RectF rect = new RectF(layout_element.lefttop.x,
                    layout_element.lefttop.y,
                    layout_element.lefttop.x + layout_element.size.width - 1,
                    layout_element.lefttop.y + layout_element.size.height - 1);
            canvas.drawRoundRect(rect, layout_element.border_radius, layout_element.border_radius,
                    text_paint_);
            text_paint_.setShader(old_shader);
        }

        if (IsFilledColor(layout_element.border_color, layout_element.border_color_end)) {
            RectF rect = new RectF(layout_element.lefttop.x, layout_element.lefttop.y,
                    layout_element.lefttop.x + layout_element.size.width - 1,
                    layout_element.lefttop.y + layout_element.size.height - 1);
            text_paint_.setStyle(Paint.Style.STROKE);
            text_paint_.setColor(layout_element.border_color);
            float old_width = text_paint_.getStrokeWidth();
            float stroke_width = 1;
            // A border_width of zero or less falls back to a 1 px stroke.
            if (layout_element.border_width > 0) {
                stroke_width = layout_element.border_width;
            }
            text_paint_.setStrokeWidth(stroke_width);
            // RectF is inside the border
            float off_set = stroke_width / 2.0f;
            // A stroke is centered on its path, so insetting by half its width keeps the stroke
            // inside the element. A width of 4 insets the rectangle by 2 on each side.
            rect.inset(off_set, off_set);
            canvas.drawRoundRect(rect, layout_element.border_radius, layout_element.border_radius,
                    text_paint_);
            // This second stroke draws square corners over the rounded outline just drawn.
            canvas.drawRect(rect, text_paint_);
            text_paint_.setStrokeWidth(old_width);
        } else if (IsGradientColor(layout_element.border_color, layout_element.border_color_end)) {
            int[] colors = {layout_element.border_color, layout_element.border_color_end};
            Shader gradient_shader = new LinearGradient(layout_element.lefttop.x, 0,
                    layout_element.size.width, 0, colors,
                    null, Shader.TileMode.CLAMP);
            Shader old_shader = text_paint_.getShader();
            text_paint_.setShader(gradient_shader);
            text_paint_.setStyle(Paint.Style.STROKE);
            // Unlike the single-color border, this rectangle does not subtract 1 from its right
            // and bottom edges.
            RectF rect = new RectF(layout_element.lefttop.x,
                    layout_element.lefttop.y,
                    layout_element.lefttop.x + layout_element.size.width,
                    layout_element.lefttop.y + layout_element.size.height);
            float old_width = text_paint_.getStrokeWidth();
            float stroke_width = 1;
            if (layout_element.border_width > 0) {
                stroke_width = layout_element.border_width;
            }
            text_paint_.setStrokeWidth(stroke_width);
            float off_set = stroke_width / 2.0f;
            rect.inset(off_set, off_set);
            canvas.drawRoundRect(rect, layout_element.border_radius, layout_element.border_radius,
                    text_paint_);
            text_paint_.setShader(old_shader);
            text_paint_.setStrokeWidth(old_width);
        }


        if (layout_element.text != null && layout_element.text.length() > 0) {
            Rect raw_text_size = new Rect();
            // Only the family name is used here, in the normal style. The text style path and the
            // registered typeface are not consulted.
            Typeface typeface = Typeface.create(layout_element.text_font_name, Typeface.NORMAL);
            text_paint_.setTypeface(typeface);
            text_paint_.setTextSize(layout_element.text_font_size);
            // raw_text_size.top is negative above the baseline, so the text is drawn at y + |top|
            // to put the top of the ink at lefttop.y. For example, lefttop.y 20 and top -24 give a
            // baseline at 44.
            text_paint_.getTextBounds(layout_element.text, 0, layout_element.text.length(), raw_text_size);
            text_paint_.setAntiAlias(true);

            // The stroke is drawn before the fill, so the fill covers the inner half of the stroke
            // and only the outer half shows as an outline.
            if (layout_element.outline_width > 0) {
                //描边
                text_paint_.setStrokeWidth(layout_element.outline_width);
                text_paint_.setStrokeJoin(Paint.Join.ROUND);
                text_paint_.setStyle(Paint.Style.STROKE);
                text_paint_.setColor(layout_element.outline_color);
                canvas.drawText(layout_element.text, layout_element.lefttop.x,
                        layout_element.lefttop.y + Math.abs(raw_text_size.top),
                        text_paint_);
            }
            // If both text colors are zero, no fill is drawn and only the outline appears, if
            // there is one.
            if (IsFilledColor(layout_element.text_color, layout_element.text_color_end)) {
                text_paint_.setColor(layout_element.text_color);
                text_paint_.setStyle(Paint.Style.FILL);
                canvas.drawText(layout_element.text, layout_element.lefttop.x,
                        layout_element.lefttop.y + Math.abs(raw_text_size.top),
                        text_paint_);
            } else if (IsGradientColor(layout_element.text_color, layout_element.text_color_end)) {
                int[] colors = { layout_element.text_color, layout_element.text_color_end};
                Shader gradient_shader = new LinearGradient(layout_element.lefttop.x, 0,
                        layout_element.size.width, 0, colors,
                        null, Shader.TileMode.CLAMP);
                Shader old_shader = text_paint_.getShader();
                text_paint_.setStyle(Paint.Style.FILL);
                text_paint_.setShader(gradient_shader);
                canvas.drawText(layout_element.text, layout_element.lefttop.x,
                        layout_element.lefttop.y + Math.abs(raw_text_size.top),
                        text_paint_);
                text_paint_.setShader(old_shader);
            }
        }
    }

    /**
     * True when the two colors differ and at least one is nonzero.
     */
    private boolean IsGradientColor(int start, int end) {
        return IsValidColor(start, end) && (start != end);
    }

    private boolean IsFilledColor(int start, int end) {
        return IsValidColor(start, end) && (start == end);
    }

    /**
     * Style flag 0x1 or a font weight above 400 asks for bold, so a weight of 500 gives BOLD. Flag
     * 0x2 asks for italic.
     */
    private MctoTypeface CreateFont(LayoutTextStyle text_style) {
        MctoTypeface mcto_typeface = new MctoTypeface();
        int font_weight = text_style.f_font_weight;
        int style = 0;
        if ((text_style.i_style_flags & 0x1) > 0 ||
                font_weight > 400) {
            style |= Typeface.BOLD;
        }
        if ((text_style.i_style_flags & 0x2) > 0) {
            style |= Typeface.ITALIC;
        }
        mcto_typeface.expected_typeface_style = style;

        // The registered typeface is returned unchanged when the names match. If no typeface has
        // been registered, the fixed name falls through and is treated as an ordinary family name.
        if (text_style.font_name != null &&
                text_style.font_name.equals(harmony_os_type_face_name)) {
            synchronized (harmony_os_font_Lock) {
                if (harmony_os_type_face != null) {
                    mcto_typeface.typeface = harmony_os_type_face;
                    return mcto_typeface;
                }
            }
        }

        // A null or empty name passes "" to Typeface.create, which gives the default family in the
        // requested style.
        if (text_style.font_name != null && !text_style.font_name.isEmpty()) {
            mcto_typeface.typeface = Typeface.create(text_style.font_name, style);
        } else {
            mcto_typeface.typeface = Typeface.create("", style);
        }
        return mcto_typeface;
    }

    private int CreateOutlineColor(LayoutTextStyle text_style) {
        int color = 0;
        int alpha = 255;
        // Feature bit 0x8 supplies the outline color and 0x10 its alpha. The default is opaque
        // black (color 0, alpha 255).
        if ((text_style.i_features & 0x8) > 0) {
            color = text_style.i_outline_color;
            if ((text_style.i_features & 0x10) > 0) {
                alpha = text_style.i_outline_alpha;
            }
        }
        return MakeColor(color, (short)alpha);
    }

    /**
     * Feature bit 0x1 supplies the font color and 0x2 its alpha. The default is opaque white.
     */
    private int CreateFontColor(LayoutTextStyle text_style) {
        int color = 0xffffff;
        int alpha = 255;
        if ((text_style.i_features & 0x1) > 0) {
            color = text_style.i_font_color;
            if ((text_style.i_features & 0x2) > 0) {
                alpha = text_style.i_font_alpha;
            }
        }
        return MakeColor(color, (short)alpha);
    }

    /**
     * Feature bit 0x80 supplies the background color and 0x100 its alpha. The default alpha is 0,
     * so the background is fully transparent unless an alpha is given.
     */
    private int CreateBkColor(LayoutTextStyle text_style) {
        int color = 0;
        int alpha = 0;
        if ((text_style.i_features & 0x80) > 0) {
            color = text_style.i_background_color;
            if ((text_style.i_features & 0x100) > 0) {
                alpha = text_style.i_background_alpha;
            }
        }
        return MakeColor(color, (short)alpha);
    }

    /**
     * Feature bit 0x20 supplies the shadow color and 0x40 its alpha. The default is black at alpha
     * 204.
     */
    private int CreateShadowColor(LayoutTextStyle text_style) {
        int color = 0;
        int alpha = 204;
        if ((text_style.i_features & 0x20) > 0) {
            color = text_style.i_shadow_color;
            if ((text_style.i_features & 0x40) > 0) {
                alpha = text_style.i_shadow_alpha;
            }
        }
        return MakeColor(color, (short)alpha);
    }

    /**
     * Only the pair 0 and 0 counts as no color. Opaque black, 0xFF000000, is nonzero and so still
     * counts as a color.
     */
    private boolean IsValidColor(int color_start, int color_end) {
        if (color_start != 0 || color_end != 0){
            return true;
        }
        return false;
    }

    private int MakeColor(int color, short alpha) {
        // Keeps the low 24 RGB bits and the low 8 alpha bits. Color 0x12FF8800 with alpha 128
        // gives 0x80FF8800, and an alpha of 300 becomes 300 & 0xff = 44.
        return (color & 0xffffff) | ((alpha & 0xff) << 24);
    }

    private Layout.Alignment TranslateAlignment(int paragraph_alignment) {
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        // Any value other than center or right maps to ALIGN_NORMAL. ALIGN_OPPOSITE puts
        // left-to-right paragraphs on the right.
        if (paragraph_alignment == ParagraphStyle.LayoutAlignment.LayoutAlignment_H_Center.GetValue()) {
            align = Layout.Alignment.ALIGN_CENTER;
        } else if (paragraph_alignment == ParagraphStyle.LayoutAlignment.LayoutAlignment_Right.GetValue()){
            align = Layout.Alignment.ALIGN_OPPOSITE;
        }
        return align;
    }

    /**
     * Starts each line from getLineBounds, which spans the full layout width. It then adjusts the
     * rectangle vertically and narrows it to the line width plus 2 × padding according to
     * alignment and direction, clamped into 0 to the layout width. The total height is the sum of
     * the line heights, and the width is the furthest right edge, so any left offset is part of
     * the bitmap.
     */
    private GraphicLayout.LayoutSize CalculateTextSize(StaticLayout layout, Layout.Alignment align,
                                                       LinesInfo lines_info, int padding) {
        GraphicLayout.LayoutSize text_size = new GraphicLayout.LayoutSize();
        int line_count = layout.getLineCount();
        int bottom_padding = layout.getBottomPadding();
        int top_padding = layout.getTopPadding();
        int layout_width = layout.getWidth();

        int width = 0;
        int height = 0;
        for (int i = 0; i < line_count; i++) {
            Rect rect = new Rect();

            int line_top = layout.getLineTop(i);
            int line_bottom = layout.getLineBottom(i);
            int line_asc = layout.getLineAscent(i);
            int line_desc = layout.getLineDescent(i);
            int line_baseline = layout.getLineBaseline(i);
            int line_baseline_2 = layout.getLineBounds(i, rect);
            int para_direction = layout.getParagraphDirection(i);
            float line_max = layout.getLineMax(i);
            float line_width = layout.getLineWidth(i);
            boolean is_rtl = false;
            float out_width = line_width + padding * 2;

            // With several lines, the first line's bottom grows by top_padding, middle lines shift
            // by top_padding, and the last line shifts and also gains 2 × padding at the bottom. A
            // single line only gains 2 × padding, for example 6 px for an outline padding of 3.
            if (line_count > 1) {
                if (i == 0) {
                    rect.bottom += top_padding;
                } else if (i == line_count - 1) {
                    rect.top += top_padding;
                    rect.bottom += padding * 2;
                } else {
                    rect.top += top_padding;
                    rect.bottom += top_padding;
                }
            } else {
                rect.bottom += padding * 2;
            }
            if (align == Layout.Alignment.ALIGN_OPPOSITE) {
                if (para_direction == Layout.DIR_RIGHT_TO_LEFT) {
                    // A right-to-left line aligned opposite starts at the paragraph's left edge
                    // and extends out_width to the right.
                    int start = (int)layout.getParagraphLeft(i);
                    rect.left = start;
                    if (rect.left < 0) {
                        rect.left = 0;
                    }
                    rect.right = start + (int)out_width;
                    if (rect.right > layout_width) {
                        rect.right = layout_width;
                    }
                } else { //right align and ltr
                    // A left-to-right line aligned right keeps its right edge at the paragraph's
                    // right edge plus padding. With layout width 500, right edge 500, padding 3
                    // and out_width 206, the right edge clamps from 503 to 500 and the left edge
                    // becomes 294.
                    rect.right = (int)layout.getParagraphRight(i) + padding;

                    if (rect.right > layout_width) {
                        rect.right = layout_width;
                    }
                    rect.left = rect.right - (int)out_width;
                    if (rect.left < 0) {
                        rect.left = 0;
                    }
                }
            } else if (align == Layout.Alignment.ALIGN_NORMAL) {
                if (para_direction == Layout.DIR_RIGHT_TO_LEFT) { // right-left rtl
                    float right = layout.getParagraphRight(i);
                    float left = layout.getParagraphLeft(i);
                    rect.right = (int)right;
                    // A right-to-left line with normal alignment hugs the paragraph's right edge
                    // and is flagged as right to left in the result.
                    rect.left = rect.right - (int)out_width;
                    if (rect.left < 0) {
                        rect.left = 0;
                    }
                    is_rtl = true;
                } else { // left-right normal ltr
                    rect.left = (int)layout.getParagraphLeft(i);
                    if (rect.left < 0) {
                        rect.left = 0;
                    }
                    rect.right = (int)out_width;
                    if (rect.right > layout_width) {
                        rect.right = layout_width;
                    }
                }
            } else {
                float right = layout.getParagraphRight(i);
                float left = layout.getParagraphLeft(i);
                // rect.width() is still the full line width from getLineBounds here. With width
                // 500, out_width 206, left 0 and padding 3, left = (500 - 206 + 0) / 2 - 3 = 144
                // and right = 350.
                rect.left = (rect.width() - (int)out_width + (int)left) / 2 - padding;
                if (rect.left < 0) {
                    rect.left = 0;
                }
                rect.right = rect.left + (int)out_width;
                if (rect.right > layout_width) {
                    rect.right = layout_width;
                }
            }
            GraphicLayout.LayoutRect layout_rect = new GraphicLayout.LayoutRect();
            layout_rect.x = rect.left;
            layout_rect.y = rect.top;
            layout_rect.width = rect.width();
            layout_rect.height = rect.height();
            // The baseline is stored relative to the top of the line's own rectangle.
            layout_rect.base_line = line_baseline_2 - layout_rect.y;
            layout_rect.is_rtl = is_rtl ? 1 : 0;
            lines_info.lines_rect.add(layout_rect);
            height += rect.height();

            if (width <= rect.right) {
                width = rect.right;
            }
        }
        text_size.width = width;
        text_size.height = height;
        return text_size;
    }

    private int renderable_width_;
    private int renderable_height_;
    private LayoutTextStyle text_style_;
    private ParagraphStyle paragraph_style_;
    private TextPaint text_paint_ = new TextPaint();
    /**
     * Keyed by font file path and limited to 16 entries, so a font file loaded again is taken from
     * the cache instead of being parsed again.
     */
    private static final LruCache<String, Typeface> sDynamicTypefaceCache = new LruCache<String, Typeface>(16);
    /**
     * Held across get, create and put, so two threads asking for the same path do not both load
     * it.
     */
    private static final Object sDynamicCacheLock = new Object();
    /**
     * Guards harmony_os_type_face, which RegisterGraphicsFont writes and CreateFont reads from any
     * instance.
     */
    private static final Object harmony_os_font_Lock = new Object();
    private static Typeface harmony_os_type_face = null;
    private static String harmony_os_type_face_name = "puma_mcto_harmony_os_type_face";

    private static Typeface CreateGraphicFontFromFile(String path_name) {
        // A path that does not exist returns null before the cache is touched, so it is never
        // stored.
        if (!new File(path_name).exists()) {
            Log.v("CLog", String.format("font_path_name %s not exist",path_name));
            return null;
        }
        synchronized (sDynamicCacheLock) {
            if (path_name == null) {
                return null;
            }
            Typeface typeface = sDynamicTypefaceCache.get(path_name);
            if (typeface == null) {
                // Only non-null typefaces go into the cache, so a load that returned null is tried
                // again on the next call.
                typeface = Typeface.createFromFile(path_name);
                if (typeface != null) {
                    sDynamicTypefaceCache.put(path_name, typeface);
                }
            }
            if (typeface != null) {
                int font_style = typeface.getStyle();
                boolean bold = typeface.isBold();
                boolean italic = typeface.isItalic();
                int weight = -1;
                // Typeface.getWeight exists only from API level 28, so older devices log -1 for
                // the weight.
                if (Build.VERSION.SDK_INT >= 28) {
                    weight = typeface.getWeight();
                }
                Log.d("CLog", String.format("CreateFontFromFile: typeface style(%d)," +
                                "weight(%d), bold(%b), italic(%b)",
                        font_style, weight, bold, italic));
            }
            return typeface;
        }
    }
}
