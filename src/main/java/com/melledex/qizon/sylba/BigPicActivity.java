/*
 * Full-screen gallery. onCreate copies the intent's "list" extra, builds one ImageView per entry
 * and hands them to a ViewPager. It then jumps to the start position, and onPageSelected keeps the
 * "n/total" caption in step. Tapping any image closes the screen.
 */
package com.melledex.qizon.sylba;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.tool.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右翻看 list 中的图片，从 IMAGE_POSITION 那一张开始；点击图片关闭。
 * The list holds full URLs or paths relative to the site, which get the site root.
 */
public class BigPicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";

	private ViewPager pager;
	private TextView tv_index;
	/**
	 * The activity's own copy of the extra, which both the pages and the caption count read. It
	 * stays empty when the extra is absent.
	 */
	private List<String> imageUrls = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigpic);
		pager = (ViewPager) findViewById(R.id.pager);
		tv_index = (TextView) findViewById(R.id.tv_index);
		List<String> list = (List<String>) getIntent().getSerializableExtra("list");
		if (list != null) {
			imageUrls.addAll(list);
		}
		// Zero-based index of the first page shown; it defaults to 0 when the extra is missing.
		int position = getIntent().getIntExtra(IMAGE_POSITION, 0);

		ArrayList<View> views = new ArrayList<>();
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			String url = imageUrls.get(i);
			// Null or empty entries still get a page, just without an image, so page numbers keep
			// matching list positions.
			if (url != null && !"".equals(url)) {
				// Anything not starting with "http" (which also covers https) is treated as
				// relative and gets the site root in front.
				if (!url.startsWith("http")) {
					url = "https://www.cityportal.example/" + url;
				}
				ImageUtils.showImageNoCrop(mcontext, url, iv);
			}
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			views.add(iv);
		}
		pager.setAdapter(new ViewPagerAdapter(views));
		pager.addOnPageChangeListener(this);
		pager.setCurrentItem(position);
		showIndex(position);
	}

	private void showIndex(int position) {
		// The caption is one-based: position 2 in a list of 5 shows "3/5".
		tv_index.setText((position + 1) + "/" + imageUrls.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		showIndex(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
