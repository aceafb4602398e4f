/*
 * Binds a job row's four text views and reports taps on the order label to a OneCallBack, passing
 * the row's adapter position.
 */
package com.melledex.qizon.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.callback.OneCallBack;

public class ZhiWeiHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tv_zhiwei,tv_xinzi,tv_des,tv_order;
    public OneCallBack callBack;
    public ZhiWeiHolder(View itemView, OneCallBack callBack) {
        super(itemView);
        this.callBack=callBack;
        tv_xinzi = (TextView) itemView.findViewById(R.id.tv_xinzi);
        tv_zhiwei = (TextView) itemView.findViewById(R.id.tv_zhiwei);
        tv_des = (TextView) itemView.findViewById(R.id.tv_des);
        tv_order= (TextView) itemView.findViewById(R.id.tv_order);
        tv_order.setOnClickListener(this);
    }

    /**
     * The position is read at tap time, so it follows moves in the adapter; during a pending
     * layout change RecyclerView can return NO_POSITION (-1), which is passed on as is, and a null
     * callback makes the tap do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_order:
                if (callBack!=null){
                    callBack.oneOpera(getAdapterPosition());
                }
                break;
        }
    }
}
