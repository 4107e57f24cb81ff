package com.daldatec.cofar.greendb;

import android.content.Context;
import android.text.TextUtils;

import com.solveza.gen.DaoMaster;
import com.solveza.gen.DaoSession;
import com.solveza.gen.FoodMaterialDao;
import com.solveza.gen.RecipeClassDao;
import com.solveza.gen.RecipeDao;
import com.solveza.gen.RecipeMenuDao;
import com.solveza.gen.StepDao;
import com.daldatec.cofar.base.CJApplication;
import com.daldatec.cofar.bean.db.FoodMaterial;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.bean.db.RecipeClass;
import com.daldatec.cofar.bean.db.RecipeMenu;
import com.daldatec.cofar.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 菜谱本地数据库（GreenDao）的操作类
 */

public class GreendaoBase {
    private static final String TAG = GreendaoBase.class.getSimpleName();
    private static GreendaoBase instance;
    /**
     * greenDao的会话，所有的Dao都从这里获取
     */
    public DaoSession daoSession;
    /**
     * 菜谱一级分类管理类
     */
    private RecipeMenuDao menuDao;
    /**
     * 菜谱分类管理类
     */
    private RecipeClassDao classDao;
    /**
     * 菜谱管理类
     */
    private RecipeDao recipeDao;
    /**
     * 菜谱配料管理类
     */
    private FoodMaterialDao materialListDao;
    /**
     * 菜谱的操作步骤
     */
    private StepDao recipeStepDao;

    /**
     * 打开数据库并获取各个Dao
     *
     * @param context 上下文对象
     */
    private GreendaoBase(Context context) {
        // Database file name "cj_cook"; deleteDataBase resets this same database.
        MySQLiteOpenHelper openHelper = new MySQLiteOpenHelper(context, "cj_cook", null);
        DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        //菜谱一级分类
        menuDao = daoSession.getRecipeMenuDao();
        //菜谱分类管理
        classDao = daoSession.getRecipeClassDao();
        //菜谱管理
        recipeDao = daoSession.getRecipeDao();
        //菜谱中的配料列表
        materialListDao = daoSession.getFoodMaterialDao();
        //菜谱的操作步骤
        recipeStepDao = daoSession.getStepDao();
    }

