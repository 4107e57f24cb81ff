package com.daldatec.cofar.mvp.contract;

import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

/**
 * Contract for the page that shows a cooking step of a recipe.
 */
public interface MakeStepFragmentContract {
    /**
     * Typed on IView, so any view can be attached, not only a contract-specific one.
     */
    abstract class Presenter extends BasePresenter<IView> {
    }
}
