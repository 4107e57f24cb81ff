/*
 * Generic RecyclerView adapter over a caller-owned list, with an optional header row at adapter
 * position 0 and an optional footer row at the last position. getItemViewType maps header and
 * footer to the negative types -1 and -2, and maps every other row to an index into the
 * constructor's layout ids chosen by getLayoutIndex. onCreateViewHolder inflates that layout, and
 * onBindViewHolder shifts the position past the header before fetching the item and handing it to
 * onBindData. Each bound item view carries its adapter position and item as tags, which one shared
 * click listener forwards to the registered item listener.
 */
package com.daldatec.cofar.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.adapter.ViewHolder;

import java.util.List;

/**
 * RecycleView通用Adapter
 * 支持头尾布局
 * 支持布局添加点击事件
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * 布局id列表
     */
    private int[] layoutIds;

    /**
     * 头部布局
     */
    private View mHeaderView;
    /**
     * 底部布局
     */
    private View mFooterView;
    /**
     * Negative so they cannot clash with the non-negative layout indexes returned by
     * getLayoutIndex.
     */
    private static final int TYPE_HEADER = -1;//头部
    private static final int TYPE_FOOTER = -2;//底部
    private static final int TYPE_NORMAL_0 = 0;//中间

    /**
     * Reset to these starting values when the header or footer is removed.
     */
    private int headerViewId = -1;
    private int footerViewId = -2;

    protected Context mContext;
    /**
     * The caller's list is held by reference, so changes made to it outside add, addAll and clear
     * need a notify call from the caller.
     */
    protected List<T> mList;
    private LayoutInflater mLInflater;


    /**
     * layoutIds is indexed by the values getLayoutIndex returns, so a subclass with several row
     * types passes one layout per index, in that order.
     */
    public BaseAdapter(Context context, List<T> data, @LayoutRes int... layoutIds) {
        this.mContext = context;
        this.mList = data;
        this.layoutIds = layoutIds;
        this.mLInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewTypeId) {
        if (mContext == null) {
            throw new IllegalArgumentException("context not null");
        }
        // Header and footer each have a single View instance, reused for their holder rather than
        // inflated per call.
        if (mHeaderView != null && viewTypeId == TYPE_HEADER) {
            return new ViewHolder(mContext, mHeaderView);
        }
        if (mFooterView != null && viewTypeId == TYPE_FOOTER) {
            return new ViewHolder(mContext, mFooterView);
        }
        if (viewTypeId < 0 || viewTypeId > layoutIds.length) {
            throw new ArrayIndexOutOfBoundsException("layoutIndex");
        }
        if (layoutIds.length == 0) {
            throw new IllegalArgumentException("not layoutId");
        }
        // With the default getLayoutIndex this is always layoutIds[0].
        int layoutId = layoutIds[viewTypeId];

        View itemView = mLInflater.inflate(layoutId, parent, false);

        return new ViewHolder(mContext, itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        int real = getRealPosition(position);
        final T data = mList.get(real);

        // The tag holds the adapter position, which counts the header: with a header, the first
        // list item reports position 1.
        holder.getItemView().setTag(R.id.tag_position, position);
        holder.getItemView().setTag(R.id.tag_item, data);
        holder.getItemView().setOnClickListener(clickListener);

        // The position passed to onBindData is also the adapter position, not the list index.
        onBindData(holder, data, position);
    }


    @Override
    public int getItemViewType(int position) {
        // Example with header, footer and three items: getItemCount is 5, position 0 is the
        // header, 4 is the footer, and positions 1 to 3 read list items 0 to 2.
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        int realPosition = getRealPosition(position);
        T data = mList.get(realPosition);
        return getLayoutIndex(realPosition, data);
    }

    /**
     * Override to return a row type per item; the value is used directly as an index into
     * layoutIds, so it must lie between 0 and the number of layouts minus one.
     */
    public int getLayoutIndex(int realPosition, T item) {
        return TYPE_NORMAL_0;
    }

    private int getRealPosition(int position) {
        return mHeaderView != null ? position - 1 : position;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            // In a grid, header and footer take the full row width; every other row takes one
            // span.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Counts one extra row for each header or footer present, and still counts them when the
        // list is null.
        if (mHeaderView == null && mFooterView == null) {
            return mList == null ? 0 : mList.size();
        } else if (mHeaderView != null && mFooterView != null) {
            return mList != null ? mList.size() + 2 : 2;

        } else {
            return mList != null ? mList.size() + 1 : 1;
        }
    }


    /**
     * 添加单个
     *
     * @param data 数据
     */
    public void add(T data) {
        if (this.mList == null) {
            return;
        }

        mList.add(data);
        // Position of the new last item: list size minus one, plus one when a header sits in
        // front.
        notifyItemInserted(mHeaderView != null ? mList.size() : mList.size() - 1);
    }

    /**
     * 批量增加
     *
     * @param data 数组
     */
    public boolean addAll(List<T> data) {
        if (this.mList != null) {
            boolean b = mList.addAll(data);
            // Notifies the whole data set rather than the inserted range; returns what List.addAll
            // returned.
            notifyDataSetChanged();
            return b;
        }
        return false;
    }

    /**
     * 得到具体数据
     *
     * @param position 位置
     * @return data
     */
    public T getData(int position) {
        // Takes a list index; unlike the positions from onItemClick, no header offset is removed
        // here.
        return mList.get(position);
    }

    /**
     * 是否包含该数据
     *
     * @param data data
     */
    public boolean contains(T data) {
        return mList.contains(data);
    }

    /**
     * 全清空
     */
    public void clear() {
        int size = mList.size();
        mList.clear();
        // Removes the old item range starting after the header; a footer, if present, then moves
        // up to follow it.
        notifyItemRangeRemoved(mHeaderView != null ? 1 : 0, size);
    }


    /**
     * 设置头部
     *
     * @param headerViewId 头部id
     */
    public void setHeaderView(int headerViewId) {
        // Calling again replaces the old header view, so row 0 changes instead of a new row.
        boolean hadHeader = mHeaderView != null;
        mHeaderView = mLInflater.inflate(headerViewId, null, false);
        this.headerViewId = headerViewId;
        if (hadHeader) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }

    }

    /**
     * 设置底部
     *
     * @param footerViewId 底部id
     */
    public void setFooterView(int footerViewId) {
        mFooterView = mLInflater.inflate(footerViewId, null, false);
        this.footerViewId = footerViewId;

        // The footer goes after all items and the header, e.g. a header plus 3 items puts it at 4.
        int fpos = mList.size();
        if (mHeaderView != null) {
            fpos += 1;
        }
        notifyItemInserted(fpos);

    }

    /**
     * 删除头部
     */
    public void removeHeaderView() {
        if (mHeaderView != null) {
            mHeaderView = null;
            headerViewId = -1;
            notifyItemRemoved(0);
        }

    }

    /**
     * 移除底部
     */
    public void removeFooterView() {
        if (mFooterView != null) {
            mFooterView = null;
            footerViewId = -2;
            // mFooterView is cleared first, so getItemCount now equals the old footer's position.
            notifyItemRemoved(getItemCount());
        }

    }


    public interface OnItemBaseClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    private OnItemBaseClickListener<T> mItemClickListener;

    /**
     * 给View添加点击事件
     *
     * @param l 监听器
     */
    public void setOnItemClickListener(OnItemBaseClickListener<T> l) {
        this.mItemClickListener = l;
    }

    /**
     * view 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast relies on the tags set in onBindViewHolder, the only place this private
            // listener is attached.
            int tag = (int) v.getTag(R.id.tag_position);
            Object object = v.getTag(R.id.tag_item);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, tag, (T) object);
            }
        }
    };

    protected abstract void onBindData(ViewHolder holder, T data, int position);
}
