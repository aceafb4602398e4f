/*
 * Holds one response as nested plain objects: the top-level bean keeps a single CommonResult,
 * which groups many option lists with one CommonData record. CommonData carries a flat set of text
 * fields plus a list of Zan entries. Every method only reads or writes one field, so nothing
 * validates, copies or fills defaults, and any field never set reads as null. Getters hand back
 * the stored list reference itself, so a caller that edits a returned list edits the bean.
 * CommonResult, CommonData and Zan are inner classes, so building one directly needs an enclosing
 * instance, as in outer.new CommonResult(); AreaBean is static and needs none.
 */
package com.melledex.qizon.bean;

import java.util.List;

/**
 *    接收赞，车牌相关信息数据
 */
public class CommonMessageBean extends BaseQZBean {

    /**
     * Returns null until setResult has stored a value, so a chain such as getResult().getData()
     * must check both levels for null before reading a field.
     */
    public CommonResult getResult() {
        return result;
    }

    public void setResult(CommonResult result) {
        this.result = result;
    }

    private CommonResult result ;

    /**
     * Non-static inner class, so each instance keeps a hidden reference to the CommonMessageBean
     * that created it. Its list fields reuse element types nested in other beans, so changing
     * those nested classes changes what these lists hold.
     */
    public class CommonResult{
        /**
         * Elements are the static AreaBean defined at the end of this class; its qy text shares a
         * name with CommonData.qy, but nothing here links an area entry to the record's qy value.
         */
        private List<AreaBean> area;
        /**
         * The single detail record of the result. Many of its String fields share a name with a
         * list field of this class (lj, gj, sn, bp, paytype, rentalpoint, xb, xq, class2, class3,
         * cars, models, color, types, bsq, hx, lc, lx, zx), but no code here matches one to the
         * other, and renaming one side leaves the other unchanged.
         */
        private CommonData data;



        private List<HouseBean.ResultBean.GjBean> gj;

        private List<HouseBean.ResultBean.LjBean> lj;
        private List<HouseBean.ResultBean.PaytypeBean> paytype;
        /**
         * cars, car_type and models all hold CarTypeBean.CarMessage, so the element type does not
         * tell them apart and only the accessor used decides which list a caller gets; car_type
         * has no String counterpart in CommonData.
         */
        private List<CarTypeBean.CarMessage> cars;
        private List<CarTypeBean.CarMessage> car_type;
        private List<CarTypeBean.CarMessage> models;
        private List<HouseBean.ResultBean.RentalpointBean> rentalpoint;
        private List<HouseBean.ResultBean.SnBean> sn;
        /**
         * xb holds ItemExpBean, the same element type as gzjy further down, so the two lists are
         * told apart only by field name.
         */
        private List<ItemExpBean> xb;
        /**
         * class3 and class2 share the element type HouseSearchBean.ResultBean.ClassBean, so
         * passing one list to the other's setter compiles without any error.
         */
        private List<HouseSearchBean.ResultBean.ClassBean> class3;
        private List<HouseSearchBean.ResultBean.ClassBean> class2;
        private List<HouseSearchBean.ResultBean.CommunityBean> xq;

        private List<HouseBean.ResultBean.BpBean> bp;
        /**
         * Like every accessor in this class, returns the stored reference without copying it, and
         * returns null when nothing was set rather than an empty list.
         */
        public List<HouseBean.ResultBean.PaytypeBean> getPaytype() {
            return paytype;
        }

        public void setPaytype(List<HouseBean.ResultBean.PaytypeBean> paytype) {
            this.paytype = paytype;
        }

        public List<HouseBean.ResultBean.LjBean> getLj() {
            return lj;
        }

        public void setLj(List<HouseBean.ResultBean.LjBean> lj) {
            this.lj = lj;
        }

        public List<HouseBean.ResultBean.BpBean> getBp() {
            return bp;
        }

        public void setBp(List<HouseBean.ResultBean.BpBean> bp) {
            this.bp = bp;
        }

