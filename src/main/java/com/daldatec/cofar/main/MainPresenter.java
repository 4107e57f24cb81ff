package com.daldatec.cofar.main;

/**
 * A concrete main-screen presenter whose start() is empty, so it adds no behaviour of its own.
 */
public class MainPresenter extends MainContract.MainPresenter {

    @Override
    public void start() {

    }
}
