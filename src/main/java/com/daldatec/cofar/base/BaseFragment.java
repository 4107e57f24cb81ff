/*
 * Keeps one content view for the fragment's whole life, reusing it whenever the view is recreated,
 * and creates the presenter and view pair once, attaching them on every onCreateView. Data loading
 * is split into lazyLoad, run when the fragment is past onActivityCreated and marked visible to
 * the user, and pauseLoad, run when it becomes hidden after having loaded. The presenter is paused
 * in onPause and detached in onDestroyView, which also resets the load flags.
 */
package com.daldatec.cofar.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;
import com.daldatec.cofar.utils.L;

/**
 * Fragment基类
 */
public abstract class BaseFragment<V extends IView, P extends BasePresenter<V>> extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * 上下文
     */
    protected Activity activity;

    protected P presenter;
    protected V mIView;

    /**
     * Fragment的View
     */
    protected View contentView;

    /**
     * 是否已经实例化
     */
    protected boolean isInit = false;

    /**
     * 是否加载完成
     * 当执行过lazyLoad()方法后值为true
     * */
    protected boolean isLoad = false;

    /**
     * 必须执行！
     * 得到fragment的页面布局
     *
     * @return 页面布局
     */
    protected abstract View getLayoutView(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化界面控件
     *
     * @param view 根视图
     */
    protected abstract void initView(View view);

    /**
     * 可能调用
     * 当Fragment 可见时调用
     */
    protected void lazyLoad() {
    }

    /**
     * 可能调用
     * 当切出Fragment
     * 对加载完成的判定：isLoad
     */
    protected void pauseLoad(){}

    /**
     * 当activity已初始化
     */
    protected void initData() {
    }

    protected abstract P createPresenter();

    protected abstract V createView();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Built only on the first call; later calls return the same view.
        if (contentView == null) {
            activity = getActivity();
            contentView = getLayoutView(inflater, container);
        }

        // A reused view may still be inside its old container, and Android refuses to add a view
        // that already has a parent, so it is removed first.
        if (contentView.getParent() != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.removeView(contentView);
        }
        activity = getActivity();
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (mIView == null) {
            mIView = createView();
        }
        if (presenter != null && mIView != null) {
            presenter.attachView(mIView);
        }

        // Runs on every onCreateView, including when the cached view is reused, so initView must
        // cope with running more than once.
        initView(contentView);

        return contentView;
    }

    /**
     * 加载数据
     * 必须在onCreateView之后执行
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isInit = true;
        // setUserVisibleHint may arrive before the view exists; isInit turns those early calls
        // into no-ops, so the check is repeated here.
        isCanLoadData();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
        L.e(TAG, "isVisibleToUser=" + this.hashCode() + "," + isVisibleToUser);
    }


    /**
     * 判断是否可以加载数据
     * 可以加载数据的条件：
     * 1、视图已经初始化
     * 2、视图对用户可见
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (this.getUserVisibleHint()) {
            lazyLoad();
            // lazyLoad runs on each change to visible, not only the first; isLoad just records
            // that it has run at least once.
            isLoad = true;
        } else {
            if (isLoad){
                pauseLoad();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter!= null){
            presenter.pauseView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        isLoad = false;
        // Cleared so the next onActivityCreated and visibility change load again.
        isInit = false;
    }
}
