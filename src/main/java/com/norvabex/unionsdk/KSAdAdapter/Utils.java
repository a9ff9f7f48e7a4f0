/*
 * Converts a QiSlot into a KsScene for the ad SDK. The code id is parsed as a long, and ad type 4
 * also gets a screen orientation. The bid variant additionally attaches the slot's token and, when
 * one is set, the global deep-link back URL.
 */
package com.norvabex.unionsdk.KSAdAdapter;

import android.text.TextUtils;

import com.kwad.sdk.api.KsScene;
import com.norvabex.unionsdk.QiSlot;
import com.norvabex.unionsdk.QiUnion;

public class Utils {

  public static KsScene buildSlot(QiSlot qiSlot) {
    KsScene.Builder builder = new KsScene.Builder(Long.parseLong(qiSlot.getCodeId()));
    if (qiSlot.getAdType() == 4) {
      // Orientation 1 maps to 1 and every other value maps to 2.
      builder.screenOrientation(qiSlot.getOrientation() == 1 ? 1 : 2);
    }
    return builder.build();
  }

  public static KsScene buildSlotWithBid(QiSlot qiSlot) {
    KsScene.Builder builder = new KsScene.Builder(Long.parseLong(qiSlot.getCodeId()))
        .setBidResponseV2(qiSlot.getToken());
    if (qiSlot.getAdType() == 4) {
      builder.screenOrientation(qiSlot.getOrientation() == 1 ? 1 : 2);
    }
    if (!TextUtils.isEmpty(QiUnion.getDeepLinkBackUrl())) {
      builder.setBackUrl(QiUnion.getDeepLinkBackUrl());
    }
    return builder.build();
  }
}
