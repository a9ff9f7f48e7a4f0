/*
 * Holds the default provider switch map, with all four tracking providers switched on.
 */
package com.norvabex.ads.internal.thirdparty;

import java.util.HashMap;

final class DefaultSwitchMap
  extends HashMap
{
  DefaultSwitchMap(ThirdPartySwitches paramThirdPartySwitches)
  {
    put(TrackingProvider.ADMASTER, Boolean.valueOf(true));
    put(TrackingProvider.MIAOZHEN, Boolean.valueOf(true));
    put(TrackingProvider.NIELSEN, Boolean.valueOf(true));
    put(TrackingProvider.CTR, Boolean.valueOf(true));
  }
}
