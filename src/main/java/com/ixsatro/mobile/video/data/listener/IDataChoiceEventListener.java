/*
 * Callback pair for closing, or for reporting the integer option that was chosen.
 */
package com.ixsatro.mobile.video.data.listener;

public interface IDataChoiceEventListener {
    public void close();
    public void choiceOption(int options);
}
