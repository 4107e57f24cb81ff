package com.daldatec.cofar.bean.db;

import com.solveza.gen.DaoSession;
import com.solveza.gen.RecipeClassDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * The recipe menu of a machine: its id, version and language, and its recipe classes in data.
 */
@Entity(nameInDb = "RECIPE_MENU")
public class RecipeMenu {

    @Id
    private String id;
    private String version;
    private String language;

    @ToMany(referencedJoinProperty = "menuId")
    private List<RecipeClass> data;

    /**
     * Used to resolve relations
     */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    public RecipeMenu(String id, String version, String language) {
        this.id = id;
        this.version = version;
        this.language = language;
    }

    @Generated
    public RecipeMenu() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<RecipeClass> getData() {
        if (data == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RecipeClassDao targetDao = daoSession.getRecipeClassDao();
            List<RecipeClass> dataNew = targetDao._queryRecipeMenu_Data(id);
            synchronized (this) {
                if (data == null) {
                    data = dataNew;
                }
            }
        }
        return data;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
