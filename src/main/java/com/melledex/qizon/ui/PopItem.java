package com.melledex.qizon.ui;

/**
 * One entry of the list screens' filter drop-downs (PopMenu, PopMoreMenu). Id, name and pinyin
 * are read and written as fields as well as through the accessors.
 */
public class PopItem {

	public String Id;
	public String name;
	public String pinyin;

	private String code;
	private String img;
	/** 子列表中选中项的名称，显示在父项上 */
	private String childName;
	/** 父项打开一个子列表 */
	private boolean isParent = false;
	/** 选中时为本项的位置，未选中为 -1 */
	private int selectPos = -1;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public boolean isParent() {
		return isParent;
	}

	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}

	public int getSelectPos() {
		return selectPos;
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
	}
}