        public List<HouseBean.ResultBean.RentalpointBean> getRentalpoint() {
            return rentalpoint;
        }

        public void setRentalpoint(List<HouseBean.ResultBean.RentalpointBean> rentalpoint) {
            this.rentalpoint = rentalpoint;
        }

        public List<HouseBean.ResultBean.SnBean> getSn() {
            return sn;
        }

        public void setSn(List<HouseBean.ResultBean.SnBean> sn) {
            this.sn = sn;
        }

        public List<HouseBean.ResultBean.GjBean> getGj() {
            return gj;
        }

        public void setGj(List<HouseBean.ResultBean.GjBean> gj) {
            this.gj = gj;
        }

        public List<HouseSearchBean.ResultBean.ClassBean> getClass3() {
            return class3;
        }

        public void setClass3(List<HouseSearchBean.ResultBean.ClassBean> class3) {
            this.class3 = class3;
        }

        public List<HouseSearchBean.ResultBean.ClassBean> getClass2() {
            return class2;
        }

        public void setClass2(List<HouseSearchBean.ResultBean.ClassBean> class2) {
            this.class2 = class2;
        }

        public List<HouseSearchBean.ResultBean.CommunityBean> getXq() {
            return xq;
        }

        public void setXq(List<HouseSearchBean.ResultBean.CommunityBean> xq) {
            this.xq = xq;
        }

        public List<ItemExpBean> getXb() {
            return xb;
        }

        public void setXb(List<ItemExpBean> xb) {
            this.xb = xb;
        }

        /**
         * gzjy has no CommonData field of the same name; CommonData holds jy, a separate text
         * value.
         */
        private List<ItemExpBean> gzjy;
        /**
         * The seven lists from color to zx all hold PubMessageBean.ZpType, so, as with the car
         * lists, only the field name separates one option set from another.
         */
        private List<PubMessageBean.ZpType> color;
        private List<PubMessageBean.ZpType> types;
        private List<PubMessageBean.ZpType> bsq;
        private List<PubMessageBean.ZpType> hx;
        private List<PubMessageBean.ZpType> lc;
        private List<PubMessageBean.ZpType> lx;
        private List<PubMessageBean.ZpType> zx;


        public List<ItemExpBean> getGzjy() {
            return gzjy;
        }

        public void setGzjy(List<ItemExpBean> gzjy) {
            this.gzjy = gzjy;
        }

        /**
         * The accessor name keeps the underscore of car_type so it stays paired with that field.
         */
        public List<CarTypeBean.CarMessage> getCar_type() {
            return car_type;
        }

        public void setCar_type(List<CarTypeBean.CarMessage> car_type) {
            this.car_type = car_type;
        }

        public List<CarTypeBean.CarMessage> getModels() {
            return models;
        }

        public void setModels(List<CarTypeBean.CarMessage> models) {
            this.models = models;
        }

        public List<CarTypeBean.CarMessage> getCars() {
            return cars;
        }

        public void setCars(List<CarTypeBean.CarMessage> cars) {
            this.cars = cars;
        }

        public List<PubMessageBean.ZpType> getColor() {
            return color;
        }

        public void setColor(List<PubMessageBean.ZpType> color) {
            this.color = color;
        }

        public List<PubMessageBean.ZpType> getTypes() {
            return types;
        }

        public void setTypes(List<PubMessageBean.ZpType> types) {
            this.types = types;
        }

        public List<PubMessageBean.ZpType> getBsq() {
            return bsq;
        }

        public void setBsq(List<PubMessageBean.ZpType> bsq) {
            this.bsq = bsq;
        }

        public List<PubMessageBean.ZpType> getHx() {
            return hx;
        }

        public void setHx(List<PubMessageBean.ZpType> hx) {
            this.hx = hx;
        }

        public List<PubMessageBean.ZpType> getLc() {
            return lc;
        }

        public void setLc(List<PubMessageBean.ZpType> lc) {
            this.lc = lc;
        }

