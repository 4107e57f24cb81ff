package com.daldatec.cofar.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter. Holds the attached view (null while detached) and the requests it started,
 * which are disposed when the view is detached.
 */
public abstract class BasePresenter<V extends IView> {
    protected V mView;
    /**
     * This is created by the first addDispose and set back to null by detachView.
     */
    private CompositeDisposable mCompositeDisposable;

    public abstract void start();

    public void attachView(V view) {
        mView = view;
    }

    /**
     * Called when the view pauses; the view stays attached.
     */
    public void pauseView() {
    }

    public void detachView() {
        mView = null;
        unDispose();
    }

    /**
     * After a detach, adding creates a new container, which is disposed only by the next
     * detachView.
     */
    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    private void unDispose() {
        if (mCompositeDisposable != null) {
            // clear disposes every request. Setting the field to null makes the next add start a
            // fresh container.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
