/*
 * Binds an adapter to a ListView and refreshes it by editing the adapter's own data list, either
 * replacing or appending, then notifying the view.
 */
package com.solrevex.lib_cloudbase.utils;

import android.widget.ListView;

import com.solrevex.lib_cloudbase.base.TelladexBaseAdapter;
import com.telladex.lib_log.LogUtil;

import java.util.List;

public  class ListViewUtil {

    protected TelladexBaseAdapter listAdapter;

    public ListViewUtil(ListView listView, TelladexBaseAdapter adapter){
        this.listAdapter = adapter;
        listView.setAdapter(adapter);

    }

    //isAppend 是否追加在原有基础上
    public void updateList(List datas, boolean isAppend)
    {
        if (datas == null)
        {
            LogUtil.d("listview 数据不能为空");
            return;
        }

        if (!isAppend) {
            // Relies on getDatas returning the adapter's live list. An empty datas with isAppend
            // false just clears the list.
            listAdapter.getDatas().clear();
        }

        listAdapter.getDatas().addAll(datas);

        listAdapter.notifyDataSetChanged();
    }


}
