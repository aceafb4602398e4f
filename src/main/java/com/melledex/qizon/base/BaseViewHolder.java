/*
 * Adapters call get(row, id) from getView; each row carries its own SparseArray, so a view that is
 * found is looked up only once per row.
 */
package com.melledex.qizon.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行里子控件的缓存: 第一次 get 时 findViewById, 之后从行的 tag 里取。
 */
public class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's tag is taken over by this cache; a row whose tag holds anything else fails
        // this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
