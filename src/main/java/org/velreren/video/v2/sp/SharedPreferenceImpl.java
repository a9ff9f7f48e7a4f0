/*
 * Stores typed settings in Android SharedPreferences, with one private preferences file per name.
 * Each put goes through a fresh Editor and is applied asynchronously, and it falls back to storing
 * the value as a string if the typed put throws. Each typed get catches a ClassCastException,
 * which happens when the key holds another type, then reads the value as a string and parses it.
 * It returns the default when that also fails.
 */
package org.velreren.video.v2.sp;

import android.content.Context;
import android.content.SharedPreferences;

import org.velreren.basecore.utils.ExceptionUtils;

public class SharedPreferenceImpl implements ISharedPreference
{
    private SharedPreferences getSharedPreferences(Context ctx, String fileName) {
    	// MODE_PRIVATE limits access to this app.
    	return ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
    
    /**
     * A new Editor is made on each call, so every put is its own transaction.
     */
    private SharedPreferences.Editor getEditor(Context ctx, String fileName) {
    	return getSharedPreferences(ctx, fileName).edit();
    }

    @Override
    public void putString(Context ctx, String fileName, String key, String value) {
        try {
        	// apply() writes to memory at once and to disk in the background, without reporting
        	// failure.
        	getEditor(ctx, fileName).putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putInt(Context ctx, String fileName, String key, int value) {
        try {
        	getEditor(ctx, fileName).putInt(key, value).apply();
        } catch (Exception e) {
        	// On failure, the value is stored as its decimal text, which getInt can later parse
        	// back.
        	getEditor(ctx, fileName).putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public void putLong(Context ctx, String fileName, String key, long value) {
        try {
        	getEditor(ctx, fileName).putLong(key, value).apply();
        } catch (Exception e) {
        	getEditor(ctx, fileName).putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public void putBoolean(Context ctx, String fileName, String key, boolean value) {
        try {
            getEditor(ctx, fileName).putBoolean(key, value).apply();
        } catch (Exception e) {
            getEditor(ctx, fileName).putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public void putFloat(Context ctx, String fileName, String key, float value) {
        try {
        	getEditor(ctx, fileName).putFloat(key, value).apply();
        } catch (Exception e) {
        	getEditor(ctx, fileName).putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public String getString(Context ctx, String fileName, String key, String defValue) {
        try {
        	return getSharedPreferences(ctx, fileName).getString(key, defValue);
        } catch (ClassCastException e) {
        	e.printStackTrace();
		}
        return defValue;
    }

    @Override
    public int getInt(Context ctx, String fileName, String key, int defValue) {
        try {
        	// A key saved as text, for example "42" from the fallback put, throws
        	// ClassCastException here and is parsed to 42 below.
        	return getSharedPreferences(ctx, fileName).getInt(key, defValue);
        } catch (ClassCastException e) {
        	try {
        		String value = getSharedPreferences(ctx, fileName).getString(key,
        				String.valueOf(defValue));
        		// getString returns null only if null was stored, and that case gives the default.
        		if (value == null) {
        			return defValue;
        		} else {
        			return Integer.parseInt(value);
        		}
        	} catch (Exception e2) {
        		return defValue;
        	}
        }
    }

    @Override
    public long getLong(Context ctx, String fileName, String key, long defValue) {
        try {
            return getSharedPreferences(ctx, fileName).getLong(key, defValue);
        } catch (ClassCastException e) {
        	try {
	        	String value = getSharedPreferences(ctx, fileName).getString(key,
	        			String.valueOf(defValue));
	        	if (value == null) {
	        		return defValue;
	        	} else {
	        		// Text outside the long range, or text that is not a number, throws, and the
	        		// outer catch returns the default.
	        		return Long.parseLong(value);
	        	}
        	} catch (Exception e2) {
        		return defValue;
        	}
        }
    }

    @Override
    public boolean getBoolean(Context ctx, String fileName, String key, boolean defValue) {
        try {
            return getSharedPreferences(ctx, fileName).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            try {
                String value = getSharedPreferences(ctx, fileName).getString(key, 
                        String.valueOf(defValue));
                if (value == null) {
                    return defValue;
                } else {
                    // Any text other than "true" (in any letter case) gives false, not the
                    // default.
                    return Boolean.parseBoolean(value);
                }
            } catch (Exception e2) {
                return defValue;
            }
        }
    }

    @Override
    public Float getFloat(Context ctx, String fileName, String key, float defValue) {
        try {
            // The primitive float is boxed into the Float return value.
            return getSharedPreferences(ctx, fileName).getFloat(key, defValue);
        } catch (ClassCastException e) {
            try {
                String value = getSharedPreferences(ctx, fileName).getString(key, 
                        String.valueOf(defValue));
                if (value == null) {
                    return defValue;
                } else {
                    return Float.parseFloat(value);
                }
            } catch (Exception e2) {
                return defValue;
            }
        }
    }

    @Override
    public void clearAllCache(Context ctx, String fileName) {
    	try {
	    	SharedPreferences.Editor editor = getEditor(ctx, fileName);
	    	editor.clear();
	    	// commit() writes synchronously, so the preferences are already empty when this method
	    	// returns.
	    	editor.commit();
    	} catch (Exception e) {
    		ExceptionUtils.printStackTrace(e);
    	}
    }
}
