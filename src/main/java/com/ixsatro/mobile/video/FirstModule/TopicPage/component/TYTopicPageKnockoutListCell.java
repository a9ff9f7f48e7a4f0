package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The knockout report module of a topic page (比赛淘汰赛战报): the same bracket card as the versus
 * table (TYTopicPageVersusListCell), under the module type 99724.
 */
public class TYTopicPageKnockoutListCell extends TYTopicPageVersusListCell {
    /**
     * Only the module type differs from the versus table; layout, binding and reporting all come
     * from the parent class.
     */
    public static final int viewType = 99724;

    public TYTopicPageKnockoutListCell(Context context) {
        super(context);
    }

    public TYTopicPageKnockoutListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
