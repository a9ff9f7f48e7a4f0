/*
 * Builds a looping pager of member cards: the constructor pads the card list, hands it to the
 * adapter, attaches the adapter to the ViewPager and starts on the first real card. A page-change
 * listener records the selected position, and when scrolling goes idle on a padding slot it jumps
 * without animation to a real card. setDatas must run before the adapter is built, because the
 * adapter is given cardList itself. currentPosition is shared between the listener and
 * getCurrentPosition.
 */
package com.ixsatro.mobile.video.usermodule;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.adapter.MineMemberViewPagerAdapter;
import com.ixsatro.mobile.video.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

public class MineMebmerViewPagerUtil {
	/**
	 * Padded copy of the input: for [A,B,C] it holds [C,A,B,C,A,B], so pageCount is 6 and
	 * realPageCount is 3; one card is kept unpadded, and null or empty input leaves it empty with
	 * both counts 0.
	 */
	List<UserMemberCardEntity> cardList = new ArrayList<UserMemberCardEntity>();
	int currentPosition = 0;
	
	int pageCount = 0;
	int realPageCount = 0;
	
	private MineMemberViewPagerAdapter viewPagerAdapter;
	private ViewPager viewPager;

	public MineMebmerViewPagerUtil(Context context, ViewPager viewPager, List<UserMemberCardEntity> userMemberList, MineFragment fagment) {

		this.viewPager = viewPager;
		
		setDatas(userMemberList);
		
		viewPagerAdapter = new MineMemberViewPagerAdapter(context,cardList,fagment,fagment,fagment);
		
		
		initViewPager();
	}
	
	public MineMemberViewPagerAdapter getViewPagerAdapter() {
		return viewPagerAdapter;
	}

	/**
	 * 多于一项时，首部加最后一项、尾部加前两项，用于循环滑动
	 */
	private void setDatas(List<UserMemberCardEntity> userMemberList){
		if(userMemberList == null){
			return;
		}
		int size = userMemberList.size();
		if (size > 1) {
			this.realPageCount = size;
			cardList.add(userMemberList.get(size - 1));
			cardList.addAll(userMemberList);
			cardList.add(userMemberList.get(0));
			cardList.add(userMemberList.get(1));
			pageCount = cardList.size();
		} else if (size == 1) {
			this.realPageCount = size;
			cardList.addAll(userMemberList);
			pageCount = cardList.size();
		}
		
	}

	private void initViewPager() {
		viewPager.setAdapter(viewPagerAdapter);
		// Slot 0 holds a copy of the last card, so index 1 is the first real card.
		viewPager.setCurrentItem(1);
		currentPosition = viewPager.getCurrentItem();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 0 is idle. With [A,B,C]: settling on slot 0 jumps to realPageCount 3, the
				// real C; settling on slot 4 or 5 jumps to slot 1, the real A.
				if (state == 0) { // 空闲状态
					if (currentPosition == 0) {
						currentPosition = realPageCount;
						setCurrentItem(currentPosition);
					} else if (currentPosition == pageCount - 2|| currentPosition == pageCount - 1) {
						currentPosition = 1;
						setCurrentItem(currentPosition);
					}
					Logcat.d("mineFragment", "currentPosition--------" + currentPosition);
				}
			}
		});
	}

	/**
	 * 设置选中项并作处理
	 */
	public void setCurrentItem(int position) {
		// 处理下越界问题
		if (position < cardList.size()) {
			// No smooth scroll, so the jump to the matching card is not animated; positions at or
			// beyond cardList.size() are ignored.
			viewPager.setCurrentItem(position, false);
		}
	}

	public int getCurrentPosition() {
		return currentPosition;
	}
}
