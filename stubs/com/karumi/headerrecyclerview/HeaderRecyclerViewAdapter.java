/*
 * Small working replacement of HeaderRecyclerView's HeaderRecyclerViewAdapter: a RecyclerView
 * adapter showing a header row (while a header is set) above the rows of a list of items.
 * Subclasses create and bind the two kinds of rows; getItem takes the adapter position. The list
 * given to setItems is kept (not copied), so changes to it show after notifyDataSetChanged.
 * F, the footer's type, is kept for the subclasses' declarations; the app sets no footer.
 */
package com.karumi.headerrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public abstract class HeaderRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, H, T, F>
		extends RecyclerView.Adapter<VH> {

	private static final int TYPE_HEADER = -2;
	private static final int TYPE_ITEM = -1;

	private H header;
	private List<T> items = Collections.emptyList();

	protected abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

	protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

	protected abstract void onBindHeaderViewHolder(VH holder, int position);

	protected abstract void onBindItemViewHolder(VH holder, int position);

	protected H getHeader() {
		return header;
	}

	public void setHeader(H header) {
		this.header = header;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	/** The item shown at the given adapter position. */
	protected T getItem(int position) {
		return items.get(header != null ? position - 1 : position);
	}

	@Override
	public int getItemCount() {
		return (header != null ? 1 : 0) + items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return header != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType)
				: onCreateItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		if (getItemViewType(position) == TYPE_HEADER) {
			onBindHeaderViewHolder(holder, position);
		} else {
			onBindItemViewHolder(holder, position);
		}
	}
}
