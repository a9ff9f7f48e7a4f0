/*
 * Lays out a list of nickname strings as coloured labels on a wide canvas and draws them, each
 * label being a template (waveData) with {nickName} and {teamName} filled in and {teamLogo}
 * replaced by an optional bitmap. setInitConfig stores the template, team name and logo URL and
 * estimates containerWidth. setData then stores the list and builds itemPositions through
 * precalculateItemPositions, which fills staggered layers row by row and adds extra shifted rounds
 * while items remain. Layout needs a measured height, so onSizeChanged rebuilds it, and a logo
 * finishing its Glide load rebuilds it again. onDraw only replays itemPositions, and destroy or
 * detaching releases the scaled logo.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.wave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WaveScrollerView extends View {
    private static final String TAG = "WaveScrollerView";

    /**
     * Total content width in px, read by callers through getContainerWidth; it starts at twice the
     * screen width and is recomputed from the template's measured width whenever the config, logo
     * or layout changes.
     */
    private int containerWidth = 0;

    private int baseMarginTop = 0; // 顶部边距
    private int baseLineCount = 10; // 每组行数
    private int layerCount = 10; // 层数
    private int baseMarginLeft = 0; // 基础左边距
    private int textPadding = 0; // 默认内边距
    private int layerLeftDecrement = dip2px(2); // 每层左边距减少
    private int rowBottomMargin = 0; // 每行下间距

    private int textSize = 0; // 字号
    private int maxTextWidth = 0; // 最大字符串长度
    private int logoWidth; // logo宽度
    private int logoHeight; // logo高度
    private int logoMargin; // 头像右边距
    /**
     * Left offset of layer 0; layout resets baseMarginLeft to this value on every pass, so deeper
     * layers and the author label shift relative to it.
     */
    private int initialOffset = 0; // 开始偏移

    private boolean loadLogo = false;

    private final Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    // 缓存系统
    private final SparseArray<Float> textWidthCache = new SparseArray<>();

    // 数据项类（包含位置信息）
    private static class DataItemPosition {
        /**
         * One laid-out label: x,y is the top-left corner of its text box, width and height are its
         * box size, and round is -1 and hasStroke true only for the author label.
         */
        final int layer;
        final int line;
        final int index;
        final float x;
        final float y;
        final String text;
        final int textColor;
        final boolean hasLogo;
        final int round; // 轮次（0=第1轮，1=第2轮，2=第3轮）
        final boolean hasStroke;
        final float width;
        final float height;

        DataItemPosition(int layer, int line, int index, float x, float y,
                         String text, int textColor, boolean hasLogo, int round, boolean hasStroke,
                         float width, float height) {
            this.layer = layer;
            this.line = line;
            this.index = index;
            this.x = x;
            this.y = y;
            this.text = text;
            this.textColor = textColor;
            this.hasLogo = hasLogo;
            this.round = round;
            this.hasStroke = hasStroke;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Held by reference, not copied, so the caller's list is what each layout pass reads.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Rebuilt from scratch by each layout pass; the author label, when present, is appended last
     * so it is drawn over the regular items.
     */
    private final List<DataItemPosition> itemPositions = new ArrayList<>();


    // 作者标识
    private String author = "";
    private final Paint authorBGPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint authorStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int authorStrokeTBPadding = dip2px(2);//上下边距
    private int authorStrokeLRPadding = dip2px(5);//左右边距
    private int authorStrokeWidth = 1; // 设置描边宽度
    private int authorStrokeRadius = dip2px(14); // 设置描边圆角
    private int authorBGColor = Color.parseColor("#99000000");
    private int authorTextColor = Color.parseColor("#E6FFFFFF");

    /**
     * Label template; an empty argument to setInitConfig keeps the previous value, so this field
     * always holds the last non-empty template.
     */
    String waveData = "";
    String teamName = "";


    public WaveScrollerView(Context context) {
        super(context);
        init();
    }

    public WaveScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs initConfig first because textSize is only set there and must be in place before the
     * text paint is configured.
     */
    private void init() {
        try {
            //清空现有背景
            setBackground(null);

            // 设置背景透明
            setBackgroundColor(Color.TRANSPARENT);

            initConfig();

            textPaint.setTextSize(textSize);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);

            //作者标识背景画笔
            authorBGPaint.setColor(authorBGColor);
            authorBGPaint.setStyle(Paint.Style.FILL);
            authorBGPaint.setColor(authorBGColor);

            //作者标签边框画笔
            authorStrokePaint.setStyle(Paint.Style.STROKE); // 设置为描边样式
            authorStrokePaint.setStrokeWidth(authorStrokeWidth); // 设置描边宽度
            authorStrokePaint.setColor(Color.YELLOW); // 描边颜色
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initConfig() {
        try {
            containerWidth = ScreenUtils.getScreenWidth(getContext()) * 2;
            baseLineCount = 10;
            layerCount = 10;
            // With authorStrokeTBPadding at 2dp this gives a 20dp left inset for layer 0.
            initialOffset = 10 * authorStrokeTBPadding;
            baseMarginLeft = initialOffset;
            layerLeftDecrement = dip2px(2);
            textSize = dip2px(18);
            maxTextWidth = dip2px(108);
            loadLogo = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //teamName 队伍名字
    //teamLog 队伍logo
    public void setInitConfig(String teamLog, String teamName, String waveData) {
        // Checks the new template, or the previous one when the new one is empty, for {teamLogo}.
        // Without that placeholder the logo is released and the URL dropped. With it, the current
        // bitmap is reused only when the URL is unchanged and a bitmap exists; any other case
        // triggers a new load through initLogo.
        try {
            //设置队伍LOGO
            if (!(TextUtils.isEmpty(waveData) ? this.waveData : waveData).contains("{teamLogo}")) {
                logoHeight = logoWidth = 0;
                try {
                    //清除队伍LOGO数据
                    if (logoBitmap != null && !logoBitmap.isRecycled()) {
                        logoBitmap.recycle();
                        logoBitmap = null;
                        loadLogo = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Nulling the parameter makes logoUrl null below, so initLogo later skips loading
                // and the width uses the no-logo formula.
                teamLog = null;
            } else {
                // loadLogo true means the Glide request in initLogo is skipped and the existing
                // bitmap is kept.
                if (TextUtils.isEmpty(logoUrl) || TextUtils.isEmpty(teamLog) || !logoUrl.equals(teamLog)) {
                    //清除队伍LOGO
                    loadLogo = false;
                } else if (null != logoBitmap) {
                    //LOGO URL不变并且存在logoBitmap
                    loadLogo = true;
                } else {
                    loadLogo = false;
                }

            }
            logoUrl = teamLog;

            //waveData 有值时更新 waveData
            //waveData 为空时沿用上次数据
            if (!TextUtils.isEmpty(waveData)) {
                this.waveData = waveData;
            }

            this.teamName = teamName;


            // Sample label with an empty nickname; its width stands in for every label's width,
            // because the layout never measures the individual nicknames.
            String sample5 = this.waveData
                    .replace("{teamLogo}", "")
                    .replace("{nickName}", "")
                    .replace("{teamName}", teamName);

            //计算界面宽度
            float outerWidth5 = textPaint.measureText(sample5);
            // For example, if dip2px(147) gives 294 px and the sample measures 200 px, the width
            // becomes the offset plus (294 + 200) * 3 = offset + 1482 px; without a logo the 128dp
            // base applies instead.
            if (!TextUtils.isEmpty(teamLog)) {
                containerWidth = baseMarginLeft + (int) ((dip2px(147) + outerWidth5) * 3);
            } else {
                containerWidth = baseMarginLeft + (int) ((dip2px(128) + outerWidth5) * 3);
            }


            // Without a logo URL nothing is loaded, so the early return leaves the current bitmap
            // state as set above.
            if (TextUtils.isEmpty(teamLog)) {
                return;
            }

            //重置LOGO状态
            if (loadLogo == false && null != logoBitmap && !logoBitmap.isRecycled()) {
                logoBitmap.recycle();
                logoBitmap = null;
                loadLogo = false;
            }

            initLogo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored and the old layout stays. Otherwise the width cache is cleared, since
     * widths depend on the current paint, and the layout is rebuilt at once. The rebuild returns
     * empty while the view has no height; onSizeChanged repeats it later.
     */
    public void setData(List<String> data, String user) {
        if (data == null) return;
        try {
            author = user;

            this.data = data;
            textWidthCache.clear();
            initLogo();
            precalculateItemPositions();
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int logoTopOffset;
    /**
     * Scaled logo owned by this view; it is recycled by setInitConfig, destroy and
     * onDetachedFromWindow.
     */
    private Bitmap logoBitmap;
    private String logoUrl;

    private void initLogo() {
        try {
            // 增加空值检查
            if (TextUtils.isEmpty(logoUrl) || !GlideImageUtils.isContextValid(getContext())) {
                Log.w(TAG, "No logo resource set, skipping initialization");
                logoBitmap = null;
                logoHeight = logoWidth = 0;
                return;
            }

            // A fresh load happens only when setInitConfig did not mark the current bitmap as
            // reusable; a failed load leaves the view without a logo.
            if (!loadLogo) {
                Glide.with(this)
                        .asBitmap()
                        .load(logoUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                initLogoBitmap(resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);

                            }
                        });
            }
        } catch (Exception e) {
            Log.e(TAG, "Error initializing logo", e);
            logoBitmap = null;
            logoHeight = logoWidth = 0;
        }
    }

    private void initLogoBitmap(Bitmap bitmap) {
        // Handles a loaded image: it re-derives containerWidth with the logo base, scales the
        // image to fit a 15dp square, marks the logo as loaded and rebuilds the layout when data
        // exists.
        try {
            // 解码资源并调整大小
            if (bitmap == null) {
                Log.e(TAG, "Failed to decode logo logoUrl: " + logoUrl);
                logoBitmap = null;
                return;
            }

            //计算界面宽度
            String sample5 = waveData
                    .replace("{teamLogo}", "")  // 去除{teamLogo}
                    .replace("{nickName}", "")
                    .replace("{teamName}", teamName);  // 填充{teamName}

            //计算界面宽度
            float outerWidth5 = textPaint.measureText(sample5);
            containerWidth = baseMarginLeft + (int) ((dip2px(147) + outerWidth5) * 3);

            logoWidth = dip2px(15);
            logoHeight = dip2px(15);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The smaller of the two ratios keeps the aspect ratio; a 60x30 source with a 15 px
            // box gives min(0.25, 0.5) = 0.25, so the result is 15x7.
            float scale = (float) logoWidth / bitmapWidth;

            int targetWidth = (int) (bitmapWidth * Math.min(scale, logoHeight / (float) bitmapHeight));
            int targetHeight = (int) (bitmapHeight * Math.min(scale, logoHeight / (float) bitmapHeight));

            logoBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    targetWidth,
                    targetHeight,
                    true
            );
            // createScaledBitmap returns the source itself when no resize is needed; copying means
            // the later recycle() calls act on a bitmap this view owns and not on the instance
            // Glide delivered.
            if (logoBitmap == bitmap) {
                logoBitmap = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            }

            // The real scaled size replaces the 15dp box so logo centring and label widths use the
            // actual image dimensions.
            logoWidth = targetWidth;
            logoHeight = targetHeight;

            loadLogo = true;

            textPaint.getTextBounds("Hg人浪", 0, "Hg人浪".length(), textBounds);
            logoTopOffset = (int) (textBounds.height() * 0.1f);

            // 只有在数据不为空的情况下重新计算
            if (data != null && data.size() > 0) {
                // Positions recorded before the logo arrived carry hasLogo false and no logo
                // width, so they are rebuilt here.
                precalculateItemPositions();
                invalidate();
            }

        } catch (Exception e) {
            Log.e(TAG, "Error initializing logo", e);
            logoBitmap = null;
            logoHeight = logoWidth = 0;
        }
    }


    public void setLineCount(int lineCount) {
        try {
            // Lines per group and layer count are both set from the same value and clamped to at
            // least 1, so layer k gets max(1, n - k) lines.
            baseLineCount = Math.max(1, lineCount);
            layerCount = Math.max(1, lineCount);
            initLogo();
            textWidthCache.clear();
            precalculateItemPositions();
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dip2px(int dip) {
        return ScreenUtils.dip2px(this.getContext(), dip);
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getInitialOffset() {
        return initialOffset;
    }


    /**
     * Resets loadLogo so a later setInitConfig or setData loads the logo again instead of
     * expecting a bitmap.
     */
    public void destroy() {
        try {
            if (logoBitmap != null && !logoBitmap.isRecycled()) {
                logoBitmap.recycle();
                logoBitmap = null;
                loadLogo = false;
            }
            if (itemPositions != null) {
                itemPositions.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            drawAllItems(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawAllItems(Canvas canvas) {
        try {
            if (itemPositions.isEmpty()) return;
            textPaint.getFontMetrics();
            for (DataItemPosition item : itemPositions) {
                // 绘制边框
                if (item.hasStroke) {
                    //绘制背景和描边
                    RectF rect = new RectF();
                    // The rounded box extends the text box by the horizontal and vertical stroke
                    // paddings on each side; fill is drawn before stroke so the yellow outline
                    // stays visible.
                    rect.set(
                            item.x - authorStrokeLRPadding,
                            item.y - authorStrokeTBPadding,
                            item.x + item.width + authorStrokeLRPadding,
                            item.y + item.height + authorStrokeTBPadding
                    );

                    // 绘制填充背景
                    canvas.drawRoundRect(rect, authorStrokeRadius, authorStrokeRadius, authorBGPaint);

                    // 绘制描边
                    canvas.drawRoundRect(rect, authorStrokeRadius, authorStrokeRadius, authorStrokePaint); // 描边
                }


                textPaint.setColor(item.textColor);
                // item.y is the top of the text box, so adding the sample's ascent above the
                // baseline gives the baseline for drawText.
                float textY = item.y + getTextBaseline();
                float textX = item.x + textPadding;

                if (item.hasLogo && logoBitmap != null) {
                    // 在文字前绘制Logo
                    float logoX = item.x + textPadding;
                    // This simplifies to y + (b - logoHeight) / 2, where b is that ascent, which
                    // centres the logo in the ascent area; with b = 40 and a 30 px logo it sits 5
                    // px below y.
                    float logoY = item.y + getTextBaseline() - logoHeight - (getTextBaseline() - logoHeight) / 2f; // 垂直居中
                    canvas.drawBitmap(logoBitmap, logoX, logoY, textPaint);
                    // 文字右移
                    textX += logoWidth + logoMargin;
                }

                // The stored text goes through processText here, so the template and truncation
                // are applied at draw time, not at layout time.
                canvas.drawText(processText(item.text), textX, textY, textPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds itemPositions for the current data, template and height. Round 0 fills every layer,
     * and each further round adds 4dp * round to containerWidth and places the remaining items
     * shifted right by 4dp * round, until all items are placed. The author label is placed last.
     */
    private void precalculateItemPositions() {
        try {
            itemPositions.clear();
            if (data.isEmpty()) return;

            baseMarginLeft = initialOffset;

            //计算界面宽度
            String sample5 = waveData
                    .replace("{teamLogo}", "")  // 去除{teamLogo}
                    .replace("{nickName}", "")
                    .replace("{teamName}", teamName);  // 填充{teamName}

            float outerWidth5 = textPaint.measureText(sample5);
            // Unlike setInitConfig, the choice here depends on whether a bitmap is actually
            // loaded, not on whether a URL was given.
            if (null != logoBitmap) {
                containerWidth = baseMarginLeft + (int) ((dip2px(147) + outerWidth5) * 3);
            } else {
                containerWidth = baseMarginLeft + (int) ((dip2px(128) + outerWidth5) * 3);
            }


            // 首先尝试在容器宽度内排列
            int currentDataIndex = 0;
            int round = 0; // 当前轮次
            int globalRowHeight = 0;

            // Before the first measure the height is 0; positions stay empty and onSizeChanged
            // runs this again once a size is known.
            int height = getHeight();

            if (height <= 0) {
                return;
            }

            // 可用高度（减去顶部边距）
            int availableHeight = height - baseMarginTop;

            // 计算全局行高（所有轮次统一）
            int rowHeight = calculateGlobalRowHeight(availableHeight, baseLineCount, layerCount);

            // For example, a 400 px tall view with 10 lines per group gives 40 px rows, shared by
            // all rounds.
            globalRowHeight = rowHeight;

            // 第一轮排列
            currentDataIndex = calculatePositionsForRound(0, layerCount, rowHeight, currentDataIndex, round);

            // 如果第一轮还装不下，进行更多轮次
            while (currentDataIndex < data.size()) {
                // Growth adds up across rounds: round 1 adds 4dp, round 2 adds 8dp, for 12dp in
                // total.
                round++; // 增加轮次（第2轮、第3轮...

                // 扩大容器宽度
                containerWidth += dip2px(4) * round;

                // 计算当前轮次的排列
                currentDataIndex = calculatePositionsForRound(0, layerCount, rowHeight, currentDataIndex, round);
            }

            // 作者标识
            if (!TextUtils.isEmpty(author) && !itemPositions.isEmpty()) {
                // The label moves left by 4dp per extra round while the items move right, and sits
                // half a row down from the top.
                float authorRound = round;

                // **总左移量 = 左移区域数 * 每区域左移量**
                float finalAuthorMarginLeft = baseMarginLeft - authorRound * dip2px(4);

                // 放在第一行槽位的中间位置
                float AuthorMarginTop = globalRowHeight * 1 * 0.5f;

                String str = processText(author);

                //计算宽度
                float outerWidth = getCachedTextWidth(str);
                // The label box width matches the regular items' rule for the logo part (logo,
                // margin and 4dp) but uses the measured author text itself.
                float width = (logoBitmap != null ? (logoWidth + logoMargin + dip2px(4)) : 0) + outerWidth + (textPadding * 2);

                //计算高度
                float outerHeight = getCachedTextHeight(str);


                // Layer and line -1 and an index one past the last placed item keep the label
                // apart from the data items.
                DataItemPosition authorDataItem = new DataItemPosition(
                        -1,
                        -1,
                        currentDataIndex + 1,
                        finalAuthorMarginLeft,
                        AuthorMarginTop,
                        str,
                        authorTextColor,
                        logoBitmap != null,
                        -1,
                        true,
                        width,
                        outerHeight
                );

                itemPositions.add(authorDataItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills layers 0 to endLayer - 1 starting at startDataIndex and returns the index of the first
     * item left unplaced. Layer k starts half a row lower than layer k - 1, so layers interleave,
     * and it is inset 2dp more to the left. Items run left to right until the next box would pass
     * containerWidth, then wrap one row down, until the layer's line limit is reached.
     */
    private int calculatePositionsForRound(int startLayer, int endLayer, int rowHeight, int startDataIndex, int round) {
        int currentDataIndex = startDataIndex;

        float outerHeight = 0;

        // 遍历所有槽位
        for (int layer = 0; layer < endLayer; layer++) {
            try {
                // 每层行数
                int currentLines = Math.max(1, baseLineCount - layer);
                // 每层左边距，随着层级增加而变小（层级越高，左边距越窄）
                float layerX = baseMarginLeft - (layerLeftDecrement * layer) + (dip2px(4) * round);

                //初始=频道顶部空间
                //偶数行=将槽位分为2份，取下行中间位置
                //奇数行=将槽位分为2份，取上行中间位置
                float layerY = layer * rowHeight * 0.5f;

                // 当前行数据总宽度
                float currentRowWidth = 0;

                // 当前行号（换行时递增，受行数限制）
                int maxLine = 0;

                // 当前轮次的槽位
                while (maxLine < currentLines && currentDataIndex < data.size()) {
                    // 获取当前数据
                    String item = data.get(currentDataIndex);
                    // nextLine is the line an overflowing item would move to; reaching the layer's
                    // limit ends the layer instead.
                    int nextLine = maxLine + 1;
                    String text = createItemText(item, layer, nextLine, currentDataIndex);

                    //格式化该字符串信息
                    String str = processText(text);

                    String sample5 = waveData
                            .replace("{teamLogo}", "")  // 去除{teamLogo}
                            .replace("{nickName}", "")
                            .replace("{teamName}", teamName);  // 填充{teamName}

                    // 字符串宽度计算
                    float outerWidth = textPaint.measureText(sample5);

                    // Every item in a call gets the same width: the logo part when a bitmap
                    // exists, plus 128dp, plus the empty-nickname sample width.
                    float width = (logoBitmap != null ? (logoWidth + logoMargin + dip2px(4)) : 0) + (dip2px(128) + outerWidth);
                    // 计算数据总宽度
                    if ((currentRowWidth + width) + layerX > containerWidth) {
                        if (nextLine >= currentLines) {
                            // 已达到该层最大行数
                            break;
                        } else {
                            // A wrap moves one full row plus the row margin down from this layer's
                            // own start, and resets x to the layer's left edge.
                            layerY = layerY + rowHeight + rowBottomMargin;
                            currentRowWidth = 0;
                            maxLine = nextLine;
                        }
                    }
                    // Colours are drawn anew on every layout pass, so a rebuild recolours every
                    // label.
                    int color = generateRandomColor();

                    // Height comes from a fixed sample string, so it is measured once per call and
                    // shared by all items.
                    if (outerHeight == 0) {
                        outerHeight = getCachedTextHeight(str);
                    }

                    DataItemPosition dataItem = new DataItemPosition(
                            layer,
                            maxLine,
                            currentDataIndex,
                            layerX + currentRowWidth,
                            layerY,
                            text,
                            color,
                            logoBitmap != null,
                            round,
                            false,
                            width,
                            outerHeight
                    );

                    // 更新下一个元素X坐标
                    currentRowWidth = currentRowWidth + width;

                    itemPositions.add(dataItem);
                    currentDataIndex++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On a failure the items placed so far are kept and the caller continues from the
                // returned index.
                return currentDataIndex;
            }
        }

        return currentDataIndex;
    }


    /**
     * Splits the available height evenly by lines per group, with at least 1 px; a non-positive
     * input falls back to the text-based height.
     */
    private int calculateGlobalRowHeight(int availableHeight, int lineCount, int layerCount) {
        if (availableHeight <= 0 || lineCount <= 0 || layerCount <= 0) {
            return calculateRowHeightByText();
        }
        // 基础公式：总高度 / 每组行数
        return Math.max(1, availableHeight / lineCount);
    }

    /**
     * The sample mixes capitals, a descender and CJK glyphs so the measured height covers all of
     * them; for example, 20 px of text gives 36 px rows.
     */
    private int calculateRowHeightByText() {
        textPaint.getTextBounds("Hg人浪", 0, "Hg人浪".length(), textBounds);
        // 动态行高：文字高度的1.8倍
        int dynamicRowHeight = (int) (textBounds.height() * 1.8);
        return dynamicRowHeight;
    }

    public static int generateRandomColor() {
        Random random = new Random();
        // nextInt(256) * (360 / 255) maps 0..255 onto 0..360 degrees; saturation and value are
        // fixed, so colours differ only in hue.
        float hue = random.nextInt(256) * (360.0f / 255); // 色相，0-360
        float saturation = 0.7f; // 饱和度
        float value = 0.9f; // 明度

        return Color.HSVToColor(new float[]{hue, saturation, value});
    }


    /**
     * Hook for subclasses; the default uses the list entry unchanged, and its layer, line and
     * index arguments are the slot being filled.
     */
    protected String createItemText(String baseText, int layer, int lineInLayer, int globalIndex) {
        return baseText;
    }

    private String processText(String original) {
        if (original == null) return "";


        // The nickname is truncated to maxTextWidth (108dp) before it replaces {nickName};
        // {teamLogo} is removed because the logo is drawn as a bitmap.
        String text = truncateText(original, maxTextWidth);
        return waveData
                .replace("{teamLogo}", "")
                .replace("{nickName}", text)
                .replace("{teamName}", teamName);
    }

    private String truncateText(String text, int maxWidth) {
        try {
            // Text that fits is returned unchanged; longer text keeps as many leading characters
            // as fit in maxWidth minus the width of "...", then gets "...".
            float textWidth = textPaint.measureText("" + text);

            if (textWidth <= maxWidth) {
                return "" + text;
            }

            String truncated = "...";
            float targetWidth = maxWidth - textPaint.measureText("...");

            if (targetWidth > 0) {
                // breakText counts the characters that fit from the start; if none fit, or the
                // ellipsis alone is too wide, the result is just "...".
                int charsToKeep = textPaint.breakText(text, true, targetWidth, null);
                if (charsToKeep > 0) {
                    truncated = text.substring(0, charsToKeep) + "...";
                }
            }

            return truncated;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The catch block falls through to here, so a measuring failure shows only an ellipsis.
        return "...";
    }


    /**
     * Widths are keyed by the string's hashCode; setData and setLineCount clear the cache.
     */
    private float getCachedTextWidth(String text) {
        int hash = text.hashCode();
        Float cached = textWidthCache.get(hash);
        if (cached != null) return cached;

        float width = textPaint.measureText(text);
        textWidthCache.put(hash, width);
        return width;
    }

    /**
     * Returns the height of the fixed sample string, so every label box gets the same height
     * whatever its text.
     */
    private float getCachedTextHeight(String text) {
        textPaint.getTextBounds("Hg人浪", 0, "Hg人浪".length(), textBounds);
        // 文字高度
        return textBounds.height();
    }

    /**
     * Bounds are relative to the baseline, so height minus bottom equals -top, the sample's
     * ascent; adding it to a box top gives the baseline.
     */
    private float getTextBaseline() {
        textPaint.getTextBounds("Hg人浪", 0, "Hg人浪".length(), textBounds);
        // 使用文字边界计算基准线
        return textBounds.height() - textBounds.bottom;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching releases the bitmap and clears loadLogo, so attaching again needs a new load
        // through setInitConfig, setData or setLineCount.
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
            logoBitmap = null;
        }
        loadLogo = false;
    }

    /**
     * Layout depends on getHeight(), so a size change is the point where a layout that returned
     * empty can be built.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸变化时重新计算位置
        precalculateItemPositions();
    }
}
