package org.velreren.android.corejar.debug;

import java.util.HashMap;
import java.util.Set;

public class RedirectionManager {
    /**
     * Plain HashMap with no synchronization, so registering or clearing while another thread
     * redirects or iterates is not guarded here.
     */
    private HashMap<String, Redirectable> mDictionary;

    /**
     * Create and return the instance of RedirectionManager.
     * 
     * @return the instance of RedirectionManager
     */
    public static RedirectionManager getInstance() {
        // The instance is created lazily by the JVM the first time SingletonHolder is loaded,
        // which class initialization guarantees happens once even across threads.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Register a redirection to RedirectionManager.
     * 
     * @param redirection
     *            The redirection to register.
     * @return Return previous redirection as same as the given redirection. Otherwise return null.
     */
    public Redirectable registerRedirection(Redirectable redirection) {
        // The key is whatever toString() returns, so two instances with the default
        // Object.toString() get distinct keys, and a null redirection throws here.
        return registerRedirection(redirection, redirection.toString());
    }

    /**
     * Register a redirection to RedirectionManager.
     * 
     * @param redirection
     *            The redirection to register.
     * @param name
     *            The name of redirection.
     * @return Return previous redirection as same as the given name. Otherwise return null.
     */
    public Redirectable registerRedirection(Redirectable redirection, String name) {
        // Registering under an existing name replaces the old redirection; HashMap also accepts a
        // null name and a null redirection.
        return mDictionary.put(name, redirection);
    }

    /**
     * Unregister a specify redirection from RedirectionManager.
     * 
     * @param redirection
     *            The redirection to unregister.
     * @return The redirection unregistered.
     */
    public Redirectable unregisterRedirection(String redirection) {
        return mDictionary.remove(redirection);
    }

    /**
     * Redirect to the specify redirection by name.
     * 
     * @param redirectionName
     *            The name of the redirection.
     * @param tag
     *            RedirectionManager will pass the tag to redirection.
     * @param content
     *            The data will be redirect to redirection.
     * @return Return true if success otherwise return false.
     */
    public boolean redirectTo(String redirectionName, String tag, String content) {
        // Only a shortcut; the lookup below would also return null when empty.
        if (mDictionary.isEmpty()) {
            // No redirectioin registered at all.
            return false;
        }

        Redirectable redictable = mDictionary.get(redirectionName);
        if (redictable == null) {
            // No redirectioin can be found.
            return false;
        }
        return redirectTo(redictable, tag, content);
    }

    /**
     * Redirect to the specify redirection.
     * 
     * @param redirection
     *            The redirection which redirect to.
     * @param tag
     *            RedirectionManager will pass the tag to redirection.
     * @param content
     *            The data will be redirect to redirection.
     * @return Return true if success otherwise return false.
     */
    public boolean redirectTo(Redirectable redirection, String tag, String content) {
        if (redirection == null) {
            // The specify redictible is null in arguments.
            return false;
        }
        redirection.print(tag, content);
        return true;
    }

    /**
     * Redirect to all redirections registered.
     * 
     * @param tag
     *            RedirectionManager will pass the tag to redirection.
     * @param content
     *            The data will be redirect to redirection.
     */
    public void redirectToAll(String tag, String content) {
        // A redirection that registers or unregisters from inside print() changes the map
        // mid-iteration and triggers ConcurrentModificationException.
        for (Redirectable redirection : mDictionary.values()) {
            redirection.print(tag, content);
        }
    }

    /**
     * List all the redirections registered in the manager.
     * 
     * @return A set of all the redirections registered in the manager.
     */
    public Set<String> listRediretions() {
        // This is the live key view, not a copy: removing from it unregisters, and it changes as
        // redirections are added.
        return mDictionary.keySet();
    }

    /**
     * Clear record of redirections.
     */
    public void clear() {
        mDictionary.clear();
    }

    private RedirectionManager() {
        mDictionary = new HashMap<String, Redirectable>();
    }

    private static class SingletonHolder {
        private static final RedirectionManager INSTANCE = new RedirectionManager();
    }
}
