/*
 * Holds a paged list of posts: result is a SylbaResult that pairs a SyPaper, with int page and
 * total, with a list of SylbaoPaperListResult entries whose fields are all strings. The classes
 * only store what their setters receive, so unset strings and lists read null and unset ints read
 * 0. SylbaResult holds only page and list, and the three nested classes are inner, not static, so
 * plain Java code needs a SylbaPaperListBean instance to create them.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class SylbaPaperListBean extends BaseQZBean{

	/**
	 * {"result":{"count":6,"list":[{"ID":"236","LRID":"55","LID":"uptn","luser":"1",
	 * "ltime":"2015-12-29 11:37:28","lname":"","lrlayers":"0","lcontent":"12312",
	 * "lviews":"0","timepx":"1451379448","main_title":"就等待降低","main_id":"54"}]}}
	 */
	private SylbaResult result;

	public SylbaResult getResult() {
		return result;
	}

	public void setResult(SylbaResult result) {
		this.result = result;
	}

	/**
	 * One post entry; ID, LRID and LID are three separate id strings, and no method here checks
	 * that they refer to anything.
	 */
	public class SylbaoPaperListResult{
		private String ID;
		//话题id
		private String LRID;
		//父id
		private String LID;
		//用户id
		private String luser;
		//时间
		private String ltime;
		//用户名字
		private String lname;
		private String lrlayers;
		//内容
		private String lcontent;
		//查看人数
		private String lviews;
		/**
		 * Kept apart from ltime; no method converts between them, so setting one leaves the other
		 * unchanged.
		 */
		private String timepx;
		//主题名字
		private String main_title;
		//主题id
		private String main_id;
		/**
		 * ltype and lshow are not in the sample above and stay null unless their setters are
		 * called.
		 */
		private String ltype;
		private String lshow;

		public String getLtype() {
			return ltype;
		}

		public void setLtype(String ltype) {
			this.ltype = ltype;
		}

		public String getLshow() {
			return lshow;
		}

		public void setLshow(String lshow) {
			this.lshow = lshow;
		}

		public String getID() {
			return ID;
		}

		/**
		 * Assigns without this because the parameter iD differs from the field ID only in case;
		 * the same pattern holds in setLRID and setLID.
		 */
		public void setID(String iD) {
			ID = iD;
		}

		public String getLRID() {
			return LRID;
		}

		public void setLRID(String lRID) {
			LRID = lRID;
		}

		public String getLID() {
			return LID;
		}
		
		public void setLID(String lID) {
			LID = lID;
		}

		public String getLuser() {
			return luser;
		}

		public void setLuser(String luser) {
			this.luser = luser;
		}

		public String getLtime() {
			return ltime;
		}

		public void setLtime(String ltime) {
			this.ltime = ltime;
		}

		public String getLname() {
			return lname;
		}

		public void setLname(String lname) {
			this.lname = lname;
		}

		public String getLrlayers() {
			return lrlayers;
		}

		public void setLrlayers(String lrlayers) {
			this.lrlayers = lrlayers;
		}

		public String getLcontent() {
			return lcontent;
		}

		public void setLcontent(String lcontent) {
			this.lcontent = lcontent;
		}

		public String getLviews() {
			return lviews;
		}

		public void setLviews(String lviews) {
			this.lviews = lviews;
		}

		public String getTimepx() {
			return timepx;
		}

		public void setTimepx(String timepx) {
			this.timepx = timepx;
		}

		public String getMain_title() {
			return main_title;
		}

		public void setMain_title(String main_title) {
			this.main_title = main_title;
		}

		public String getMain_id() {
			return main_id;
		}

		public void setMain_id(String main_id) {
			this.main_id = main_id;
		}
		
		
	
	}
	
	public class SylbaResult{
		private SyPaper page;
		private List<SylbaoPaperListResult> list;
		public SyPaper getPage() {
			return page;
		}
		public void setPage(SyPaper page) {
			this.page = page;
		}
		
		/**
		 * Returns the stored list itself, so changes made through it show up for every holder of
		 * this result.
		 */
		public List<SylbaoPaperListResult> getList() {
			return list;
		}
		public void setList(List<SylbaoPaperListResult> list) {
			this.list = list;
		}
		
		
		
	}
	
	public class SyPaper{
		private int page;
		private int total;
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
		}
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		
		
	}
	
}
