/*
 * ViewModel that passes push info requests on to a repository. setRepo keeps only the first
 * repository it is given, and getPushInfo needs one to be set and starts a new request on every
 * call.
 */
package com.ixsatro.mobile.video.mainpagepush;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ixsatro.mobile.common.entity.PushInfoEntity;

public class PushInfoViewModel extends ViewModel {

    private LiveData<PushInfoEntity> entity;
    private PushInfoRepository repository;

    public void init() {
    }
    public void setRepo(PushInfoRepository repo){
        if(this.repository==null){
            this.repository=repo;
        }
    }

    public LiveData<PushInfoEntity> getPushInfo() {
       return repository.getPushInfo();
    }
}
