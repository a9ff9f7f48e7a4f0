/*
 * Binds a view to the ExclusiveViewModel kept in the view's ViewModelStoreOwner, so every
 * presenter using the same owner shares one instance and its data. Observers added here follow the
 * view's lifecycle owner.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.MyExclusiveListEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IMyExclusiveView;
import com.ixsatro.mobile.video.exclusive.viewmodel.ExclusiveViewModel;

public class MyExclusivePresenter extends BasePresenter<IMyExclusiveView> {

    private ExclusiveViewModel mExclusiveViewModel;

    public MyExclusivePresenter(IMyExclusiveView mvpView) {
        super(mvpView);
        // The ViewModel is looked up in the constructor, so the view must already be able to
        // supply its ViewModelStoreOwner when the presenter is created.
        mExclusiveViewModel = new ViewModelProvider(mvpView.getViewModelStoreOwner()).get(ExclusiveViewModel.class);
    }

    public void observeMyExclusiveViewModel(Observer<MyExclusiveListEntity> observer) {
        // LiveData delivers to the observer only while the lifecycle owner is active and drops it
        // when the owner is destroyed.
        mExclusiveViewModel.getMyExclusiveListLiveData().observe(mvpView.getLifecycleOwner(), observer);
    }

}
