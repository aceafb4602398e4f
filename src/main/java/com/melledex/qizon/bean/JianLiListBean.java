/*
 * Turns a JSON string into a list of record objects with Gson, and ResultBean.objectFromData
 * parses a single record on its own. A default Gson matches each JSON key to the field with
 * exactly the same name, case included, so Pic0 and Name only fill if the keys use that casing.
 * Keys with no matching field are ignored, and fields with no key stay null. Every record field is
 * a String, so callers convert any numeric or date text themselves.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class JianLiListBean extends BaseQZBean {

    /**
     * Null when the JSON has no result key. Gson builds this list itself, so check for null before
     * iterating.
     */
    private List<ResultBean> result;

    /**
     * Builds a new Gson on each call and returns its result directly. A null or empty string gives
     * null, and malformed JSON throws JsonSyntaxException to the caller. Example:
     * {"result":[{"ID":"7"}]} yields one ResultBean whose getID() is "7" and whose other fields
     * are all null.
     */
    public static JianLiListBean objectFromData(String str) {

        return new Gson().fromJson(str, JianLiListBean.class);
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Being static, it can be created by Gson or with new without an outer JianLiListBean. It
     * implements Serializable but declares no serialVersionUID, so the runtime derives one from
     * the class shape. Adding, removing or retyping a field therefore makes instances serialized
     * before the change fail to deserialize.
     */
    public static class ResultBean implements Serializable {

        /**
         * Gson writes these private fields directly and never calls the setters below. Any logic
         * added to a setter will not run for parsed data, and declaration order has no effect on
         * binding.
         */
        private String auditer;
        private String Gzjl;
        private String Qwxz;
        private String Tel;
        private String Click;
        private String Byyx;
        private String Mqzw;
        /**
         * Pic0, Pic1 and Pic2 are three independent fields, not an array, so code that walks them
         * must name each one, and any of them may be null.
         */
        private String Pic1;
        private String zpstate;
        private String Pic0;
        /**
         * Like every field here, age is text, so range or ordering checks need Integer.parseInt,
         * guarded against null and non-numeric values.
         */
        private String age;
        private String cause;
        private String Jlkg;
        private String marriage;
        private String Zwpj;
        /**
         * Uid and ID are separate fields bound to separate keys, and nothing here relates one to
         * the other.
         */
        private String Uid;
        private String Zymb;
        private String nature;
        private String Jyjl;
        private String audittime;
        private String category;
        private String Jyxl;
        private String is_auto;
        private String Gznx;
        private String Xjzd;
        private String IP;
        private String Date;
        private String ID;
        private String deny_hy;
        /**
         * Year and Date hold raw text. getDate returns that String, not a java.util.Date, and the
         * field name Date clashes with no type because Java keeps field and type names apart.
         */
        private String Year;
        private String State;
        private String Yqzw;
        private String Jyzy;
        private String type;
        private String Pic2;
        private String tqtime;
        private String Yqhy;
        private String Xb;
        private String Name;

        /**
         * Parses one record's JSON object straight into a ResultBean with a fresh Gson. It gives
         * null for null or empty input and throws on malformed JSON, just like the outer
         * objectFromData.
         */
        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUid() {
            return Uid;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getXb() {
            return Xb;
        }

        public void setXb(String Xb) {
            this.Xb = Xb;
        }

        public String getYear() {
            return Year;
        }

        public void setYear(String Year) {
            this.Year = Year;
        }

        public String getJyxl() {
            return Jyxl;
        }

        public void setJyxl(String Jyxl) {
            this.Jyxl = Jyxl;
        }

        public String getJyzy() {
            return Jyzy;
        }

        public void setJyzy(String Jyzy) {
            this.Jyzy = Jyzy;
        }

        public String getByyx() {
            return Byyx;
        }

        public void setByyx(String Byyx) {
            this.Byyx = Byyx;
        }

        public String getXjzd() {
            return Xjzd;
        }

        public void setXjzd(String Xjzd) {
            this.Xjzd = Xjzd;
        }

        public String getPic0() {
            return Pic0;
        }

        public void setPic0(String Pic0) {
            this.Pic0 = Pic0;
        }

        public String getYqhy() {
            return Yqhy;
        }

        public void setYqhy(String Yqhy) {
            this.Yqhy = Yqhy;
        }

        public String getYqzw() {
            return Yqzw;
        }

        public void setYqzw(String Yqzw) {
            this.Yqzw = Yqzw;
        }

        public String getMarriage() {
            return marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getNature() {
            return nature;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public String getQwxz() {
            return Qwxz;
        }

        public void setQwxz(String Qwxz) {
            this.Qwxz = Qwxz;
        }

        public String getMqzw() {
            return Mqzw;
        }

        public void setMqzw(String Mqzw) {
            this.Mqzw = Mqzw;
        }

        public String getGznx() {
            return Gznx;
        }

        public void setGznx(String Gznx) {
            this.Gznx = Gznx;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getJyjl() {
            return Jyjl;
        }

        public void setJyjl(String Jyjl) {
            this.Jyjl = Jyjl;
        }

        public String getGzjl() {
            return Gzjl;
        }

        public void setGzjl(String Gzjl) {
            this.Gzjl = Gzjl;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public String getJlkg() {
            return Jlkg;
        }

        public void setJlkg(String Jlkg) {
            this.Jlkg = Jlkg;
        }

        public String getDeny_hy() {
            return deny_hy;
        }

        public void setDeny_hy(String deny_hy) {
            this.deny_hy = deny_hy;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getZwpj() {
            return Zwpj;
        }

        public void setZwpj(String Zwpj) {
            this.Zwpj = Zwpj;
        }

        public String getZymb() {
            return Zymb;
        }

        public void setZymb(String Zymb) {
            this.Zymb = Zymb;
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

        public void setPic1(String Pic1) {
            this.Pic1 = Pic1;
        }

        public String getPic2() {
            return Pic2;
        }

        public void setPic2(String Pic2) {
            this.Pic2 = Pic2;
        }

        public String getZpstate() {
            return zpstate;
        }

        public void setZpstate(String zpstate) {
            this.zpstate = zpstate;
        }

        public String getClick() {
            return Click;
        }

        public void setClick(String Click) {
            this.Click = Click;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getIs_auto() {
            return is_auto;
        }

        public void setIs_auto(String is_auto) {
            this.is_auto = is_auto;
        }
    }
}
