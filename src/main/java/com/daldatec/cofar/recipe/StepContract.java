/*
 * Pairs a step view that has no methods with a presenter that receives the current cooking step.
 */
package com.daldatec.cofar.recipe;

import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public interface StepContract {
    interface StepView extends IView {
    }

    abstract class StepPresenter extends BasePresenter<StepView> {
        abstract void setCookStep(int currentStep);
    }
}
