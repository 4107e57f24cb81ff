/*
 * Maps RecipeClass objects to rows of the RECIPE_CLASS table through greenDAO's AbstractDao, keyed
 * by a String held in the TEXT column "ID". createTable and dropTable manage the schema;
 * bindValues, readKey and readEntity convert between entities and rows, with column positions
 * shared by Properties, the CREATE TABLE text, the bind indices and the cursor offsets.
 * attachEntity hands each attached entity this DAO's session. _queryRecipeMenu_Data lists the rows
 * whose MENU_ID equals a given value, reusing one lazily built query.
 */
package com.solveza.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldatec.cofar.bean.db.RecipeClass;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "RECIPE_CLASS".
*/
public class RecipeClassDao extends AbstractDao<RecipeClass, String> {

    public static final String TABLENAME = "RECIPE_CLASS";

    /**
     * Properties of entity RecipeClass.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is bind index n + 1 and cursor column offset + n, so MenuId (3) binds at 4 and
         * is read at offset + 3.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ClassName = new Property(1, String.class, "className", false, "CLASS_NAME");
        public final static Property Language = new Property(2, String.class, "language", false, "LANGUAGE");
        public final static Property MenuId = new Property(3, String.class, "menuId", false, "MENU_ID");
    }

    private Query<RecipeClass> recipeMenu_DataQuery;
    /**
     * Kept so attachEntity can pass the session on to each entity.
     */
    private DaoSession daoSession;

    public RecipeClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is supplied by the entity, not assigned by SQLite: a NULL id fails the NOT NULL
        // constraint, and a duplicate id breaks the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE_CLASS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CLASS_NAME\" TEXT," + // 1: className
                "\"LANGUAGE\" TEXT," + // 2: language
                "\"MENU_ID\" TEXT);"); // 3: menuId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE_CLASS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecipeClass entity) {
        // Clearing first makes a skipped null field write SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(2, className);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
 
        String menuId = entity.getMenuId();
        if (menuId != null) {
            stmt.bindString(4, menuId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecipeClass entity) {
        // Same bindings as the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(2, className);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
 
        String menuId = entity.getMenuId();
        if (menuId != null) {
            stmt.bindString(4, menuId);
        }
    }

    @Override
    protected final void attachEntity(RecipeClass entity) {
        // The base attach runs first, then the entity receives this DAO's session through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RecipeClass readEntity(Cursor cursor, int offset) {
        // Reads four consecutive columns from offset in constructor order; a NULL column becomes a
        // null field.
        RecipeClass entity = new RecipeClass( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // className
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // language
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // menuId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecipeClass entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMenuId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(RecipeClass entity, long rowId) {
        // rowId is ignored because the key is the text ID column, which the entity already
        // carries.
        return entity.getId();
    }
    
    @Override
    public String getKey(RecipeClass entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecipeClass entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
    /** Internal query to resolve the "data" to-many relationship of RecipeMenu. */
    public List<RecipeClass> _queryRecipeMenu_Data(String menuId) {
        // Built once under the DAO's lock; later calls reuse the cached query.
        synchronized (this) {
            if (recipeMenu_DataQuery == null) {
                QueryBuilder<RecipeClass> queryBuilder = queryBuilder();
                // The null only fills parameter 0 at build time; each call sets menuId as that
                // parameter.
                queryBuilder.where(Properties.MenuId.eq(null));
                recipeMenu_DataQuery = queryBuilder.build();
            }
        }
        // A per-thread instance, so setting parameter 0 does not affect a query running on another
        // thread.
        Query<RecipeClass> query = recipeMenu_DataQuery.forCurrentThread();
        query.setParameter(0, menuId);
        return query.list();
    }

}
