/*
 * Holds one user profile as plain string fields named after the keys of the object inside result
 * in the sample above; the class declares no result field, so it describes that inner object
 * rather than the whole response. Unlike ShMessageBean and the other beans alongside it, it does
 * not extend BaseQZBean. Values are stored as given with no checks, so Year, Qwxz and Click remain
 * text, and fields never set, such as type, which the sample lacks, read null.
 */
package com.melledex.qizon.bean;

public class UserInfo {
	
	/**
	 * {"result":{
		"ID":"183",
		"Uid":"171005",
		"Name":"",
		"Xb":"男",
		"Year":"1989",
		"Jyxl":"",
		"Jyzy":"",
		"Byyx":"",
		"Xjzd":"",
		"Pic0":"",
		"Yqhy":"",
		"Yqzw":"",
		"Qwxz":"6000",
		"Mqzw":"",
		"Gznx":"",
		"Tel":"",
		"Jyjl":"",
		"Gzjl":"",
		"State":"1",
		"IP":"127.0.0.1",
		"Jlkg":"0",
		"Date":"2015-12-04 09:34:04",
		"Zwpj":"",
		"Zymb":"",
		"auditer":null,
		"audittime":null,
		"tqtime":null,
		"Pic1":"",
		"Pic2":"",
		"zpstate":"0",
		"Click":"2"
	}}
	 */
	
	
	private String ID;
	/**
	 * Kept apart from ID; the sample has different values in the two, and nothing here relates
	 * them.
	 */
	private String Uid;
	private String Name;
	private String Xb;
	private String Year;
	private String Jyxl;
	private String Jyzy;
	private String Byyx;
	private String Xjzd;
	private String Pic0;
	private String Yqhy;
	private String Yqzw;
	private String Qwxz;
	private String Mqzw;
	private String Gznx;
	private String Tel;
	private String Jyjl;
	private String Gzjl;
	private String State;
	private String IP;
	private String Jlkg;
	/**
	 * Named Date, but this file imports nothing, so it is a String and not java.util.Date; parse
	 * it before any date arithmetic.
	 */
	private String Date;
	private String Zwpj;
	private String Zymb;
	/**
	 * The sample gives null for auditer, audittime and tqtime, so these can be null even in a
	 * complete response, not only when a setter never ran.
	 */
	private String auditer;
	private String audittime;
	private String tqtime;
	private String Pic1;
	private String Pic2;
	private String zpstate;
	private String Click;
	/**
	 * Not in the sample above; it stays null unless setType is called.
	 */
	private String type;
	
	public String getID() {
		return ID;
	}
	/**
	 * Most setters here take a parameter that differs from its field only in the first letter's
	 * case, so the bare name refers to the field; a parameter spelled exactly like the field would
	 * shadow it and make the assignment a no-op.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getXb() {
		return Xb;
	}
	public void setXb(String xb) {
		Xb = xb;
	}
	public String getYear() {
		return Year;
	}
	public void setYear(String year) {
		Year = year;
	}
	public String getJyxl() {
		return Jyxl;
	}
	public void setJyxl(String jyxl) {
		Jyxl = jyxl;
	}
	public String getJyzy() {
		return Jyzy;
	}
	public void setJyzy(String jyzy) {
		Jyzy = jyzy;
	}
	public String getByyx() {
		return Byyx;
	}
	public void setByyx(String byyx) {
		Byyx = byyx;
	}
	public String getXjzd() {
		return Xjzd;
	}
	public void setXjzd(String xjzd) {
		Xjzd = xjzd;
	}
	public String getPic0() {
		return Pic0;
	}
	public void setPic0(String pic0) {
		Pic0 = pic0;
	}
	public String getYqhy() {
		return Yqhy;
	}
	public void setYqhy(String yqhy) {
		Yqhy = yqhy;
	}
	public String getYqzw() {
		return Yqzw;
	}
	public void setYqzw(String yqzw) {
		Yqzw = yqzw;
	}
	public String getQwxz() {
		return Qwxz;
	}
	public void setQwxz(String qwxz) {
		Qwxz = qwxz;
	}
	public String getMqzw() {
		return Mqzw;
	}
	public void setMqzw(String mqzw) {
		Mqzw = mqzw;
	}
	public String getGznx() {
		return Gznx;
	}
	public void setGznx(String gznx) {
		Gznx = gznx;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	public String getJyjl() {
		return Jyjl;
	}
	public void setJyjl(String jyjl) {
		Jyjl = jyjl;
	}
	public String getGzjl() {
		return Gzjl;
	}
	public void setGzjl(String gzjl) {
		Gzjl = gzjl;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public String getJlkg() {
		return Jlkg;
	}
	public void setJlkg(String jlkg) {
		Jlkg = jlkg;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getZwpj() {
		return Zwpj;
	}
	public void setZwpj(String zwpj) {
		Zwpj = zwpj;
	}
	public String getZymb() {
		return Zymb;
	}
	public void setZymb(String zymb) {
		Zymb = zymb;
	}
	public String getAuditer() {
		return auditer;
	}
	public void setAuditer(String auditer) {
		this.auditer = auditer;
	}
	public String getAudittime() {
		return audittime;
	}
	public void setAudittime(String audittime) {
		this.audittime = audittime;
	}
	public String getTqtime() {
		return tqtime;
	}
	public void setTqtime(String tqtime) {
		this.tqtime = tqtime;
	}
	public String getPic1() {
		return Pic1;
	}
	public void setPic1(String pic1) {
		Pic1 = pic1;
	}
	public String getPic2() {
		return Pic2;
	}
	public void setPic2(String pic2) {
		Pic2 = pic2;
	}
	public String getZpstate() {
		return zpstate;
	}
	public void setZpstate(String zpstate) {
		this.zpstate = zpstate;
	}
	/**
	 * Returns the count as text, "2" in the sample; Integer.parseInt turns that into 2 but throws
	 * NumberFormatException on null or non-numeric text.
	 */
	public String getClick() {
		return Click;
	}
	public void setClick(String click) {
		Click = click;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	

}
