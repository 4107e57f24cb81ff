package com.daldatec.cofar.mvp;

/**
 * Marker for the views a presenter drives.
 */
public interface IView {
}
