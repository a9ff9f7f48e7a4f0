/*
 * Item click callback passing the position, the item object, a function code and the view.
 */
package com.ixsatro.businessui.lib.pages.schedule.listener;

import android.view.View;

public interface IPEOnItemClickListener {
    void onItemClick(int position, Object entity, int function, View view);
}
