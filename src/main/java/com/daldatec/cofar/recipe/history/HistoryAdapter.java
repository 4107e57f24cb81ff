/*
 * Reuses CategoryContentAdapter's row binding unchanged for the cooking history list; the
 * constructor only forwards the context and recipes.
 */
package com.daldatec.cofar.recipe.history;

import android.content.Context;

import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.main.adapter.CategoryContentAdapter;

import java.util.List;

/**
 * History item Adapter
 */

public class HistoryAdapter extends CategoryContentAdapter {
    public HistoryAdapter(Context context, List<Recipe> list) {
        super(context, list);
    }
}
