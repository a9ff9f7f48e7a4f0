/*
 * Binds one item of a RecyclerView list. bindData shows either an image tile or a text tile,
 * depending on whether the entry has an image URL. It sizes the image to the entry's aspect ratio,
 * applies the entry's background color and installs a debounced click handler. The handler reads
 * the listener at click time, so setOnImportantItemClickListener works before or after binding.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnImportantItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ImportantOpeData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

public class JinGangHolder extends RecyclerView.ViewHolder {
    private final ImageView mImageView;
    private final TextView mTextView;
    private final FrameLayout flImportantText;

    private OnImportantItemClickListener mOnImportantItemClickListener;
    /**
     * Last position passed to bindData; getCurrentPosition returns 0 until the first bind.
     */
    private int mPosition = 0;
    public JinGangHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv_important_pic);
        mTextView = itemView.findViewById(R.id.tv_important);
        flImportantText = itemView.findViewById(R.id.fl_important_text);
    }

    public void bindData(final int position, final int itemCount, final ImportantOpeData data) {
        Context context = itemView.getContext();
        data.getChannelId();
        String imgUrl = data.getImgUrl();

        if (!TextUtils.isEmpty(data.getImgUrl())) {
            mTextView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            int picWidth = data.getPicWidth();
            int picHeight = data.getPicHeight();
            // Size is changed only when both dimensions are positive; otherwise the image keeps
            // the size from its layout or from an earlier bind of this recycled holder. Example: a
            // 144x72 picture gives a ratio of 2, so the width is twice the scaled height
            // SCREEN_VALUE(72), truncated to int.
            if (picWidth > 0 && picHeight > 0) {
                int imgW = 72;
                int imageWidth = (int) (RSScreenUtils.SCREEN_VALUE(imgW) * ((float) picWidth / (float) picHeight));
                ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                params.width = imageWidth;
                params.height = RSScreenUtils.SCREEN_VALUE(imgW);
                mImageView.setLayoutParams(params);
            }
            // Any exception from applying the background is printed and binding goes on.
            try {
                AppUtils.setTopicTransBtnBackground(mImageView, data.getBgColor(), R.color.color_f2f5fa, R.drawable.shape_f2f5fa_18, ScreenUtils.dip2px(context, 18), 1.0f, 1.0f);
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
        }

        // Pairs with the check above. An empty URL shows only the text, with the background on the
        // text frame, while a non-empty URL starts the image load.
        if (TextUtils.isEmpty(imgUrl)) {
            mTextView.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);

            try {
                AppUtils.setTopicTransBtnBackground(flImportantText, data.getBgColor(), R.color.color_f2f5fa, R.drawable.shape_f2f5fa_18, ScreenUtils.dip2px(context, 18), 1.0f, 1.0f);
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
        } else {
            GlideUtils.loadAllImage(context, data.getImgUrl(), mImageView);
        }

        mPosition = position;
        // The title is set in both cases, even when the text view is hidden.
        mTextView.setText(data.getTitle());
        // Each bind replaces the listener. The handler captures this bind's position, itemCount
        // and data rather than reading the holder later.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ViewClickDebounce reports as too fast is dropped.
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }
                if (mOnImportantItemClickListener != null) {
                    mOnImportantItemClickListener.onImportantItemClickListener(position, itemCount, data);
                }
            }
        });
    }

    public void setOnImportantItemClickListener(OnImportantItemClickListener onImportantItemClickListener) {
        this.mOnImportantItemClickListener = onImportantItemClickListener;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

}
