/*
 * Sets a user's badge icons and certification backgrounds from a level string. Levels "1", "2" and
 * "4" each pick their own background for userSportNoImg and tvSportNo and their own icon for
 * userLevelImg and userImg, and make both images visible. Level "3" and a null or empty level hide
 * the container and the images instead. userImg is used without a null check in those cases, while
 * every other view is skipped when null.
 */
package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

/**
 * 等级分别为： 1：官方；2：合作机构;3:自然人；4：合作个人
 */
public class SportNoLevelUtil {

    private static final String OFFICIAL_NUMBER = "1";
    private static final String COOPERATION_ORGANIZATION_NUMBER = "2";
    private static final String PERSONAL_NUMBER = "3";
    private static final String COOPERATION_PERSONAL_NUMBER = "4";

    public static void isSportNoLevel(String userLevel, ImageView userImg, ImageView userLevelImg, TextView userSportNoImg, TextView tvSportNo, LinearLayout llSportNo) {
        if (!TextUtils.isEmpty(userLevel)) {
            // The String switch compares with equals, so only exact values match; a value such as
            // "5" or " 1" matches no case and leaves every view unchanged.
            switch (userLevel) {
                // Levels 1, 2 and 4 never make llSportNo visible, so a container hidden by an
                // earlier call for level 3 stays hidden.
                case OFFICIAL_NUMBER:

                    if (userSportNoImg != null) {
                        userSportNoImg.setBackgroundResource(R.drawable.official_certification_three_bg);
                    }
                    if (tvSportNo != null) {
                        tvSportNo.setBackgroundResource(R.drawable.official_certification_three_bg);
                    }
                    if (userLevelImg != null) {
                        userLevelImg.setVisibility(View.VISIBLE);
                        userLevelImg.setImageResource(R.drawable.is_sports_number_icon);
                    }
                    userImg.setVisibility(View.VISIBLE);
                    userImg.setImageResource(R.drawable.is_sports_number_icon);
                    break;
                case COOPERATION_ORGANIZATION_NUMBER:
                    if (userSportNoImg != null) {
                        userSportNoImg.setBackgroundResource(R.drawable.official_certification_second_bg);
                    }
                    if (tvSportNo != null) {
                        tvSportNo.setBackgroundResource(R.drawable.official_certification_second_bg);
                    }
                    if (userLevelImg != null) {
                        userLevelImg.setVisibility(View.VISIBLE);
                        userLevelImg.setImageResource(R.drawable.is_sports_numbersecond_icon);
                    }
                    userImg.setVisibility(View.VISIBLE);
                    userImg.setImageResource(R.drawable.is_sports_numbersecond_icon);
                    break;
                // Level 3 only hides views; backgrounds set by an earlier call remain on the text
                // views.
                case PERSONAL_NUMBER:
                    if (llSportNo != null) {
                        llSportNo.setVisibility(View.GONE);
                    }
                    if (userLevelImg != null) {
                        userLevelImg.setVisibility(View.GONE);
                    }
                    userImg.setVisibility(View.GONE);
                    break;
                case COOPERATION_PERSONAL_NUMBER:
                    if (userSportNoImg != null) {
                        userSportNoImg.setBackgroundResource(R.drawable.official_certification_bg);
                    }
                    if (tvSportNo != null) {
                        tvSportNo.setBackgroundResource(R.drawable.official_certification_bg);
                    }
                    if (userLevelImg != null) {
                        userLevelImg.setVisibility(View.VISIBLE);
                        userLevelImg.setImageResource(R.drawable.is_sports_numberthree_icon);
                    }
                    userImg.setVisibility(View.VISIBLE);
                    userImg.setImageResource(R.drawable.is_sports_numberthree_icon);
                    break;
            }
        } else {
            // Same hiding as level 3, applied to a null or empty level.
            if (llSportNo != null) {
                llSportNo.setVisibility(View.GONE);
            }
            if (userLevelImg != null) {
                userLevelImg.setVisibility(View.GONE);
            }
            userImg.setVisibility(View.GONE);
        }
    }
}
