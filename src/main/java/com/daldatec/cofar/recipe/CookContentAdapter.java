package com.daldatec.cofar.recipe;

import android.content.Context;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.CommonAdapter;
import com.daldatec.cofar.base.adapter.ViewHolder;

import java.util.List;

/**
 * One line of recipe text per item, such as an ingredient of the recipe detail or of the step
 * popup.
 */
public class CookContentAdapter extends CommonAdapter<String> {

    public CookContentAdapter(Context context, List<String> datas) {
        // Every item uses item_cook_content, which must hold cook_content_tv.
        super(context, R.layout.item_cook_content, datas);
    }

    @Override
    protected void parse(ViewHolder holder, String content, int pos) {
        // The line is shown as given; a null item shows as empty text.
        holder.setText(R.id.cook_content_tv, content);
    }
}
