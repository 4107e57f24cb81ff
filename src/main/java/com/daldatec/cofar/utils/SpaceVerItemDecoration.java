/*
 * Gives every item in a vertical list a fixed pixel gap below it and the first item the same gap
 * above, so gaps are equal between items and at both ends.
 */
package com.daldatec.cofar.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceVerItemDecoration extends RecyclerView.ItemDecoration{
    private int space;
    public SpaceVerItemDecoration(int space){
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        //首个childView给顶部间隔
        if(parent.getChildAdapterPosition(view)==0){
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
