/*
 * Declares an empty public interface with no methods to implement.
 */
package com.ixsatro.mobile.video.usermodule.userinfo.data.source;

public interface UserinfoDataSource {
}
