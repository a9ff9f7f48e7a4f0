/*
 * Concrete database holder behind Db: init builds a DbHelper from the given Context, open maps a
 * DaoType to a new DAO over the helper's writable database, and destroy closes the helper. open
 * needs init to have run first, because it calls methods on dbHelper.
 */
package com.ixsatro.mobile.common.db;

import android.content.Context;

public class DbImpl extends Db {
    private DbHelper dbHelper;

    @Override
    public void init(Context context) {
        this.dbHelper = new DbHelper(context);
    }

    @Override
    public Dao open(Dao.DaoType daoType) {
        Dao dao = null;
        // Each call makes a new DAO object, and callers cast the returned Dao to the subclass
        // matching daoType. A null daoType throws NullPointerException at the switch.
        switch (daoType) {
            case ALARM:
                dao = new AlarmDao(this.dbHelper.getWritableDatabase());
                break;
            case NEWS_READ_RECORD:
                dao = new NewsRecordDao(this.dbHelper.getWritableDatabase());
                break;
            case MEMBER_BUY:
                dao = new MemberBuyDao(this.dbHelper.getWritableDatabase());
                break;
            case NEWS_SEARCH_RECORDER:
                dao = new NewsSearchDao(this.dbHelper.getWritableDatabase());
                break;
            case SHIELD:
                dao  = new LiveShieldDao(this.dbHelper.getWritableDatabase());
                break;
            default:
        }
        return dao;
    }

    @Override
    public void destroy() {
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
    }
}
