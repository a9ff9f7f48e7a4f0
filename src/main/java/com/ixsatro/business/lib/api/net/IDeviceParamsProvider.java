/*
 * Supplies a map of extra key-value parameters, as built by PEHttpParamsInterceptorImpl.
 */
package com.ixsatro.business.lib.api.net;

import java.util.Map;

public interface IDeviceParamsProvider {
    Map<String, Object> getExtraParams();
}
