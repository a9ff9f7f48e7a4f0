/*
 * Supplies the ViewPager pages of alternative login options. Each key of the SparseArray is a page
 * position and maps to the WayItem list that fills the fixed icon-and-label slots of one inflated
 * layout. Every icon and label sends clicks to the shared OWV listener, and the icon's tag holds
 * the item's what code. An item whose code matches the last recorded third-party login, or the
 * single once-login code, gets an extra badge image over its slot. setData replaces the whole
 * array, and getCount follows its size.
 */
package com.iqiyi.pui.login;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.iqiyi.passportsdk.utils.UserBehavior;

import java.util.List;

import org.velreren.android.video.ui.account.R;

import psdk.v.OWV;
import psdk.v.PRL;

public class OtherWayPageAdapter extends PagerAdapter {

    /**
     * Keyed by page position, since instantiateItem looks pages up with get(position), so keys
     * must run from 0 to size()-1 for every page to find its list.
     */
    private SparseArray<List<OWV.WayItem>> pageViewArray;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Passed to setOnClickListener for every icon and label, so it serves as the one click handler
     * for all options on all pages.
     */
    private OWV otherWayView;

    public OtherWayPageAdapter(Context context, SparseArray<List<OWV.WayItem>> pageViewArray, OWV otherWayView) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.pageViewArray = pageViewArray;
        this.otherWayView = otherWayView;
    }

    @Override
    public int getCount() {
        // Counts pages, not items: six options split into lists of four and two give 2 pages.
        return pageViewArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the inflated root view itself, which is what instantiateItem
        // returns.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img;
        TextView tv;
        View view = layoutInflater.inflate(R.layout.psdk_other_login_way_item, container, false);
        List<OWV.WayItem> items = pageViewArray.get(position);
        // Slot index of the current item: 0, 1 and 2 select the first three slots, and every index
        // from 3 up falls into the default branch and binds to the fourth slot.
        int i = 0;
        for (final OWV.WayItem item : items) {
            // The params and the badge view are created for every item but are only attached when
            // the badge condition holds.
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final ImageView imageView = new ImageView(context);
            switch (i) {
                case 0: {
                    img = view.findViewById(R.id.img_one);
                    tv = view.findViewById(R.id.tv_one);
                    // isUsedFrequently and isOnceLogin accept disjoint codes, so an item needs
                    // only one badge. The corner drawable marks a frequent match and the other
                    // drawable marks the once-login code.
                    if (isUsedFrequently(item) || isOnceLogin(item)) {
                        final PRL prl = view.findViewById(R.id.rl_one);
                        // Aligns the badge's left edge with the icon and shifts it 60 pixels
                        // right, because LayoutParams margins are in pixels, not dp.
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_one);
                        params.leftMargin = 60;
                        imageView.setLayoutParams(params);
                        if (isUsedFrequently(item))
                            imageView.setImageResource(R.drawable.psdk_other_way_corner);
                        else imageView.setImageResource(R.drawable.psdk_recom_login);
                        prl.addView(imageView);
                    }
                    break;
                }
                case 1: {
                    img = view.findViewById(R.id.img_two);
                    tv = view.findViewById(R.id.tv_two);
                    if (isUsedFrequently(item) || isOnceLogin(item)) {
                        final PRL prl = view.findViewById(R.id.rl_two);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_two);
                        params.leftMargin = 60;
                        imageView.setLayoutParams(params);
                        if (isUsedFrequently(item))
                            imageView.setImageResource(R.drawable.psdk_other_way_corner);
                        else imageView.setImageResource(R.drawable.psdk_recom_login);
                        prl.addView(imageView);
                    }
                    break;
                }
                case 2: {
                    img = view.findViewById(R.id.img_three);
                    tv = view.findViewById(R.id.tv_three);
                    if (isUsedFrequently(item) || isOnceLogin(item)) {
                        final PRL prl = view.findViewById(R.id.rl_three);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_three);
                        params.leftMargin = 60;
                        imageView.setLayoutParams(params);
                        if (isUsedFrequently(item))
                            imageView.setImageResource(R.drawable.psdk_other_way_corner);
                        else imageView.setImageResource(R.drawable.psdk_recom_login);
                        prl.addView(imageView);
                    }
                    break;
                }
                // Same binding as the first three cases but uses the fourth slot's ids, and there
                // is no break because it is the last branch.
                default: {
                    img = view.findViewById(R.id.img_four);
                    tv = view.findViewById(R.id.tv_four);
                    if (isUsedFrequently(item) || isOnceLogin(item)) {
                        final PRL prl = view.findViewById(R.id.rl_four);
                        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_four);
                        params.leftMargin = 60;
                        imageView.setLayoutParams(params);
                        if (isUsedFrequently(item))
                            imageView.setImageResource(R.drawable.psdk_other_way_corner);
                        else imageView.setImageResource(R.drawable.psdk_recom_login);
                        prl.addView(imageView);
                    }
                }
            }
            img.setImageResource(item.iconId);
            tv.setText(item.nameId);
            // Only the icon carries the what code as its tag. The label shares the listener but
            // has no tag.
            img.setTag(item.what);
            // The label is hidden from accessibility and the icon's description is the item name
            // plus a fixed suffix, so a screen reader announces each option once.
            tv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            img.setContentDescription(context.getString(item.nameId) + "登录");
            tv.setOnClickListener(otherWayView);
            img.setOnClickListener(otherWayView);
            i++;
        }
        // The view must be in the container before it is returned, because destroyItem later
        // removes that same object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This cast holds because instantiateItem always returns the inflated View.
        container.removeView((View) object);
    }

    public void setData(SparseArray<List<OWV.WayItem>> pageViewArray) {
        // Swaps in the new array by reference, then notifies the ViewPager so getCount is read
        // again.
        this.pageViewArray = pageViewArray;
        notifyDataSetChanged();
    }

    /**
     * Pairs five item codes with one value each from UserBehavior.getLastThirdLogin(): 8 with 32,
     * 1 with 4, 5 with 1, 3 with 2, and 0 with 29. Any other code returns false. For example, what
     * 1 gives true when the last login value is 4 and false when it is 2.
     */
    private boolean isUsedFrequently(OWV.WayItem wayItem) {
        switch (wayItem.what) {
            case 8:
                if (UserBehavior.getLastThirdLogin() == 32) {
                    return true;
                }
                break;
            case 1:
                if (UserBehavior.getLastThirdLogin() == 4) {
                    return true;
                }
                break;
            case 5:
                if (UserBehavior.getLastThirdLogin() == 1) {
                    return true;
                }
                break;
            case 3:
                if (UserBehavior.getLastThirdLogin() == 2) {
                    return true;
                }
                break;
            case 0:
                if (UserBehavior.getLastThirdLogin() == 29) {
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean isOnceLogin(OWV.WayItem wayItem) {
        // Depends only on the item code, not on login history: only code 15 is true.
        if (wayItem.what == 15) {
            return true;
        } else return false;
    }
}
