/*
 * Shows a single full-page image, loaded from a URL, for one match. A tap anywhere on the page
 * calls the listener, stores the tap time under the match id in LTSPreference, and posts a
 * luck_draw_guide_click event. GuideFactory.createLuckDraw supplies the single page and an empty
 * guide type.
 */
package com.ixsatro.mobile.video.widget.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.common.config.LTSPreference;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.utils.GlideUtils;

import org.greenrobot.eventbus.EventBus;

public class LuckDrawGuideAdapter extends BaseGuideAdapter{

    @NonNull
    @Override
    public BaseGuideViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LuckDrawGuideViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_guide_luck_draw, viewGroup, false));
    }

    public static class LuckDrawGuideViewHolder extends BaseGuideViewHolder {

        private RelativeLayout rl_guide;
        private ImageView iv_guide;
        private String matchId;
        /**
         * Hides the base holder's mGuideType, and the click lambda reads this copy, filled in
         * setData. The listener, by contrast, is the inherited field set by the base
         * setIOnGetItClickListener.
         */
        private String mGuideType;

        public LuckDrawGuideViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_guide = itemView.findViewById(R.id.rl_guide);
            iv_guide = itemView.findViewById(R.id.iv_guide);
            // Nothing is stored or posted unless a listener is set. The listener runs first, so
            // with SimpleGuideView on this one-page adapter the overlay is already removed before
            // the timestamp and event follow.
            rl_guide.setOnClickListener(v -> {
                if (mIOnGetItClickListener != null) {
                    mIOnGetItClickListener.onGetItClick(mGuideType);
                    // remember when the guide for this match was dismissed
                    LTSPreference.getInstance().putLong(matchId, System.currentTimeMillis() );
                    EventBus.getDefault().post(new MessageEvent("luck_draw_guide_click", 0));
                }
            });
        }

        @Override
        public void setData(GuideEntity entity, String guideType) {
            mGuideType = guideType;
            if (entity != null) {
                matchId = entity.getMatchId();
                // Passes the default luck-draw mipmap as both of the last two arguments.
                GlideUtils.loadImage(itemView.getContext(), entity.getImgUrl(), iv_guide, R.mipmap.ic_luck_draw_guide_default, R.mipmap.ic_luck_draw_guide_default);

            }
        }
    }

}
