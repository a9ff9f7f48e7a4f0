/*
 * Shows a narrator entry inside a FrameLayout: a poster image, the narrator's name and scrolling
 * info text taken from an XAMLModel. The constructor inflates the layout and caches the three
 * child views. setData then sets the item's height and fills those views.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.widges.MarqueeTextView;
import com.ixsatro.mobile.video.matchlist.models.XAMLModel;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class InteractionLiveEntryItem extends FrameLayout {
    private ImageView iv_narrator_header;
    private MarqueeTextView tv_narrator_info;
    private TextView tv_narrator_name;
    public InteractionLiveEntryItem(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // The view is inflated without a parent, so addView gives it FrameLayout's default params,
        // which fill this item in both directions.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_interact_live_entry, null);
        addView(itemView);
        iv_narrator_header = itemView.findViewById(R.id.iv_narrator_header);
        tv_narrator_info = itemView.findViewById(R.id.tv_narrator_info);
        tv_narrator_name = itemView.findViewById(R.id.tv_narrator_name);
    }

    /**
     * viewType 1 gives a height of SCREEN_VALUE(74), and any other value gives SCREEN_VALUE(132).
     * XAMLFBAllCell passes 2, so it gets 132. The height is set before the null check, so a null
     * model still resizes the item.
     */
    public void setData(XAMLModel xamlModel, int viewType) {
        int height = 0;
        if (viewType == 1){
            height = RSScreenUtils.SCREEN_VALUE(74);
        }else {
            height = RSScreenUtils.SCREEN_VALUE(132);
        }
        // Layout params must already be attached as FrameLayout params before setData is called,
        // because the cast and the height write need them; XAMLFBAllCell sets them in its init.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.height = height;
        if (xamlModel != null){
            GlideUtils.loadImage(getContext(),xamlModel.posterPic,iv_narrator_header);
            tv_narrator_name.setText(xamlModel.narrator1Name);
            tv_narrator_info.setText(xamlModel.pointText);
        }
    }
}
