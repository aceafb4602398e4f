/*
 * Implemented by the map host; receives ZhaoPinMapFragment's tapped marker id.
 */
package com.melledex.qizon.intface;

public interface MessCallBack {
	
	void toList(String id); // 由地图跳到列表页面
	
}
