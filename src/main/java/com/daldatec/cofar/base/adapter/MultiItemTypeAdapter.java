package com.daldatec.cofar.base.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base RecyclerView adapter over a list the caller owns; reports taps on an item to the
 * registered OnItemClickListener.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> data) {
        mContext = context;
        // The caller's list is not copied, so its changes show only after a notify call.
        mData = data;
    }

    /**
     * Makes a tap on the holder's item view call the listener with the holder's current position.
     */
    protected void setListener(ViewHolder holder) {
        holder.getItemView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at tap time, so it stays right after items move. It is
                // RecyclerView.NO_POSITION (-1) when the holder no longer has a place.
                mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty one.
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
