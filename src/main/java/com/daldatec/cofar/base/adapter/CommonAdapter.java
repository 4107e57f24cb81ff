package com.daldatec.cofar.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Adapter whose items all use one layout; subclasses bind each item in parse. Keeps the
 * position of the selected item in itemSelected (first item by default).
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;
    /**
     * A position in the list, not an item; parse compares its own position with it. The default of
     * 0 selects the first item before any call.
     */
    protected int itemSelected = 0;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        super(context, data);
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies the layout params.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        ViewHolder holder = new ViewHolder(mContext, itemView);
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        parse(holder, mData.get(position), position);
    }

    /**
     * Selects the item at position and redraws the list.
     */
    public void itemSelected(int position) {
        itemSelected = position;
        // Every item is redrawn, so both the old and the new selection get bound again.
        notifyDataSetChanged();
    }

    protected abstract void parse(ViewHolder holder, T t, int position);
}
