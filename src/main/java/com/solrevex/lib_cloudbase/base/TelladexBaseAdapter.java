/*
 * Base adapter for AdapterView lists that recycles row views. getView inflates a row from
 * getItemLayoutId only when no recycled view is passed in. It then asks the subclass for a holder
 * and stores it as the view's tag. Every call then binds the item through showData. Subclasses
 * supply the layout, the holder and the binding, and the holder's type is up to them.
 */
package com.solrevex.lib_cloudbase.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter: the row view holder is kept as the view's tag.
 */
public abstract class TelladexBaseAdapter<T> extends BaseAdapter {

    private List<T> mDatas;

    public TelladexBaseAdapter(List<T> datas) {
        mDatas = datas;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(position), parent, false);
            viewHolder = createViewHolder(convertView, position);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view still carries the holder created with it, so no findViewById work is
            // repeated.
            viewHolder = convertView.getTag();
        }
        showData(position, viewHolder, getItem(position));
        return convertView;
    }

    public abstract Object createViewHolder(View convertView, int position);

    public abstract void showData(int position, Object viewHolder, T data);

    public abstract int getItemLayoutId(int position);
}
