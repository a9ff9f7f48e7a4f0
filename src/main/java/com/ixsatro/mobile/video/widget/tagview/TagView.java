package com.ixsatro.mobile.video.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword tags laid out in wrapping rows; a tap on a tag tells the click listener its position and
 * tag.
 */
public class TagView extends FlexboxLayout {
    /**
     * addTag and removeAllTags keep this list in step with the tag views they add and remove.
     */
    private final List<Tag> mTags = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.mOnTagClickListener = listener;
    }

    public void addTags(String[] texts) {
        if (texts == null) {
            return;
        }
        for (String text : texts) {
            addTag(new Tag(text));
        }
    }

    private void addTag(final Tag tag) {
        // Read before the add, so the first tag is position 0. The click handler always reports
        // this number for this tag.
        final int position = mTags.size();
        mTags.add(tag);
        TextView view = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        // These are 8dp side padding and 3dp top and bottom padding, in pixels. For example,
        // density 2 gives 16 and 6. Both are reused for the margins below.
        int h = (int) (8 * density);
        int v = (int) (3 * density);
        view.setPadding(h, v, h, v);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
        view.setBackgroundResource(R.drawable.shape_tag_view_item_bg);
        view.setText(tag.text);
        view.setOnClickListener(v1 -> {
            // The listener is read at click time, so setting it after the tags are added still
            // works.
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick(position, tag);
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves an 8dp gap to the next tag in the row and a 6dp gap to the next row.
        lp.setMargins(0, 0, h, v * 2);
        addView(view, lp);
    }

    public void removeAllTags() {
        mTags.clear();
        removeAllViews();
    }
}
