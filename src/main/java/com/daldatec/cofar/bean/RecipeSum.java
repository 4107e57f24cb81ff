package com.daldatec.cofar.bean;

import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.greendb.GreendaoBase;

/**
 * A recipe added to the material summary with its portion count; recipeNumber is public as well
 * as reachable through the getter.
 */
public class RecipeSum {

    private String recipeId;
    /**
     * This field is public so callers can change the count in place; getRecipeNumber reads the
     * same field.
     */
    public int recipeNumber;

    public RecipeSum(String recipeId, int recipeNumber) {
        this.recipeId = recipeId;
        this.recipeNumber = recipeNumber;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public int getRecipeNumber() {
        return recipeNumber;
    }

    /**
     * The name is read from the local database, so it is null when the recipe is not stored.
     */
    public String getRecipeName() {
        // Each call runs a new database query, since nothing is cached here. Calling it while
        // binding list items queries once per bind.
        Recipe recipe = GreendaoBase.getInstance().queryRecipe(recipeId);
        return recipe == null ? null : recipe.getRecipeName();
    }

    @Override
    public String toString() {
        return "RecipeSum{" +
                "recipeId='" + recipeId + '\'' +
                ", recipeNumber=" + recipeNumber +
                '}';
    }
}
