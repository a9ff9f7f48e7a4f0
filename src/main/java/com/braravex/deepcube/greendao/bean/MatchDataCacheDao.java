package com.braravex.deepcube.greendao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to table "MATCH_DATA_CACHE" of MatchDataCache: the id is the primary key that the caller sets.
 */
public class MatchDataCacheDao extends AbstractDao<MatchDataCache, Long> {
    public static final String TABLENAME = "MATCH_DATA_CACHE";

    public static class Properties {
        /**
         * Property ordinals 0..2 set the column order: readEntity reads at offset + ordinal and
         * bindValues binds at ordinal + 1.
         */
        public static final Property Id = new Property(0, long.class, "id", true, "_id");
        public static final Property Matchid = new Property(1, int.class, "matchid", false, "MATCHID");
        public static final Property Json = new Property(2, String.class, "json", false, "JSON");
    }

    public MatchDataCacheDao(DaoConfig config) {
        super(config);
    }

    public MatchDataCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MATCH_DATA_CACHE\" (\"_id\" INTEGER PRIMARY KEY NOT NULL, \"MATCHID\" INTEGER NOT NULL, \"JSON\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_DATA_CACHE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchDataCache entity) {
        // The statement may be reused, so old bindings are cleared first; a null JSON then stays
        // unbound and is stored as NULL instead of the previous entity's text.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMatchid());
        if (entity.getJson() != null) {
            stmt.bindString(3, entity.getJson());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchDataCache entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMatchid());
        if (entity.getJson() != null) {
            stmt.bindString(3, entity.getJson());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    public MatchDataCache readEntity(Cursor cursor, int offset) {
        MatchDataCache entity = new MatchDataCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MatchDataCache entity, int offset) {
        entity.setId(cursor.getLong(offset));
        entity.setMatchid(cursor.getInt(offset + 1));
        // A NULL column comes back as null, not as a string.
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MatchDataCache entity, long rowId) {
        // The id is always bound on insert, so the row id equals the id the caller set.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MatchDataCache entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MatchDataCache entity) {
        // The id is a primitive long, so every entity counts as keyed, including one with id 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
