package com.daldatec.cofar.mvp.contract;

import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

/**
 * Contract for the page that shows a description step of a recipe.
 */
public interface DescriptionFragmentContract {
    interface View extends IView {
    }

    /**
     * Bound to this contract's View; it adds nothing beyond what BasePresenter has.
     */
    abstract class Presenter extends BasePresenter<View> {
    }
}
