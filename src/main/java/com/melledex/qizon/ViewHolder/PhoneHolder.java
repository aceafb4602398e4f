/*
 * RecyclerView holder for one phone-number row. The constructor looks up all six text views once,
 * so binding code only sets text. tv_number is bound to the view with id tv_phone. The layout must
 * contain every id, or the matching field stays null.
 */
package com.melledex.qizon.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melledex.qizon.R;

public class PhoneHolder extends RecyclerView.ViewHolder {
    public TextView tv_number, tv_price, tv_area, tv_type,yunyingshang,xiaofei;

    public PhoneHolder(View itemView) {
        super(itemView);
        tv_number = (TextView) itemView.findViewById(R.id.tv_phone);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_area = (TextView) itemView.findViewById(R.id.tv_area);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        yunyingshang= (TextView) itemView.findViewById(R.id.yunyingshang);
        xiaofei= (TextView) itemView.findViewById(R.id.xiaofei);
    }
}
