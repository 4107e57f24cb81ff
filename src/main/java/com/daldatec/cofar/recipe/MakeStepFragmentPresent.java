/*
 * Presenter for MakeStepFragmentContract with an empty start method.
 */
package com.daldatec.cofar.recipe;

import com.daldatec.cofar.mvp.contract.MakeStepFragmentContract;

public class MakeStepFragmentPresent extends MakeStepFragmentContract.Presenter {
    @Override
    public void start() {

    }
}
