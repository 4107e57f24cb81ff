/*
 * Orders recipes by name with String.compareTo, so sorting is case-sensitive and follows character
 * code order.
 */
package com.daldatec.cofar.utils;

import com.daldatec.cofar.bean.db.Recipe;

import java.util.Comparator;

public class CharComparator implements Comparator<Recipe> {
    @Override
    public int compare(Recipe recipe, Recipe recipe2) {
        return recipe.getRecipeName().compareTo(recipe2.getRecipeName());
    }
}
