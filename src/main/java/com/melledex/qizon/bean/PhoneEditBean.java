/*
 * Holds one parsed JSON reply whose `result` object describes a single record, with pictures,
 * contact fields and many coded attributes. Gson builds the wrapper and the nested ResultBean by
 * matching each JSON key to a field of exactly the same name and case, and it writes the fields
 * directly rather than through the setters. Every ResultBean field is a String, so numbers, flags
 * and timestamps arrive as text, and any typed meaning is left to callers. Keys missing from the
 * reply leave their fields null, and keys with no matching field are ignored; fields declared in
 * the superclass are filled the same way.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;

public class PhoneEditBean extends BaseQZBean{


    /**
     * Filled from the reply's `result` object; it stays null when that key is absent or holds JSON
     * null, so callers check it before reading any nested field.
     */
    private ResultBean result;

    /**
     * Builds a fresh Gson on each call and maps the whole string into the wrapper. A null or empty
     * string gives null rather than an object, and malformed JSON throws Gson's unchecked
     * JsonSyntaxException, so callers passing raw network text need both a null check and a catch.
     */
    public static PhoneEditBean objectFromData(String str) {
        return new Gson().fromJson(str, PhoneEditBean.class);
    }

    /**
     * Returns the same instance that Gson stored, so changes made through it are seen by every
     * holder of this bean.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Gson does not call this during parsing, because it sets the field reflectively; it is only
     * for code that builds or replaces the result by hand.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so Gson can create it through its no-argument constructor without an
     * enclosing PhoneEditBean. The javadoc above the fields is a sample reply. Fields that do not
     * appear in it, such as ContactMan, Tel, Tel2, auditer, jp, remind and source, are set only
     * when a reply carries those exact keys; otherwise they stay null.
     */
    public static class ResultBean {
        /**
         * ID : 12269490
         * Class1 : 74
         * Class2 : 431
         * Topic : 【北京、邯郸】2017款奔驰
         * Content : 冠军
         * State : 0
         * Ip : 1900-01-01 00:00:00
         * CreateTime : 1900-01-01 00:00:00
         * isNeed : 1
         * zjcls : 1
         * uid : 13542
         * qy :
         * autostate : 0
         * zdcf : 0
         * pic1 : /upload/2017/5/22/15010/635d7342-77bd-4de4-9034-a46571bf7177.jpg
         * pic2 : /upload/2017/5/22/15010/af6840d3-c8fb-4b47-9ff0-7650f95ef8e8.jpg
         * pic3 : /upload/2017/5/22/15010/387cda4e-67dc-4c1a-8b7b-1dc7c6d97e93.jpg
         * qq :
         * lx : 1504
         * lc : 1507
         * hx : 1510
         * zx : 1512
         * mj : 1513
         * jg : 1518
         * xq : 1520
         * lj : 1731862
         * audittime : 2017/6/23 14:29:11
         * cause :
         * color : 黑
         * nd : 2017
         * gls : 2
         * bsq : false
         * pl : 1500
         * brand : 奔驰
         * types : GLE
         * ms : B级
         * click : 5
         * jy : 6489
         * xb : 29
         * sf : 2543
         * WeiXin : 1558
         * img_val : true
         * models : 2017款 GLE200系列 (美规版) 轿车: 大型 3.5T 自动
         * cars : 2017款 GLE200系列 (欧规版) 轿车: 大型 3.5T 自动
         * maintain : 1,2,
         * accident : false
         * defaultSelt : 奔驰_GLE,奔驰_GLE,2017款 GLE200系列 (美规版) 轿车: 大型 3.5T 自动,2017款 GLE200系列 (欧规版) 轿车: 大型 3.5T 自动,1,2,2,0,0,0,0,0,0,2017,1,2,2,无
         * defaultMonth : 0
         * checkYear : 无
         * checkMonth : 0
         * businessYear : 0
         * businessMonth : 0
         * insuranceYear : 0
         * insuranceMonth : 2
         * refresh_time : 2017-07-05 17:57:31
         * refresh_day : 1
         * top_day : 0
         * top_time :
         * bidding : 1
         * bidding_time : 2017-07-20 14:29:11
         * background : 0
         * refresh_frequency : 0
         * code :
         * refresh_count : 0
         * auto_agency : 厂家认证车商
         */

        private String ID;
        private String Class1;
        private String class2;
        private String Topic;
        private String Content;
        private String ContactMan;
        /**
         * Tel and Tel2 come from separate keys. Nothing here merges them or prefers one over the
         * other, so a caller that shows a number decides which to use when both are set or neither
         * is.
         */
        private String Tel;
        private String State;
        private String Ip;
        private String CreateTime;
        private String isNeed;
        private String zjcls;
        private String uid;
        private String qy;
        private String autostate;
        private String zdcf;
        /**
         * pic1 to pic3 hold paths exactly as sent. In the sample they begin with a slash and carry
         * no host, so loading an image needs a base address that the caller adds. A missing
         * picture comes through as null, or as empty text if the server sends an empty string.
         */
        private String pic1;
        private String pic2;
        private String pic3;
        private String qq;
        /**
         * lx through lj hold numeric codes as text. Compare them with equals, not ==, because Gson
         * produces new String objects and a reference comparison fails even when the values are
         * equal.
         */
        private String lx;
        private String lc;
        private String hx;
        private String zx;
        private String mj;
        private String jg;
        private String xq;
        private String lj;
        private String auditer;
        /**
         * Timestamps are kept as raw text. The sample writes audittime with slashes and unpadded
         * numbers, while refresh_time and bidding_time use dashes, so any parser applied to these
         * fields must accept both layouts.
         */
        private String audittime;
        private String cause;
        private String color;
        private String nd;
        private String gls;
        /**
         * bsq, img_val and accident carry true or false in the sample. A JSON boolean read into a
         * String field becomes the text "true" or "false", so test these with "true".equals(...)
         * rather than treating them as a Boolean.
         */
        private String bsq;
        private String pl;
        private String brand;
        private String types;
        private String ms;
        /**
         * click is a count held as text. Integer.parseInt throws NumberFormatException on null or
         * empty input, so guard before parsing it or any of the other numeric-looking fields.
         */
        private String click;
        private String jy;
        private String xb;
        private String sf;
        private String jp;
        private String WeiXin;
        private String remind;
        private String img_val;
        private String models;
        private String cars;
        /**
         * The comma-separated list is kept unparsed, and the sample value ends with a trailing
         * comma. String.split(",") drops trailing empty pieces, so a value of "1,2," splits into
         * two items, not three.
         */
        private String maintain;
        private String accident;
        /**
         * Packs many comma-joined values into one string. The sample's model texts contain spaces,
         * brackets and colons but no commas, so splitting on commas keeps each of them whole only
         * while that remains true.
         */
        private String defaultSelt;
        private String defaultMonth;
        /**
         * Not always numeric: the sample carries a non-digit word here while the month fields
         * carry digits, so the year and month values cannot be parsed as integers without a check.
         */
        private String checkYear;
        private String checkMonth;
        private String businessYear;
        private String businessMonth;
        private String insuranceYear;
        private String insuranceMonth;
        private String refresh_time;
        private String refresh_day;
        private String top_day;
        private String top_time;
        private String bidding;
        private String bidding_time;
        private String background;
        private String refresh_frequency;
        private String code;
        private String refresh_count;
        private String source;
        private String auto_agency;
        /**
         * Declared last but read like any other field; Gson ignores declaration order, so moving
         * fields around does not change parsing.
         */
        private String Tel2;

        /**
         * Expects a string holding only the inner object, without the outer `result` wrapper.
         * Passing the whole reply instead maps only those top-level keys that happen to share a
         * field name, and leaves the rest null.
         */
        public static ResultBean objectFromData(String str) {
            return new Gson().fromJson(str, ResultBean.class);
        }

        public String getTel2() {
            return Tel2;
        }

        /**
         * The parameter tel2 differs in case from the field Tel2, so the bare assignment writes
         * the field without needing this.
         */
        public void setTel2(String tel2) {
            Tel2 = tel2;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getClass1() {
            return Class1;
        }

        public void setClass1(String Class1) {
            this.Class1 = Class1;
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

        public void setTopic(String Topic) {
            this.Topic = Topic;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getContactMan() {
            return ContactMan;
        }

        public void setContactMan(String ContactMan) {
            this.ContactMan = ContactMan;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getIp() {
            return Ip;
        }

        public void setIp(String Ip) {
            this.Ip = Ip;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getZjcls() {
            return zjcls;
        }

        public void setZjcls(String zjcls) {
            this.zjcls = zjcls;
        }

        public String getIsNeed() {
            return isNeed;
        }

        public void setIsNeed(String isNeed) {
            this.isNeed = isNeed;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getQy() {
            return qy;
        }

        public void setQy(String qy) {
            this.qy = qy;
        }

        public String getAutostate() {
            return autostate;
        }

        public void setAutostate(String autostate) {
            this.autostate = autostate;
        }

        public String getZdcf() {
            return zdcf;
        }

        public void setZdcf(String zdcf) {
            this.zdcf = zdcf;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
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

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }

        public String getLc() {
            return lc;
        }

        public void setLc(String lc) {
            this.lc = lc;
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

        public String getMj() {
            return mj;
        }

        public void setMj(String mj) {
            this.mj = mj;
        }

        public String getJg() {
            return jg;
        }

        public void setJg(String jg) {
            this.jg = jg;
        }

        public String getXq() {
            return xq;
        }

        public void setXq(String xq) {
            this.xq = xq;
        }

        public String getLj() {
            return lj;
        }

        public void setLj(String lj) {
            this.lj = lj;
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

        public String getMs() {
            return ms;
        }

        public void setMs(String ms) {
            this.ms = ms;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getJy() {
            return jy;
        }

        public void setJy(String jy) {
            this.jy = jy;
        }

        public String getXb() {
            return xb;
        }

        public void setXb(String xb) {
            this.xb = xb;
        }

        public String getSf() {
            return sf;
        }

        public void setSf(String sf) {
            this.sf = sf;
        }

        public String getJp() {
            return jp;
        }

        public void setJp(String jp) {
            this.jp = jp;
        }

        public String getWeiXin() {
            return WeiXin;
        }

        public void setWeiXin(String WeiXin) {
            this.WeiXin = WeiXin;
        }

        public String getRemind() {
            return remind;
        }

        public void setRemind(String remind) {
            this.remind = remind;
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

        public String getRefresh_time() {
            return refresh_time;
        }

        public void setRefresh_time(String refresh_time) {
            this.refresh_time = refresh_time;
        }

        public String getRefresh_day() {
            return refresh_day;
        }

        public void setRefresh_day(String refresh_day) {
            this.refresh_day = refresh_day;
        }

        public String getTop_day() {
            return top_day;
        }

        public void setTop_day(String top_day) {
            this.top_day = top_day;
        }

        public String getTop_time() {
            return top_time;
        }

        public void setTop_time(String top_time) {
            this.top_time = top_time;
        }

        public String getBidding() {
            return bidding;
        }

        public void setBidding(String bidding) {
            this.bidding = bidding;
        }

        public String getBidding_time() {
            return bidding_time;
        }

        public void setBidding_time(String bidding_time) {
            this.bidding_time = bidding_time;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getRefresh_frequency() {
            return refresh_frequency;
        }

        public void setRefresh_frequency(String refresh_frequency) {
            this.refresh_frequency = refresh_frequency;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRefresh_count() {
            return refresh_count;
        }

        public void setRefresh_count(String refresh_count) {
            this.refresh_count = refresh_count;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Underscored getter names mirror the JSON keys. The getters play no part in parsing, so
         * renaming one does not affect Gson, but it does break every caller.
         */
        public String getAuto_agency() {
            return auto_agency;
        }

        public void setAuto_agency(String auto_agency) {
            this.auto_agency = auto_agency;
        }
    }
}
