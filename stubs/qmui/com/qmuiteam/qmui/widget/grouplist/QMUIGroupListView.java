// Stand-in for QMUI's QMUIGroupListView: a vertical list of sections of QMUICommonListItemView rows.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context) {
        this(context, null);
    }

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public QMUICommonListItemView createItemView(String text) {
        QMUICommonListItemView item = new QMUICommonListItemView(getContext());
        item.setText(text);
        return item;
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public static class Section {
        private final Context mContext;
        private final List<QMUICommonListItemView> mItems = new ArrayList<>();
        private boolean mTitleSpace = true;

        public Section(Context context) {
            mContext = context;
        }

        public Section addItemView(QMUICommonListItemView item, View.OnClickListener listener) {
            item.setOnClickListener(listener);
            mItems.add(item);
            return this;
        }

        /** true: the gap above the section is as high as a title row; false: a small gap. */
        public Section setUseTitleViewForSectionSpace(boolean use) {
            mTitleSpace = use;
            return this;
        }

        public void addTo(QMUIGroupListView list) {
            float d = mContext.getResources().getDisplayMetrics().density;
            list.addView(new View(mContext), new LayoutParams(LayoutParams.MATCH_PARENT, (int) ((mTitleSpace ? 40 : 10) * d)));
            for (int i = 0; i < mItems.size(); i++) {
                if (i > 0) {
                    View line = new View(mContext);
                    line.setBackgroundColor(0xFFDDDDDD);
                    list.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * d))));
                }
                list.addView(mItems.get(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
