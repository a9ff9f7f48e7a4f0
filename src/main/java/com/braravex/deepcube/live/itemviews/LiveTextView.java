/*
 * Binds one message line made of a text, a head icon and an optional news tag. The type code picks
 * the look. Type 9094 uses an error head and error text color. Types 273 and 9093 load the user's
 * avatar URL from PersonSharePreference. Any other type uses the default head, and when a link is
 * given it shows the tag and opens the link in WebViewActivity on tap. The views are found in
 * onFinishInflate, so setData needs an inflated layout.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.deepcube.util.Tools;
import com.braravex.xiaoning.R;

public class LiveTextView extends RelativeLayout {
    private TextView mText;
    private ImageView ivHead;
    private ImageView mIvNetTag;

    public LiveTextView(Context context) {
        super(context);
    }

    public LiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mText = (TextView) findViewById(R.id.tv_info);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        mIvNetTag = (ImageView) findViewById(R.id.ivToNewsTag);
    }

    public void setData(String info, int type) {
        // Passes an empty link, so no news tag or click listener is set.
        setData(info, type, "");
    }

    /**
     * The link tag and click listener are cleared on every bind; only the final branch sets them again.
     */
    public void setData(String info, int type, final String link) {
        mText.setText(info);
        mIvNetTag.setVisibility(View.GONE);
        setOnClickListener(null);
        if (type == 9094) {
            ivHead.setImageResource(R.drawable.cubee_aiball_head_error);
            mText.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default_error));
        }else if (type == 273 || type == 9093){
            // shown with the user's own avatar
            String userHeadUrl = PersonSharePreference.getStringMes(getContext(),
                    PersonSharePreference.USER_IMG_URL);
            // Loads the stored avatar URL as a circle, passing the default player header drawable
            // along with it.
            GlideImageUtil.getInstance().glideCircleLoadImage(getContext(),userHeadUrl,ivHead,100, R.drawable.cubee_aiball_icon_default_player_header);
            mText.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
        } else {
            ivHead.setImageResource(R.drawable.cubee_aiball_head);
            mText.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
            // An empty link hides the tag and leaves no click listener.
            if (!TextUtils.isEmpty(link)) {
                mIvNetTag.setVisibility(VISIBLE);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page opens only when Tools.isFastDoubleClick() returns true.
                        if (!Tools.isFastDoubleClick()) return;
                        // Opens the captured link with a fixed title string.
                        WebViewActivity.show(getContext(), link, "新闻", true, false);
                    }
                });
            }else {
                mIvNetTag.setVisibility(View.GONE);
            }
        }
    }
}
