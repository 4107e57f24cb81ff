/*
 * Supplies the RecipeContract.RecPresenter that RecipeDetailActivity creates in createPresenter.
 */
package com.daldatec.cofar.recipe;

public class RecipePresenter extends RecipeContract.RecPresenter {

    RecipePresenter() {}

    @Override
    public void start() {

    }

    @Override
    void addFav(String recipeId) {

    }

    @Override
    void share(int item) {
    }
}
