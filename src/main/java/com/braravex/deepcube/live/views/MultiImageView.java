package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.live.bean.ImageUrlBean;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * Row of square thumbnails (COLUMNS a row, more rows as needed); a tap reports the ImageView and
 * its index.
 */
public class MultiImageView extends LinearLayout {
    private static final int COLUMNS = 3;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<ImageUrlBean> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        // There is 4dp padding on each side, so neighbours are 8dp apart.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts every COLUMNS images; at i = 0 one is always made, so row is never
            // null below.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // This is the index in the whole list, not in the row.
            final int position = i;
            ImageView image = new SquareImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setPadding(gap, gap, gap, gap);
            String url = list.get(i).compress_img != null ? list.get(i).compress_img : list.get(i).img;
            GlideImageUtil.getInstance().glideCircleLoadImageNoStyle(getContext(), url, image, R.drawable.cubee_aiball_icon_loading_pic);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // Zero width with weight 1 gives each cell a third of the row.
            row.addView(image, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // The last row is padded with blank weighted views so its images keep the width of a full
        // row. 7 images get 2 spacers; 6 images or an empty list get none.
        for (int i = list.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is used for both sides, which makes the image square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
