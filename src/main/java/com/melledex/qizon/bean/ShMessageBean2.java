/*
 * Holds a response whose result is a bare list of ShMessageBean.CommonData records, with no count
 * or paging, plus an error message; getResult returns the stored list itself, null until set.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ShMessageBean2 extends BaseQZBean{
/**
 * {"result":[{"ID":"712","Topic":"","Content":"fgfgf","class1":"1","class2":"23",
	 * "ContactMan":"","Tel":"","WeiXin":"","img":"","cars":"","maintain":"","accident":"","choice":"","lapping":""}]}
 */
	private List<ShMessageBean.CommonData> result;
	private String errmessage;

	public List<ShMessageBean.CommonData> getResult() {
		return result;
	}


	public void setResult(List<ShMessageBean.CommonData> result) {
		this.result = result;
	}


	public String getErrmessage() {
		return errmessage;
	}
	public void setErrmessage(String errmessage) {
		this.errmessage = errmessage;
	}
	
	
}
