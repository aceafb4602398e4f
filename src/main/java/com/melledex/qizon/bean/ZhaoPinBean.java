/*
 * Holds a response whose result is a list of ZhaoPinResult wrappers, each holding one list,
 * class2, of PinBean.ZhaoPin entries; in the sample the outer list has a single wrapper with nine
 * entries, reached through getResult().get(0).getClass2().
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ZhaoPinBean extends BaseQZBean {

	/**
	 * {"result":[{"class2":[{"ID":"9","Topic":"小二","num":"1"},{"ID":"13","Topic":"model11","num":"1"},
	 * {"ID":"32","Topic":"理货员","num":"1"},{"ID":"8","Topic":"运营","num":"1"},{"ID":"19","Topic":"测试","num":"1"},
	 * {"ID":"2","Topic":"release","num":"2"},{"ID":"28","Topic":"123","num":"2"},{"ID":"31","Topic":"录入员","num":"2"},
	 * {"ID":"36","Topic":"银行柜员","num":"2"}]}],"key":null}
	 */
	
	private List<ZhaoPinResult> result;

	public List<ZhaoPinResult> getResult() {
		return result;
	}

	public void setResult(List<ZhaoPinResult> result) {
		this.result = result;
	}

	public class ZhaoPinResult{
		private List<PinBean.ZhaoPin> class2;

		public List<PinBean.ZhaoPin> getClass2() {
			return class2;
		}

		public void setClass2(List<PinBean.ZhaoPin> class2) {
			this.class2 = class2;
		}
		
	}
}
