/*
 * Builds a two-page welcome pager where each page inflates the same layout and shows one drawable
 * from ids. Every page but the first shows a button that calls startNext on the hosting
 * StartActivity. Pages are added to and removed from the container directly as views.
 */
package com.ixsatro.mobile.video.startmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.StartActivity;
import com.ixsatro.mobile.video.utils.Utils;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * One drawable per page; the array length is the page count.
     */
    private final int[] ids = new int[]{R.drawable.welcome_page1, R.drawable.welcome_page2};

    public ViewPagerAdapter(Context mContext) {
        this.mContext = mContext ;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent and then added by hand to the container.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_welcome_page,null);
        container.addView(itemView);
        ImageView welcomeImg = itemView.findViewById(R.id.welcome_img);
        Button button = itemView.findViewById(R.id.jump_main);

        welcomeImg.setImageResource(ids[position]);
        // With two drawables, page 0 hides the button and clears its listener, and page 1 shows
        // it.
        if (position == 0) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        }else {
            button.setVisibility(View.VISIBLE);
            // The context must resolve to a StartActivity, or the cast fails on click.
            button.setOnClickListener(v-> ((StartActivity) Utils.scanForActivity(mContext)).startNext());
        }

        return itemView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes a data-set change destroy and rebuild all pages.
        return POSITION_NONE;
    }
}
