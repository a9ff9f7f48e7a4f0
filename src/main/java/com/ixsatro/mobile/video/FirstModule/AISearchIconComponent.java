/*
 * A frame layout that shows the AI search icon. It inflates its own layout, starts hidden, and
 * becomes visible only when setData gets an entity with a non-empty icon string. That string is
 * then loaded into the image view through Glide, and the entity's colorRange is handed to AppUtils
 * to set this view's background.
 */
package com.ixsatro.mobile.video.FirstModule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixsatro.mobile.video.FirstModule.entity.SearchBarOperEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class AISearchIconComponent extends FrameLayout {
    private ImageView mIvAISearchIcon;

    public AISearchIconComponent(Context context) {
        super(context);

        init(context);

    }

    public AISearchIconComponent(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AISearchIconComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context){
        View.inflate(context, R.layout.layout_ai_search_icon,this);
        mIvAISearchIcon = findViewById(R.id.iv_ai_search_icon);

        // Starts hidden so nothing shows until setData supplies a usable icon.
        setVisibility(GONE);
    }

    public void setData(SearchBarOperEntity.AISearchIconEntity aiSearchIconEntity) {
        // A null entity or an empty icon hides the view again, so a reused component does not keep
        // showing an earlier icon.
        if(aiSearchIconEntity == null || !StringUtils.isNotEmpty(aiSearchIconEntity.icon)){
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        GlideUtils.loadAllImage(getContext(), aiSearchIconEntity.icon, mIvAISearchIcon);

        // The background is applied only on the visible path, after the image load has been
        // started.
        AppUtils.setAIIconBackground(this, aiSearchIconEntity.colorRange);
    }
}
