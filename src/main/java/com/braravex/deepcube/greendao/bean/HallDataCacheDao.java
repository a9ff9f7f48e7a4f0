package com.braravex.deepcube.greendao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to table "HALL_DATA_CACHE" of HallDataCache: the id is the primary key that the caller sets.
 */
public class HallDataCacheDao extends AbstractDao<HallDataCache, Long> {
    public static final String TABLENAME = "HALL_DATA_CACHE";

    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable and readEntity.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Json = new Property(1, String.class, "json", false, "JSON");
    }

    public HallDataCacheDao(DaoConfig config) {
        super(config);
    }

    public HallDataCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The id is declared INTEGER PRIMARY KEY, so it is the SQLite rowid; inserting an existing
        // id fails.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"HALL_DATA_CACHE\" (\"_id\" INTEGER PRIMARY KEY NOT NULL, \"JSON\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HALL_DATA_CACHE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HallDataCache entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // A null json leaves the slot unbound after clearBindings, so it is stored as NULL.
        if (entity.getJson() != null) {
            stmt.bindString(2, entity.getJson());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HallDataCache entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        if (entity.getJson() != null) {
            stmt.bindString(2, entity.getJson());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    public HallDataCache readEntity(Cursor cursor, int offset) {
        HallDataCache entity = new HallDataCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HallDataCache entity, int offset) {
        entity.setId(cursor.getLong(offset));
        // NULL reads back as null rather than an empty string.
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(HallDataCache entity, long rowId) {
        // The rowid equals the declared id, so this writes back the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HallDataCache entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HallDataCache entity) {
        // Always true: a primitive id cannot be missing, so an entity with id 0 counts as keyed.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
