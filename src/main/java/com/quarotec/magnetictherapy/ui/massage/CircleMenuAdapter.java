/*
 * Feeds the circular massage menu with eight items, each a selector drawable and a label at the
 * same index. updateData picks one of two drawable and label sets by the isStandard flag, fills
 * both arrays and notifies the list. getView then pairs them by position, reusing row views
 * through a tag-stored holder.
 */
package com.quarotec.magnetictherapy.ui.massage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CircleMenuAdapter extends BaseAdapter {
    /**
     * Drawable ids, index-matched to mStrings; it stays empty until updateData runs, so getCount
     * is 0 and getView never reads the still-null mStrings.
     */
    private List<Integer> mDatas = new ArrayList<>();
    private Context mContext;
    private String[] mStrings;

    public CircleMenuAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 更新数据
     */
    public void updateData(boolean isStandard) {
        // Clearing first means repeated calls replace the items instead of adding eight more each
        // time.
        mDatas.clear();
        if (isStandard) {
            // Drawables are added in reverse, 8 down to 1, so position 0 gets menu_8 and position
            // 7 gets menu_1.
            mDatas.add(R.drawable.sel_circle_menu_8);
            mDatas.add(R.drawable.sel_circle_menu_7);
            mDatas.add(R.drawable.sel_circle_menu_6);
            mDatas.add(R.drawable.sel_circle_menu_5);
            mDatas.add(R.drawable.sel_circle_menu_4);
            mDatas.add(R.drawable.sel_circle_menu_3);
            mDatas.add(R.drawable.sel_circle_menu_2);
            mDatas.add(R.drawable.sel_circle_menu_1);
            mStrings = new String[]{mContext.getString(R.string.Physiotherapy), mContext.getString(R.string.Kneading),
                    mContext.getString(R.string.Massaging), mContext.getString(R.string.Detoxification),
                    mContext.getString(R.string.Relaxing), mContext.getString(R.string.Promoting),
                    mContext.getString(R.string.Vitalizing), mContext.getString(R.string.Opening)};
        } else {
            // The other set uses the fe drawables for all eight items and swaps the labels at
            // positions 3, 5 and 6.
            mDatas.add(R.drawable.sel_circle_menu_fe_8);
            mDatas.add(R.drawable.sel_circle_menu_fe_7);
            mDatas.add(R.drawable.sel_circle_menu_fe_6);
            mDatas.add(R.drawable.sel_circle_menu_fe_5);
            mDatas.add(R.drawable.sel_circle_menu_fe_4);
            mDatas.add(R.drawable.sel_circle_menu_fe_3);
            mDatas.add(R.drawable.sel_circle_menu_fe_2);
            mDatas.add(R.drawable.sel_circle_menu_fe_1);
            mStrings = new String[]{mContext.getString(R.string.Physiotherapy), mContext.getString(R.string.Kneading),
                    mContext.getString(R.string.Massaging), mContext.getString(R.string.Lifting),
                    mContext.getString(R.string.Relaxing), mContext.getString(R.string.Breast),
                    mContext.getString(R.string.Firming), mContext.getString(R.string.Opening)};

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the items have no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params from the row's root are not applied
            // from parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_circle_menu, null);
            holder.image = convertView.findViewById(R.id.iv_circle_center);
            holder.text = convertView.findViewById(R.id.tv_circle_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.image.setImageResource(mDatas.get(position));
        holder.text.setText(mStrings[position]);
        // Both sides go through Locale.getLanguage, so any English locale, whatever its country,
        // gets the 10sp label size.
        String systemLanguage = Locale.getDefault().getLanguage();
        String englishLanguage = new Locale("en").getLanguage();
        if (systemLanguage.equals(englishLanguage)) {
            holder.text.setTextSize(10f);
        }
        return convertView;
    }

    /**
     * Caches the two child views in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView image;
        TextView text;
    }

}
