/*
 * Implements the empty data source interface with an empty class that adds nothing.
 */
package com.ixsatro.mobile.video.usermodule.userinfo.data.source;

public class UserinfoDataSourceImpl implements UserinfoDataSource {
}
