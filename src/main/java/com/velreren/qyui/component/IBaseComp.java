package com.velreren.qyui.component;

import com.velreren.qyui.component.token.UIColor;
import com.velreren.qyui.style.component.IQYControlView;

/**
 * A QY component with a type and a variant whose colours come from tokens.
 */
public interface IBaseComp extends IQYControlView {
    void setQyType(int type);

    void setQyVariant(int variant);

    /** The token colour in the mode given (0 light, 1 dark, 2 follow the app). */
    int getTokenColor(UIColor uiColor, int mode);
}
