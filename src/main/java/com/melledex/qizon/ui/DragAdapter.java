package com.melledex.qizon.ui;

import android.widget.BaseAdapter;

/**
 * Adapter of a DragSortGridView. When an item is dragged onto another place the grid calls
 * onDataModelMove, then redraws from the adapter.
 */
public abstract class DragAdapter extends BaseAdapter {

	/** 把 fromPosition 的数据移到 toPosition */
	public abstract void onDataModelMove(int fromPosition, int toPosition);
}
