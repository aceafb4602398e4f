/*
 * Feeds a RecyclerView through a header-aware base adapter: one agency header at the top, list
 * entries below, and a Footer type. The base class decides which create and bind method to call
 * for each position. The header holder also runs a pager, so this adapter keeps the most recently
 * created header holder and forwards destroy, pause and resume calls to it. The type string goes
 * both to each item holder and to every header bind, and the FourCallBack goes only to the header.
 */
package com.melledex.qizon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;
import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.Footer;
import com.melledex.qizon.ViewHolder.RenzhengHeaderHolder;
import com.melledex.qizon.ViewHolder.RenzhengHolder;
import com.melledex.qizon.bean.RenzhengMessBean;
import com.melledex.qizon.callback.FourCallBack;

public class RenzhengAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, RenzhengMessBean.ResultBean.AgencyBean,
        RenzhengMessBean.ResultBean.ListBean, Footer> {

    /**
     * Handed to the header holder at creation time; item rows never receive it.
     */
    private FourCallBack callBack;
    private String type;
    /**
     * Stays null until the RecyclerView first asks for a header view, which is why the three
     * forwarding methods test it before use.
     */
    private RenzhengHeaderHolder header_Holder;

    public RenzhengAdapter(String type, FourCallBack callBack) {
        this.type = type;
        this.callBack = callBack;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        final View headerView = getLayoutInflater(parent).inflate(R.layout.item_renzheng, parent, false);
        RenzhengHeaderHolder header_Holder = new RenzhengHeaderHolder(headerView, callBack);
        // Storing the holder lets the lifecycle methods reach the pager; if the header is created
        // again, the newer holder replaces the older one.
        this.header_Holder = header_Holder;
        return header_Holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View characterView = getLayoutInflater(parent).inflate(R.layout.item_normalmssage, parent, false);
        // Each item holder gets the same type string given to the constructor.
        return new RenzhengHolder(characterView, type);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header data comes from the base class, so it reflects whatever header was last set
        // there.
        RenzhengMessBean.ResultBean.AgencyBean header = getHeader();
        RenzhengHeaderHolder headerViewHolder = (RenzhengHeaderHolder) holder;
        // The cast holds because this slot only receives holders made by onCreateHeaderViewHolder.
        headerViewHolder.toValue(header,type);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        RenzhengMessBean.ResultBean.ListBean listBean = getItem(position);
        RenzhengHolder articleHolder = (RenzhengHolder) holder;
        // The cast holds because item slots only receive holders made by onCreateItemViewHolder.
        articleHolder.toValue(listBean);
    }

    /**
     * Does nothing before a header exists, so calling it early is harmless.
     */
    public void destroyViewPager(){
        if (header_Holder != null){
            header_Holder.destroyViewPager();
        }
    }

    /**
     * Forwards to the header's pager, or does nothing if no header has been created.
     */
    public void pauseViewPaper(){
        if (header_Holder != null){
            header_Holder.pauseViewPaper();
        }
    }

    /**
     * Forwards to the header's pager, or does nothing if no header has been created.
     */
    public void resumeViewPaper(){
        if (header_Holder != null){
            header_Holder.resumeViewPaper();
        }
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}
