/*
 * Parses a reply that pairs one saved record (data) with the option lists a form chooses from.
 * Most option item types reuse CarPubReadyBean's, which in turn reuse CarSearchBean's, so a field
 * change in CarSearchBean's items changes what is read here too. The saved record keeps each
 * choice as plain text, and the lists supply the ids and names a caller matches against it. All
 * values are reached through getters only.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class CarEditReadBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * data is the single saved record; each of its choices is a String, not a reference into
         * the lists below, so matching a choice to a list entry is left to the caller.
         */
        private DataBean data;
        private List<AreaBean> area;
        private List<ColorBean> color;
        private List<TypesBean> types;
        private List<CarTypeBean> car_type;
        private List<PinpaiBean> pinpai;
        private List<ModelsBean> models;
        /**
         * checkYear, defaultSelt and insuranceYear are lists of plain strings, unlike the other
         * lists, whose entries are objects.
         */
        private List<String> checkYear;
        private List<String> defaultSelt;
        private List<String> insuranceYear;

        public DataBean getData() {
            return data;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public List<ColorBean> getColor() {
            return color;
        }

        public List<TypesBean> getTypes() {
            return types;
        }

        public List<CarTypeBean> getCar_type() {
            return car_type;
        }

        public List<PinpaiBean> getPinpai() {
            return pinpai;
        }

        public List<ModelsBean> getModels() {
            return models;
        }

        public List<String> getCheckYear() {
            return checkYear;
        }

        public List<String> getDefaultSelt() {
            return defaultSelt;
        }

        public List<String> getInsuranceYear() {
            return insuranceYear;
        }

        /**
         * Every DataBean field is a String, so any numeric use needs parsing by the caller, and a
         * key missing from the reply leaves its field null.
         */
        public static class DataBean {

            /**
             * The capitalized names (ID, ContactMan, Tel, Tel2, WeiXin, Content) must keep their
             * case to match their keys under name-based mapping; the getters still give them the
             * usual getter names.
             */
            private String ID;
            private String ContactMan;
            private String Tel;
            private String Tel2;
            private String qq;
            private String WeiXin;
            private String qy;
            private String jg;
            private String Content;
            private String img_val;
            private String video_url;
            private String color;
            private String types;
            /**
             * Each of types, brand, models and cars has a matching _info field beside it; this
             * class treats each pair as two independent strings and keeps no link between them.
             */
            private String types_info;
            private String brand;
            private String brand_info;
            private String models;
            private String models_info;
            private String cars;
            private String cars_info;
            private String gls;
            /**
             * The three dates are each split into two fields (defaultSelt with defaultMonth,
             * checkYear with checkMonth, insuranceYear with insuranceMonth). ResultBean has string
             * lists under the same names defaultSelt, checkYear and insuranceYear, which are
             * separate from these single values.
             */
            private String defaultSelt;
            private String defaultMonth;
            private String checkYear;
            private String checkMonth;
            private String insuranceYear;
            private String insuranceMonth;

            public String getID() {
                return ID;
            }

            public String getContactMan() {
                return ContactMan;
            }

            public String getTel() {
                return Tel;
            }

            public String getTel2() {
                return Tel2;
            }

            public String getQq() {
                return qq;
            }

            public String getWeiXin() {
                return WeiXin;
            }

            public String getQy() {
                return qy;
            }

            public String getJg() {
                return jg;
            }

            public String getContent() {
                return Content;
            }

            public String getImg_val() {
                return img_val;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getColor() {
                return color;
            }

            public String getTypes() {
                return types;
            }

            public String getTypes_info() {
                return types_info;
            }

            public String getBrand() {
                return brand;
            }

            public String getBrand_info() {
                return brand_info;
            }

            public String getModels() {
                return models;
            }

            public String getModels_info() {
                return models_info;
            }

            public String getCars() {
                return cars;
            }

            public String getCars_info() {
                return cars_info;
            }

            public String getGls() {
                return gls;
            }

            public String getDefaultSelt() {
                return defaultSelt;
            }

            public String getDefaultMonth() {
                return defaultMonth;
            }

            public String getCheckYear() {
                return checkYear;
            }

            public String getCheckMonth() {
                return checkMonth;
            }

            public String getInsuranceYear() {
                return insuranceYear;
            }

            public String getInsuranceMonth() {
                return insuranceMonth;
            }
        }

        // The lists of the publish form (CarPubReadyBean), under the names this answer gives them.
        public static class AreaBean extends CarPubReadyBean.ResultBean.AreaBean {}

        /**
         * ColorBean and TypesBean both end at CarSearchBean's ItemBean, so their entries carry
         * only id and name.
         */
        public static class ColorBean extends CarPubReadyBean.ResultBean.ColorBean {}

        public static class TypesBean extends CarPubReadyBean.ResultBean.TypesBean {}

        /**
         * CarTypeBean is filled from the car_type key but has brand-entry fields (id, brand,
         * alphabet, img), inherited through CarPubReadyBean's BrandBean.
         */
        public static class CarTypeBean extends CarPubReadyBean.ResultBean.BrandBean {}

        /**
         * PinpaiBean takes name, code and img from CarSearchBean's CommonBrandBean.
         */
        public static class PinpaiBean extends CarPubReadyBean.ResultBean.CommonBrandBean {}

        /**
         * ModelsBean stands alone with the same four fields as CarTypeBean.CarMessage (id, pid,
         * brand, alphabet); the two are separate classes, so one does not convert to the other.
         */
        public static class ModelsBean {

            private String id;
            private String pid;
            private String brand;
            private String alphabet;

            public String getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public String getBrand() {
                return brand;
            }

            public String getAlphabet() {
                return alphabet;
            }
        }
    }
}
