/*
 * Callback that reports each per-item list action to its implementer, with the item identified by
 * position.
 */
package com.melledex.qizon.callback;

import android.view.View;

public interface MessageCallBack {
	void itemClick(int position);
	
	void itemViewClick(View view, int position);
	
	void resend(int position);
	
	void resend2(int position);
	
	void share(int position);
	
	void top(int position);
	
	void refush(int position);
	
	void update(int position);
	
	void jingjia(int position);
	
	void delete(int position);
}
