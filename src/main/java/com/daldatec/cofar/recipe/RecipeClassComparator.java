/*
 * Orders RecipeClass items by className with String.compareTo, which is case-sensitive and
 * compares by character code.
 */
package com.daldatec.cofar.recipe;

import com.daldatec.cofar.bean.db.RecipeClass;

import java.util.Comparator;

public class RecipeClassComparator implements Comparator<RecipeClass> {

    @Override
    public int compare(RecipeClass o1, RecipeClass o2) {
        return o1.getClassName().compareTo(o2.getClassName());
    }
}
