/*
 * Holds one decoded listing response: result wraps a count, several lists of listing records and a
 * paging object, and errmessage sits beside it. CommonResult is the wrapper, CommonData is the
 * single record type used by every list, and Page carries total and page as ints. The classes only
 * store and return what their setters receive, with no checks or conversions, so any value never
 * set stays null, or 0 for the two Page ints. All three nested classes are inner rather than
 * static, so plain Java code can only create one through an existing ShMessageBean instance, and
 * ShMessageBean2 reuses CommonData for a list without paging.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class ShMessageBean extends BaseQZBean{
	/**
	 * {"result":{"count":"20","list":[{"ID":"712","Topic":"","Content":"fgfgf","class1":"1","class2":"23",
	 * "ContactMan":"","Tel":"","WeiXin":"","img":"","cars":"","maintain":"","accident":"","choice":"","lapping":""},
	 * "page":{"total":1,"page":1}}}
	 */
	private CommonResult result;
	
	/**
	 * Independent of result: neither setter touches the other field, so a response object can
	 * carry both an error text and a result, or neither, and callers should check each.
	 */
	private String errmessage;
	
	/**
	 * Returns null until setResult runs; callers reach the lists through getResult().getList() and
	 * similar calls, so a null check here comes first.
	 */
	public CommonResult getResult() {
		return result;
	}

	public void setResult(CommonResult result) {
		this.result = result;
	}

	
	
	public String getErrmessage() {
		return errmessage;
	}

	public void setErrmessage(String errmessage) {
		this.errmessage = errmessage;
	}

	/**
	 * Every list here, from list to bidding_list, holds the same CommonData type, so code that
	 * renders one list can read entries from any of the others through the same getters.
	 */
	public class CommonResult{
		/**
		 * Kept as text, like the quoted "20" in the sample, while Page uses ints; parse it before
		 * doing arithmetic, and expect null if setCount was never called.
		 */
		private String count;
		/**
		 * getList hands back this same reference, not a copy, so adding to or removing from the
		 * returned list changes the bean's contents.
		 */
		private List<CommonData> list;
		private Page page;
		/**
		 * This and the three lists below do not appear in the sample and stay null until set, so
		 * check for null before looping over any of them.
		 */
		private List<CommonData> top_list;
		private List<CommonData> business;
		private List<CommonData> business_list;
		private List<CommonData> bidding_list;
		
		public List<CommonData> getBidding_list() {
			return bidding_list;
		}

		public List<CommonData> getBusiness() {
			return business;
		}

		public void setBusiness(List<CommonData> business) {
			this.business = business;
		}

		public void setBidding_list(List<CommonData> bidding_list) {
			this.bidding_list = bidding_list;
		}



		public List<CommonData> getBusiness_list() {
			return business_list;
		}



		public void setBusiness_list(List<CommonData> business_list) {
			this.business_list = business_list;
		}



		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}
		
		
		
		public List<CommonData> getTop_list() {
			return top_list;
		}

		public void setTop_list(List<CommonData> top_list) {
			this.top_list = top_list;
		}

		public Page getPage() {
			return page;
		}

		public void setPage(Page page) {
			this.page = page;
		}

		public List<CommonData> getList() {
			return list;
		}

		public void setList(List<CommonData> list) {
			this.list = list;
		}

		
	}
	
	//公共信息的数据
	public class CommonData{
		/**
		 * Every field in this record is a String, including ids, dates and flags such as istop or
		 * isNeed; tests on them are text comparisons, and a field never set reads null rather than
		 * empty.
		 */
		private String ID;
		//标题
		private String Topic;
		//内容
		private String Content;
		//联系人
		private String ContactMan;
		//手机
		private String Tel;
		//微信
		private String WeiXin;
		private String Class1;
		private String class2;
		private String img;
		private String cars;
		private String maintain;
		private String accident;
		private String models;
		private String img_val;
		private String types;
		private String brand;
		//默认选项
		private String defaultSelt;
		//年检
		private String defaultMonth;
		//保险到期时间年
		private String insuranceYear;
		//保险到期时间月
		private String insuranceMonth;
		//商业险到期时间年
		private String businessYear;
		//商业险到期时间月
		private String businessMonth;
		//违章审核时间年
		private String checkYear;
		//违章审核月
		private String checkMonth;
		//排量编号
		private String cause;
		/**
		 * 企业<br/>
		 */
		private String qy;
		//颜色
		private String color;
		//年代
		private String nd;
		//公里数
		private String gls;
		//变速器
		private String bsq;
		//排量
		private String pl;
		private String uid;
		//是否归属网营
		private String isbidding;
		//是否在顶置
		private String istop;
		
		/**
		 * isNeed, like isbidding and istop above and isBussiness below, is a string flag rather
		 * than a boolean, so any check must compare its text value.
		 */
		private String isNeed;
		
		//限时发布和普通发布时间
		private String audittime;

		/**
		 * A separate id string from ID and cid; nothing in this class relates the three.
		 */
		private String r_id;
		
		/**
		 * "lx":"商品房","mj":"50","sf":"285万元","fuli":"三证齐全","xq":"三亚美丽湾","lc":"高层","hx":"2房2厅","zx":"普通",
		 */
		//类型
		private String lx;
		//面积
		private String mj;
		//售价
		private String sf;
		//福利
		private String fuli;
		//小区
		private String xq;
		//楼层
		private String lc;
		//户型
		private String hx;
		//装修
		private String zx;
		//介绍
		private String ms;
		//详情
		private String jy;
		
		private String isBussiness;

		/**
		 * Set on its own, not derived from img_arr or img_val; no method here links these three
		 * fields, so each must be filled separately.
		 */
		private String img_val_first;
		
		/**
		 * The only list field in the record; getImg_arr returns this same reference, which is null
		 * when never set, so guard before calling size or get.
		 */
		private List<String> img_arr;

		private String cid;
		
		/**
		 * Stored exactly as given; no method here checks or builds the address.
		 */
		private String video_url;
		
		private String recommend;
		
		private String job_name;
		
		private String unit;
		
		private String year;
		
		
		
		public String getYear() {
			return year;
		}

		public void setYear(String year) {
			this.year = year;
		}

		public String getR_id() {
			return r_id;
		}

		public void setR_id(String r_id) {
			this.r_id = r_id;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getJob_name() {
			return job_name;
		}

		public void setJob_name(String job_name) {
			this.job_name = job_name;
		}

		public String getRecommend() {
			return recommend;
		}

		public void setRecommend(String recommend) {
			this.recommend = recommend;
		}

		public String getVideo_url() {
			return video_url;
		}

		public void setVideo_url(String video_url) {
			this.video_url = video_url;
		}

		public String getCid() {
			return cid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}

		public String getImg_val_first() {
			return img_val_first;
		}

		public void setImg_val_first(String img_val_first) {
			this.img_val_first = img_val_first;
		}

		public List<String> getImg_arr() {
			return img_arr;
		}

		public void setImg_arr(List<String> img_arr) {
			this.img_arr = img_arr;
		}

		public String getIsBussiness() {
			return isBussiness;
		}

		public void setIsBussiness(String isBussiness) {
			this.isBussiness = isBussiness;
		}

		public String getFuli() {
			return fuli;
		}

		public void setFuli(String fuli) {
			this.fuli = fuli;
		}

		/**
		 * The cate field is declared after these two methods; Java lets method bodies use a field
		 * declared later in the class, so moving it changes nothing.
		 */
		public String getCate() {
			return cate;
		}

		public void setCate(String cate) {
			this.cate = cate;
		}

		private String cate;

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getIstop() {
			return istop;
		}

		public void setIstop(String istop) {
			this.istop = istop;
		}

		public String getIsbidding() {
			return isbidding;
		}

		public void setIsbidding(String isbidding) {
			this.isbidding = isbidding;
		}

		public String getIsNeed() {
			return isNeed;
		}

		public void setIsNeed(String isNeed) {
			this.isNeed = isNeed;
		}

		public String getAudittime() {
			return audittime;
		}

		public void setAudittime(String audittime) {
			this.audittime = audittime;
		}

		/**
		 * CreateTime is declared just below; setCreateTime assigns it without this because the
		 * parameter name differs from the field only in the case of its first letter.
		 */
		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		private String CreateTime;

		public String getLx() {
			return lx;
		}

		public void setLx(String lx) {
			this.lx = lx;
		}

		public String getHx() {
			return hx;
		}

		public void setHx(String hx) {
			this.hx = hx;
		}

		public String getZx() {
			return zx;
		}

		public void setZx(String zx) {
			this.zx = zx;
		}

		public String getLc() {
			return lc;
		}

		public void setLc(String lc) {
			this.lc = lc;
		}

		public String getXq() {
			return xq;
		}

		public void setXq(String xq) {
			this.xq = xq;
		}

		public String getSf() {
			return sf;
		}

		public void setSf(String sf) {
			this.sf = sf;
		}

		public String getMj() {
			return mj;
		}

		public void setMj(String mj) {
			this.mj = mj;
		}

		public String getMs() {
			return ms;
		}

		public void setMs(String ms) {
			this.ms = ms;
		}

		public String getJy() {
			return jy;
		}

		public void setJy(String jy) {
			this.jy = jy;
		}

		/**
		 * xb, qq and jg are declared after their accessors, below setJg, which Java allows for
		 * fields used inside method bodies.
		 */
		public String getXb() {
			return xb;
		}

		public void setXb(String xb) {
			this.xb = xb;
		}

		public String getQq() {
			return qq;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}

		public String getJg() {
			return jg;
		}

		public void setJg(String jg) {
			this.jg = jg;
		}

		private String xb;
		//QQ
		private String qq;
		//交易价格
		private String jg;

		public String getID() {
			return ID;
		}

		/**
		 * The parameter iD differs from the field ID in case, so the bare name ID refers to the
		 * field; renaming the parameter to ID would shadow it and turn this into a
		 * self-assignment.
		 */
		public void setID(String iD) {
			ID = iD;
		}

		public String getClass1() {
			return Class1;
		}

		/**
		 * Same case-based naming as setID: parameter class1 and field Class1 differ only in the
		 * first letter, so no this is needed.
		 */
		public void setClass1(String class1) {
			Class1 = class1;
		}

		public String getClass2() {
			return class2;
		}

		public void setClass2(String class2) {
			this.class2 = class2;
		}

		public String getTopic() {
			return Topic;
		}

		public void setTopic(String topic) {
			Topic = topic;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String content) {
			Content = content;
		}

		public String getContactMan() {
			return ContactMan;
		}

		public void setContactMan(String contactMan) {
			ContactMan = contactMan;
		}

		public String getTel() {
			return Tel;
		}

		public void setTel(String tel) {
			Tel = tel;
		}

		public String getQy() {
			return qy;
		}

		public void setQy(String qy) {
			this.qy = qy;
		}

		public String getCause() {
			return cause;
		}

		public void setCause(String cause) {
			this.cause = cause;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getNd() {
			return nd;
		}

		public void setNd(String nd) {
			this.nd = nd;
		}

		public String getGls() {
			return gls;
		}

		public void setGls(String gls) {
			this.gls = gls;
		}

		public String getBsq() {
			return bsq;
		}

		public void setBsq(String bsq) {
			this.bsq = bsq;
		}

		public String getPl() {
			return pl;
		}

		public void setPl(String pl) {
			this.pl = pl;
		}

		public String getBrand() {
			return brand;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public String getTypes() {
			return types;
		}

		public void setTypes(String types) {
			this.types = types;
		}

		public String getWeiXin() {
			return WeiXin;
		}

		public void setWeiXin(String weiXin) {
			WeiXin = weiXin;
		}

		public String getImg_val() {
			return img_val;
		}

		public void setImg_val(String img_val) {
			this.img_val = img_val;
		}

		public String getModels() {
			return models;
		}

		public void setModels(String models) {
			this.models = models;
		}

		public String getCars() {
			return cars;
		}

		public void setCars(String cars) {
			this.cars = cars;
		}

		public String getMaintain() {
			return maintain;
		}

		public void setMaintain(String maintain) {
			this.maintain = maintain;
		}

		public String getAccident() {
			return accident;
		}

		public void setAccident(String accident) {
			this.accident = accident;
		}

		public String getDefaultSelt() {
			return defaultSelt;
		}

		public void setDefaultSelt(String defaultSelt) {
			this.defaultSelt = defaultSelt;
		}

		public String getDefaultMonth() {
			return defaultMonth;
		}

		public void setDefaultMonth(String defaultMonth) {
			this.defaultMonth = defaultMonth;
		}

		public String getCheckYear() {
			return checkYear;
		}

		public void setCheckYear(String checkYear) {
			this.checkYear = checkYear;
		}

		public String getCheckMonth() {
			return checkMonth;
		}

		public void setCheckMonth(String checkMonth) {
			this.checkMonth = checkMonth;
		}

		public String getBusinessYear() {
			return businessYear;
		}

		public void setBusinessYear(String businessYear) {
			this.businessYear = businessYear;
		}

		public String getBusinessMonth() {
			return businessMonth;
		}

		public void setBusinessMonth(String businessMonth) {
			this.businessMonth = businessMonth;
		}

		public String getInsuranceYear() {
			return insuranceYear;
		}

		public void setInsuranceYear(String insuranceYear) {
			this.insuranceYear = insuranceYear;
		}

		public String getInsuranceMonth() {
			return insuranceMonth;
		}

		public void setInsuranceMonth(String insuranceMonth) {
			this.insuranceMonth = insuranceMonth;
		}

	}
	
	/**
	 * Unlike the String fields elsewhere in this file, total and page are ints, so an instance
	 * where neither setter ran reads 0, which cannot be told apart from a real zero.
	 */
	public class Page{
		//{"total":1,"page":1}
		private int total;
		private int page;
		
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
		}
		
	}
}
