/*
 * Supports lists with several row layouts. getItemViewType asks the MultiItemTypeSupport for each
 * item's type, RecyclerView passes that type to onCreateViewHolder, and the support maps it back
 * to a layout to inflate. Binding still goes through CommonAdapter's convert, so V must fit every
 * layout used.
 */
package com.ixlalor.toolsuitls.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import java.util.List;

/**
 * CommonAdapter whose layout is chosen per item by a MultiItemTypeSupport.
 */
public abstract class MultiItemCommonAdapter<T, V extends ViewDataBinding> extends CommonAdapter<T, V> {

    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // -1 fills mLayoutId, which is never read here because onCreateViewHolder is overridden.
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public CommonAdapter.ViewHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        V binding = DataBindingUtil.inflate(mInflater, mMultiItemTypeSupport.getLayoutId(viewType), parent, false);
        return new CommonAdapter.ViewHolder<>(binding);
    }
}
