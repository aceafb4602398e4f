/*
 * A full-screen popup that pages through images, either one image path or a list of paths, and
 * shows a "current/total" counter and back controls that dismiss it. Each show method stores its
 * inputs in fields, inflates a fresh layout, lets initView build a new adapter on it, and then
 * shows the window centred. The adapter reads imagePath and dataSource at the time a page is
 * created. The show methods never clear these fields, so a value set by an earlier call on the
 * same instance is still seen by later ones.
 */
package com.melledex.qizon.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PopLookPic extends PopupWindow implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * Measured once in init; the width and height make the window fill the screen, and
	 * statusHeight sizes the spacer view in initView.
	 */
	int screenWidth, screenHeight;
	private MySaveOnClickListener listener;
	/**
	 * Index of the page to open. initView increments it after using it, so once shown it holds the
	 * 1-based number: pos 2 opens item 2 and leaves 3 here.
	 */
	private int position = 0;
	TextView save, page;
	View view_empty;
	ViewPager viewpager;
	VPagerAdapter adapter;
	BaseActivity mContext;
	private String imagePath;
	int statusHeight;

	List<String> list = new ArrayList<String>();

	/**
	 * When non-null, this sets the page count and the path of each page.
	 */
	private List<String> dataSource;

	public PopLookPic(BaseActivity context) {
		mContext = context;
		init();
	}

	public interface MySaveOnClickListener {
		public void onSaveClick(int pos);
	}

	/**
	 * Must run before any show method, because initView reads statusHeight; the constructor calls
	 * it.
	 */
	public void init() {
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		screenHeight = ScreenUtils.getScreenHeight(mContext);
		statusHeight = ScreenUtils.getStatusBarHeight(mContext);
		setWidth(screenWidth);
		setHeight(screenHeight);
	}

	/**
	 * Shows the single image at imagePath. The pager has one page only while dataSource is null.
	 */
	public void showPop(View parent, String imagePath, int pos,
			MySaveOnClickListener listener) {
		this.imagePath = imagePath;
		this.listener = listener;
		this.position = pos;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_look_pic, null);
		this.setContentView(view);
		initView(view);
		setListener(view);
		setOutsideTouchable(true);
		// Touches outside the window are allowed to reach it, while the window itself is left
		// non-focusable.
		setFocusable(false);
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void showPop(View parent, List<String> dataSource, int pos,
			MySaveOnClickListener listener) {
		this.dataSource = dataSource;
		this.listener = listener;
		this.position = pos;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_look_pic, null);
		this.setContentView(view);
		initView(view);
		setListener(view);
		setOutsideTouchable(true);
		setFocusable(false);
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Uses a different layout. With no imagePath or dataSource set, the one page gets no image loaded.
	 */
	public void showPop1(View parent, MySaveOnClickListener listener) {
		this.listener = listener;
		this.position = 0;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_look_pic2, null);
		this.setContentView(view);
		initView(view);
		setListener(view);
		setOutsideTouchable(true);
		setFocusable(false);
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * The back key dismisses the window and is consumed; any other key returns false and is passed
	 * on.
	 */
	private void setListener(View view) {
		view.setOnKeyListener(new android.view.View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isOnKey = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					dismiss();
					isOnKey = true;
				}
				return isOnKey;
			}
		});
	}

	private void initView(View view) {
		view_empty = view.findViewById(R.id.view_empty);
		// The spacer takes the status bar's height, so the content below it starts that far down.
		ViewGroup.LayoutParams layoutParams = view_empty.getLayoutParams();
		layoutParams.height = statusHeight;
		view_empty.setLayoutParams(layoutParams);
		save = (TextView) view.findViewById(R.id.tv_pop_save);
		page = (TextView) view.findViewById(R.id.tv_pop_page);
		// The save view is hidden here on every show, although its click listener is still
		// attached below.
		save.setVisibility(View.INVISIBLE);
		viewpager = (ViewPager) view.findViewById(R.id.viewpager);
		view.findViewById(R.id.img_pop_back).setOnClickListener(this);
		view.findViewById(R.id.ll_pop_back).setOnClickListener(this);
		save.setOnClickListener(this);

		adapter = new VPagerAdapter();
		viewpager.setAdapter(adapter); // 为viewpager设置adapter
		viewpager.addOnPageChangeListener(this);
		// The adapter is set first, so the pager already knows its page count when the start page
		// is chosen.
		viewpager.setCurrentItem(position);
		// With pos 2 and four paths, the text is "3/4". It is built from position itself and not
		// from the pager's current item.
		page.setText(++position + "/" + adapter.getCount());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pop_back:
		case R.id.img_pop_back:
			dismiss();
			break;
		case R.id.tv_pop_save:
			if (listener != null) {
				// The listener receives the zero-based index of the page on screen.
				listener.onSaveClick(viewpager.getCurrentItem());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {

		// arg0 + 1 is added as numbers before the string joins, so page 0 of 4 reads "1/4".
		page.setText(arg0 + 1 + "/" + adapter.getCount());

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Reads the outer fields each time it is called, so it follows whatever the last show method
	 * stored.
	 */
	public class VPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// With no dataSource there is exactly one page, for imagePath or the empty layout.
			if (dataSource != null) {
				return dataSource.size();
			}
			return 1;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so a plain identity check matches a
			// key to its view.
			return (arg0 == arg1);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast needs the root of item_showbigimg to be a LinearLayout.
			LinearLayout linearLayout = (LinearLayout) object;
			container.removeView(linearLayout);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_showbigimg, container, false);
			MyZoomImageView image_showBigImg = (MyZoomImageView) view
					.findViewById(R.id.image_showBigImg);
			// A path containing "Public" is passed to showImageNoCrop as a string; any other path
			// is loaded as a File with a placeholder drawable.
			if (imagePath != null && !imagePath.isEmpty()) {
				if (imagePath.contains("Public")) {
					ImageUtils.showImageNoCrop(mContext, imagePath,
							image_showBigImg);
				} else {
					ImageUtils.showNoCropFile(mContext, new File(imagePath),
							image_showBigImg, R.drawable.camera_no_pictures);
				}
				image_showBigImg.setVisibility(View.VISIBLE);
			}

			// This runs after the imagePath branch, so when both are set the dataSource image is loaded
			// last.
			if (dataSource != null) {

				// position here is the adapter parameter, which hides the outer field, so each
				// page uses its own index.
				String path = dataSource.get(position);
				if (path.contains("Public")) {
					ImageUtils.showImageNoCrop(mContext, path,
							image_showBigImg);
				} else {
					ImageUtils.showNoCropFile(mContext, new File(path),
							image_showBigImg, R.drawable.camera_no_pictures);
				}
				image_showBigImg.setVisibility(View.VISIBLE);
			}

			// The pager does not add the view itself; without this line the page would not appear.
			container.addView(view);
			return view;

		}

	}
}
