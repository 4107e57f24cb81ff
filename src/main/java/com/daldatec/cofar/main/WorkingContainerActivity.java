/*
 * Shows a cooking session for the CookData that MainActivity passes under the "cookData" extra.
 * afterCreate shows the base toolbar, hides its home button, and hands the data to the
 * HomeFragment declared in the activity_working layout. Both factory methods return null, so this
 * screen builds no presenter or view of its own. setTitle writes text to the base toolbar's title
 * view.
 */
package com.daldatec.cofar.main;

import android.content.Intent;
import android.view.View;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.main.page.HomeFragment;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public class WorkingContainerActivity extends BaseActivity {

    @Override
    public IView createIView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        Intent intent = getIntent();
        // If the extra is absent, this is null, and null is what gets passed to setCookData.
        CookData cookData = (CookData) intent.getSerializableExtra("cookData");
        mToolBar.setVisibility(View.VISIBLE);
        mHome.setVisibility(View.GONE);
        // The fragment is found by id because the layout declares it, not because a transaction
        // added it.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        homeFragment.setCookData(cookData);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    protected int getActivityResId() {
        return R.layout.activity_working;
    }
}
