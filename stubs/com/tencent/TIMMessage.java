/* Stand-in for the Tencent IM SDK (classic TIM API), an outside SDK that no registry serves: there is no IM service here, so sign-in and group calls fail and no message arrives. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }
}
