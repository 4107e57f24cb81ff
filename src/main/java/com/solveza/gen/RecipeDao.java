/*
 * Maps Recipe objects to rows of the RECIPE SQLite table for greenDAO, and creates or drops that
 * table. The column order is fixed in four places that must agree: the Properties ordinals, the
 * CREATE TABLE statement, the 1-based parameter indices in both bindValues methods, and the
 * 0-based cursor offsets in both readEntity methods. The key is the entity's own string ID, not
 * the SQLite rowid. Entities loaded through this DAO get the session passed at construction. A
 * cached, per-thread query lists recipes by class id.
 */
package com.solveza.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldatec.cofar.bean.db.Recipe;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "RECIPE".
*/
public class RecipeDao extends AbstractDao<Recipe, String> {

    /**
     * Must match the table name spelled out literally in the createTable and dropTable SQL, since
     * neither method uses this constant.
     */
    public static final String TABLENAME = "RECIPE";

    /**
     * Properties of entity Recipe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in CREATE TABLE and its cursor offset, and its
         * bind index is the ordinal plus one; for example Favorite has ordinal 23, is read at
         * offset + 23 and is bound at index 24. The true flag marks ID as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property BucketName = new Property(1, String.class, "bucketName", false, "BUCKET_NAME");
        public final static Property Language = new Property(2, String.class, "language", false, "LANGUAGE");
        public final static Property RecipeImg = new Property(3, String.class, "recipeImg", false, "RECIPE_IMG");
        public final static Property CookingTime = new Property(4, String.class, "cookingTime", false, "COOKING_TIME");
        public final static Property RecipeId = new Property(5, String.class, "recipeId", false, "RECIPE_ID");
        public final static Property Tips = new Property(6, String.class, "tips", false, "TIPS");
        public final static Property Manufacturer = new Property(7, String.class, "manufacturer", false, "MANUFACTURER");
        public final static Property RecipeClass = new Property(8, String.class, "recipeClass", false, "RECIPE_CLASS");
        public final static Property ObjectKey = new Property(9, String.class, "objectKey", false, "OBJECT_KEY");
        public final static Property AccessoriesUsed = new Property(10, String.class, "accessoriesUsed", false, "ACCESSORIES_USED");
        public final static Property FoodMaterial = new Property(11, String.class, "foodMaterial", false, "FOOD_MATERIAL");
        public final static Property PersonType = new Property(12, String.class, "personType", false, "PERSON_TYPE");
        public final static Property DeviceType = new Property(13, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property RecipeClassId = new Property(14, String.class, "recipeClassId", false, "RECIPE_CLASS_ID");
        public final static Property AccessoriesText = new Property(15, String.class, "accessoriesText", false, "ACCESSORIES_TEXT");
        /**
         * Boxed Long, so a null time maps to a NULL in the nullable INTEGER column instead of 0.
         */
        public final static Property UpdateTime = new Property(16, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Calories = new Property(17, String.class, "calories", false, "CALORIES");
        public final static Property PrepTime = new Property(18, String.class, "prepTime", false, "PREP_TIME");
        public final static Property RecipeName = new Property(19, String.class, "recipeName", false, "RECIPE_NAME");
        public final static Property CreateTime = new Property(20, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Person = new Property(21, String.class, "person", false, "PERSON");
        public final static Property RecipeRemark = new Property(22, String.class, "recipeRemark", false, "RECIPE_REMARK");
        /**
         * Primitive boolean backed by a NOT NULL INTEGER column holding 1 or 0, so this field has
         * no null state.
         */
        public final static Property Favorite = new Property(23, boolean.class, "favorite", false, "FAVORITE");
        public final static Property StepContent = new Property(24, String.class, "stepContent", false, "STEP_CONTENT");
    }

    /**
     * Built lazily on first use by _queryRecipeClass_RecipeList and then reused; creation is
     * guarded by synchronizing on this DAO.
     */
    private Query<Recipe> recipeClass_RecipeListQuery;
    /**
     * Handed to every entity in attachEntity; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so entities attached by this DAO receive a null session.
     */
    public RecipeDao(DaoConfig config) {
        super(config);
    }
    
    public RecipeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "RECIPE" and does
        // nothing if the table already exists; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here sets the cursor positions readEntity uses. A new column must get the
        // same position in Properties, in both bindValues methods and in both readEntity methods.
        // ID is TEXT PRIMARY KEY NOT NULL, so rows are keyed by the entity's string rather than by
        // an autoincrement value.
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BUCKET_NAME\" TEXT," + // 1: bucketName
                "\"LANGUAGE\" TEXT," + // 2: language
                "\"RECIPE_IMG\" TEXT," + // 3: recipeImg
                "\"COOKING_TIME\" TEXT," + // 4: cookingTime
                "\"RECIPE_ID\" TEXT," + // 5: recipeId
                "\"TIPS\" TEXT," + // 6: tips
                "\"MANUFACTURER\" TEXT," + // 7: manufacturer
                "\"RECIPE_CLASS\" TEXT," + // 8: recipeClass
                "\"OBJECT_KEY\" TEXT," + // 9: objectKey
                "\"ACCESSORIES_USED\" TEXT," + // 10: accessoriesUsed
                "\"FOOD_MATERIAL\" TEXT," + // 11: foodMaterial
                "\"PERSON_TYPE\" TEXT," + // 12: personType
                "\"DEVICE_TYPE\" TEXT," + // 13: deviceType
                "\"RECIPE_CLASS_ID\" TEXT," + // 14: recipeClassId
                "\"ACCESSORIES_TEXT\" TEXT," + // 15: accessoriesText
                "\"UPDATE_TIME\" INTEGER," + // 16: updateTime
                "\"CALORIES\" TEXT," + // 17: calories
                "\"PREP_TIME\" TEXT," + // 18: prepTime
                "\"RECIPE_NAME\" TEXT," + // 19: recipeName
                "\"CREATE_TIME\" INTEGER," + // 20: createTime
                "\"PERSON\" TEXT," + // 21: person
                "\"RECIPE_REMARK\" TEXT," + // 22: recipeRemark
                "\"FAVORITE\" INTEGER NOT NULL ," + // 23: favorite
                "\"STEP_CONTENT\" TEXT);"); // 24: stepContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // dropTable(db, true) runs DROP TABLE IF EXISTS "RECIPE", which does nothing when the
        // table is absent; with false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Recipe entity) {
        // Statements are reused across rows, and null fields below are skipped rather than bound.
        // Clearing first leaves each skipped parameter as SQL NULL; without it a value from the
        // previous entity would stay bound at that index.
        stmt.clearBindings();
 
