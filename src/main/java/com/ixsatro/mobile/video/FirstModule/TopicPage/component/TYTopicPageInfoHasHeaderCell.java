package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ConfigInfoBean;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInfoMoreTabItemModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYInfoMoreTabListModel;
import com.ixsatro.mobile.video.utils.GlideUtils;

/**
 * The text-link module with a head: the first tab's configured head picture above the tabs, and
 * the contents in the smaller cards; the head opens the tab's "more" page.
 */
public class TYTopicPageInfoHasHeaderCell extends TYTopicPageInfoNoHeaderCell {

    public static final int viewType = 99731;

    private ImageView headView;

    public TYTopicPageInfoHasHeaderCell(Context context) {
        super(context);
        addHead(context);
    }

    public TYTopicPageInfoHasHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHead(context);
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    private void addHead(Context context) {
        headView = new ImageView(context);
        headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 puts the head above the tab row. The superclass constructor has already built
        // rootLayout by the time addHead runs.
        rootLayout.addView(headView, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(200)));
        headView.setOnClickListener(v -> {
            // The head always follows the first tab, whichever tab is selected.
            if (mModel != null && !mModel.list.isEmpty() && !TextUtils.isEmpty(mModel.list.get(0).moreJumpUri)) {
                RSRouter.shared().jumpToWithUri(getContext(), mModel.list.get(0).moreJumpUri);
            }
        });
    }

    @Override
    public void setData(Object data, boolean isScrolling, int index) {
        super.setData(data, isScrolling, index);
        // The head is hidden for foreign data or an empty tab list.
        if (!(data instanceof TYInfoMoreTabListModel) || ((TYInfoMoreTabListModel) data).list.isEmpty()) {
            headView.setVisibility(GONE);
            return;
        }
        TYInfoMoreTabItemModel first = ((TYInfoMoreTabListModel) data).list.get(0);
        ConfigInfoBean config = first.configInfoBean;
        // dynamicBgPic wins over bgPic. With no config, the empty picture hides the head.
        String pic = config == null ? "" : (TextUtils.isEmpty(config.dynamicBgPic) ? config.bgPic : config.dynamicBgPic);
        headView.setVisibility(TextUtils.isEmpty(pic) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(pic)) {
            GlideUtils.loadImage(getContext(), pic, headView);
        }
    }
}
