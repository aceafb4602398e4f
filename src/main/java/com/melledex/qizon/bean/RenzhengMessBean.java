/*
 * Models a reply that pairs one AgencyBean header with a paged list of ListBean rows. result
 * carries the agency object, the row list and a PageBean with an int total. AgencyBean is mostly
 * parsed strings plus a pic list of strings. Its canRefush flag is the only value in this reply
 * with a setter, so it is the only state code changes after parsing. ListBean rows hold eleven
 * strings and no lists.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class RenzhengMessBean extends BaseQZBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private AgencyBean agency;
        private List<ListBean> list;
        private PageBean page;

        public AgencyBean getAgency() {
            return agency;
        }

        public List<ListBean> getList() {
            return list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private int total;

            public int getTotal() {
                return total;
            }
        }

        public static class AgencyBean {

            private String name;
            private String company_name;
            private String tel;
            private String business;
            private String aboutus;
            private String profile;
            /**
             * pic is null when its key is absent, so code that iterates over it needs a null check
             * first.
             */
            private List<String> pic;
            // set by RenZhengDetailActivity before the header is shown
            private boolean canRefush;

            public String getName() {
                return name;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getTel() {
                return tel;
            }

            public String getBusiness() {
                return business;
            }

            public String getAboutus() {
                return aboutus;
            }

            public String getProfile() {
                return profile;
            }

            public List<String> getPic() {
                return pic;
            }

            public boolean isCanRefush() {
                return canRefush;
            }

            /**
             * canRefush starts false and stays false until this setter runs, unless the reply
             * itself has a canRefush key.
             */
            public void setCanRefush(boolean canRefush) {
                this.canRefush = canRefush;
            }
        }

        public static class ListBean {

            private String ID;
            private String Topic;
            private String CreateTime;
            /**
             * A single string, unlike AgencyBean's pic list, so each row holds at most one picture
             * value.
             */
            private String img_val_first;
            private String qy;
            private String jg;
            private String xq;
            private String hx;
            private String mj;
            private String brand;
            /**
             * brand and types sit beside qy, jg, xq, hx and mj on the same row type. A row fills
             * only the keys its JSON has and leaves the rest null.
             */
            private String types;

            public String getID() {
                return ID;
            }

            public String getTopic() {
                return Topic;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public String getImg_val_first() {
                return img_val_first;
            }

            public String getQy() {
                return qy;
            }

            public String getJg() {
                return jg;
            }

            public String getXq() {
                return xq;
            }

            public String getHx() {
                return hx;
            }

            public String getMj() {
                return mj;
            }

            public String getBrand() {
                return brand;
            }

            public String getTypes() {
                return types;
            }
        }
    }
}
