/*
 * Keeps weak handles to animations handed in through collectAnimatables, starting them all when
 * the activity resumes and stopping them when it pauses. The one set is shared by all three
 * methods and each locks on it; every registration first drops entries whose animation was garbage
 * collected, so dead references do not pile up.
 */
package org.velreren.android.video.ui.account.base;

import android.graphics.drawable.Animatable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.velreren.basecore.widget.QiyiDraweeView;

public abstract class AccountBaseActivity extends PBActivity implements QiyiDraweeView.IAnimatable {
    protected static final String TAG   = "AccountBaseActivity";
    /**
     * WeakReference does not override equals, so registering the same animation twice stores two
     * entries and it is started or stopped twice.
     */
    final Set<WeakReference<Animatable>>  mWeakReferences = new HashSet<>();

    @Override
    protected void onResume() {
        super.onResume();

        synchronized (mWeakReferences) {
            for (WeakReference<Animatable> ref : mWeakReferences) {
                Animatable mAnimatable = ref.get();
                if (mAnimatable != null) {
                    mAnimatable.start();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        synchronized (mWeakReferences) {
            for (WeakReference<Animatable> ref : mWeakReferences) {
                Animatable mAnimatable = ref.get();
                if (mAnimatable != null) {
                    mAnimatable.stop();
                }
            }
        }
    }

    @Override
    public void collectAnimatables(Animatable animatable) {
        synchronized (mWeakReferences) {
            Iterator<WeakReference<Animatable>> iterator = mWeakReferences.iterator();
            while (iterator.hasNext()) {
                WeakReference<Animatable> ref = iterator.next();
                if (ref.get() == null) {
                    iterator.remove();
                }
            }
            mWeakReferences.add(new WeakReference<>(animatable));
        }
    }

}