        public List<PubMessageBean.ZpType> getLx() {
            return lx;
        }

        public void setLx(List<PubMessageBean.ZpType> lx) {
            this.lx = lx;
        }

        public List<PubMessageBean.ZpType> getZx() {
            return zx;
        }

        public void setZx(List<PubMessageBean.ZpType> zx) {
            this.zx = zx;
        }



        public List<AreaBean> getArea() {
            return area;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }

        /**
         * Returns null when no record was set, which a caller must tell apart from a record whose
         * fields are all null.
         */
        public CommonData getData() {
            return data;
        }

        public void setData(CommonData data) {
            this.data = data;
        }



    }


    /**
     * Non-static inner class holding one record as text: even values the comments describe as
     * years, months, mileage or price (nd, gls, checkYear, jg and the like) are Strings, so a
     * caller needing numbers must parse them and handle null or non-numeric text itself.
     */
    public class CommonData {
        private String video_url;
        /**
         * Capitalised field; setTel2 assigns it without this because its parameter tel2 differs
         * only in case, which Java treats as a different name.
         */
        private String Tel2;    //联系电话
        /**
         * class3, lj, bp, gj, sn and rentalpoint are single text values here, whereas CommonResult
         * holds lists under the same names.
         */
        private String class3;
        private String lj;      //路径
        private String bp;
        private String gj;      //轨迹
        private String sn;      //地址
        private String rentalpoint; //租点


        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
        public String getTel2() {
            return Tel2;
        }

        public void setTel2(String tel2) {
            Tel2 = tel2;
        }

        public String getClass3() {
            return class3;
        }

        public void setClass3(String class3) {
            this.class3 = class3;
        }

        public String getLj() {
            return lj;
        }

        public void setLj(String lj) {
            this.lj = lj;
        }

        public String getBp() {
            return bp;
        }

        public void setBp(String bp) {
            this.bp = bp;
        }

        public String getGj() {
            return gj;
        }

