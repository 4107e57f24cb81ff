/*
 * Holds an amount of one food material together with its name and unit, as a serializable bean.
 */
package com.daldatec.cofar.bean;

import java.io.Serializable;

public class MaterialSum implements Serializable {

    /**
     * number is public as well as having accessors, so it can be changed without going through
     * setNumber.
     */
    public long number;
    private String foodMaterialName;
    private String unit;

    public MaterialSum() {
    }

    /**
     * The amount starts at 0; the parameters come name first, then unit.
     */
    public MaterialSum(String name, String unit) {
        this.unit = unit;
        this.foodMaterialName = name;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getFoodMaterialName() {
        return foodMaterialName;
    }

    public void setFoodMaterialName(String foodMaterialName) {
        this.foodMaterialName = foodMaterialName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "MaterialSum{" +
                "number=" + number +
                ", foodMaterialName='" + foodMaterialName + '\'' +
                ", unit='" + unit + '\'' +
                '}';
    }

}
