/*
 * Supplies tag views to TagFlowLayout from a list it holds by reference; the count and items are
 * read straight from that list only when setAdapter builds the views.
 */
package com.talvivio.boss.widget.flow_layout;

import android.view.View;

import java.util.List;

/**
 * 标签适配器：每条数据生成一个标签 View
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
