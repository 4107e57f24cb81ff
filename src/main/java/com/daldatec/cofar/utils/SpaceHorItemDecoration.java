/*
 * Adds a fixed pixel gap to the right of every item in a horizontal list and the same gap left of
 * the first item, so gaps are equal between items and at both ends.
 */
package com.daldatec.cofar.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceHorItemDecoration extends RecyclerView.ItemDecoration{
    private int space;
    public SpaceHorItemDecoration(int space){
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        //首个childView给左侧间隔
        if(parent.getChildAdapterPosition(view)==0){
            outRect.left = space;
        }
    }
}
