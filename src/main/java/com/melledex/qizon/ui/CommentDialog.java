package com.melledex.qizon.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.melledex.qizon.R;

/**
 * Comment box at the bottom of the screen: an input (edit_comment), a send button (tv_comment),
 * a close button (iv_x) and a clear button (clearImg). The three buttons go to the caller's click
 * listener; every change of the input is reported to the OnListDiaClick with the current text.
 */
public class CommentDialog extends Dialog {

	private View.OnClickListener clickListener;
	private OnListDiaClick listDiaClick;

	public CommentDialog(Context context, int theme, View.OnClickListener clickListener,
			OnListDiaClick listDiaClick) {
		super(context, theme);
		this.clickListener = clickListener;
		this.listDiaClick = listDiaClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_comment_dialog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		findViewById(R.id.tv_comment).setOnClickListener(clickListener);
		findViewById(R.id.iv_x).setOnClickListener(clickListener);
		findViewById(R.id.clearImg).setOnClickListener(clickListener);

		EditText edit_comment = (EditText) findViewById(R.id.edit_comment);
		edit_comment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listDiaClick != null) {
					listDiaClick.onItemClick(s.toString());
				}
			}
		});
	}

	/**
	 * 输入内容变化时回调当前内容
	 */
	public interface OnListDiaClick {

		public void onItemClick(String text);
	}
}
