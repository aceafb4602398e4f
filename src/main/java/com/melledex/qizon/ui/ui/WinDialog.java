package com.melledex.qizon.ui.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.callback.OnCommonDiaClick;

/**
 * Confirm dialog with a title and one or two buttons, on WinDia's dialog_common layout with its
 * two subtitle lines hidden.
 */
public class WinDialog {

	/** 两个选项 ，isSigle 时只有左边的按钮 */
	public static void showCommenDialog(Context contxt, String tile, String bnLeftStr,
			String bnRightStr, final OnCommonDiaClick comClick, boolean isSigle) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(contxt)
				.inflate(R.layout.dialog_common, null);
		final Dialog dialog = new AlertDialog.Builder(contxt).create();

		dialog.show();
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.getWindow().setContentView(layout);

		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title1);
		TextView tv_stitle = (TextView) layout.findViewById(R.id.tv_stitle);
		TextView tv_sstitle = (TextView) layout.findViewById(R.id.tv_sstitle);
		TextView tv_left = (TextView) layout.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) layout.findViewById(R.id.tv_right);
		View view_line = layout.findViewById(R.id.view_line);

		tv_title.setText(tile);
		tv_stitle.setVisibility(View.GONE);
		tv_sstitle.setVisibility(View.GONE);
		tv_left.setText(bnLeftStr);

		if (!isSigle) {
			tv_right.setText(bnRightStr);
		} else {
			tv_right.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}

		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (comClick != null) {
					comClick.onleftClick();
				}
				dialog.dismiss();
			}
		});

		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (comClick != null) {
					comClick.onRightClick();
				}
				dialog.dismiss();
			}
		});
	}
}
