/*
 * Callbacks for the three outcomes of loading search oper data: empty, failed, or succeeded with
 * its ResDataDTO.
 */
package com.ixsatro.mobile.video.searchmodule.activity.iview;

import com.ixsatro.mobile.video.searchmodule.vm.SearchOperEntity;

public interface ISearchHomeView {
  void showSearchOperDataEmpty();
  void showSearchOperDataFailure();
  void showSearchOperDataSucceed(SearchOperEntity.ResDataDTO data);

}
