/*
 * Declares the main screen's MVP contract: an abstract presenter typed to MView, and an MView
 * interface with no methods of its own.
 */
package com.daldatec.cofar.main;

import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public interface MainContract {

    abstract class MainPresenter extends BasePresenter<MainContract.MView> {}

    public interface MView extends IView {

    }
}
