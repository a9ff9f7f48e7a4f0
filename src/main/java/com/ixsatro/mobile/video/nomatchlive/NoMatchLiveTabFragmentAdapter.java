package com.ixsatro.mobile.video.nomatchlive;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixsatro.mobile.video.nomatchlive.data.NoMatchLiveEntry;
import com.ixsatro.mobile.video.videomodule.view.fragment.VideoCommentFragment;

/**
 * The tabs under the player of a live broadcast that is no match: its comments.
 */
public class NoMatchLiveTabFragmentAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"评论"};
    private final NoMatchLiveEntry.ArticleDetailEntry mDetail;

    public NoMatchLiveTabFragmentAdapter(FragmentManager fm, NoMatchLiveEntry.ArticleDetailEntry detail) {
        // Only the current page's fragment reaches RESUMED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mDetail = detail;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, so a
        // page already made keeps the detail it was built with; without detail the id is empty.
        return VideoCommentFragment.newInstance(mDetail == null ? "" : mDetail.getNumarticleid(), "nomatchlive");
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below TITLES.length; getCount keeps it there.
        return TITLES[position];
    }
}
