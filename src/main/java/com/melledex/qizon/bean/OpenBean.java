/*
 * Gson maps a JSON reply onto an error message and a nested ResultBean; objectFromData on either
 * class parses a string, and the getters then read the filled fields. Keys absent from the JSON
 * leave Java defaults: null for the strings, 0 for the int and 0.0 for the doubles.
 */
package com.melledex.qizon.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class OpenBean extends BaseQZBean {

    private String errmessage;
    private ResultBean result;

    public static OpenBean objectFromData(String str) {

        return new Gson().fromJson(str, OpenBean.class);
    }

    public String getErrmessage() {
        return errmessage;
    }

    public void setErrmessage(String errmessage) {
        this.errmessage = errmessage;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        // "switch" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("switch")
        private int switchX;
        private String remind;
        private String direction;
        /**
         * price and balance are double, so Gson accepts 5 or 5.5 from the JSON and a whole number
         * comes back as 5.0; a non-numeric string there makes parsing throw.
         */
        private double price;
        private double balance;

        public static ResultBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultBean.class);
        }
        public String getRemind() {
            return remind;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        /**
         * Returns 0 both when the reply sends 0 and when it omits the key, so this value alone
         * cannot tell those two cases apart.
         */
        public int getSwitchX() {
            return switchX;
        }

        public void setSwitchX(int switchX) {
            this.switchX = switchX;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
