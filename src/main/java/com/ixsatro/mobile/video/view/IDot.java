/*
 * Contract for a tips badge: count, color and visibility.
 */
package com.ixsatro.mobile.video.view;

public interface IDot {
    int getTipsCount();
    void setTipsCount(int count);
    void setColor(int color);
    void setIsShow(boolean isShow);

}
