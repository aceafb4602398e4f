/*
 * Holds a parsed answer whose one result inherits all eleven option lists of OfferBean.ResultBean
 * and adds the gw_second list and one rc object. Because the result type is a subclass, code
 * written against OfferBean.ResultBean accepts it unchanged, while the extra fields are reached
 * only through this type. Offer2Bean itself extends nothing, so it carries only result.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class Offer2Bean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    // The same lists as OfferBean's, plus gw_second and the talent's own data (rc).
    public static class ResultBean extends OfferBean.ResultBean {

        /**
         * Renaming or retyping a list in OfferBean.ResultBean changes what this answer parses too,
         * since those fields are inherited.
         */
        private List<GwSecondBean> gw_second;
        /**
         * rc is a single object, not a list, and stays null when the answer has no rc key.
         */
        private RcBean rc;

        public List<GwSecondBean> getGw_second() {
            return gw_second;
        }

        public RcBean getRc() {
            return rc;
        }

        /**
         * ItemBean resolves to OfferBean.ResultBean.ItemBean, inherited as a member type, so each
         * entry fills from id and name keys.
         */
        public static class GwSecondBean extends ItemBean {}

        /**
         * Every value, Year and is_auto included, is kept as the string sent; callers must parse
         * any number or flag themselves, and an absent key leaves its field null.
         */
        public static class RcBean {

            /**
             * Field names keep the exact case of their JSON keys (Name, Xb, deny_hy, nature);
             * renaming one without a SerializedName annotation stops it from being filled.
             */
            private String Name;
            private String Xb;
            private String Year;
            private String Tel;
            private String State;
            private String Xjzd;
            private String Byyx;
            private String Jyxl;
            private String Gznx;
            private String Gzjl;
            private String Jyjl;
            private String Zwpj;
            private String Mqzw;
            private String Yqzw;
            private String Yqhy;
            private String deny_hy;
            private String Qwxz;
            private String nature;
            private String marriage;
            private String zpstate;
            private String category;
            private String first_cate;
            private String Jlkg;
            private String is_auto;
            private String Pic0;
            private String Pic1;

            public String getName() {
                return Name;
            }

            public String getXb() {
                return Xb;
            }

            public String getYear() {
                return Year;
            }

            public String getTel() {
                return Tel;
            }

            public String getState() {
                return State;
            }

            public String getXjzd() {
                return Xjzd;
            }

            public String getByyx() {
                return Byyx;
            }

            public String getJyxl() {
                return Jyxl;
            }

            public String getGznx() {
                return Gznx;
            }

            public String getGzjl() {
                return Gzjl;
            }

            public String getJyjl() {
                return Jyjl;
            }

            public String getZwpj() {
                return Zwpj;
            }

            public String getMqzw() {
                return Mqzw;
            }

            public String getYqzw() {
                return Yqzw;
            }

            public String getYqhy() {
                return Yqhy;
            }

            public String getDeny_hy() {
                return deny_hy;
            }

            public String getQwxz() {
                return Qwxz;
            }

            public String getNature() {
                return nature;
            }

            public String getMarriage() {
                return marriage;
            }

            public String getZpstate() {
                return zpstate;
            }

            public String getCategory() {
                return category;
            }

            public String getFirst_cate() {
                return first_cate;
            }

            public String getJlkg() {
                return Jlkg;
            }

            public String getIs_auto() {
                return is_auto;
            }

            public String getPic0() {
                return Pic0;
            }

            public String getPic1() {
                return Pic1;
            }
        }
    }
}
