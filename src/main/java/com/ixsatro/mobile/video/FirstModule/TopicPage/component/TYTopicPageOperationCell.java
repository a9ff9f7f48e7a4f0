package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.ixsatro.mobile.video.FirstModule.newhome.component.TYOperationCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

/**
 * The operation banner row of a topic page (小编荐读 / tonglan ads): the home page's operation
 * cell on the topic's background colour instead of white.
 */
public class TYTopicPageOperationCell extends TYOperationCell {

    public static final int viewType = 99709;

    public TYTopicPageOperationCell(Context context) {
        super(context);
    }

    public TYTopicPageOperationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);
        // An empty settitlebgrgb leaves the background as it was, so a reused cell keeps any
        // earlier colour. Transparent is passed as the fallback colour.
        if (obj instanceof TYOperationModel && !StringUtils.isEmpty(((TYOperationModel) obj).settitlebgrgb)) {
            setBackgroundColor(ColorUtils.parseRgba(((TYOperationModel) obj).settitlebgrgb,
                    ContextCompat.getColor(getContext(), R.color.transparent)));
        }
    }
}
