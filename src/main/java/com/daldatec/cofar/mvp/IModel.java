package com.daldatec.cofar.mvp;

/**
 * A model that reports its changes to one registered listener.
 */
public interface IModel<L> {
    void registListener(L listener);
}
