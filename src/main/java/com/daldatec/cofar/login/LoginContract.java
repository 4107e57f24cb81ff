/*
 * Declares the login MVP pair: a view reporting navigation, failure and success with status code
 * and message, and a presenter offering Twitter and Facebook login.
 */
package com.daldatec.cofar.login;

import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public interface LoginContract {
    interface LView extends IView {
        void navigateToHome();
        void loginFailed(int statusCode,String errorMsg);
        void loginSuccess(int statusCode,String msg);
    }

    abstract class LPresenter extends BasePresenter<LView> {
        abstract void loginWithTwitter();

        abstract void loginWithFaceBook();
    }
}
