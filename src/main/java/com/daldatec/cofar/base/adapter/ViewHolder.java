package com.daldatec.cofar.base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that caches the views of its item found by id and offers setters for
 * the common text properties.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each holder has its own cache keyed by view id, so a recycled holder searches its views only
     * once.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final View mItemView;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mItemView = itemView;
    }

    /**
     * Finds a view of the item by id, once; later calls return the cached view.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found is stored as null, which reads back as a miss, so it is searched
        // for again on each call.
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * This is the view given to the constructor, the same one RecyclerView keeps as itemView.
     */
    public View getItemView() {
        return mItemView;
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException; the other text setters
     * share this rule.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    /**
     * Sets the text and its colour, given as a colour resource id.
     */
    public void setText(int viewId, int colorRes, CharSequence text) {
        // Both calls act on the same cached TextView, so setting the text first costs no second
        // lookup.
        setText(viewId, text);
        setTextColor(viewId, colorRes);
    }

    /**
     * @param colorRes colour resource id
     */
    public void setTextColor(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(mContext, colorRes));
    }

    /**
     * @param size text size in sp
     */
    public void setTextSize(int viewId, float size) {
        ((TextView) getView(viewId)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Normal style when true, bold otherwise.
     */
    public void setNormalStyle(int viewId, boolean normal) {
        ((TextView) getView(viewId)).setTypeface(null, normal ? Typeface.NORMAL : Typeface.BOLD);
    }
}
