/*
 * Holds the URL of an XML SDK config file, built when the class loads.
 */
package com.norvabex.ads.internal.thirdparty;

import com.norvabex.ads.internal.common.StringCodec;

public final class SdkConfig2
{
  public static final String configUrl = "http://static." + StringCodec.decode("iyiqi") + ".com/ext/cupid/common/sdkconfig.xml";
}
