/*
 * Abstract multi-type RecyclerView adapter over BaseItemBean items. When it is attached to a
 * RecyclerView with a GridLayoutManager, it installs a span lookup so that items whose own type is
 * SINGLE_LINE or BOTTOM fill a whole row and all others take one span. The lookup reads each
 * bean's getType, not the MultiItemTypeSupport that getItemType consults.
 */
package com.quarotec.magnetictherapy.ui.interaction.music;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixlalor.toolsuitls.adapter.MultiItemCommonAdapter;
import com.ixlalor.toolsuitls.adapter.MultiItemTypeSupport;
import com.quarotec.magnetictherapy.bean.BaseItemBean;

import java.util.List;

public abstract class MusicAdapter<T extends BaseItemBean,V extends ViewDataBinding> extends MultiItemCommonAdapter<T,V> {
    /**
     * SINGLE_LINE and BOTTOM are consecutive values that the span lookup compares against each
     * bean's type.
     */
    public final static int SINGLE_LINE = 0x454;
    public final static int BOTTOM = 0x454 + 1;


    public MusicAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, datas, multiItemTypeSupport);
    }

    /**
     * Passes the position and the item at that position to the type support to get its view type.
     */
    public int getItemType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers keep their default span behaviour, because no lookup is installed
        // for them.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getType(position);
                    // Full-width rows span the whole grid
                    if (type == SINGLE_LINE || type == BOTTOM) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * A null data list yields 0, which matches neither full-width value, so that position gets one
     * span.
     */
    private int getType(int position) {
        if (null == mDatas) {
            return 0;
        }
        return mDatas.get(position).getType();
    }

}
