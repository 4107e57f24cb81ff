/*
 * Declares the MVP pair for the preset-program grid. The view adds no callbacks of its own, and
 * the presenter has seven loaders, each of which builds the preset CookData for one program.
 */
package com.daldatec.cofar.main.page;

import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public interface CommonContract  {

    interface CView extends IView {}

    abstract class CPresenter extends BasePresenter<CView> {

        abstract CookData loadKnead();

        abstract CookData loadSteam();

        abstract CookData loadSlowCook();

        abstract CookData loadBoil();

        abstract CookData loadFoodProcessor();

        abstract CookData loadChop();

        abstract CookData loadTurbo();
    }


}
