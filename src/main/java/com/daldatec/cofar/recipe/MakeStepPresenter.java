/*
 * Reuses HomePresenter's cooking flow but swaps in a RecipeStepManager as the manager.
 * initCookData hands the step's cook data to the manager and then calls start, which only
 * registers this presenter as the manager's listener.
 */
package com.daldatec.cofar.recipe;

import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.main.page.HomePresenter;
import com.daldatec.cofar.main.page.manager.RecipeStepManager;

public class MakeStepPresenter extends HomePresenter {
    private static final String TAG = MakeStepPresenter.class.getSimpleName();

    MakeStepPresenter() {
        manager = new RecipeStepManager();
    }

    @Override
    public void initCookData(CookData cookData) {
        manager.setCookData(cookData);
        start();
    }

    @Override
    public void start() {
        manager.registListener(this);
    }

}
