/*
 * Shows the selected recipes and the summed ingredients they need. The selection is a JSON map
 * from recipe id to count, stored under "add_ids" in the "favorite" preferences. loadRecipeSum
 * turns that map into mData. loadMaterialSum looks each recipe up in the database and adds up its
 * ingredients scaled by that count. Clicking a row of the recipe list recomputes the totals from
 * mData, and onPause writes mData's counts back under the same key.
 */
package com.daldatec.cofar.recipe;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseActivity;
import com.daldatec.cofar.bean.MaterialSum;
import com.daldatec.cofar.bean.RecipeSum;
import com.daldatec.cofar.bean.db.FoodMaterial;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 食材统一汇总 界面
 */
public class MaterialSummaryActivity extends BaseActivity {
    private static final String TAG = MaterialSummaryActivity.class.getSimpleName();
    private RecyclerView mRvRecipe;
    private RecyclerView mRvMaterial;
    /**
     * These RecipeSum entries are handed to RecipeModifyAdapter; their counts are what
     * loadMaterialSum multiplies by and what saveSumContent stores.
     */
    private List<RecipeSum> mData;
    private List<MaterialSum> mDataMaterial;
    private RelativeLayout mNoMaterial;

    @Override
    protected void afterCreate() {
        mToolBar.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.menu_summary));
        mRvRecipe = findViewById(R.id.rv_recipe);
        mRvMaterial = findViewById(R.id.rv_material);
        mNoMaterial = findViewById(R.id.rl_no_mat);

        mRvRecipe.setLayoutManager(new LinearLayoutManager(this));
        mRvMaterial.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    private void initData() {
        mData = loadRecipeSum();
        // With no selected recipes, the empty view is shown and no adapters are set, so
        // mDataMaterial stays null.
        if(mData.size() == 0) {
            noFoodMaterial();
            return;
        }
        mDataMaterial = loadMaterialSum();
        RecipeModifyAdapter recipeModifyAdapter = new RecipeModifyAdapter(this, mData);
        mRvRecipe.setAdapter(recipeModifyAdapter);
        MaterialAdapter materialAdapter = new MaterialAdapter(this, mDataMaterial);
        mRvMaterial.setAdapter(materialAdapter);
        recipeModifyAdapter.setOnItemClickListener((view, holder, position) -> {
            L.e("TAG","加载数据－－－－－");
            // The list is refilled in place rather than reassigned, because materialAdapter was
            // built with this list.
            this.mDataMaterial.clear();
            this.mDataMaterial.addAll(loadMaterialSum());
            materialAdapter.notifyDataSetChanged();
        });
    }

    public void noFoodMaterial(){
        mNoMaterial.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the stored counts in step with any changes made in the
        // recipe list.
        saveSumContent();
    }

    private ArrayList<MaterialSum> loadMaterialSum(){
        ArrayList<MaterialSum> list = new ArrayList<>();
        // Keys are name + "&" + unit. The same ingredient in two units, such as salt in g and salt
        // in tsp, stays as two totals, while the same name and unit across recipes is merged.
        HashMap<String,Long> sumMap = new HashMap<>();
        L.e(TAG,"mData="+mData);
        if(mData != null){

            for(RecipeSum recipeSum : mData){
                Recipe recipe = GreendaoBase.getInstance().queryRecipe(recipeSum.getRecipeId());
                L.e(TAG,"recipe="+recipe);
                // Ids with no matching recipe in the database are skipped.
                if(recipe == null){
                    continue;
                }
                List<FoodMaterial> materialList = recipe.getFoodMaterialList();
                L.e(TAG,"materialList="+materialList);
                for(FoodMaterial foodMaterial : materialList){
                    Long foodLong = sumMap.get(foodMaterial.getName() + "&" + foodMaterial.getUnit());
                    // Ingredients with no amount are left out; a non-numeric amount makes
                    // Float.valueOf throw NumberFormatException.
                    if(TextUtils.isEmpty(foodMaterial.getNumber())){
                        L.e(TAG,"material number is "+foodMaterial.getNumber());
                        continue;
                    }
                    if(foodLong == null){
                        // Each addition is truncated to a whole number. For example, "1.5" × 3 =
                        // 4.5 is stored as 4, and a later "2" × 1 gives (long)(2 + 4) = 6.
                        foodLong =(long) (Float.valueOf(foodMaterial.getNumber()) * recipeSum.recipeNumber);
                        sumMap.put(foodMaterial.getName() + "&" + foodMaterial.getUnit(),foodLong);
                    }else{
                        foodLong = (long) (Float.valueOf(foodMaterial.getNumber()) * recipeSum.recipeNumber + foodLong);
                        sumMap.put(foodMaterial.getName() + "&" + foodMaterial.getUnit(),foodLong);
                    }
                }
            }
            // HashMap key order is unspecified, so the totals list has no fixed order.
            Set<String> sumNames = sumMap.keySet();
            for(String name : sumNames){
                if(name.contains("&")){
                    // Names or units containing "&" split into extra parts, and only the first two
                    // are used; an empty unit stays as an empty last part.
                    String[] nameUnit = name.split("&", -1);
                    MaterialSum materialSum = new MaterialSum(nameUnit[0],nameUnit[1]);
                    materialSum.setNumber(sumMap.get(name));
                    list.add(materialSum);
                }
            }
        }
        L.e(TAG,"list:"+list);
        return list;
    }


    private List<String> getRecipeMaterialS(String materialMultiS){
        List<String> list = new ArrayList<>();
        if(materialMultiS.contains("&")){
            String [] materialArray = materialMultiS.split("&");
            list.addAll(Arrays.asList(materialArray));
        }else{
            list.add(materialMultiS);
        }
        return list;
    }

    /**
     * 加载数据
     */
    private ArrayList<RecipeSum> loadRecipeSum() {
        // The stored map goes from recipe id to count, so {"5": 2} gives one RecipeSum for recipe
        // 5 with count 2.
        Map<String, Integer> map = JsonUtils.stringToMap(SPUtils.getInstance("favorite").getString("add_ids"));

        ArrayList<RecipeSum> recipeSums = new ArrayList<>();

        for(String key:map.keySet()){
            RecipeSum recipeSum = new RecipeSum(key,map.get(key));
            recipeSums.add(recipeSum);
        }
        return recipeSums;
    }


    private void saveSumContent(){
        // Rebuilds the id-to-count map from mData, so counts changed on this screen are what the
        // next load reads.
        HashMap<String,Integer> counts = new HashMap<>();
        for(RecipeSum recipeSum : mData){
            counts.put(recipeSum.getRecipeId(),recipeSum.getRecipeNumber());
        }
        String json = JsonUtils.objectToString(counts);
        SPUtils.getInstance("favorite").put("add_ids",json);
    }
    @Override
    public IView createIView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getActivityResId() {
        return R.layout.activity_materail_summary;
    }
}
