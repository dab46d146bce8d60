package com.ixlalor.toolsuitls.adapter;

/**
 * Gives each position its view type and each view type its layout.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T item);
}
