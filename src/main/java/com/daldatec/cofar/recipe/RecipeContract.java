package com.daldatec.cofar.recipe;

import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public interface RecipeContract {
    interface RecView extends IView{
        /**
         * 收藏请求的结果
         * @param fav 结果码
         */
        void addFavResponse(int fav);

        /**
         * 分享请求的结果
         * @param share 结果码
         */
        void shareResponse(int share,int flag);

    }

    /**
     * Presenter for the recipe screen that handles favorite and share requests and replies through
     * RecView.
     */
    abstract class RecPresenter extends BasePresenter<RecipeContract.RecView>{
        /**
         * 将食谱 recipeId 添加到我的收藏中
         * @param recipeId 添加到我的收藏中的食谱的 id
         */
        abstract void addFav(String recipeId);

        /**
         * 分享食谱
         */
        abstract void share(int secretType);
    }

}
