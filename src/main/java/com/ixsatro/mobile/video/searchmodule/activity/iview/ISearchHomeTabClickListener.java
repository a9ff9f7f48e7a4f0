/*
 * Callback that receives the index of a clicked search home tab.
 */
package com.ixsatro.mobile.video.searchmodule.activity.iview;

public interface ISearchHomeTabClickListener {
  void onSearchTabCLicked(int index);
}
