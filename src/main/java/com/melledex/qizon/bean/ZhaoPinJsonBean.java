/*
 * Holds eight string fields for one record. Each field has a plain getter and setter with no
 * validation or defaults, so any field that was never set reads back as null.
 */
package com.melledex.qizon.bean;

public class ZhaoPinJsonBean {

	/**
	 * Every value is kept as a String, including the id and the salary, so callers have to parse
	 * any number themselves.
	 */
	private String id;
	private String job_name;
	private String job_category;
	private String job_nature;
	private String job_salary;
	private String job_require;
	private String recommend;
	private String job_first_cate;
	
	
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJob_name() {
		return job_name;
	}
	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}
	public String getJob_category() {
		return job_category;
	}
	public void setJob_category(String job_category) {
		this.job_category = job_category;
	}
	public String getJob_nature() {
		return job_nature;
	}
	public void setJob_nature(String job_nature) {
		this.job_nature = job_nature;
	}
	public String getJob_salary() {
		return job_salary;
	}
	public void setJob_salary(String job_salary) {
		this.job_salary = job_salary;
	}
	public String getJob_require() {
		return job_require;
	}
	public void setJob_require(String job_require) {
		this.job_require = job_require;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getJob_first_cate() {
		return job_first_cate;
	}
	public void setJob_first_cate(String job_first_cate) {
		this.job_first_cate = job_first_cate;
	}
	
	
	
}
