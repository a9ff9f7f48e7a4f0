package com.ixsatro.mobile.video.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.fragment.CommentsFragment;
import com.ixsatro.mobile.video.fragment.LikeFragment;
import com.ixsatro.mobile.video.fragment.StandInsideLetterFragment;
import com.ixsatro.mobile.video.fragment.UserFollowFragment;

/**
 * The user's messages in tabs: replies to their comments, likes, new followers and site letters.
 * The clear button empties the shown tab; a reply to a comment is written in the comments tab.
 */
public class MyMsgActivity extends BaseActivity {

    private final CommentsFragment commentsFragment = new CommentsFragment();
    private final LikeFragment likeFragment = new LikeFragment();
    private final UserFollowFragment userFollowFragment = new UserFollowFragment();
    private final StandInsideLetterFragment letterFragment = new StandInsideLetterFragment();
    private final Fragment[] fragments = {commentsFragment, likeFragment, userFollowFragment, letterFragment};
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        page = "my.member.notice";
        initActionBar2(getString(R.string.my_message));
        String[] titles = getResources().getStringArray(R.array.my_msg_tabs);
        pager = findViewById(R.id.vp_msg);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        pager.setOffscreenPageLimit(fragments.length);
        SlidingTabLayout tabs = findViewById(R.id.tab_msg);
        tabs.setViewPager(pager);
        findViewById(R.id.iv_msg_clear_img).setOnClickListener(v -> clearCurrentTab());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadTab(position);
            }
        });
        pager.post(() -> loadTab(pager.getCurrentItem()));
    }

    /** The comments, likes and follows tabs load when they are shown; the site letters load themselves. */
    private void loadTab(int position) {
        switch (position) {
            case 0:
                ((CommentsFragment) fragments[0]).initData();
                break;
            case 1:
                ((LikeFragment) fragments[1]).initData();
                break;
            case 2:
                ((UserFollowFragment) fragments[2]).initData();
                break;
            default:
                break;
        }
    }

    private void clearCurrentTab() {
        switch (pager.getCurrentItem()) {
            case 0:
                ((CommentsFragment) fragments[0]).delete();
                break;
            case 1:
                ((LikeFragment) fragments[1]).delete();
                break;
            case 2:
                ((UserFollowFragment) fragments[2]).delete();
                break;
            case 3:
                ((StandInsideLetterFragment) fragments[3]).delete();
                break;
            default:
                break;
        }
    }

    /** Opens the reply input for a comment (from the comments tab's list). */
    public void showReply(MyMsgPraiseEntity.Content content) {
        ((CommentsFragment) fragments[0]).showReply(content);
    }

    /** The comment the reply input now answers. */
    public void setConnet(MyMsgPraiseEntity.Content content) {
        ((CommentsFragment) fragments[0]).setContent(content);
    }
}
