/*
 * Gives one set of the five DAOs that share a database and an identity scope. The constructor
 * clones each registered config from the master, so this session's cache of loaded entities is its
 * own. It then builds each DAO on its clone and registers it by entity class, which lets the base
 * session's generic calls find the right DAO. clear empties those caches.
 */
package com.solveza.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.daldatec.cofar.bean.db.FoodMaterial;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.bean.db.RecipeClass;
import com.daldatec.cofar.bean.db.RecipeMenu;
import com.daldatec.cofar.bean.db.Step;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig foodMaterialDaoConfig;
    private final DaoConfig recipeDaoConfig;
    private final DaoConfig recipeClassDaoConfig;
    private final DaoConfig recipeMenuDaoConfig;
    private final DaoConfig stepDaoConfig;

    private final FoodMaterialDao foodMaterialDao;
    private final RecipeDao recipeDao;
    private final RecipeClassDao recipeClassDao;
    private final RecipeMenuDao recipeMenuDao;
    private final StepDao stepDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone leaves the master's shared config untouched, and initIdentityScope then gives this
        // copy a fresh cache of the given type. If the master never registered the DAO class, get
        // returns null and this line throws.
        foodMaterialDaoConfig = daoConfigMap.get(FoodMaterialDao.class).clone();
        foodMaterialDaoConfig.initIdentityScope(type);

        recipeDaoConfig = daoConfigMap.get(RecipeDao.class).clone();
        recipeDaoConfig.initIdentityScope(type);

        recipeClassDaoConfig = daoConfigMap.get(RecipeClassDao.class).clone();
        recipeClassDaoConfig.initIdentityScope(type);

        recipeMenuDaoConfig = daoConfigMap.get(RecipeMenuDao.class).clone();
        recipeMenuDaoConfig.initIdentityScope(type);

        stepDaoConfig = daoConfigMap.get(StepDao.class).clone();
        stepDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its scope, and it gets this session as its
        // owner.
        foodMaterialDao = new FoodMaterialDao(foodMaterialDaoConfig, this);
        recipeDao = new RecipeDao(recipeDaoConfig, this);
        recipeClassDao = new RecipeClassDao(recipeClassDaoConfig, this);
        recipeMenuDao = new RecipeMenuDao(recipeMenuDaoConfig, this);
        stepDao = new StepDao(stepDaoConfig, this);

        // Maps entity class to DAO, so generic session calls such as insert or load find the DAO
        // by the object's class.
        registerDao(FoodMaterial.class, foodMaterialDao);
        registerDao(Recipe.class, recipeDao);
        registerDao(RecipeClass.class, recipeClassDao);
        registerDao(RecipeMenu.class, recipeMenuDao);
        registerDao(Step.class, stepDao);
    }
    
    /** Clears the identity scopes, so later loads read the rows again. */
    public void clear() {
        // Only the caches are dropped; entity objects already handed out stay as they are.
        foodMaterialDaoConfig.clearIdentityScope();
        recipeDaoConfig.clearIdentityScope();
        recipeClassDaoConfig.clearIdentityScope();
        recipeMenuDaoConfig.clearIdentityScope();
        stepDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the life of the session.
     */
    public FoodMaterialDao getFoodMaterialDao() {
        return foodMaterialDao;
    }

    public RecipeDao getRecipeDao() {
        return recipeDao;
    }

    public RecipeClassDao getRecipeClassDao() {
        return recipeClassDao;
    }

    public RecipeMenuDao getRecipeMenuDao() {
        return recipeMenuDao;
    }

    public StepDao getStepDao() {
        return stepDao;
    }

}
