/*
 * A tag row where at most one tag is picked by tapping. setAdapter makes one child per adapter
 * item and binds its click to that position. The set of picked positions drives each child's
 * selected state, and a tap reports a copy of the set; setSelectedList changes the state without
 * reporting.
 */
package com.talvivio.boss.widget.flow_layout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

/**
 * 单选标签布局：点击标签选中它（再点一次取消），选中的标签 setSelected(true)
 */
public class TagFlowLayout extends FlowLayout {

    private Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // Views and selection are cleared together, so positions in the set always refer to the
        // new children.
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            addView(adapter.getView(this, i, adapter.getItem(i)));
            // Child i is the view just added, because all old views were removed first and views
            // are appended in order.
            getChildAt(i).setOnClickListener(v -> doSelect(position));
        }
    }

    /**
     * 设置选中的标签（不回调监听）
     */
    public void setSelectedList(int... poses) {
        // Unlike a tap, this can leave several tags picked; a position with no child stays in the
        // set but changes no view.
        mSelectedView.clear();
        for (int pos : poses) {
            mSelectedView.add(pos);
        }
        refreshSelected();
    }

    private void doSelect(int position) {
        boolean selected = mSelectedView.contains(position);
        // Example: with {2} picked, tapping 2 leaves the set empty, while tapping 4 gives {4}.
        mSelectedView.clear();
        if (!selected) {
            mSelectedView.add(position);
        }
        refreshSelected();
        if (mOnSelectListener != null) {
            // The listener gets a copy, so changing it doesn't alter the layout's own set.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    private void refreshSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelectedView.contains(i));
        }
    }
}
