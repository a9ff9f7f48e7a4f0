/*
 * Sorts AdInfo objects ascending by their order value; the AdSlot2 passed to the constructor is
 * ignored.
 */
package com.norvabex.ads.internal.model;

import java.util.Comparator;

final class AdOrderComparator implements Comparator {
    AdOrderComparator(AdSlot2 adSlot2) {
    }

    @Override
    public final int compare(Object object1, Object object2) {
        AdInfo ad1 = (AdInfo) object1;
        AdInfo ad2 = (AdInfo) object2;
        return ad1.getOrder() - ad2.getOrder();
    }
}
