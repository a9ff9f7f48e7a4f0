/*
 * Declares the tap callback for the exclusive-channel list, with item-type codes sharing a 0x1100
 * base so they run from 0x1101 to 0x1109. The item argument is an Object, so handlers cast it
 * themselves.
 */
package com.ixsatro.mobile.video.exclusive;

public interface OnExclusiveItemClickListener {
    int ITEM_NON_EXCLUSIVE_ADD = 1 + 0x1100;
    int ITEM_NON_EXCLUSIVE_ADD_MORE = 2 + 0x1100;
    int ITEM_NON_EXCLUSIVE_GEN = 3 + 0x1100;
    int ITEM_EXCLUSIVE_RECOMMEND_CHECKBOX = 4 + 0x1100;
    int ITEM_EXCLUSIVE_RECOMMEND_CONTENT = 5 + 0x1100;
    int ITEM_EXCLUSIVE_RECOMMEND_TITLE = 6 + 0x1100;
    int ITEM_EXCLUSIVE_NO_LOGIN = 7 + 0x1100;
    int ITEM_EXCLUSIVE_RECOMMEND_UNCHECK = 8 + 0x1100;
    int ITEM_EXCLUSIVE_RECOMMEND_SELECTED_CONTENT = 9 + 0x1100;

    /**
     * @param exclusiveItemPosition 频道在"我的"频道中的位置
     * @param subItemID: 子频道最终位置
     * */
    void onExclusiveItemClicked(int exclusiveItemPosition,int subItemID,Object item);
}
