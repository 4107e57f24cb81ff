/*
 * Presenter for the recipe contract; its start step does nothing.
 */
package com.daldatec.cofar.main.page;

public class RecipePresenter extends RecipeContract.RePresenter {

    @Override
    public void start() {
    }
}
