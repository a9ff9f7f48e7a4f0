package org.velreren.video.module.icommunication;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's modules by name, and the event bus modules tell each other events on.
 */
public final class ModuleManager {
    public static final String MODULE_PASSPORT = "passport";
    private static final ModuleManager INSTANCE = new ModuleManager();

    /**
     * Modules may register and be looked up from different threads. Registering a name again
     * replaces the earlier module.
     */
    private final Map<String, ICommunication<?>> mModules = new ConcurrentHashMap<>();
    private volatile boolean mUseEventMetroForBiz;
    private volatile String mProcessName;
    private volatile boolean mHostProcess = true;
    private volatile Application mApplication;

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps only the process name and host flag. mHostProcess stays true until init says
     * otherwise.
     */
    public void init(Application application, String processName, boolean isHostProcess, int threadCount,
                     boolean debug) {
        mProcessName = processName;
        mHostProcess = isHostProcess;
    }

    public void registerModule(String name, ICommunication<?> module) {
        mModules.put(name, module);
    }

    @SuppressWarnings("unchecked")
    public <T extends ModuleBean> ICommunication<T> getPassportModule() {
        // The caller's T is not checked. Returns null while no passport module is registered.
        return (ICommunication<T>) mModules.get(MODULE_PASSPORT);
    }

    public void setUseEventMetroForBiz(boolean use) {
        mUseEventMetroForBiz = use;
    }

    public boolean isUseEventMetroForBiz() {
        return mUseEventMetroForBiz;
    }

    /**
     * Posts the event to the modules that subscribe to it.
     */
    public void sendEvent(Object event) {
        // Null events are dropped before they reach the bus.
        if (event != null) {
            // Goes to the default EventBus, so subscribers must register with that same bus.
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Keeps the application, which modules use for their own work.
     */
    public void registerLifecycle(Application application) {
        // mApplication stays null until this is called.
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }
}
