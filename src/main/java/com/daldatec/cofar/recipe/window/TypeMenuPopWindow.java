/*
 * Drop-down picker for the search mode: all, by name or by food. The constructor stores the active
 * SearchType and inflates type_menu. It highlights the active label in type_search_now and the
 * other two in normal_indicator. Tapping a label reports the chosen type to the TypeCheckListener
 * given through setTypeListener, then dismisses the window. The highlight is computed only once,
 * during construction. Clicks neither change currentType nor recolor the labels, so a new
 * selection is reflected only in a newly built window.
 */
package com.daldatec.cofar.recipe.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldatec.cofar.R;


public class TypeMenuPopWindow extends PopupWindow implements View.OnClickListener{

    private Context context;
    private View parent;
    private TextView tv_all;
    private TextView tv_name;
    private TextView tv_food;
    /**
     * Read only by changeTextColor during initPop; writing it later does not change the highlight.
     */
    public SearchType currentType;

    public TypeMenuPopWindow(Context context,View parent,SearchType type) {
        this.context = context;
        this.parent = parent;
        this.currentType = type;
        initPop();
    }

    private void initPop() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.type_menu, null);
        tv_all = contentView.findViewById(R.id.type_all);
        tv_name = contentView.findViewById(R.id.type_name);
        tv_food = contentView.findViewById(R.id.type_food);

        tv_food.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_all.setOnClickListener(this);

        setContentView(contentView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable bgDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(bgDrawable);
        setFocusable(false);
        setOutsideTouchable(true);
        changeTextColor(currentType);
    }

    public void showPop() {
        // With no offsets, the picker opens directly below the anchor view.
        showAsDropDown(parent);
    }

    @Override
    public void onClick(View v) {
        // Defaults to TYPE_ALL, so a click from an unmatched view still reports TYPE_ALL.
        SearchType type = SearchType.TYPE_ALL;
        switch (v.getId()){
            case R.id.type_all:
                type = SearchType.TYPE_ALL;
                break;
            case R.id.type_name:
                type = SearchType.TYPE_NAME;
                break;
            case R.id.type_food:
                type = SearchType.TYPE_FOOD;
                break;
        }
        // Without a listener, a tap only closes the picker.
        if (listener != null){
            listener.checkType(type);
        }
        dismiss();
    }

    public enum SearchType{
        TYPE_ALL,
        TYPE_NAME,
        TYPE_FOOD
    }

    /**
     * Only the label whose type equals the argument gets the highlight color; the other two get
     * the normal color.
     */
    private void changeTextColor(SearchType type){
        tv_all.setTextColor(type ==  SearchType.TYPE_ALL ? context.getResources().getColor(R.color.type_search_now) : context.getResources().getColor(R.color.normal_indicator));
        tv_name.setTextColor(type ==  SearchType.TYPE_NAME ? context.getResources().getColor(R.color.type_search_now) : context.getResources().getColor(R.color.normal_indicator));
        tv_food.setTextColor(type ==  SearchType.TYPE_FOOD ? context.getResources().getColor(R.color.type_search_now) : context.getResources().getColor(R.color.normal_indicator));
    }

    public interface TypeCheckListener {
        void checkType(SearchType type);
    }

    public void setTypeListener(TypeCheckListener typeListener){
        this.listener = typeListener;
    }

    /**
     * Stays null until setTypeListener is called.
     */
    private TypeCheckListener listener;
}
