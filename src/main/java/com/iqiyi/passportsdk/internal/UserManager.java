package com.iqiyi.passportsdk.internal;

import android.text.TextUtils;

import com.iqiyi.passportsdk.external.UserCache;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.login.SimpleEndCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The current user of the main process: loaded from the host's cache at init, replaced on login,
 * logout and profile changes, saved back to the cache, and told to the user trackers.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    /**
     * Told when the current user is replaced.
     */
    public interface OnUserChangedListener {
        void onUserChanged(UserInfo oldUser, UserInfo newUser);
    }

    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
    /**
     * Copy-on-write, so a listener may remove itself while it is being told.
     */
    private final List<OnUserChangedListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Never null: it starts as an empty user, and null inputs are replaced by a new UserInfo.
     */
    private volatile UserInfo mCurrentUser = new UserInfo();
    private volatile UserCache mCache;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Setters take the write lock. Readers that need several fields from one user can hold this
     * lock.
     */
    public ReentrantReadWriteLock.ReadLock readLock() {
        return mLock.readLock();
    }

    public void loadCurrentUser(UserCache cache) {
        mCache = cache;
        // The cache is read before the lock is taken, so a slow cache does not block readers.
        UserInfo loaded = cache == null ? null : cache.load();
        mLock.writeLock().lock();
        try {
            mCurrentUser = loaded == null ? new UserInfo() : loaded;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public UserInfo getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Replaces the current user and saves it. The trackers are told when the user logged in or
     * out, another user came, or needNotice asks for it; a logged-in user's cookie goes to the web
     * pages, and needNotice also tells the login callbacks; endCallback runs last.
     */
    public void setCurrentUser(UserInfo user, boolean needNotice, SimpleEndCallback endCallback) {
        UserInfo newUser = user == null ? new UserInfo() : user;
        UserInfo oldUser;
        mLock.writeLock().lock();
        try {
            oldUser = mCurrentUser;
            mCurrentUser = newUser;
        } finally {
            mLock.writeLock().unlock();
        }
        // Saved after the lock is released. A logged-out empty user is saved too.
        if (mCache != null) {
            mCache.save(newUser);
        }
        // A re-login of the same user with the same status tells no tracker unless needNotice is
        // set.
        if (needNotice || changed(oldUser, newUser)) {
            for (OnUserChangedListener l : mListeners) {
                l.onUserChanged(oldUser, newUser);
            }
        }
        if (newUser.getUserStatus() == UserInfo.USER_STATUS.LOGIN) {
            // the web pages get the new cookie, then the login callbacks (when needNotice) and endCallback
            PBLoginMgr.getInstance().tryToSyncCookie(oldUser.getAuth(), newUser, needNotice, endCallback);
        } else if (endCallback != null) {
            // On the logged-out branch, endCallback runs here at once.
            endCallback.onEnd();
        }
    }

    private static boolean changed(UserInfo a, UserInfo b) {
        if (a.getUserStatus() != b.getUserStatus()) {
            return true;
        }
        // A missing LoginResponse counts as a null id, so two users without one compare equal.
        String ida = a.getLoginResponse() == null ? null : a.getLoginResponse().getUserId();
        String idb = b.getLoginResponse() == null ? null : b.getLoginResponse().getUserId();
        return !TextUtils.equals(ida, idb);
    }

    public void addUserChangedListener(OnUserChangedListener listener) {
        // A listener already present is not added again.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeUserChangedListener(OnUserChangedListener listener) {
        mListeners.remove(listener);
    }
}
