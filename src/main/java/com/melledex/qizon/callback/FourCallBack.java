/*
 * Callback through which a list reports four numbered operations on a row, passing the row
 * position and that row's operation views so the implementer can change them directly, plus a hook
 * that receives the search button.
 */
package com.melledex.qizon.callback;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface FourCallBack {
	void FourOperate(int position,LinearLayout linear_operate,ImageView img_operate,TextView tv_back,TextView tv_finish,TextView tv_resend,TextView tv_about);
	void OneOperate(int position,LinearLayout linear_operate,ImageView img_operate,TextView tv_back,TextView tv_finish,TextView tv_resend,TextView tv_about);
	void TwoOperate(int position,LinearLayout linear_operate,ImageView img_operate,TextView tv_back,TextView tv_finish,TextView tv_resend,TextView tv_about);
	void ThreeOperate(int position,LinearLayout linear_operate,ImageView img_operate,TextView tv_back,TextView tv_finish,TextView tv_resend,TextView tv_about);
	void BtnSearch(Button btn_search);
}
