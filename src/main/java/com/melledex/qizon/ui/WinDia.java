/*
 * Static helpers that build and show AlertDialog windows with custom layouts: a message dialog
 * with one or two buttons, a copy that cannot be cancelled, and list dialogs that report the
 * picked row. Each method shows the dialog before putting its layout into the window. An
 * AlertDialog installs its own content while it is first shown, so a layout set earlier would be
 * replaced. Every click handler calls the optional callback first and then dismisses the dialog.
 */
package com.melledex.qizon.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melledex.qizon.R;

import java.util.List;

public class WinDia {
	 
	/** 两个选项 ，*/
	public static void showCommenDialog(Context contxt,String tile,
			String stitle,String sstitle,String bnLeftStr, String bnRightStr, final OnCommonDiaClick comClick,boolean isSigle) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(contxt)
				.inflate(R.layout.dialog_common, null);
		final Dialog dialog = new AlertDialog.Builder(contxt).create();

		dialog.show();
		// The transparent window background lets the layout's own shape and edges show.
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.getWindow().setContentView(layout);
		
		TextView tv_title  = (TextView) layout.findViewById(R.id.tv_title1);
		TextView tv_stitle = (TextView) layout.findViewById(R.id.tv_stitle);
		TextView tv_sstitle = (TextView) layout.findViewById(R.id.tv_sstitle);
		TextView tv_left = (TextView) layout.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) layout.findViewById(R.id.tv_right);
		View view_line = layout.findViewById(R.id.view_line);
		
		tv_title.setText(tile);
		if(stitle != null)
			tv_stitle.setText(stitle);
		else
			tv_stitle.setVisibility(View.GONE);
		
		if(sstitle != null){
			tv_sstitle.setText(sstitle);
		}
		else{
			tv_sstitle.setVisibility(View.GONE);	
		}
		
		tv_left.setText(bnLeftStr);
		
		if (!isSigle) {
			tv_right.setText(bnRightStr);
		}
		else{
			tv_right.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}
		
		// The callback runs before dismiss. Closing the dialog with back or an outside touch calls
		// neither callback.
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (comClick != null) {

					comClick.onleftClick();
				}

				dialog.dismiss();
			}
		});

		// Attached even when isSigle hides this button; a view with visibility GONE receives no
		// clicks.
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
	
	/** 不可取消的对话框  */
	public static void showCommenDialog2(Context contxt, String tile,
			String stitle,String sstitle,String bnLeftStr, String bnRightStr, final OnCommonDiaClick comClick,boolean isSigle) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(contxt)
				.inflate(R.layout.dialog_common, null);
		final Dialog dialog = new AlertDialog.Builder(contxt).create();
		// Both flags are set before show, so the dialog cannot be cancelled at any moment while it
		// is displayed.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		dialog.show();
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.getWindow().setContentView(layout);
		
		TextView tv_title  = (TextView) layout.findViewById(R.id.tv_title1);
		TextView tv_stitle = (TextView) layout.findViewById(R.id.tv_stitle);
		TextView tv_sstitle = (TextView) layout.findViewById(R.id.tv_sstitle);
		TextView tv_left = (TextView) layout.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) layout.findViewById(R.id.tv_right);
		View view_line = layout.findViewById(R.id.view_line);
		
		tv_title.setText(tile);
		if(stitle != null)
			tv_stitle.setText(stitle);
		else
			tv_stitle.setVisibility(View.GONE);
		
		if(sstitle != null){
			tv_sstitle.setText(sstitle);
		}
		else{
			tv_sstitle.setVisibility(View.GONE);	
		}
		
		tv_left.setText(bnLeftStr);
		
		if (!isSigle) {
			tv_right.setText(bnRightStr);
		}
		else{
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
	
	/**
	 * The list dialog: a DiaAdapter over arraydialist fills the list, and a tap passes the row
	 * index to the callback and then closes the dialog. Cancelling it calls nothing.
	 */
	public static void showCommenDialog(Activity contxt, String tile,
			 List<DiaItem> arraydialist, final OnListDiaClick itemClick) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(contxt)
				.inflate(R.layout.dialog_list, null);
		final Dialog dialog = new AlertDialog.Builder(contxt).create();

		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layout);
		TextView tv_title = (TextView) layout
				.findViewById(R.id.tv_title1);
		ListView dia_list = (ListView) layout
				.findViewById(R.id.dia_list);
		DiaAdapter diaAdapter = new DiaAdapter(contxt, arraydialist);
		dia_list.setAdapter(diaAdapter);
		tv_title.setText(tile);

		dia_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (itemClick != null) {
					itemClick.onItemClick(position);
				}
				dialog.dismiss();
			}

		});

	}
	
	/**
	 * Same as the list dialog above, except that texcolorId is handed to the adapter before it is
	 * attached, so the rows are drawn with it from the start.
	 */
	public static void showCommenDialog(Activity contxt, String tile, int texcolorId,
			 List<DiaItem> arraydialist, final OnListDiaClick itemClick) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(contxt)
				.inflate(R.layout.dialog_list, null);
		final Dialog dialog = new AlertDialog.Builder(contxt).create();

		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layout);
		TextView tv_title = (TextView) layout
				.findViewById(R.id.tv_title1);
		ListView dia_list = (ListView) layout
				.findViewById(R.id.dia_list);
		DiaAdapter diaAdapter = new DiaAdapter(contxt, arraydialist);
		diaAdapter.setTextcloresId(texcolorId);
		dia_list.setAdapter(diaAdapter);
		tv_title.setText(tile);

		dia_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (itemClick != null) {
					itemClick.onItemClick(position);
				}
				dialog.dismiss();
			}

		});

	}
	/**
	 * 
	 * 两个选择的接口，确定和取消；
	 * 
	 */
	public interface OnCommonDiaClick {

		/**
		 * Called for the left button just before the dialog closes.
		 */
		public void onleftClick();

		public void onRightClick();

	}

	/**
	 * 列表；
	 * 
	 */
	public interface OnListDiaClick {

		/**
		 * position is the zero-based row index in the list that was tapped.
		 */
		public void onItemClick(int position);
	}

}
