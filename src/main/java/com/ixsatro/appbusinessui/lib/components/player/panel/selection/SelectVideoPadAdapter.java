/*
 * Behaves the same as SelectVideoAdapter for the pad landscape panel; it overrides only the
 * selected and normal text color resources it reports.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.selection;

import android.content.Context;

import com.ixsatro.ui.lib.R;

import java.util.List;

public class SelectVideoPadAdapter<T> extends SelectVideoAdapter<T> {

    public SelectVideoPadAdapter(Context context, List<T> datas, String qipuid) {
        super(context, datas, qipuid);
    }

    @Override
    protected int getSelectTextColor() {
        return R.color.pec250500;
    }

    @Override
    protected int getNormalTextColor() {
        return R.color.pec010000;
    }
}
