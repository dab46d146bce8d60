/*
 * Binds a list to a RecyclerView through data binding. onCreateViewHolder inflates the single
 * layout mLayoutId into a binding and wraps it in a ViewHolder. onBindViewHolder then hands that
 * binding, with the item at its position, to the subclass's convert. The list is held by
 * reference, so changes made to it appear once the adapter is notified.
 */
package com.ixlalor.toolsuitls.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter that inflates the layout's binding for each row and hands it to convert.
 * A null list shows no rows.
 */
public abstract class CommonAdapter<T, V extends ViewDataBinding> extends RecyclerView.Adapter<CommonAdapter.ViewHolder<V>> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        V binding = DataBindingUtil.inflate(mInflater, mLayoutId, parent, false);
        return new ViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder<V> holder, int position) {
        // RecyclerView only binds positions below getItemCount, so a null mDatas never reaches
        // this get.
        convert(holder.binding, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so it must set every bound value
     * the row shows.
     */
    public abstract void convert(V binding, T item, int position);

    public static class ViewHolder<V extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final V binding;

        public ViewHolder(V binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
