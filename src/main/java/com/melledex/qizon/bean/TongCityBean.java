/*
 * Holds a response whose result is a list of Card records, each a flat set of string fields named
 * after the keys in the sample above. Card only stores what its setters receive, with no checks,
 * defaults or conversions, so numbers, dates and comma lists stay text and anything never set
 * reads null. Card is an inner, not static, class, so plain Java code can only create one through
 * a TongCityBean instance.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class TongCityBean extends BaseQZBean{

	/**
	 * {"result":[{"ID":"2","ALT":"1","MIAOSHU":"","type":"1\r\n","type2":"2","qk":"","pic1":"bg.jpg","mc":"","zt":"2","BEGINTM":"2014-05-27","ENDTM":"2017-05-27","MODIFYTM":"","MODIFYUID":"","CREATETM":"","pic2":"17.jpg","pic4":"","about":"","clientmanger":"","clienttel":"","beizhu":"","jyxm":"0,1,3,4","adress":"","pic3":"banner01.jpg","qq":"","email":"","weixin":"","ticket":"1"},{"ID":"1","ALT":"2","MIAOSHU":"","type":"1","type2":"1","qk":"","pic1":"","mc":"","zt":"1","BEGINTM":"","ENDTM":"","MODIFYTM":"","MODIFYUID":"","CREATETM":"","pic2":"","pic4":"","about":"","clientmanger":"","clienttel":"","beizhu":"","jyxm":"0,1","adress":"","pic3":"","qq":"","email":"","weixin":"","ticket":"0"}]}
	 */

	private List<Card> result;

	/**
	 * Returns the stored list reference itself, null until setResult runs.
	 */
	public List<Card> getResult() {
		return result;
	}

	public void setResult(List<Card> result) {
		this.result = result;
	}

	public class Card{
		private String ID;
		private String ALT;
		private String MIAOSHU;
		/**
		 * In the sample, one entry's type carries a trailing carriage return and line feed after
		 * the digit, so an exact string match against "1" fails there unless the value is trimmed
		 * first.
		 */
		private String type;
		private String type2;
		private String qk;
		/**
		 * pic1 through pic4 are four independent name strings, declared in the order pic1, pic2,
		 * pic4, pic3; the sample shows names such as "bg.jpg" or an empty string.
		 */
		private String pic1;
		private String mc;
		private String zt;
		/**
		 * BEGINTM and ENDTM are date strings; nothing here parses or compares them, so a range
		 * check must parse both before comparing.
		 */
		private String BEGINTM;
		private String ENDTM;
		private String MODIFYTM;
		private String MODIFYUID;
		private String CREATETM;
		private String pic2;
		private String pic4;
		private String about;
		private String clientmanger;
		private String clienttel;
		private String beizhu;
		/**
		 * A comma-separated list kept as one string: "0,1,3,4" split on commas gives four items,
		 * and "0,1" gives two; the splitting is left to callers.
		 */
		private String jyxm;
		private String adress;
		private String pic3;
		private String qq;
		private String email;
		private String weixin;
		/**
		 * Text such as "1" or "0" in the sample, not a boolean, so tests compare strings.
		 */
		private String ticket;
		public String getID() {
			return ID;
		}
		/**
		 * The parameter iD differs from the field ID only in case, which is why the assignment
		 * needs no this; setALT, setMIAOSHU and the other upper-case setters follow the same
		 * pattern.
		 */
		public void setID(String iD) {
			ID = iD;
		}
		public String getALT() {
			return ALT;
		}
		public void setALT(String aLT) {
			ALT = aLT;
		}
		public String getMIAOSHU() {
			return MIAOSHU;
		}
		public void setMIAOSHU(String mIAOSHU) {
			MIAOSHU = mIAOSHU;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getType2() {
			return type2;
		}
		public void setType2(String type2) {
			this.type2 = type2;
		}
		public String getQk() {
			return qk;
		}
		public void setQk(String qk) {
			this.qk = qk;
		}
		public String getPic1() {
			return pic1;
		}
		public void setPic1(String pic1) {
			this.pic1 = pic1;
		}
		public String getMc() {
			return mc;
		}
		public void setMc(String mc) {
			this.mc = mc;
		}
		public String getZt() {
			return zt;
		}
		public void setZt(String zt) {
			this.zt = zt;
		}
		public String getBEGINTM() {
			return BEGINTM;
		}
		public void setBEGINTM(String bEGINTM) {
			BEGINTM = bEGINTM;
		}
		public String getENDTM() {
			return ENDTM;
		}
		public void setENDTM(String eNDTM) {
			ENDTM = eNDTM;
		}
		public String getMODIFYTM() {
			return MODIFYTM;
		}
		public void setMODIFYTM(String mODIFYTM) {
			MODIFYTM = mODIFYTM;
		}
		public String getMODIFYUID() {
			return MODIFYUID;
		}
		public void setMODIFYUID(String mODIFYUID) {
			MODIFYUID = mODIFYUID;
		}
		public String getCREATETM() {
			return CREATETM;
		}
		public void setCREATETM(String cREATETM) {
			CREATETM = cREATETM;
		}
		public String getPic2() {
			return pic2;
		}
		public void setPic2(String pic2) {
			this.pic2 = pic2;
		}
		public String getPic4() {
			return pic4;
		}
		public void setPic4(String pic4) {
			this.pic4 = pic4;
		}
		public String getAbout() {
			return about;
		}
		public void setAbout(String about) {
			this.about = about;
		}
		public String getClientmanger() {
			return clientmanger;
		}
		public void setClientmanger(String clientmanger) {
			this.clientmanger = clientmanger;
		}
		public String getClienttel() {
			return clienttel;
		}
		public void setClienttel(String clienttel) {
			this.clienttel = clienttel;
		}
		public String getBeizhu() {
			return beizhu;
		}
		public void setBeizhu(String beizhu) {
			this.beizhu = beizhu;
		}
		public String getJyxm() {
			return jyxm;
		}
		public void setJyxm(String jyxm) {
			this.jyxm = jyxm;
		}
		public String getAdress() {
			return adress;
		}
		public void setAdress(String adress) {
			this.adress = adress;
		}
		public String getPic3() {
			return pic3;
		}
		public void setPic3(String pic3) {
			this.pic3 = pic3;
		}
		public String getQq() {
			return qq;
		}
		public void setQq(String qq) {
			this.qq = qq;
		}
		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		public String getWeixin() {
			return weixin;
		}
		public void setWeixin(String weixin) {
			this.weixin = weixin;
		}
		public String getTicket() {
			return ticket;
		}
		public void setTicket(String ticket) {
			this.ticket = ticket;
		}
		
		
		
		
	}
}
