/*
 * Text view that rewraps its own text by hand so the first line of each over-wide paragraph leaves
 * room for an icon of a given pixel width. refreshText waits for the next layout pass, then
 * autoSplitText measures each character with the view's paint and inserts line breaks wherever the
 * width would be exceeded. For spanned text, those breaks go into a copy of the original so its
 * spans survive.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixsatro.mobile.common.logger.Logcat;

/**
 * 智能拆分文本内容，首行为图片让出空间
 */
public class AutoSpanTextView extends AppCompatTextView {
    public AutoSpanTextView(Context context) {
        super(context);
    }

    public AutoSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width is only known after layout, so the split runs in a one-shot global-layout
     * listener. Each call adds a new listener, and an empty result leaves the text unchanged.
     */
    public void refreshText(final int iconW) {
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logcat.d("图片", "回调=" + iconW);
                // 移除监听，只处理一次
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 向下拆分文本内容
                CharSequence charSequence = autoSplitText(iconW);
                if (!TextUtils.isEmpty(charSequence)) {
                    setText(charSequence);
                }
            }
        });
    }

    /**
     * Can be called directly, but only gives sensible breaks once the view has a width.
     */
    public CharSequence autoSplitText(final int iconW) {
        final CharSequence text = getText();

        final String rawText = getText().toString(); //原文本
        final Paint tvPaint = getPaint(); //paint，包含字体等信息
        // Width left for text inside the horizontal padding.
        final float tvWidth = getWidth() - getPaddingLeft() - getPaddingRight(); //控件可用宽度

        //将原文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        String measureText;//需要计算的文本
        for (String rawTextLine : rawTextLines) {
            measureText = rawTextLine;
            // The fit test ignores iconW, so a line narrower than the view but wider than the view
            // minus the icon is kept unbroken.
            if (tvPaint.measureText(measureText) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(measureText);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = iconW;//首行预留图片宽度
                // The icon width is reserved at the start of every paragraph that needs splitting,
                // not only the first. On overflow a break is appended, the width resets to zero,
                // and i steps back so the same character is measured again on the new line.
                // Example: tvWidth 100, iconW 30 and each character 20 wide give 50, 70, 90, then
                // 110 overflows, so the first line holds 3 characters and later lines hold 5.
                for (int i = 0; i != measureText.length(); ++i) {
                    String str = String.valueOf(measureText.charAt(i));
                    lineWidth += tvPaint.measureText(str);
                    Logcat.d("图片", "内容=" + measureText.charAt(i) + "lineWidth=" + lineWidth + ",tvWidth=" + tvWidth);
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(measureText.charAt(i));
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --i;
                    }
                }
            }
            // Separates paragraphs again, because split removed the original newlines.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // Removes the separator after the last paragraph. When the text ends in a newline,
            // split has dropped the trailing empty piece, so keeping that separator preserves the
            // final newline. Empty text becomes an empty result.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        // Spanned text gets its breaks inserted into a copy of the original, because returning the
        // plain builder would lose the spans.
        if (text instanceof Spanned) {
            SpannableStringBuilder span = new SpannableStringBuilder(text);
            if (sbNewText.toString().contains("\n")) {
                // 定位插入换行的位置，保留Span信息
                String[] contents = sbNewText.toString().split("\n");
                int index = 0;
                for (int i = 0; i < contents.length; i++) {
                    if (i != contents.length - 1) {
                        // index walks the span: each piece's length moves it to where that piece
                        // ends, a break is inserted unless the original already has one there, and
                        // index++ steps past the break. Example: pieces abc, defgh and ij insert
                        // at 3, then at 3+1+5=9.
                        index = index + contents[i].length();
                        if (span.charAt(index) != '\n') {
                            span.insert(index, "\n");
                        }
                        index++;
                    }
                }
            }
            return span;
        } else {
            return sbNewText;
        }
    }
}