        public void setGj(String gj) {
            this.gj = gj;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getRentalpoint() {
            return rentalpoint;
        }

        public void setRentalpoint(String rentalpoint) {
            this.rentalpoint = rentalpoint;
        }

        /**
         * The accessors for zan sit here although the field is declared further down; Java lets
         * methods use a field declared later in the class.
         */
        public List<Zan> getZan() {
            return zan;
        }

        public void setZan(List<Zan> zan) {
            this.zan = zan;
        }

        /**
         * paytype, recommend and sf are plain text; their accessors follow, and sf is read through
         * getSf.
         */
        private String paytype;


        private String recommend;



        private String sf;


        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        /**
         * brand_info, models_info and cars_info are kept apart from brand, models and cars below;
         * setting one never updates the other.
         */
        public String getBrand_info() {
            return brand_info;
        }

        public void setBrand_info(String brand_info) {
            this.brand_info = brand_info;
        }

        public String getModels_info() {
            return models_info;
        }

        public void setModels_info(String models_info) {
            this.models_info = models_info;
        }

        public String getCars_info() {
            return cars_info;
        }

        public void setCars_info(String cars_info) {
            this.cars_info = cars_info;
        }

        private String brand_info;   //品牌类型
        private String models_info;
        private String cars_info;     //车型信息

        public String getAudittime() {
            return audittime;
        }

        public void setAudittime(String audittime) {
            this.audittime = audittime;
        }

        /**
         * Stored as plain text with no format enforced, so any parsing into a time value happens
         * outside this class.
         */
        private String audittime;      //发布时间

        private String brief;
        /**
         * Class1_name and CreateTime keep capital letters, so their setters assign them without
         * this, as with Tel2.
         */
        private String Class1_name;
        private String CreateTime;
        /**
         * Null when absent, otherwise the list of Zan entries defined below, whose fields are also
         * all text.
         */
        private List<Zan> zan;      //赞类型集合
        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getClass1_name() {
            return Class1_name;
        }

        public void setClass1_name(String class1_name) {
            Class1_name = class1_name;
        }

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
         * lx, hx, zx, lc, xq and xb are single text values that share names with CommonResult
         * lists; the remaining fields in this block have no list counterpart.
         */
        private String lx;  //类型
        private String hx;  //户型
        private String zx;  //装修
        private String lc;  //楼层
        private String xq;  //小区
        private String mj;  //面积
        private String ms;  //描述
        private String jy;  //经营
        private String xb;  //性别
        private String qq;  //qq
        private String jg;  //价格

        /**
         * maintain has no comment of its own; like accident it is kept as plain text with no
         * parsing.
         */
        private String maintain;
        private String accident;    //事故

        private String defaultSelt; //默认状态
        private String defaultMonth;    //默认月份



        /**
         * Year and month are held in separate fields for each pair (check, business, insurance),
         * so a complete value needs both; checkYear can be set while checkMonth stays null, and
         * nothing here rejects that.
         */
        private String checkYear;   //检查年份
        private String checkMonth;  //检查月份

        private String businessYear; //保险年
        private String businessMonth;    //保险月

        /**
         * insuranceYear and insuranceMonth carry no comment but form their own pair, kept
         * separately from the business pair; setting one pair never changes the other.
         */
        private String insuranceYear;
        private String insuranceMonth;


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

        /**
         * Returns a String, while CommonResult.getCars returns a list of CarTypeBean.CarMessage
         * under the same name; the same split holds for getModels, so code reading both must keep
         * the two types apart.
         */
        public String getCars() {
            return cars;
        }

        public void setCars(String cars) {
            this.cars = cars;
        }

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public String getImg_val() {
            return img_val;
        }

        public void setImg_val(String img_val) {
            this.img_val = img_val;
        }

        private String img_val;     //图片

        private String cars;
        private String models;


        public String getWeiXin() {
            return WeiXin;
        }

        public void setWeiXin(String weiXin) {
            WeiXin = weiXin;
        }

        /**
         * WeiXin, Tel, Class1, Topic, Content and ContactMan are capitalised fields whose setters
         * assign them without this, relying on the parameter name differing in case.
         */
        private String WeiXin;

        /**
         * Tel and Tel2 are separate fields; neither getter falls back to the other when one is
         * null.
         */
        private String Tel;     //电话

        private String ID;
        /**
         * Class1 is capitalised but class2 is not; the accessors are getClass1 and getClass2
         * either way.
         */
        private String Class1;
        private String class2;

        private String Topic;
        private String Content;

        private String ContactMan;

        /**
         * cause through types are text; gls and pl are not parsed, so their unit and number format
         * are whatever the stored text holds.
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

        /**
         * Unlike the other capitalised fields, the parameter here has the same name ID, so this.ID
         * is needed; without it the assignment would only overwrite the parameter and leave the
         * field null.
         */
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

        /**
         * Declared last in the class; it shares its name with AreaBean.qy, but this record stores
         * only the text, with no area ID beside it.
         */
        private String qy; //地区


    }

    /**
     * Non-static inner class for one entry of CommonData.zan. Every field, infocount and sort
     * included, is a String, so comparing sort values as text puts "10" before "9"; parse them to
     * integers first when numeric order is needed.
     */
    public class Zan {
        private String ID;
        /**
         * The field and its accessors getAnme and setAnme use this spelling as it stands, so any
         * code reading it must use the same name.
         */
        private String anme;
        private String code;
        private String img;
        private String infocount;
        private String sort;
        private String state;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAnme() {
            return anme;
        }

        public void setAnme(String anme) {
            this.anme = anme;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getInfocount() {
            return infocount;
        }

        public void setInfocount(String infocount) {
            this.infocount = infocount;
        }
    }

    /**
     * Static nested class, so it can be created without a CommonMessageBean, unlike the three
     * inner classes above.
     */
    public static class AreaBean {

        private String ID;
        private String qy;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getQy() {
            return qy;
        }

        public void setQy(String qy) {
            this.qy = qy;
        }
    }

}
