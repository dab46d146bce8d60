// Stand-in for QMUI's QMUIBottomSheet: a dialog at the bottom of the screen, with its grid builder.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class BottomGridSheetBuilder {
        private final Context mContext;
        private final List<View> mFirst = new ArrayList<>(), mSecond = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomGridSheetBuilder(Context context) {
            mContext = context;
        }

        public QMUIBottomSheetItemView createItemView(Drawable drawable, CharSequence text, Object tag, int subscriptRes) {
            // Ignores subscriptRes, which QMUI shows as a small badge on the item.
            QMUIBottomSheetItemView item = new QMUIBottomSheetItemView(mContext, drawable, text);
            item.setTag(tag);
            return item;
        }

        /** row 0: first line, 1: second line. */
        public BottomGridSheetBuilder addItem(View view, int row) {
            (row == 0 ? mFirst : mSecond).add(view);
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            int cols = Math.max(Math.max(mFirst.size(), mSecond.size()), 1);
            for (List<View> items : new List[]{mFirst, mSecond}) {
                if (items.isEmpty()) continue;
                LinearLayout line = new LinearLayout(mContext);
                line.setWeightSum(cols);
                for (final View v : items) {
                    if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) mListener.onClick(sheet, view);
                        }
                    });
                    line.addView(v, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                root.addView(line);
            }
            sheet.setContentView(root);
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }
    }
}
