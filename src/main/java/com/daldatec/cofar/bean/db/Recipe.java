package com.daldatec.cofar.bean.db;

import com.solveza.gen.DaoSession;
import com.solveza.gen.FoodMaterialDao;
import com.solveza.gen.RecipeDao;
import com.solveza.gen.StepDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.ToMany;

@Entity(nameInDb = "RECIPE")
public class Recipe implements Serializable {
    private static final long serialVersionUID = -5166529159090757390L;

    @Override
    public String toString() {
        return "Recipe{" +
                "id='" + id + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", language='" + language + '\'' +
                ", recipeImg='" + recipeImg + '\'' +
                ", cookingTime='" + cookingTime + '\'' +
                ", recipeId='" + recipeId + '\'' +
                ", tips='" + tips + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", recipeClass='" + recipeClass + '\'' +
                ", objectKey='" + objectKey + '\'' +
                ", accessoriesUsed='" + accessoriesUsed + '\'' +
                ", foodMaterial='" + foodMaterial + '\'' +
                ", personType='" + personType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", recipeClassId='" + recipeClassId + '\'' +
                ", accessoriesText='" + accessoriesText + '\'' +
                ", updateTime=" + updateTime +
                ", calories='" + calories + '\'' +
                ", prepTime='" + prepTime + '\'' +
                ", recipeName='" + recipeName + '\'' +
                ", createTime=" + createTime +
                ", person='" + person + '\'' +
                ", recipeRemark='" + recipeRemark + '\'' +
                ", stepContent='" + stepContent + '\'' +
                ", foodMaterialList=" + foodMaterialList +
                ", step=" + step +
                '}';
    }

    @Keep
    public Recipe(String id, String bucketName, String language, String recipeImg, String cookingTime, String recipeId, String tips, String manufacturer, String recipeClass, String objectKey, String accessoriesUsed, String foodMaterial, String personType, String deviceType, String recipeClassId, String accessoriesText, Long updateTime, String calories, String prepTime, String recipeName, Long createTime, String person, String recipeRemark, boolean favorite, String stepContent) {
        this.id = id;
        this.bucketName = bucketName;
        this.language = language;
        this.recipeImg = recipeImg;
        this.cookingTime = cookingTime;
        this.recipeId = recipeId;
        this.tips = tips;
        this.manufacturer = manufacturer;
        this.recipeClass = recipeClass;
        this.objectKey = objectKey;
        this.accessoriesUsed = accessoriesUsed;
        this.foodMaterial = foodMaterial;
        this.personType = personType;
        this.deviceType = deviceType;
        this.recipeClassId = recipeClassId;
        this.accessoriesText = accessoriesText;
        this.updateTime = updateTime;
        this.calories = calories;
        this.prepTime = prepTime;
        this.recipeName = recipeName;
        this.createTime = createTime;
        this.person = person;
        this.recipeRemark = recipeRemark;
        this.favorite = favorite;
        this.stepContent = stepContent;
    }

    @Generated
    public Recipe() {
    }

    @Id
    private String id;
    private String bucketName;
    private String language;
    private String recipeImg;
    private String cookingTime;
    private String recipeId;
    private String tips;
    private String manufacturer;
    private String recipeClass;
    private String objectKey;
    private String accessoriesUsed;
    private String foodMaterial;
    private String personType;
    private String deviceType;
    private String recipeClassId;
    private String accessoriesText;
    private Long updateTime;
    private String calories;
    private String prepTime;
    private String recipeName;
    private Long createTime;
    private String person;
    private String recipeRemark;
    private boolean favorite;



    @ToMany(referencedJoinProperty = "recipeId")
    private List<FoodMaterial> foodMaterialList;


    @ToMany(referencedJoinProperty = "recipeId")
    private List<Step> step;

    private String stepContent;

    /**
     * Used to resolve relations
     */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    @Generated(hash = 785207496)
    private transient RecipeDao myDao;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRecipeImg() {
        return this.recipeImg;
    }

    public void setRecipeImg(String recipeImg) {
        this.recipeImg = recipeImg;
    }

    public String getCookingTime() {
        return this.cookingTime;
    }

    public void setCookingTime(String cookingTime) {
        this.cookingTime = cookingTime;
    }

    public String getRecipeId() {
        return this.recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getTips() {
        return this.tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getRecipeClass() {
        return this.recipeClass;
    }

    public void setRecipeClass(String recipeClass) {
        this.recipeClass = recipeClass;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getAccessoriesUsed() {
        return this.accessoriesUsed;
    }

    public void setAccessoriesUsed(String accessoriesUsed) {
        this.accessoriesUsed = accessoriesUsed;
    }

    public String getFoodMaterial() {
        return this.foodMaterial;
    }

    public void setFoodMaterial(String foodMaterial) {
        this.foodMaterial = foodMaterial;
    }

    public String getPersonType() {
        return this.personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getRecipeClassId() {
        return this.recipeClassId;
    }

    public void setRecipeClassId(String recipeClassId) {
        this.recipeClassId = recipeClassId;
    }

    public String getAccessoriesText() {
        return this.accessoriesText;
    }

    public void setAccessoriesText(String accessoriesText) {
        this.accessoriesText = accessoriesText;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCalories() {
        return this.calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getPrepTime() {
        return this.prepTime;
    }

    public void setPrepTime(String prepTime) {
        this.prepTime = prepTime;
    }

    public String getRecipeName() {
        return this.recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getPerson() {
        return this.person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getRecipeRemark() {
        return this.recipeRemark;
    }

    public void setRecipeRemark(String recipeRemark) {
        this.recipeRemark = recipeRemark;
    }

    public String getStepContent() {
        return this.stepContent;
    }

    public void setStepContent(String stepContent) {
        this.stepContent = stepContent;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 474167203)
    public List<FoodMaterial> getFoodMaterialList() {
        if (foodMaterialList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodMaterialDao targetDao = daoSession.getFoodMaterialDao();
            List<FoodMaterial> foodMaterialListNew = targetDao
                    ._queryRecipe_FoodMaterialList(id);
            synchronized (this) {
                if (foodMaterialList == null) {
                    foodMaterialList = foodMaterialListNew;
                }
            }
        }
        return foodMaterialList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 1151729992)
    public synchronized void resetFoodMaterialList() {
        foodMaterialList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 2056291772)
    public List<Step> getStep() {
        if (step == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StepDao targetDao = daoSession.getStepDao();
            List<Step> stepNew = targetDao._queryRecipe_Step(id);
            synchronized (this) {
                if (step == null) {
                    step = stepNew;
                }
            }
        }
        return step;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 14145446)
    public synchronized void resetStep() {
        step = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 49213487)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRecipeDao() : null;
    }

    public boolean getFavorite() {
        return this.favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