    /**
     * 获取GreendaoBase单例对象
     *
     * @param context 上下文对象
     */
    public static GreendaoBase init(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (GreendaoBase.class) {
                if (instance == null) {
                    instance = new GreendaoBase(context);
                }
            }
        }
        return instance;
    }

    public static GreendaoBase getInstance() {
        // Falls back to the application context, so callers without a context still get the same
        // single instance.
        return init(CJApplication.getInstance());
    }

    /**
     * 保存菜单及其分类、菜谱、配料和步骤到本地数据库
     * 不存在则插入，存在则替换
     */
    public void insertOrReplace(RecipeMenu menu) {
        // The menu is saved first, then its classes, then each class's recipes with their
        // materials and steps; existing rows with the same key are replaced.
        menuDao.insertOrReplace(menu);
        classDao.insertOrReplaceInTx(menu.getData());
        for (int i = 0; i < menu.getData().size(); i++) {
            List<Recipe> recipeList = menu.getData().get(i).getRecipeList();
            int length = recipeList.size();
            recipeDao.insertOrReplaceInTx(recipeList);
            for (int k = 0; k < length; k++) {
                // The insert above attached each recipe to the session, so a material or step list
                // that the menu left null is loaded from the database instead.
                materialListDao.insertOrReplaceInTx(recipeList.get(k).getFoodMaterialList());
                recipeStepDao.insertOrReplaceInTx(recipeList.get(k).getStep());
            }
        }
    }

    /**
     * 根据语言获取菜谱分类
     *
     * @param language 语言
     * @return 分类的列表
     */
    public List<RecipeClass> queryRecipeClass(String language) {

        QueryBuilder<RecipeClass> queryBuilder = classDao.queryBuilder();
        queryBuilder.where(RecipeClassDao.Properties.Language.eq(language));
        return queryBuilder.list();
    }

    /**
     * 删除并重新创建所有的表
     *
     * @param context 上下文对象
     */
    public void deleteDataBase(Context context) {
        // Drops and recreates every table on the open database, so all saved menus, classes and
        // recipes are lost, and forgets the entities the session had loaded.
        DaoMaster.dropAllTables(daoSession.getDatabase(), true);
        DaoMaster.createAllTables(daoSession.getDatabase(), true);
        daoSession.clear();
    }

    /**
     * 根据语言获取所有的菜谱数据
     *
     * @param language 语言种类
     * @return 菜谱的列表
     */
    public List<Recipe> queryAllRecipesByLanguage(String language) {
        QueryBuilder<Recipe> recipeQuery = recipeDao.queryBuilder();
        recipeQuery.where(RecipeDao.Properties.Language.eq(language));
        return recipeQuery.list();
    }

    /**
     * 获取菜谱实体的对象
     *
     * @param id 菜谱Id
     * @return 菜谱实体
     */
    public Recipe queryRecipe(String id) {
        return recipeDao.load(id);
    }

    /**
     * 根据菜名进行模糊查询
     *
     * @param recipeName 菜谱名称
     * @param classId   分类Id，为空时不按分类过滤
     * @return 对应的菜谱的列表
     */
    public List<Recipe> queryRecipesLikeWithRecipeName(String recipeName, String classId) {
        String where;
        String[] args;
        if (TextUtils.isEmpty(classId)) {
            where = "where RECIPE_NAME like ?";
            // Wrapping the name in % matches it anywhere in RECIPE_NAME; for example "egg" matches
            // "Fried egg rice".
            args = new String[]{"%" + recipeName + "%"};
        } else {
            where = "where RECIPE_NAME like ?" + " and RECIPE_CLASS_ID=?";
            args = new String[]{"%" + recipeName + "%", classId};
        }
        // Values are bound through ? placeholders rather than joined into the SQL text.
        return recipeDao.queryRaw(where, args);
    }

    /**
     * 根据食材名称匹配菜名
     *
     * @param materialName 食材名称
     * @param classId      分类Id，为空时不按分类过滤
     * @return 匹配食材的所有菜谱
     */
    public List<Recipe> queryRecipeLikeWithMaterialName(String materialName, String classId) {
        String where;
        String[] args;
        if (TextUtils.isEmpty(classId)) {
            //NAME是配料表中食材名字的字段
            where = "where NAME like ?";
            args = new String[]{"%" + materialName + "%"};
        } else {
            where = "where NAME like ?" + " and RECIPE_CLASS_ID=?";
            args = new String[]{"%" + materialName + "%", classId};
        }
        List<FoodMaterial> list = materialListDao.queryRaw(where, args);
        ArrayList<String> temp = new ArrayList<>();
        // One recipe can contain several matching materials, so each recipe id is kept only once,
        // in the order first seen.
        for (FoodMaterial foodMaterial : list) {
            //防止同一个菜重复
            if (!temp.contains(foodMaterial.getRecipeId())) {
                temp.add(foodMaterial.getRecipeId());
            }
        }
        return queryRecipes(temp);
    }

    /**
     * 返回指定菜谱Id列表对应的菜谱
     *
     * @param ids 菜谱Id列表
     */
    public List<Recipe> queryRecipes(List<String> ids) {
        StringBuilder stringBuilder = new StringBuilder();
        //每个Id对应一个占位符
        for (int i = 0; i < ids.size(); i++) {
            if (i != ids.size() - 1) {
                stringBuilder.append("?");
                stringBuilder.append(",");
            } else {
                stringBuilder.append("?");
            }
        }
        String[] selectValue = new String[ids.size()];
        ids.toArray(selectValue);
        String sql = "where ID in (" + stringBuilder.toString() + ")";
        // Logs the final SQL together with the bound id values.
        L.e(TAG, "sql=" + sql + "," + Arrays.toString(selectValue));
        return recipeDao.queryRaw(sql, selectValue);
    }

    /**
     * 返回所有的菜谱分类
     *
     * @return 分类列表
     */
    public List<RecipeClass> queryRecipeAllClass() {
        return classDao.loadAll();
    }

    /**
     * 根据分类Id返回菜谱分类
     *
     * @return 分类列表项
     */
    public RecipeClass queryRecipeClassItem(String classId) {
        //通过ID进行查询
        return classDao.load(classId);
    }

    /**
     * 清空会话缓存，之后的查询重新从数据库读取
     *
     */
    public void updateRecipe() {
        // Clears the session's cached entities, so later loads read current rows instead of
        // objects already held in memory.
        daoSession.clear();
    }

}
