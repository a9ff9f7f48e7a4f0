/*
 * Lazily creates a single DbImpl on the first getInstance call and hands it out afterwards;
 * callers run init with a Context before open, and destroy to close the database.
 */
package com.ixsatro.mobile.common.db;

import android.content.Context;

public abstract class Db {
    private static Db instance;

    public static Db getInstance() {
        if (instance == null) {
            instance = new DbImpl();
        }
        return Db.instance;
    }

    public abstract void init(Context context);

    public abstract Dao open(Dao.DaoType daoType);

    public abstract void destroy();
}
