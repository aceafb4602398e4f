/*
 * Holds a login response: a result record and an errmessage string, beside whatever BaseQZBean
 * supplies. LoginResult is an inner class and MoneyBean is an inner class of it, so creating them
 * by hand takes bean.new LoginResult() and then result.new MoneyBean(). Every value except the
 * nested money object is a String, kept exactly as set. Nothing here checks, parses or combines
 * values, so callers handle null and convert numeric text themselves.
 */
package com.melledex.qizon.bean;

public class LoginBean extends BaseQZBean {

    private LoginResult result;
    /**
     * Kept apart from result. Nothing here makes one null when the other is set, so callers check
     * both.
     */
    private String errmessage;

    public String getErrmessage() {
        return errmessage;
    }

    public void setErrmessage(String errmessage) {
        this.errmessage = errmessage;
    }

    public LoginResult getResult() {
        return result;
    }

    public void setResult(LoginResult result) {
        this.result = result;
    }

    public class LoginResult {

        /**
         * ID and uid are separate fields that nothing here ties together.
         */
        private String ID;
        private String uid;
        private String rq;
        private String name;
        private String qy;
        private String nicheng;
        private String xb;
        private String tel;
        /**
         * MOBILE2 through MOBILE5 and YZ2 through YZ5 are separate fields, not arrays. Each has
         * its own accessor pair and may be null on its own, independent of tel and yz.
         */
        private String MOBILE2;
        private String MOBILE3;
        private String MOBILE4;
        private String MOBILE5;
        private String yz;
        private String YZ2;
        private String YZ3;
        private String YZ4;
        private String YZ5;
        /**
         * rz01, rz02 and rz03 are three independent String fields with no shared logic.
         */
        private String rz01;
        private String rz02;
        private String rz03;
        private String PHOTO;
        /**
         * SCORE is text, so any comparison or arithmetic needs parsing first, guarded against
         * null.
         */
        private String SCORE;
        private String works;
        private String ZHONGJIE;
        /**
         * Raw text. No date parsing or format check happens anywhere in this class.
         */
        private String Birthday;
        private String Shop;
        private String resume_apply;
        private String resume_recieve;
        private String info_count;
        /**
         * The only non-String field. It is null until set, so getMoney().getBalance() throws
         * NullPointerException when no money object was stored.
         */
        private MoneyBean money;
        private String integration;
        private String email;
        private String token;

        /**
         * Returns the stored reference unchanged; nothing here derives or refreshes it.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getIntegration() {
            return integration;
        }

        public void setIntegration(String integration) {
            this.integration = integration;
        }

        public String getResume_recieve() {
            return resume_recieve;
        }

        public void setResume_recieve(String resume_recieve) {
            this.resume_recieve = resume_recieve;
        }

        public String getResume_apply() {
            return resume_apply;
        }

        public void setResume_apply(String resume_apply) {
            this.resume_apply = resume_apply;
        }

        public String getInfo_count() {
            return info_count;
        }

        public void setInfo_count(String info_count) {
            this.info_count = info_count;
        }

        public String getShop() {
            return Shop;
        }

        /**
         * The parameter shop differs in case from the field Shop, so the unqualified assignment
         * writes the field. A parameter named Shop would shadow the field and assign to itself.
         */
        public void setShop(String shop) {
            Shop = shop;
        }

        public String getRz01() {
            return rz01;
        }

        public void setRz01(String rz01) {
            this.rz01 = rz01;
        }

        public String getRz02() {
            return rz02;
        }

        public void setRz02(String rz02) {
            this.rz02 = rz02;
        }

        public String getRz03() {
            return rz03;
        }

        public void setRz03(String rz03) {
            this.rz03 = rz03;
        }

        public String getPHOTO() {
            return PHOTO;
        }

        public void setPHOTO(String PHOTO) {
            this.PHOTO = PHOTO;
        }

        public String getSCORE() {
            return SCORE;
        }

        public void setSCORE(String SCORE) {
            this.SCORE = SCORE;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRq() {
            return rq;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQy() {
            return qy;
        }

        public void setQy(String qy) {
            this.qy = qy;
        }

        public String getNicheng() {
            return nicheng;
        }

        public void setNicheng(String nicheng) {
            this.nicheng = nicheng;
        }

        public String getXb() {
            return xb;
        }

        public void setXb(String xb) {
            this.xb = xb;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getMOBILE2() {
            return MOBILE2;
        }

        public void setMOBILE2(String MOBILE2) {
            this.MOBILE2 = MOBILE2;
        }

        public String getMOBILE3() {
            return MOBILE3;
        }

        public void setMOBILE3(String MOBILE3) {
            this.MOBILE3 = MOBILE3;
        }

        public String getMOBILE4() {
            return MOBILE4;
        }

        public void setMOBILE4(String MOBILE4) {
            this.MOBILE4 = MOBILE4;
        }

        public String getMOBILE5() {
            return MOBILE5;
        }

        public void setMOBILE5(String MOBILE5) {
            this.MOBILE5 = MOBILE5;
        }

        public String getYz() {
            return yz;
        }

        public void setYz(String yz) {
            this.yz = yz;
        }

        public String getYZ2() {
            return YZ2;
        }

        public void setYZ2(String YZ2) {
            this.YZ2 = YZ2;
        }

        public String getYZ3() {
            return YZ3;
        }

        public void setYZ3(String YZ3) {
            this.YZ3 = YZ3;
        }

        public String getYZ4() {
            return YZ4;
        }

        public void setYZ4(String YZ4) {
            this.YZ4 = YZ4;
        }

        public String getYZ5() {
            return YZ5;
        }

        public void setYZ5(String YZ5) {
            this.YZ5 = YZ5;
        }


        public String getBirthday() {
            return Birthday;
        }

        /**
         * Same pattern as setShop: the lower-case parameter birthday keeps the bare assignment
         * aimed at the field Birthday.
         */
        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getWorks() {
            return works;
        }

        public void setWorks(String works) {
            this.works = works;
        }

        public String getZHONGJIE() {
            return ZHONGJIE;
        }

        public void setZHONGJIE(String ZHONGJIE) {
            this.ZHONGJIE = ZHONGJIE;
        }

        public MoneyBean getMoney() {
            return money;
        }

        public void setMoney(MoneyBean money) {
            this.money = money;
        }

        /**
         * As an inner class of an inner class, each MoneyBean holds a hidden reference to its
         * LoginResult, which in turn references its LoginBean.
         */
        public class MoneyBean {

            /**
             * balance and voucher are Strings, so "10" + "5" concatenates to "105". Parse both
             * before any arithmetic, and allow for null when a value was never set.
             */
            private String balance;
            private String voucher;

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getVoucher() {
                return voucher;
            }

            public void setVoucher(String voucher) {
                this.voucher = voucher;
            }
        }
    }
}
