/*
 * Horizontal row of small text tags that is rebuilt on each setData call. Current TextView
 * children are moved into a cache and reused before new ones are created, which limits allocation
 * when the row is refreshed often. The view hides itself and returns false when nothing was added.
 * The tag style is chosen from the hasContent and isSelectBg flags.
 */
package com.ixsatro.businessui.lib.components.player.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.ui.lib.R;

import java.util.ArrayList;
import java.util.List;

public class RateTagsView extends LinearLayout {

    /**
     * Detached tag views waiting for reuse; recycleTagView fills it and getTagView drains it.
     */
    private final List<TextView> mTagViewCache = new ArrayList<>();

    public RateTagsView(Context context) {
        super(context);
    }

    public RateTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RateTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean setData(List<String> rateTags, boolean isSelectBg, boolean hasContent) {
        // Old tags are cleared first, so they go away even when the new list turns out empty.
        recycleTagView();
        if (PECommonUtils.INSTANCE.isListEmpty(rateTags)) {
            setVisibility(GONE);
            return false;
        }
        for (String tag : rateTags) {
            // TextUtils.isEmpty also covers null. For example, ["", "HD"] shows one tag and
            // returns true, while ["", null] hides the row and returns false.
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextView tagView = getTagView();
            setTagData(tagView, tag, isSelectBg, hasContent);
            addView(tagView, getTagLayoutParams());
        }
        if (getChildCount() > 0) {
            setVisibility(VISIBLE);
            return true;
        }
        setVisibility(GONE);
        return false;
    }

    private void setTagData(TextView tagView, String rateTag, boolean isSelectBg, boolean hasContent) {
        tagView.setText(rateTag);
        // There are three styles. When hasContent is false the normal style is used whatever
        // isSelectBg says. When hasContent is true, isSelectBg picks the vip background and
        // otherwise the select background.
        if (hasContent) {
            if (isSelectBg) {
                // Colors come from the ui library's R, while backgrounds are qualified with the
                // businessui R.
                tagView.setTextColor(PEColorUtils.INSTANCE.getColorRes(getContext(), R.color.pec320801));
                tagView.setBackgroundResource(com.ixsatro.businessui.lib.R.drawable.pe_shape_rate_tag_vip_bg);
            } else {
                tagView.setTextColor(PEColorUtils.INSTANCE.getColorRes(getContext(), R.color.pec250500));
                tagView.setBackgroundResource(com.ixsatro.businessui.lib.R.drawable.pe_shape_rate_tag_select_bg);
            }
        } else {
            tagView.setTextColor(PEColorUtils.INSTANCE.getColorRes(getContext(), R.color.pec010101));
            tagView.setBackgroundResource(com.ixsatro.businessui.lib.R.drawable.pe_shape_rate_tag_normal_bg);
        }
    }

    private void recycleTagView() {
        int childCount = this.getChildCount();
        if (childCount <= 0) {
            return;
        }
        // Removing from the last index down keeps the remaining indices stable during the loop.
        // Children that are not TextViews are removed but not cached.
        for (int i = childCount - 1; i >= 0; i--) {
            View itemView = this.getChildAt(i);
            this.removeView(itemView);
            if (itemView instanceof TextView) {
                mTagViewCache.add((TextView) itemView);
            }
        }
    }

    private TextView getTagView() {
        if (!PECommonUtils.INSTANCE.isListEmpty(mTagViewCache)) {
            // A reused view keeps its creation-time text size and padding; only text, color and
            // background are reset by setTagData.
            return mTagViewCache.remove(0);
        }
        TextView tagView = new TextView(getContext());
        // New tags get 11dip text and 4dp horizontal padding with no vertical padding.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        int padding4 = getResources().getDimensionPixelSize(R.dimen.dp4);
        tagView.setPadding(padding4, 0, padding4, 0);
        return tagView;
    }

    private LayoutParams getTagLayoutParams() {
        LayoutParams rawParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Each tag gets a fresh 6dp right margin, including the last one.
        rawParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp6);
        return rawParams;
    }
}
