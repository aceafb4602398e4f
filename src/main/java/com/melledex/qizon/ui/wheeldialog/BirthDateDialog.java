package com.melledex.qizon.ui.wheeldialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melledex.qizon.R;

import java.util.Calendar;

/**
 * Date picker dialog with three wheels: year (the last hundred years up to this one), month and
 * day (as many days as the chosen month has). It opens on the given date, or on today when the
 * year is 0. 确定 hands the date to the PriorityListener as "yyyy", "MM", "dd" and closes.
 */
public class BirthDateDialog extends Dialog implements View.OnClickListener {

	private PriorityListener listener;
	private int startYear, startMonth, startDay;
	private int width;
	private String title;

	private int minYear;
	private WheelView wheel_year, wheel_month, wheel_day;

	public BirthDateDialog(Context context, PriorityListener listener, int year, int month,
			int day, int width, int height, String title) {
		super(context);
		this.listener = listener;
		Calendar calendar = Calendar.getInstance();
		int thisYear = calendar.get(Calendar.YEAR);
		if (year == 0) {
			year = thisYear;
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		this.startYear = year;
		this.startMonth = month;
		this.startDay = day;
		// The dialog is as wide as given; its height follows its content.
		this.width = width;
		this.title = title;
		minYear = thisYear - 100;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_birth_date_dialog);
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = width;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		((TextView) findViewById(R.id.tv_birth_title)).setText(title);
		wheel_year = (WheelView) findViewById(R.id.wheel_birth_year);
		wheel_month = (WheelView) findViewById(R.id.wheel_birth_month);
		wheel_day = (WheelView) findViewById(R.id.wheel_birth_day);
		findViewById(R.id.tv_birth_cancel).setOnClickListener(this);
		findViewById(R.id.tv_birth_sure).setOnClickListener(this);

		int maxYear = Calendar.getInstance().get(Calendar.YEAR);
		String[] years = new String[maxYear - minYear + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(minYear + i);
		}
		wheel_year.setAdapter(new LocaWheelAdapter<String>(years));
		wheel_month.setAdapter(new LocaWheelAdapter<String>(numbers(12)));

		wheel_year.setCurrentItem(Math.max(0, Math.min(startYear - minYear, years.length - 1)));
		wheel_month.setCurrentItem(Math.max(0, Math.min(startMonth - 1, 11)));
		updateDays();
		wheel_day.setCurrentItem(Math.max(0, Math.min(startDay - 1,
				wheel_day.getAdapter().getItemsCount() - 1)));

		OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wheel_year.addChangingListener(dayUpdater);
		wheel_month.addChangingListener(dayUpdater);
	}

	/** "01" .. count, two digits each */
	private static String[] numbers(int count) {
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			items[i] = String.format("%02d", i + 1);
		}
		return items;
	}

	/** The day wheel gets as many days as the chosen month of the chosen year has. */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(minYear + wheel_year.getCurrentItem(), wheel_month.getCurrentItem(), 1);
		wheel_day.setAdapter(new LocaWheelAdapter<String>(
				numbers(calendar.getActualMaximum(Calendar.DAY_OF_MONTH))));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_birth_sure) {
			String year = String.valueOf(minYear + wheel_year.getCurrentItem());
			String month = String.format("%02d", wheel_month.getCurrentItem() + 1);
			String day = String.format("%02d", wheel_day.getCurrentItem() + 1);
			if (listener != null) {
				listener.refreshPriorityUI(year, month, day);
			}
		}
		dismiss();
	}

	/** 选中日期的回调 */
	public interface PriorityListener {
		public void refreshPriorityUI(String year, String month, String day);
	}
}
