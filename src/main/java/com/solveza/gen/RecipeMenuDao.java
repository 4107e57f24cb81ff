/*
 * Maps RecipeMenu objects to rows of the RECIPE_MENU table through greenDAO's AbstractDao, keyed
 * by a String held in the TEXT column "ID". createTable and dropTable manage the schema;
 * bindValues, readKey and readEntity convert between entities and rows using the three-column
 * order set by Properties. attachEntity hands each attached entity this DAO's session.
 */
package com.solveza.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldatec.cofar.bean.db.RecipeMenu;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECIPE_MENU".
*/
public class RecipeMenuDao extends AbstractDao<RecipeMenu, String> {

    public static final String TABLENAME = "RECIPE_MENU";

    /**
     * Properties of entity RecipeMenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is bind index n + 1 and cursor column offset + n, so Language (2) binds at 3
         * and is read at offset + 2.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
        public final static Property Language = new Property(2, String.class, "language", false, "LANGUAGE");
    }

    /**
     * Kept for attachEntity, which passes it to every entity this DAO attaches.
     */
    private DaoSession daoSession;

    public RecipeMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key comes from the entity: a NULL id fails the NOT NULL constraint and a repeated id
        // breaks the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_MENU\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"VERSION\" TEXT," + // 1: version
                "\"LANGUAGE\" TEXT);"); // 2: language
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_MENU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecipeMenu entity) {
        // Clearing first means a skipped null field is written as SQL NULL, not left over from the
        // previous entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecipeMenu entity) {
        // Same bindings as the DatabaseStatement overload; both must use the same indices.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
    }

    @Override
    protected final void attachEntity(RecipeMenu entity) {
        // The base attach runs before the session is handed to the entity through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RecipeMenu readEntity(Cursor cursor, int offset) {
        // Reads three consecutive columns from offset in constructor order; NULL columns become
        // null fields.
        RecipeMenu entity = new RecipeMenu( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // language
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecipeMenu entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(RecipeMenu entity, long rowId) {
        // rowId is ignored because the key is the text ID column, which the entity already holds.
        return entity.getId();
    }
    
    @Override
    public String getKey(RecipeMenu entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecipeMenu entity) {
        // Dereferences entity, so it needs a non-null argument, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
