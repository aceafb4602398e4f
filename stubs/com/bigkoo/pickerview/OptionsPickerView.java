/*
 * Small working replacement of PickerView 3.x's OptionsPickerView (Builder API): show() opens a
 * dialog listing the items given to setPicker; picking one calls the select listener with its
 * index as options1 (options2 and options3 are 0: the app uses one list only). An item's text is
 * its getPickerViewText() when it has that method, else its toString().
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int options2, int options3, View v);
	}

	public static class Builder {
		private final Context context;
		private final OnOptionsSelectListener listener;

		public Builder(Context context, OnOptionsSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public OptionsPickerView build() {
			return new OptionsPickerView(context, listener);
		}
	}

	private final Context context;
	private final OnOptionsSelectListener listener;
	private List<?> items = new ArrayList<Object>();

	private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public <T> void setPicker(List<T> optionsItems) {
		this.items = optionsItems;
	}

	public void show() {
		CharSequence[] texts = new CharSequence[items.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = textOf(items.get(i));
		}
		new AlertDialog.Builder(context)
				.setItems(texts, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onOptionsSelect(which, 0, 0, ((AlertDialog) dialog).getListView());
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private static String textOf(Object item) {
		if (item == null) {
			return "";
		}
		try {
			Method method = item.getClass().getMethod("getPickerViewText");
			method.setAccessible(true);
			return String.valueOf(method.invoke(item));
		} catch (NoSuchMethodException e) {
			return item.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
