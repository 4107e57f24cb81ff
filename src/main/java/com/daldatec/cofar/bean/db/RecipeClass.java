package com.daldatec.cofar.bean.db;

import com.solveza.gen.DaoSession;
import com.solveza.gen.RecipeDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * A recipe class of a menu (menuId), with its recipes joined on Recipe.recipeClassId.
 */
@Entity(nameInDb = "RECIPE_CLASS")
public class RecipeClass {

    @Id
    private String id;
    private String className;
    private String language;
    private String menuId;

    @ToMany(referencedJoinProperty = "recipeClassId")
    private List<Recipe> recipeList;

    /**
     * Used to resolve relations
     */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    public RecipeClass(String id, String className, String language, String menuId) {
        this.id = id;
        this.className = className;
        this.language = language;
        this.menuId = menuId;
    }

    @Generated
    public RecipeClass() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMenuId() {
        return this.menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<Recipe> getRecipeList() {
        if (recipeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RecipeDao targetDao = daoSession.getRecipeDao();
            List<Recipe> recipeListNew = targetDao._queryRecipeClass_RecipeList(id);
            synchronized (this) {
                if (recipeList == null) {
                    recipeList = recipeListNew;
                }
            }
        }
        return recipeList;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Override
    public String toString() {
        return "RecipeClass{" +
                "id='" + id + '\'' +
                ", className='" + className + '\'' +
                ", language='" + language + '\'' +
                ", menuId='" + menuId + '\'' +
                '}';
    }
}
