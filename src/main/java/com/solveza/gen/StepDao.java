/*
 * Maps Step objects to rows of the STEP table through greenDAO's AbstractDao, keyed by a nullable
 * Long held in the integer "_id" column. createTable and dropTable manage the schema. The base
 * class calls bindValues to write an entity into a statement, readKey and readEntity to rebuild
 * objects from cursor rows, and updateKeyAfterInsert to copy a new row id into the entity. Two
 * fields, isCook and type, are primitive ints stored in NOT NULL columns, so they are written and
 * read without the null checks the other fields get. _queryRecipe_Step lists the rows whose
 * RECIPE_ID equals a given value, reusing one lazily built query.
 */
package com.solveza.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldatec.cofar.bean.db.Step;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "STEP".
*/
public class StepDao extends AbstractDao<Step, Long> {

    public static final String TABLENAME = "STEP";

    /**
     * Properties of entity Step.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is bind index n + 1 and cursor column offset + n, so Temperature (7) binds at
         * 8 and is read at offset + 7; the CREATE TABLE column order must match.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Declared as int.class, so this value is never null; Type below works the same way.
         */
        public final static Property IsCook = new Property(2, int.class, "isCook", false, "IS_COOK");
        public final static Property Model = new Property(3, String.class, "model", false, "MODEL");
        public final static Property Gear = new Property(4, String.class, "gear", false, "GEAR");
        public final static Property Min = new Property(5, String.class, "min", false, "MIN");
        public final static Property Sec = new Property(6, String.class, "sec", false, "SEC");
        public final static Property Temperature = new Property(7, String.class, "temperature", false, "TEMPERATURE");
        public final static Property RecipeId = new Property(8, String.class, "recipeId", false, "RECIPE_ID");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
    }

    /**
     * Null until the first _queryRecipe_Step call builds it under synchronized(this).
     */
    private Query<Step> recipe_StepQuery;

    public StepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the trailing space yields CREATE TABLE IF NOT EXISTS "STEP";
        // IS_COOK and TYPE are NOT NULL to match their primitive int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"IS_COOK\" INTEGER NOT NULL ," + // 2: isCook
                "\"MODEL\" TEXT," + // 3: model
                "\"GEAR\" TEXT," + // 4: gear
                "\"MIN\" TEXT," + // 5: min
                "\"SEC\" TEXT," + // 6: sec
                "\"TEMPERATURE\" TEXT," + // 7: temperature
                "\"RECIPE_ID\" TEXT," + // 8: recipeId
                "\"TYPE\" INTEGER NOT NULL );"); // 9: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Step entity) {
        // Clearing first sets all ten parameters to NULL, so a null String field skipped below is
        // written as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, and SQLite then assigns a fresh row id to the
        // INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        // Bound unconditionally: the getter returns a primitive, and the NOT NULL column requires
        // a value.
        stmt.bindLong(3, entity.getIsCook());
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(4, model);
        }
 
        String gear = entity.getGear();
        if (gear != null) {
            stmt.bindString(5, gear);
        }
 
        String min = entity.getMin();
        if (min != null) {
            stmt.bindString(6, min);
        }
 
        String sec = entity.getSec();
        if (sec != null) {
            stmt.bindString(7, sec);
        }
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(8, temperature);
        }
 
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(9, recipeId);
        }
 
        // Bound unconditionally, like isCook, to satisfy the NOT NULL TYPE column.
        stmt.bindLong(10, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Step entity) {
        // Same bindings as the DatabaseStatement overload, including the two unconditional ints;
        // indices must match in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        stmt.bindLong(3, entity.getIsCook());
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(4, model);
        }
 
        String gear = entity.getGear();
        if (gear != null) {
            stmt.bindString(5, gear);
        }
 
        String min = entity.getMin();
        if (min != null) {
            stmt.bindString(6, min);
        }
 
        String sec = entity.getSec();
        if (sec != null) {
            stmt.bindString(7, sec);
        }
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(8, temperature);
        }
 
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(9, recipeId);
        }
 
        stmt.bindLong(10, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Step readEntity(Cursor cursor, int offset) {
        // Ten consecutive columns from offset in constructor order; the String and id columns map
        // NULL to null, while isCook (offset + 2) and type (offset + 9) are read directly as ints.
        Step entity = new Step( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.getInt(offset + 2), // isCook
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // model
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gear
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // min
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sec
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // temperature
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recipeId
            cursor.getInt(offset + 9) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Step entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsCook(cursor.getInt(offset + 2));
        entity.setModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGear(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSec(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTemperature(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecipeId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Step entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value, so the entity
        // learns its key here after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Step entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Step entity) {
        // Dereferences entity, so it must not be null, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
    /** Internal query to resolve the "step" to-many relationship of Recipe. */
    public List<Step> _queryRecipe_Step(String recipeId) {
        // The lock makes concurrent first calls share one build; later calls skip straight to the
        // cached query.
        synchronized (this) {
            if (recipe_StepQuery == null) {
                QueryBuilder<Step> queryBuilder = queryBuilder();
                // The null only fills parameter 0 at build time; setParameter below sets it to
                // recipeId on every call.
                queryBuilder.where(Properties.RecipeId.eq(null));
                recipe_StepQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the calling thread's own instance, so the parameter set next
        // does not change a query running on another thread.
        Query<Step> query = recipe_StepQuery.forCurrentThread();
        query.setParameter(0, recipeId);
        return query.list();
    }

}
