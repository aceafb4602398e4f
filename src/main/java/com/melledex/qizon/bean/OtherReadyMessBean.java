/*
 * Holds a parsed answer whose result carries the area, class1 and price_list option lists.
 * OtherEditBean.ResultBean extends this ResultBean, so these fields are also parsed from edit
 * answers.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class OtherReadyMessBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<AreaBean> area;
        private List<Class1Bean> class1;
        private List<PriceListBean> price_list;

        public List<AreaBean> getArea() {
            return area;
        }

        public List<Class1Bean> getClass1() {
            return class1;
        }

        public List<PriceListBean> getPrice_list() {
            return price_list;
        }

        public static class AreaBean {

            /**
             * Reads a lower-case id key, unlike OtherReadyBean.RegionBean, which reads ID for the
             * same qy shape.
             */
            private String id;
            private String qy;

            public String getId() {
                return id;
            }

            public String getQy() {
                return qy;
            }
        }

        public static class Class1Bean {

            /**
             * Pairs ID with Class1Name; a Class2Name key in an entry is ignored.
             */
            private String ID;
            private String Class1Name;

            public String getID() {
                return ID;
            }

            public String getClass1Name() {
                return Class1Name;
            }
        }

        public static class PriceListBean {

            /**
             * Same three keys as OtherReadyBean.PriceBean, but a separate type.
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
    }
}
