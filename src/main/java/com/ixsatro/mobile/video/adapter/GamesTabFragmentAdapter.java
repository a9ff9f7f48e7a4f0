/*
 * Supplies the five tabs of a match page to a view pager. Each page is a fragment built lazily the
 * first time it is requested, handed the match info as a serializable "match" argument, and cached
 * in an array indexed by tab position. Page count and titles are both read from the title array,
 * so they stay in step. Building a tab's fragment for the first time also logs an analytics event
 * through MobclickAgent.
 */
package com.ixsatro.mobile.video.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.fragment.GamesCommentFragment;
import com.ixsatro.mobile.video.fragment.GamesDataFragment;
import com.ixsatro.mobile.video.fragment.GamesLineUpFragment;
import com.ixsatro.mobile.video.fragment.GamesNewsFragment;
import com.ixsatro.mobile.video.fragment.GamesTimeLineFragment;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.umeng.analytics.MobclickAgent;

/** 比赛页各tab的Fragment适配器
 * GamesTabFragmentAdapter
 */
public class GamesTabFragmentAdapter extends FragmentStatePagerAdapter {

	private SSOpen.MatchInfoEntity matchinfo;
	
    private String[] mTabTitles = new String[]{"赛况", "事件", "数据", "资讯", "评论"};

   /**
    * Sized from the title array so each title index has one cache slot. A null slot means that
    * tab's fragment has not been built yet.
    */
   private Fragment[] mFragments=new Fragment[mTabTitles.length];

    public GamesTabFragmentAdapter(FragmentManager fm,SSOpen.MatchInfoEntity matchinfo) {
        super(fm);
        this.matchinfo=matchinfo;
    }

    @Override
    public Fragment getItem(int position) {
    	Fragment fragment=mFragments[position];
		// A cached fragment is returned as is, so its arguments and its analytics event are set
		// only once per adapter instance.
		if(fragment==null){
			switch (position) {
			case 0:
				fragment=new GamesLineUpFragment();
				MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40100");
				break;
			case 1:
			    fragment = new GamesTimeLineFragment();
				MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40101");
			    break;
			case 2:
			    fragment = new GamesDataFragment();
				MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40102");
			    break;
			case 3:
			    fragment = new GamesNewsFragment();
				MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40103");
			    break;
			case 4:
				fragment = new GamesCommentFragment();
				MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40104");
				break;
			
			default:
				break;
			}
			
			Bundle bundle=new Bundle();
			bundle.putSerializable("match", matchinfo);
			fragment.setArguments(bundle);
			
			mFragments[position]=fragment;
		}

    	return fragment;

    }

    @Override
    public int getCount() {
        return mTabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles[position];
    }
}
