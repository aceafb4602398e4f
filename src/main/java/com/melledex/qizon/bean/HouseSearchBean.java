/*
 * Holds the option lists for a house search: one result object with thirteen lists, each read from
 * the JSON key named like its field. Most entries share one of two base shapes, ItemBean (id,
 * name) and CodeItemBean (which adds code), or the ID/Class2Name shape of ClassBean. The many
 * empty subclasses only give each list its own type name. Any list whose key is absent stays null,
 * not empty.
 */
package com.melledex.qizon.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class HouseSearchBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<QyBean> qy;
        private List<AreaBean> area;
        // "class" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("class")
        private List<ClassBean> classX;
        private List<CommunityBean> community;
        private List<FloorBean> floor;
        private List<MediationBean> mediation;
        private List<PriceBean> price;
        private List<RentAreaBean> rent_area;
        private List<RentPriceBean> rent_price;
        private List<RentTypeBean> rent_type;
        /**
         * room reuses AreaBean, so its entries carry id, name and code exactly like area's.
         */
        private List<AreaBean> room;
        private List<SellTypeBean> sell_type;
        /**
         * solicit_type reuses RentTypeBean, so its entries are read from the ID and Class2Name
         * keys of ClassBean rather than id and name.
         */
        private List<RentTypeBean> solicit_type;

        public List<QyBean> getQy() {
            return qy;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public List<ClassBean> getClassX() {
            return classX;
        }

        public List<CommunityBean> getCommunity() {
            return community;
        }

        public List<FloorBean> getFloor() {
            return floor;
        }

        public List<MediationBean> getMediation() {
            return mediation;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public List<RentAreaBean> getRent_area() {
            return rent_area;
        }

        public List<RentPriceBean> getRent_price() {
            return rent_price;
        }

        public List<RentTypeBean> getRent_type() {
            return rent_type;
        }

        public List<AreaBean> getRoom() {
            return room;
        }

        public List<SellTypeBean> getSell_type() {
            return sell_type;
        }

        public List<RentTypeBean> getSolicit_type() {
            return solicit_type;
        }

        /**
         * Uses upper-case ID and a qy key, unlike ItemBean's lower-case id, so these entries
         * cannot be read through the ItemBean shape.
         */
        public static class QyBean {

            private String ID;
            private String qy;

            public String getID() {
                return ID;
            }

            public String getQy() {
                return qy;
            }
        }

        // One id/name item and one id/name/code item serve the lists here and in HouseBean.
        public static class ItemBean {

            /**
             * Gson collects fields from the whole class chain, so every subclass fills id and name
             * from here; a subclass that declared its own id, name or code would make Gson reject
             * the class for a duplicate field.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class CodeItemBean extends ItemBean {

            private String code;

            public String getCode() {
                return code;
            }
        }

        public static class AreaBean extends CodeItemBean {}

        /**
         * Keys are ID and Class2Name with exactly this case; JSON keys spelled id or class2name
         * would not match and would leave both fields null.
         */
        public static class ClassBean {

            private String ID;
            private String Class2Name;

            public String getID() {
                return ID;
            }

            public String getClass2Name() {
                return Class2Name;
            }
        }

        public static class CommunityBean extends ItemBean {}

        public static class FloorBean extends CodeItemBean {}

        public static class MediationBean extends ItemBean {}

        public static class PriceBean extends CodeItemBean {}

        public static class RentAreaBean extends CodeItemBean {}

        public static class RentPriceBean extends CodeItemBean {}

        // Rent and sell types are class entries (ID/Class2Name) like ClassBean.
        public static class RentTypeBean extends ClassBean {}

        public static class SellTypeBean extends ClassBean {}
    }
}
