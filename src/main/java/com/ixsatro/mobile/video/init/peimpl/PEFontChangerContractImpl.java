/*
 * Reports the standard font size on every call; no user setting is consulted.
 */
package com.ixsatro.mobile.video.init.peimpl;

import com.ixsatro.ui.lib.host.PEFontChangerContract;

public class PEFontChangerContractImpl implements PEFontChangerContract {
    @Override
    public FontSizeType getFontType() {
        return FontSizeType.STANDARD;
    }
}
