/*
 * Holds a parsed answer whose result carries four lists: class2 and info share the Class2Bean
 * shape (ID, Class2Name, pic, infocount), price holds id/name/code entries and region holds ID/qy
 * entries.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class OtherReadyBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<Class2Bean> class2;
        /**
         * info is typed with Class2Bean as well, so its entries fill from the same four keys as
         * class2.
         */
        private List<Class2Bean> info;
        private List<PriceBean> price;
        private List<RegionBean> region;

        public List<Class2Bean> getClass2() {
            return class2;
        }

        public List<Class2Bean> getInfo() {
            return info;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public List<RegionBean> getRegion() {
            return region;
        }

        public static class Class2Bean {

            private String ID;
            private String Class2Name;
            private String pic;
            /**
             * infocount stays a string; parse it before any arithmetic.
             */
            private String infocount;

            public String getID() {
                return ID;
            }

            public String getClass2Name() {
                return Class2Name;
            }

            public String getPic() {
                return pic;
            }

            public String getInfocount() {
                return infocount;
            }
        }

        public static class PriceBean {

            /**
             * Uses lower-case id while Class2Bean and RegionBean use ID; JSON keys match only with
             * the exact case.
             */
            private String id;
            private String name;
            private String code;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }

        /**
         * Same keys as the qy entries in OfferBean and HouseSearchBean but a separate type, so
         * values must be copied field by field to pass between them.
         */
        public static class RegionBean {

            private String ID;
            private String qy;

            public String getID() {
                return ID;
            }

            public String getQy() {
                return qy;
            }
        }
    }
}
