package com.daldatec.cofar.recipe;

import com.daldatec.cofar.mvp.contract.DescriptionFragmentContract;

/**
 * Presenter of the description step page; the page shows its step by itself, so start does
 * nothing.
 */
public class DescriptionFragmentPresenter extends DescriptionFragmentContract.Presenter {
    @Override
    public void start() {

    }
}
