/*
 * Gson turns a JSON string into a record of text fields. objectFromData on the outer class fills
 * the wrapper and its nested ResultBean in one pass, while ResultBean.objectFromData parses a bare
 * record. Every field of ResultBean is a String, filled by matching JSON keys to field names
 * exactly, case included. Keys with no matching field are ignored and fields with no key stay
 * null. Apart from parsing, the classes only store and return values.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;

/**
 * Adds result to BaseQZBean; the static objectFromData is the entry point, and getResult returns
 * null when the JSON has no result key.
 */
public class PersonDetailBean extends BaseQZBean {

    private ResultBean result;

    /**
     * Creates a new Gson per call; null or empty input returns null and malformed JSON throws
     * JsonSyntaxException, so callers must handle both before calling getResult.
     */
    public static PersonDetailBean objectFromData(String str) {

        return new Gson().fromJson(str, PersonDetailBean.class);
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so Gson can build it without an outer instance, and code can write new
     * PersonDetailBean.ResultBean().
     */
    public static class ResultBean {

        /**
         * Field names are the JSON keys: Gson matches ID, Uid and Name exactly, so renaming one,
         * e.g. Uid to uid, leaves it null for the same input.
         */
        private String ID;
        private String Uid;
        private String Name;
        private String Xb;
        /**
         * Gson's String handling also accepts JSON numbers and booleans, so "Year": 1990 is stored
         * as "1990"; a JSON object or array for any field here throws instead.
         */
        private String Year;
        private String Jyxl;
        private String Jyzy;
        private String Byyx;
        private String Xjzd;
        /**
         * Pic0, Pic1 and Pic2 are three separate fields; none is required before another, and any
         * of them may be null.
         */
        private String Pic0;
        private String Yqhy;
        private String marriage;
        private String Yqzw;
        private String category;
        private String nature;
        private String Qwxz;
        private String Mqzw;
        private String Gznx;
        private String Tel;
        private String Jyjl;
        private String Gzjl;
        private String State;
        private String IP;
        private String Jlkg;
        private String deny_hy;
        /**
         * Date, audittime and tqtime are kept as raw text; any comparison by time needs the caller
         * to parse them first.
         */
        private String Date;
        private String Zwpj;
        private String Zymb;
        private String auditer;
        private String audittime;
        private String tqtime;
        private String Pic1;
        private String Pic2;
        /**
         * Click is text, so a number read from it must be parsed, e.g. Integer.parseInt("42")
         * gives 42; a missing key leaves null, which makes that parse throw.
         */
        private String Click;
        private String type;
        private String cause;
        /**
         * is_auto is text, not boolean; test it with the constant on the left of equals so a
         * missing key gives false instead of a NullPointerException.
         */
        private String is_auto;
        private String job_salary;

        /**
         * Parses a bare record without the outer wrapper; null, empty and malformed input behave
         * as in the outer objectFromData.
         */
        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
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

        /**
         * The parameter reuses the field name with the same case, so this. is required; without it
         * the assignment would write the parameter to itself and leave the field unchanged.
         */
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

        /**
         * Declared after its accessors; placement in the class body changes neither access nor
         * Gson mapping, and the JSON key is still zpstate.
         */
        private String zpstate;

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

        public String getJob_salary() {
            return job_salary;
        }

        public void setJob_salary(String job_salary) {
            this.job_salary = job_salary;
        }
    }
}
