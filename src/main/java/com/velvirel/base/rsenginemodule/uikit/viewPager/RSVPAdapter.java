/*
 * Supplies pages to an androidx ViewPager from a list of config maps. instantiateItem reads each
 * map's "identifier" as a class name and builds that RSBaseVPItem subclass reflectively through
 * its single-Context constructor. It tags the page tagStart + position so RSViewPager can find it
 * with findViewWithTag, then hands it the map's "data" entry. Entries that are not maps, have no
 * identifier, or fail to construct become blank FrameLayouts. destroyItem calls onDestroy before
 * removing a page.
 */
package com.velvirel.base.rsenginemodule.uikit.viewPager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

public class RSVPAdapter extends PagerAdapter {
    /**
     * Offset for page tags: with tagStart 1000, position 2 gets the boxed Integer tag 1002, which
     * findViewWithTag matches by equals.
     */
    public int tagStart = 0;
    public ArrayList<Object> dataList = new ArrayList<>();
    private Context myContext;
    /**
     * Lets the default page receive onViewMoveIn only once per adapter; setupData does not reset
     * it, so a later data set never triggers it again.
     */
    private boolean first = true;
    private int defInd = 0;

    public RSVPAdapter(Context c, int t) {
        super();
        myContext = c;
        tagStart = t;
    }

    /**
     * Replaces the whole list, and null gives zero pages; defInd names the page that gets the
     * first onViewMoveIn when it is created.
     */
    public void setupData(ArrayList items, int defInd) {
        dataList.clear();
        if (items != null)
            dataList.addAll(items);
        this.defInd = defInd;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public void onDestroy() {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Blank placeholders are never added to the container, so for them this cast throws
            // and only a stack trace is printed.
            RSBaseVPItem view = (RSBaseVPItem) object;
            view.onDestroy();
            container.removeView((RSBaseVPItem) object);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            Object obj = dataList.get(position);
            if (obj != null && obj instanceof HashMap) {
                HashMap cfg = (HashMap) obj;
                String cls = RSEngine.getString(cfg.get("identifier"));
                if(cls != null && cls.length() > 0) {
                    // The class name must resolve to an RSBaseVPItem subclass with a public
                    // Context constructor; otherwise the catch below returns a placeholder.
                    Class clazz = Class.forName(cls);
                    Constructor constructor = clazz.getConstructor(Context.class);
                    RSBaseVPItem myObj = (RSBaseVPItem) constructor.newInstance(myContext);
                    myObj.setTag(tagStart + position);
                    myObj.setLayoutParams(RSEngine.getParentSize());
                    myObj.onSetConfig(cfg.get("data"));
                    // RSViewPager calls onViewMoveIn only on selection events, so the starting
                    // page gets its first call here when it is built.
                    if (position == defInd && first) {
                        first = false;
                        myObj.onViewMoveIn();
                    }
                    container.addView(myObj);
                    return myObj;
                } else {
                    // Placeholder is returned without addView, so it occupies the slot but is
                    // never shown.
                    FrameLayout lent = new FrameLayout(myContext);
                    lent.setLayoutParams(RSEngine.getParentSize());
                    return lent;
                }
            } else {
                FrameLayout lent = new FrameLayout(myContext);
                lent.setLayoutParams(RSEngine.getParentSize());
                return lent;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FrameLayout lent = new FrameLayout(myContext);
            lent.setLayoutParams(RSEngine.getParentSize());
            return lent;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, so the key returned by instantiateItem is compared
        // directly.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default is POSITION_UNCHANGED, so notifyDataSetChanged keeps pages that were already
        // built instead of recreating them.
        return super.getItemPosition(object);
    }
}
