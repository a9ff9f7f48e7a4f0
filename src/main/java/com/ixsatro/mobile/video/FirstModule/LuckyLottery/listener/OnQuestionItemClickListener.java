/*
 * Single callback reporting a clicked exclusive item by position and text.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.listener;

public interface OnQuestionItemClickListener {
    void onExclusiveItemClicked(int position, String des);
}
