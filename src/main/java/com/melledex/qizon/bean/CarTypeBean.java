/*
 * Parses a bare list of entries (id, pid, brand, alphabet) that also have setters, so entries can
 * be built or edited in code; it does not extend BaseQZBean.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class CarTypeBean {

    private List<CarMessage> result;

    public List<CarMessage> getResult() {
        return result;
    }

    public static class CarMessage {

        private String id;
        private String pid;
        private String brand;
        private String alphabet;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getAlphabet() {
            return alphabet;
        }

        public void setAlphabet(String alphabet) {
            this.alphabet = alphabet;
        }

        /**
         * getPickerViewText returns brand as the text a picker shows for this entry, so a null
         * brand gives a null label.
         */
        public String getPickerViewText() {
            return brand;
        }
    }
}
