/*
 * Small working replacement of Album 1.x's AlbumWrapper: the picker's builder. start() opens the
 * system image picker (several pictures when selectCount is above 1) with startActivityForResult;
 * Album.parseResult reads its answer. The system picker has no colour, column or camera options,
 * so those settings are accepted and change nothing.
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class AlbumWrapper {

	private final Activity activity;
	private int selectCount = 1;
	private ArrayList<String> checkedList;
	private String title;

	AlbumWrapper(Activity activity) {
		this.activity = activity;
	}

	public AlbumWrapper camera(boolean camera) {
		return this;
	}

	public AlbumWrapper columnCount(int columnCount) {
		return this;
	}

	public AlbumWrapper selectCount(int selectCount) {
		this.selectCount = selectCount;
		return this;
	}

	public AlbumWrapper checkedList(ArrayList<String> checkedList) {
		this.checkedList = checkedList;
		return this;
	}

	public AlbumWrapper toolBarColor(int color) {
		return this;
	}

	public AlbumWrapper statusBarColor(int color) {
		return this;
	}

	public AlbumWrapper navigationBarColor(int color) {
		return this;
	}

	public AlbumWrapper title(String title) {
		this.title = title;
		return this;
	}

	public void start(int requestCode) {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectCount > 1);
		Album.started(activity, checkedList, selectCount);
		activity.startActivityForResult(title == null ? pick : Intent.createChooser(pick, title), requestCode);
	}
}
