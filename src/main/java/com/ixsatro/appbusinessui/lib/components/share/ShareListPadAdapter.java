/*
 * Supplies its own back-icon and text-colour resources to the share list adapter it extends and
 * changes nothing else.
 */
package com.ixsatro.appbusinessui.lib.components.share;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.ShareListAdapter;

public class ShareListPadAdapter extends ShareListAdapter{

    @Override
    protected int getBackRes() {
        return R.mipmap.pe_ic_operation_side_close;
    }

    @Override
    protected int getTextColorRes() {
        return com.ixsatro.ui.lib.R.color.pe_refresh_loading_color;
    }

}
