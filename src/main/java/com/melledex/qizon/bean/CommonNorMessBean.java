/*
 * Holds one response whose CommonResult is a single flat record rather than a set of lists:
 * contact fields, media links, a photo list with a count, and text attributes such as type, area
 * or price. Every method only reads or writes one field, so unset Strings and the img_arr list
 * read as null, and img_count reads as 0. Many field names match CommonMessageBean.CommonData, but
 * the classes are separate and nothing here copies one into the other. CommonResult is a
 * non-static inner class, so building it directly needs an enclosing CommonNorMessBean instance.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class CommonNorMessBean extends BaseQZBean {

    /**
     * Returns null until setResult stores a record, so a call such as getResult().getTel() needs a
     * null check on the result first.
     */
    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    private CommonResult result ;

    /**
     * Unlike CommonMessageBean.CommonResult, this class holds the record's values directly, with
     * no data sub-object to reach through.
     */
    public class CommonResult{
        private String video_url;
        /**
         * Tel2 and Tel are separate fields, and neither getter falls back to the other; both
         * setters assign without this because the parameter differs only in case.
         */
        private String Tel2;    //联系电话
        private String lj;      //路径
        private String gj;      //轨迹
        private String sn;      //地址

        /**
         * user_photo, user_id and uid are three separate fields, and nothing here ties uid to
         * user_id.
         */
        private String user_photo;

        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        private String recommend;

        private String agency_name;

        private String introduce;

        public String getAgency_name() {
            return agency_name;
        }

        public void setAgency_name(String agency_name) {
            this.agency_name = agency_name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getLj() {
            return lj;
        }

        public void setLj(String lj) {
            this.lj = lj;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        /**
         * point, sn and location are independent text fields; setting one leaves the others
         * unchanged.
         */
        private String point;  //地址

        public String getGj() {
            return gj;
        }

        public void setGj(String gj) {
            this.gj = gj;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        private String location;

        /**
         * video_id and video_url are stored separately, so a record can carry one without the
         * other.
         */
        private String video_id;

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        /**
         * Stored as text, so a viewing count must be parsed before any arithmetic or numeric
         * comparison.
         */
        private String click;   //观看次数

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getContactman() {
            return contactman;
        }

        public void setContactman(String contactman) {
            this.contactman = contactman;
        }

        private String contactman; //联系人

        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        private String Tel;     //电话
        public String getTel2() {
            return Tel2;
        }

        public void setTel2(String tel2) {
            Tel2 = tel2;
        }


        /**
         * code and year_factory are text; year_factory is neither parsed nor range-checked here.
         */
        private String code;    //车辆编号

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getYear_factory() {
            return year_factory;
        }

        public void setYear_factory(String year_factory) {
            this.year_factory = year_factory;
        }

        private String year_factory;    //出厂年限

        /**
         * The getter returns the stored reference, so edits to the returned list change the bean.
         */
        private List<String> img_arr;

        public List<String> getImg_arr() {
            return img_arr;
        }

        public void setImg_arr(List<String> img_arr) {
            this.img_arr = img_arr;
        }

        public int getImg_count() {
            return img_count;
        }

        public void setImg_count(int img_count) {
            this.img_count = img_count;
        }

        /**
         * An int, so it reads as 0 when never set, and it is independent of img_arr: after
         * setImg_arr with a three-item list, getImg_count still returns 0 until setImg_count(3) is
         * called. img_val_first and img_val are likewise set on their own, not taken from the
         * list.
         */
        private int img_count;  //图片数量

        public String getImg_val_first() {
            return img_val_first;
        }

        public void setImg_val_first(String img_val_first) {
            this.img_val_first = img_val_first;
        }

        //图片地址
        private String img_val_first;     //第一张图片

        /**
         * CreateTime is capitalised, so its setter assigns it without this, as do the setters for
         * Tel, Tel2, WeiXin, Class1, Topic and Content.
         */
        private String CreateTime;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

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

        /**
         * These text attributes mirror those in CommonMessageBean.CommonData; here sf sits in the
         * same block, and all are plain Strings with no parsing.
         */
        private String lx;  //类型
        private String hx;  //户型
        private String zx;  //装修
        private String lc;  //楼层
        private String xq;  //小区
        private String sf;
        private String mj;  //面积
        private String ms;  //描述
        private String jy;  //经营
        private String xb;  //性别
        private String qq;  //qq
        private String jg;  //价格



        public String getImg_val() {
            return img_val;
        }

        public void setImg_val(String img_val) {
            this.img_val = img_val;
        }

        private String img_val;     //图片

        /**
         * cars and models are single text values in this class, with no option lists to pair them
         * with.
         */
        private String cars;
        private String models;


        public String getWeiXin() {
            return WeiXin;
        }

        public void setWeiXin(String weiXin) {
            WeiXin = weiXin;
        }

        private String WeiXin;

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


        /**
         * The setter for ID uses this.ID because its parameter has the same name; Class1 and
         * class2 differ in case in their field names only.
         */
        private String ID;
        private String Class1;
        private String class2;

        private String Topic;
        private String Content;

        /**
         * nd, gls and pl are stored as text, so any year, distance or displacement arithmetic
         * needs parsing by the caller.
         */
        private String cause;    //原因
        private String color;       //颜色
        private String nd;          //车牌年度
        private String gls;         //多少公里钱行驶
        private String bsq;         //变速箱
        private String pl;          //排量
        private String brand;       //品牌

        private String types;       //车牌类型的类型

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

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }


        public String getClass1() {
            return Class1;
        }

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

        public String getQy() {
            return qy;
        }

        public void setQy(String qy) {
            this.qy = qy;
        }

        /**
         * qy is the only area field in this record; it is text, with no area list beside it as
         * there is in CommonMessageBean.
         */
        private String qy; //地区


    }
}
