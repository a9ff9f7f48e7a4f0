package com.facebook.yoga;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for Yoga, the flexbox layout engine, an outside SDK that no registry serves here: a
 * layout node. It keeps the style it is given; no native layout is computed.
 */
public class YogaNode {
    private final Map<YogaEdge, Float> margins = new EnumMap<>(YogaEdge.class);
    private final Map<YogaEdge, Float> paddings = new EnumMap<>(YogaEdge.class);
    private final Map<YogaEdge, Float> positions = new EnumMap<>(YogaEdge.class);
    private YogaAlign alignSelf = YogaAlign.AUTO;
    private YogaDisplay display = YogaDisplay.FLEX;
    private YogaPositionType positionType = YogaPositionType.RELATIVE;
    private float flexGrow;
    private float flexShrink;
    private float aspectRatio = Float.NaN;
    /** Sizes: a value and whether it is a percent (NaN = auto/undefined). */
    private float width = Float.NaN, height = Float.NaN, minWidth = Float.NaN, minHeight = Float.NaN,
            maxWidth = Float.NaN, maxHeight = Float.NaN, flexBasis = Float.NaN;
    private boolean widthPercent, heightPercent, minWidthPercent, minHeightPercent, maxWidthPercent,
            maxHeightPercent, flexBasisPercent;

    public void setAlignSelf(YogaAlign align) { alignSelf = align; }
    public void setDisplay(YogaDisplay d) { display = d; }
    public void setPositionType(YogaPositionType t) { positionType = t; }
    public void setFlexGrow(float v) { flexGrow = v; }
    public void setFlexShrink(float v) { flexShrink = v; }
    public void setAspectRatio(float v) { aspectRatio = v; }
    public void setMargin(YogaEdge edge, float v) { margins.put(edge, v); }
    public void setPadding(YogaEdge edge, float v) { paddings.put(edge, v); }
    public void setPosition(YogaEdge edge, float v) { positions.put(edge, v); }

    public void setWidth(float v) { width = v; widthPercent = false; }
    public void setWidthPercent(float v) { width = v; widthPercent = true; }
    public void setWidthAuto() { width = Float.NaN; widthPercent = false; }
    public void setHeight(float v) { height = v; heightPercent = false; }
    public void setHeightPercent(float v) { height = v; heightPercent = true; }
    public void setHeightAuto() { height = Float.NaN; heightPercent = false; }
    public void setMinWidth(float v) { minWidth = v; minWidthPercent = false; }
    public void setMinWidthPercent(float v) { minWidth = v; minWidthPercent = true; }
    public void setMinHeight(float v) { minHeight = v; minHeightPercent = false; }
    public void setMinHeightPercent(float v) { minHeight = v; minHeightPercent = true; }
    public void setMaxWidth(float v) { maxWidth = v; maxWidthPercent = false; }
    public void setMaxWidthPercent(float v) { maxWidth = v; maxWidthPercent = true; }
    public void setMaxHeight(float v) { maxHeight = v; maxHeightPercent = false; }
    public void setMaxHeightPercent(float v) { maxHeight = v; maxHeightPercent = true; }
    public void setFlexBasis(float v) { flexBasis = v; flexBasisPercent = false; }
    public void setFlexBasisPercent(float v) { flexBasis = v; flexBasisPercent = true; }
    public void setFlexBasisAuto() { flexBasis = Float.NaN; flexBasisPercent = false; }
}
