/*
 * Callbacks for imported profile data: a repeated nickname and an imported avatar URL.
 */
package com.iqiyi.pexui.editinfo;

public interface IImportInfo {
    void nickRepeat(String repeatNick);

    void importIconSuccess(String iconUrl);
}
