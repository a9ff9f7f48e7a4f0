package org.velreren.basecore.ipc;

/**
 * Shared preferences of another process (through Cable): read and write by key.
 */
public interface ISharedPreferencesFactoryCable {
    String get(String key, String defaultValue);

    /**
     * Same as the two-argument get, but in the preferences file named sharedPreferencesName.
     */
    String get(String key, String defaultValue, String sharedPreferencesName);

    int get(String key, int defaultValue);

    boolean get(String key, boolean defaultValue);

    void set(String key, String value);

    void set(String key, String value, String sharedPreferencesName);
}
