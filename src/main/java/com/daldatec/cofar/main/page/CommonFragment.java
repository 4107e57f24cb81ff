/*
 * Shows the preset cooking programs as a grid. When a program is tapped, it asks the presenter for
 * that program's CookData and opens it in a HomeFragment. initView binds the grid and the click
 * handler, then initData builds the adapter from imgS and names, so gridView must already be set.
 * The HomeFragment replaces the grid inside this fragment's own container, and the back stack lets
 * Back return to the grid.
 */
package com.daldatec.cofar.main.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseFragment;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.utils.L;

public class CommonFragment extends BaseFragment<CommonContract.CView,CommonContract.CPresenter> implements  CommonContract.CView{

    /**
     * Icons in grid order. Index i must match position i in the click switch, so the six entries
     * line up with knead, steam, slow cook, boil, food processor and chop.
     */
    private final int[] imgS = new int[]{
            R.drawable.ic_common_knead,
            R.drawable.ic_common_steam,
            R.drawable.ic_common_slow,

            R.drawable.ic_common_boil,
            R.drawable.ic_common_food_processor,
            R.drawable.ic_common_chop
    };
    private GridView gridView;
    private String[] names;
    private RelativeLayout mContainer;
    private ProgramAdapter adapter;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_normal,container,false);
    }

    @Override
    protected void initView(View root) {
        gridView = root.findViewById(R.id.pg_grid);
        names = getResources().getStringArray(R.array.program);
        mContainer = root.findViewById(R.id.container_cn);
        // Only when this page is the visible one does it hide the activity's recipe container and
        // home icon.
        if (activity instanceof MainActivity && getUserVisibleHint()){
            ((MainActivity)activity).setRecipeContainer(View.GONE);
            ((MainActivity)activity).setHomeIcon(View.GONE);
        }
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            // A tap is ignored unless the fragment is attached to a MainActivity.
            if (activity == null || !(activity instanceof MainActivity)){
                return;
            }
            CookData data = null;
            switch (i){
                case 0:
                    data = presenter.loadKnead();
                    break;
                case 1:
                    data = presenter.loadSteam();
                    break;
                case 2:
                    data = presenter.loadSlowCook();
                    break;
                case 3:
                    data = presenter.loadBoil();
                    break;
                case 4:
                    data = presenter.loadFoodProcessor();
                    break;
                case 5:
                    data = presenter.loadChop();
                    break;
                // Positions outside 0 to 5 leave data null, so nothing opens. loadTurbo has no
                // grid entry here.
                default:
            }
            if (data != null){
                HomeFragment homeFragment = new HomeFragment();
                homeFragment.setCookData(data);
                replaceThisFragment(homeFragment);
            }

        });
    }

    /**
     * Places the given HomeFragment in container_cn, which is in this fragment's own layout. The
     * four animations are enter, exit, pop-enter and pop-exit, and addToBackStack lets Back pop it
     * and show the grid again.
     */
    public void replaceThisFragment(HomeFragment fragment){
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_left_in,R.anim.slide_left_out,R.anim.slide_right_in,R.anim.slide_left_out)
                .replace(R.id.container_cn,fragment).addToBackStack(null).commit();
    }

    @Override
    protected void initData() {
        L.e("tag","init commondata");
        adapter = new ProgramAdapter(getContext(),imgS,names);
        gridView.setAdapter(adapter);
    }

    @Override
    protected CommonContract.CPresenter createPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected CommonContract.CView createView() {
        return this;
    }


}