        // A null id is not bound and so arrives as NULL, which the NOT NULL primary key rejects.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(2, bucketName);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
 
        String recipeImg = entity.getRecipeImg();
        if (recipeImg != null) {
            stmt.bindString(4, recipeImg);
        }
 
        String cookingTime = entity.getCookingTime();
        if (cookingTime != null) {
            stmt.bindString(5, cookingTime);
        }
 
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(6, recipeId);
        }
 
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(7, tips);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(8, manufacturer);
        }
 
        String recipeClass = entity.getRecipeClass();
        if (recipeClass != null) {
            stmt.bindString(9, recipeClass);
        }
 
        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(10, objectKey);
        }
 
        String accessoriesUsed = entity.getAccessoriesUsed();
        if (accessoriesUsed != null) {
            stmt.bindString(11, accessoriesUsed);
        }
 
        String foodMaterial = entity.getFoodMaterial();
        if (foodMaterial != null) {
            stmt.bindString(12, foodMaterial);
        }
 
        String personType = entity.getPersonType();
        if (personType != null) {
            stmt.bindString(13, personType);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(14, deviceType);
        }
 
        String recipeClassId = entity.getRecipeClassId();
        if (recipeClassId != null) {
            stmt.bindString(15, recipeClassId);
        }
 
        String accessories_text = entity.getAccessoriesText();
        if (accessories_text != null) {
            stmt.bindString(16, accessories_text);
        }
 
        // Auto-unboxed by bindLong only after the null check, so a null time never causes a
        // NullPointerException here.
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(17, updateTime);
        }
 
        String calories = entity.getCalories();
        if (calories != null) {
            stmt.bindString(18, calories);
        }
 
        String prepTime = entity.getPrepTime();
        if (prepTime != null) {
            stmt.bindString(19, prepTime);
        }
 
        String recipeName = entity.getRecipeName();
        if (recipeName != null) {
            stmt.bindString(20, recipeName);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(21, createTime);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(22, person);
        }
 
        String recipeRemark = entity.getRecipeRemark();
        if (recipeRemark != null) {
            stmt.bindString(23, recipeRemark);
        }
        // Bound unconditionally as 1 or 0, so the NOT NULL FAVORITE column always gets a value.
        stmt.bindLong(24, entity.getFavorite() ? 1L: 0L);
 
        String stepContent = entity.getStepContent();
        if (stepContent != null) {
            stmt.bindString(25, stepContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Recipe entity) {
        // Same mapping as the DatabaseStatement overload but for the platform SQLiteStatement. Any
        // index or field change must be made in both methods.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(2, bucketName);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(3, language);
        }
 
        String recipeImg = entity.getRecipeImg();
        if (recipeImg != null) {
            stmt.bindString(4, recipeImg);
        }
 
        String cookingTime = entity.getCookingTime();
        if (cookingTime != null) {
            stmt.bindString(5, cookingTime);
        }
 
        String recipeId = entity.getRecipeId();
        if (recipeId != null) {
            stmt.bindString(6, recipeId);
        }
 
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(7, tips);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(8, manufacturer);
        }
 
        String recipeClass = entity.getRecipeClass();
        if (recipeClass != null) {
            stmt.bindString(9, recipeClass);
        }
 
        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(10, objectKey);
        }
 
        String accessoriesUsed = entity.getAccessoriesUsed();
        if (accessoriesUsed != null) {
            stmt.bindString(11, accessoriesUsed);
        }
 
        String foodMaterial = entity.getFoodMaterial();
        if (foodMaterial != null) {
            stmt.bindString(12, foodMaterial);
        }
 
        String personType = entity.getPersonType();
        if (personType != null) {
            stmt.bindString(13, personType);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(14, deviceType);
        }
 
        String recipeClassId = entity.getRecipeClassId();
        if (recipeClassId != null) {
            stmt.bindString(15, recipeClassId);
        }
 
        String accessories_text = entity.getAccessoriesText();
        if (accessories_text != null) {
            stmt.bindString(16, accessories_text);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(17, updateTime);
        }
 
        String calories = entity.getCalories();
        if (calories != null) {
            stmt.bindString(18, calories);
        }
 
        String prepTime = entity.getPrepTime();
        if (prepTime != null) {
            stmt.bindString(19, prepTime);
        }
 
        String recipeName = entity.getRecipeName();
        if (recipeName != null) {
            stmt.bindString(20, recipeName);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(21, createTime);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(22, person);
        }
 
        String recipeRemark = entity.getRecipeRemark();
        if (recipeRemark != null) {
            stmt.bindString(23, recipeRemark);
        }
        // As in the other overload, favorite is always written as 1L or 0L.
        stmt.bindLong(24, entity.getFavorite() ? 1L: 0L);
 
        String stepContent = entity.getStepContent();
        if (stepContent != null) {
            stmt.bindString(25, stepContent);
        }
    }

    @Override
    protected final void attachEntity(Recipe entity) {
        // The base class handles its own bookkeeping first, and then the entity receives the
        // session so it can use it later.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block; offset is added because the block may
        // begin after other columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Recipe readEntity(Cursor cursor, int offset) {
        // Arguments must follow the Recipe constructor's parameter order. Each nullable column is
        // tested with isNull first, because getLong on a NULL would give 0 and a stored 0 could
        // not then be told apart from a missing time.
        Recipe entity = new Recipe( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bucketName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // language
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recipeImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cookingTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recipeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tips
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // manufacturer
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recipeClass
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // objectKey
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // accessoriesUsed
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // foodMaterial
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // personType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // deviceType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // recipeClassId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // accessoriesText
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // updateTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // calories
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // prepTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // recipeName
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // createTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // person
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // recipeRemark
            cursor.getShort(offset + 23) != 0, // favorite
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // stepContent
        );
        // The new instance is not attached here; attaching and session injection go through
        // attachEntity.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Recipe entity, int offset) {
        // Fills an existing instance in place from the same offsets as the constructing
        // readEntity, overwriting every field, including with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBucketName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecipeImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCookingTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecipeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTips(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setManufacturer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecipeClass(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setObjectKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAccessoriesUsed(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFoodMaterial(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPersonType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRecipeClassId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAccessoriesText(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpdateTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCalories(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPrepTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRecipeName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreateTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setPerson(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRecipeRemark(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // No isNull check is needed because FAVORITE is NOT NULL; any non-zero stored value reads
        // as true, so 2 would also give true.
        entity.setFavorite(cursor.getShort(offset + 23) != 0);
        entity.setStepContent(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Recipe entity, long rowId) {
        // rowId is ignored, since the key is the caller-supplied string id, which the insert does
        // not change.
        return entity.getId();
    }
    
    @Override
    public String getKey(Recipe entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Recipe entity) {
        // Unlike getKey this has no null guard, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for Recipe rows, which bindValues
        // also serves.
        return true;
    }
 
    /** Internal query to resolve the "RecipeList" to-many relationship of RecipeClass. */
    public List<Recipe> _queryRecipeClass_RecipeList(String recipeClassId) {
        // The lock covers only the lazy build, so at most one query is built and stored even under
        // concurrent first calls. Later calls skip the build and do not wait for the lock once the
        // field is set.
        synchronized (this) {
            if (recipeClass_RecipeListQuery == null) {
                QueryBuilder<Recipe> queryBuilder = queryBuilder();
                // eq(null) only creates positional parameter 0; the real class id is set on each
                // call before the query runs.
                queryBuilder.where(Properties.RecipeClassId.eq(null));
                recipeClass_RecipeListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance owned by the calling thread, so setParameter below
        // cannot change a query running on another thread.
        Query<Recipe> query = recipeClass_RecipeListQuery.forCurrentThread();
        // For example, passing "7" makes the query match rows whose RECIPE_CLASS_ID equals '7'. A
        // null id is bound as a parameter too, but SQL equality with NULL matches no rows.
        query.setParameter(0, recipeClassId);
        // Returns the matching recipes as a list that is empty when none match. Each one is loaded
        // through readEntity and then attached.
        return query.list();
    }

}
