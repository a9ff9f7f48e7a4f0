/*
 * Keeps one process-wide skin registry. Skins wait in a PrioritySkinQueue queried by scope, and
 * views are registered by key and scope in a SkinViewHolder. The top skin of a scope is loaded and
 * then handed to that scope's views. init must run once, and it applies the skin for SCOPE_ALL.
 * Views registered at any time receive the current top skin straight away. Adding or removing a
 * skin only changes the queue, so applySkin or applySkinToAllScopes must be called before
 * registered views follow.
 */
package org.velreren.video.qyskin;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.taskmanager.TaskManager;
import org.velreren.video.qyskin.base.ISkinManager;
import org.velreren.video.qyskin.base.ISkinView;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.base.impl.operation.OperationSkinManager;
import org.velreren.video.qyskin.base.impl.theme.ThemeSkinManager;
import org.velreren.video.qyskin.config.SkinScope;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.core.PrioritySkinQueue;
import org.velreren.video.qyskin.core.SkinViewHolder;

/**
 * app皮肤管理类
 * <p>
 * 单例类，可用于不同的页面，动态应用皮肤
 */

public class QYSkinManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile QYSkinManager sInstance;
    private SkinViewHolder mSkinViewHolder = new SkinViewHolder();

    private PrioritySkinQueue mSkinQueue = new PrioritySkinQueue();

    private List<ISkinManager> mSkinManagers = new ArrayList<>();

    // 是否初始化完成
    private boolean mInited = false;

    //是否强制刷新全局皮肤的标志
    private boolean mForceRefreshThemeSkin = false;

    /**
     * The order here is the order in which init initialises the managers.
     */
    private QYSkinManager() {
        // 皮肤管理类在此处添加
        mSkinManagers.add(ThemeSkinManager.getInstance());
        mSkinManagers.add(OperationSkinManager.getInstance());
    }

    public static QYSkinManager getInstance() {
        if (sInstance == null) {
            synchronized (QYSkinManager.class) {
                if (sInstance == null) {
                    sInstance = new QYSkinManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * 内部初始化
     */
    public synchronized void init(ILoadSkinListener listener) {
        // Later calls return at once, so the managers are initialised and the completion event is
        // fired only once.
        if (mInited) {
            return;
        }

        for (ISkinManager manager : mSkinManagers) {
            manager.init();
        }
        applySkin(SkinScope.SCOPE_ALL, listener);

        // The flag is set as soon as applySkin returns, without waiting for the skin to finish
        // loading or the listener to fire.
        mInited = true;

        TaskManager.getInstance().triggerEventTaskFinished(R.id.task_init_skin_completed);
    }

    /**
     * 注册视图
     */
    public void register(String key, ISkinView view) {
        register(key, view, SkinScope.SCOPE_ALL);
    }

    /**
     * 注册单个View
     */
    public void register(String key, ISkinView view, @NonNull SkinScope scope) {
        mSkinViewHolder.register(key, view, scope);

        // Applying the current top skin at once means a view registered after a skin was applied
        // still matches it. With no skin in that scope, the view is only stored.
        PrioritySkin skin = mSkinQueue.peek(scope);
        if (view != null && skin != null) {
            view.apply(skin);
        }
    }

    /**
     * 注册多个View，通过递归的方式
     */
    public void registerAll(String key, View view) {
        registerAll(key, view, SkinScope.SCOPE_ALL);
    }

    /**
     * 注册多个View
     */
    public void registerAll(String key, View view, @NonNull SkinScope scope) {
        // The top skin is read once, so every view in the tree gets the same skin.
        PrioritySkin skin = mSkinQueue.peek(scope);
        registerSkinViewRecur(key, view, scope, skin);
    }

    private void registerSkinViewRecur(String key, View view, @NonNull SkinScope scope, PrioritySkin skin) {
        // A view that is itself an ISkinView is registered, but its children are not walked; only
        // plain ViewGroups are descended into.
        if (view instanceof ISkinView) {
            mSkinViewHolder.register(key, (ISkinView) view, scope);
            if (skin != null) {
                ((ISkinView) view).apply(skin);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            int count = container.getChildCount();
            View childView;
            for (int i = 0; i < count; i++) {
                childView = container.getChildAt(i);
                registerSkinViewRecur(key, childView, scope, skin);
            }
        }
    }

    /**
     * 删除view
     */
    public void unregister(String key) {
        unregister(key, SkinScope.SCOPE_ALL);
    }

    /**
     * 删除view
     */
    public void unregister(String key, @NonNull SkinScope scope) {
        mSkinViewHolder.unregister(key, scope);
    }

    /**
     * 加皮肤
     */
    public void addSkin(PrioritySkin skin) {
        // Null skins and skins reporting disabled are ignored. An accepted skin is not applied
        // until applySkin runs.
        if (skin == null || !skin.isEnable()) {
            return;
        }
        mSkinQueue.add(skin);
    }

    /**
     * 根据作用域获取皮肤信息
     */
    public PrioritySkin getSkin(@NonNull SkinScope scope) {
        return mSkinQueue.peek(scope);
    }

    /**
     * 根据作用域和识别符获取皮肤信息
     */
    public PrioritySkin getSkin(@NonNull SkinScope scope, @NonNull SkinType type) {
        return mSkinQueue.getSkinByType(scope, type);
    }

    /**
     * 删除指定类型皮肤
     */
    public void removeSkin(@NonNull SkinType type) {
        removeSkin(type, SkinScope.SCOPE_ALL);
    }

    /**
     * 删除指定类型皮肤
     */
    public void removeSkin(@NonNull SkinType type, @NonNull SkinScope scope) {
        mSkinQueue.remove(type, scope);
    }

    /**
     * 应用所有scope类型的皮肤
     */
    public void applySkinToAllScopes(ILoadSkinListener listener) {
        SkinScope[] scopes = SkinScope.values();
        // The same listener goes to every scope, so it may be called once for each scope that has
        // a queued skin.
        for (SkinScope scope : scopes) {
            applySkin(scope, listener);
        }
    }

    /**
     * 应用皮肤
     */
    public void applySkin(@NonNull SkinScope scope, ILoadSkinListener listener) {
        PrioritySkin skin = mSkinQueue.peek(scope);
        // With no skin queued for the scope, nothing loads and the listener is never called.
        if (skin != null) {
            skin.loadSkin(new ILoadSkinListener() {
                @Override
                public void onSuccess(PrioritySkin skin1) {
                    // The loaded skin is handed to the view holder for this scope before the
                    // caller's listener hears of it.
                    mSkinViewHolder.apply(scope, skin1);
                    if (listener != null) {
                        listener.onSuccess(skin1);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            });
        }
    }

    public boolean isEnable() {
        return true;
    }

    /**
     * The flag is only stored and returned here; nothing in this class reads it.
     */
    public boolean isForceRefreshThemeSkin() {
        return mForceRefreshThemeSkin;
    }

    public void setForceRefreshThemeSkin(boolean mForceRefreshThemeSkin) {
        this.mForceRefreshThemeSkin = mForceRefreshThemeSkin;
    }

    public static final String TAG = "QYSkinManager";
}
