/*
 * Maps FoodMaterial objects to rows of the FOOD_MATERIAL table through greenDAO's AbstractDao,
 * keyed by a nullable Long held in the integer "_id" column. createTable and dropTable manage the
 * schema. The base class calls bindValues to write an entity into a statement, readKey and
 * readEntity to turn cursor rows back into objects, and updateKeyAfterInsert to copy a new row id
 * into the entity. Column positions are shared by Properties, the CREATE TABLE text, the bind
 * indices and the cursor offsets, so all four must change together. _queryRecipe_FoodMaterialList
 * lists the rows whose RECIPE_ID equals a given value, reusing one lazily built query.
 */
package com.solveza.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldatec.cofar.bean.db.FoodMaterial;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "FOOD_MATERIAL".
*/
public class FoodMaterialDao extends AbstractDao<FoodMaterial, Long> {

    public static final String TABLENAME = "FOOD_MATERIAL";

    /**
     * Properties of entity FoodMaterial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal: the bind index is ordinal + 1 and the cursor column
         * is offset + ordinal, so RecipeId (4) binds at 5 and is read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Unit = new Property(2, String.class, "unit", false, "UNIT");
        public final static Property Number = new Property(3, String.class, "number", false, "NUMBER");
        public final static Property RecipeId = new Property(4, String.class, "recipeId", false, "RECIPE_ID");
        public final static Property RecipeClassId = new Property(5, String.class, "recipeClassId", false, "RECIPE_CLASS_ID");
    }

    /**
     * Null until the first _queryRecipe_FoodMaterialList call builds it under synchronized(this).
     */
    private Query<FoodMaterial> recipe_FoodMaterialListQuery;

    public FoodMaterialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the table name: with true the statement
        // starts CREATE TABLE IF NOT EXISTS "FOOD_MATERIAL", with false it is plain CREATE TABLE
        // and fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_MATERIAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"UNIT\" TEXT," + // 2: unit
                "\"NUMBER\" TEXT," + // 3: number
                "\"RECIPE_ID\" TEXT," + // 4: recipeId
                "\"RECIPE_CLASS_ID\" TEXT);"); // 5: recipeClassId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_MATERIAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodMaterial entity) {
        // Clearing first sets every parameter to NULL, so a null field skipped below is written as
        // SQL NULL instead of keeping the value bound for the previous entity on this reused
        // statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, and SQLite then assigns a fresh row id to the
        // INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(3, unit);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
 
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(5, recipeId);
        }
 
        String recipeClassId = entity.getRecipeClassId();
        if (recipeClassId != null) {
            stmt.bindString(6, recipeClassId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodMaterial entity) {
        // Same bindings as the DatabaseStatement overload; the indices must stay identical in
        // both, or rows would differ by which statement type wrote them.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(3, unit);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
 
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(5, recipeId);
        }
 
        String recipeClassId = entity.getRecipeClassId();
        if (recipeClassId != null) {
            stmt.bindString(6, recipeClassId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FoodMaterial readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns starting at offset, in constructor order; any NULL column
        // becomes a null field.
        FoodMaterial entity = new FoodMaterial( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unit
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recipeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // recipeClassId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FoodMaterial entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnit(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecipeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecipeClassId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FoodMaterial entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value itself, so the
        // entity gets its database key here after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FoodMaterial entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodMaterial entity) {
        // Unlike getKey this dereferences entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
 
    /** Internal query to resolve the "foodMaterialList" to-many relationship of Recipe. */
    public List<FoodMaterial> _queryRecipe_FoodMaterialList(String recipeId) {
        synchronized (this) {
            if (recipe_FoodMaterialListQuery == null) {
                QueryBuilder<FoodMaterial> queryBuilder = queryBuilder();
                // The null given to eq only fills parameter 0 at build time; setParameter below
                // sets it to recipeId on every call.
                queryBuilder.where(Properties.RecipeId.eq(null));
                recipe_FoodMaterialListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting parameter 0
        // here does not change a query another thread is running.
        Query<FoodMaterial> query = recipe_FoodMaterialListQuery.forCurrentThread();
        query.setParameter(0, recipeId);
        return query.list();
    }

}
