/*
 * Wraps one FoodMachine value behind a setter and getter; it stays null until setFoodmachine is
 * called, and toString prints it.
 */
package com.daldatec.cofar.bean;

public class Data {

    private FoodMachine foodMachine;

    public void setFoodmachine(FoodMachine foodMachine) {
        this.foodMachine = foodMachine;
    }

    public FoodMachine getFoodmachine() {
        return foodMachine;
    }

    @Override
    public String toString() {
        return "Data{" +
                "foodMachine=" + foodMachine +
                '}';
    }
}
