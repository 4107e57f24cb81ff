package com.daldatec.cofar.bean.db;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One material of a recipe (recipeId) in a recipe class (recipeClassId); number is the amount as
 * text, e.g. "200" with unit "g".
 */
@Entity(nameInDb = "FOOD_MATERIAL")
public class FoodMaterial implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String name;
    private String unit;
    private String number;
    private String recipeId;
    private String recipeClassId;

    @Generated
    public FoodMaterial(Long id, String name, String unit, String number, String recipeId, String recipeClassId) {
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.number = number;
        this.recipeId = recipeId;
        this.recipeClassId = recipeClassId;
    }

    @Generated
    public FoodMaterial() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRecipeId() {
        return this.recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeClassId() {
        return this.recipeClassId;
    }

    public void setRecipeClassId(String recipeClassId) {
        this.recipeClassId = recipeClassId;
    }

    @Override
    public String toString() {
        return "FoodMaterial{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", unit='" + unit + '\'' +
                ", number='" + number + '\'' +
                ", recipeId='" + recipeId + '\'' +
                ", recipeClassId='" + recipeClassId + '\'' +
                '}';
    }
}
