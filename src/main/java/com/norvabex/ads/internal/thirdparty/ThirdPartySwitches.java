/*
 * Keeps an on/off Boolean for each tracking provider. Every constructor first fills the map with
 * all four providers switched on, and the int and Map constructors then switch some providers off.
 */
package com.norvabex.ads.internal.thirdparty;

import java.util.Map;

public final class ThirdPartySwitches
{
  /**
   * Each constructor replaces this map through initSwitches, so it starts with the four provider
   * keys from DefaultSwitchMap.
   */
  public Map switches;
  
  public ThirdPartySwitches()
  {
    initSwitches();
  }
  
  // Each bit enables one provider; a cleared bit switches that provider off.
  public ThirdPartySwitches(int paramInt)
  {
    initSwitches();
    // For example, 0x5 keeps ADMASTER and NIELSEN on and switches MIAOZHEN and CTR off.
    if ((paramInt & 0x1) == 0) {
      this.switches.put(TrackingProvider.ADMASTER, Boolean.valueOf(false));
    }
    if ((paramInt & 0x2) == 0) {
      this.switches.put(TrackingProvider.MIAOZHEN, Boolean.valueOf(false));
    }
    if ((paramInt & 0x4) == 0) {
      this.switches.put(TrackingProvider.NIELSEN, Boolean.valueOf(false));
    }
    if ((paramInt & 0x8) == 0) {
      this.switches.put(TrackingProvider.CTR, Boolean.valueOf(false));
    }
  }
  
  public ThirdPartySwitches(Map paramMap)
  {
    initSwitches();
    // A provider stays on only when its value turns into the string "1"; a missing key becomes
    // "null" and switches it off.
    if (!"1".equals("" + paramMap.get("enableMmaAdMaster"))) {
      this.switches.put(TrackingProvider.ADMASTER, Boolean.valueOf(false));
    }
    if (!"1".equals("" + paramMap.get("enableMmaMiaozhen"))) {
      this.switches.put(TrackingProvider.MIAOZHEN, Boolean.valueOf(false));
    }
    if (!"1".equals("" + paramMap.get("enableMmaNielsen"))) {
      this.switches.put(TrackingProvider.NIELSEN, Boolean.valueOf(false));
    }
    if (!"1".equals("" + paramMap.get("enableMmaCtr"))) {
      this.switches.put(TrackingProvider.CTR, Boolean.valueOf(false));
    }
  }
  
  private void initSwitches()
  {
    // This has to run before any override, because the constructors write their changes into this
    // new map.
    this.switches = new DefaultSwitchMap(this);
  }
}
