/*
 * Defines an empty view interface and an abstract presenter bound to it, used as a pair.
 */
package com.daldatec.cofar.main.page;

import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public interface RecipeContract {
    interface ReView extends IView {}

    abstract class RePresenter extends BasePresenter<ReView> {}
}
