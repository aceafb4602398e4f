package com.melledex.qizon.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base adapter of a CarouselViewPager. Subclasses give the number of real pages
 * (getCountOfVisual) and build one real page (instantiateRealItem, which adds its view to the
 * container and returns it). With more than one real page the pager sees a long run of pages
 * that repeat the real ones, so it can be swiped and turned round without end; page p shows real
 * page p % getCountOfVisual().
 */
public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {

	/** 循环时虚拟页数 */
	static final int LOOP_COUNT = 10000;

	public CarouselPagerAdapter(V viewPager) {
	}

	/** 真实的页数 */
	public abstract int getCountOfVisual();

	/** 生成真实的第 position 页 */
	public abstract Object instantiateRealItem(ViewGroup container, int position);

	@Override
	public int getCount() {
		int count = getCountOfVisual();
		return count > 1 ? LOOP_COUNT : count;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateRealItem(container, position % getCountOfVisual());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
