/*
 * Holds a list of OtherMessage entries, each a set of six text fields with paired accessors;
 * nothing is sorted, filtered or parsed here.
 */
package com.melledex.qizon.bean;

import java.util.List;

public class OtherMessageBean extends BaseQZBean {
    /**
     * A bare List rather than a wrapper object; it is null until setResult is called, so iterate
     * only after a null check.
     */
    private List<OtherMessage> result;

    public List<OtherMessage> getResult() {
        return result;
    }

    public void setResult(List<OtherMessage> result) {
        this.result = result;
    }

    public class OtherMessage {
        private String ID;
        private String Class1Name;
        /**
         * Class1Sort is text, so ordering by it compares characters: "10" sorts before "9" unless
         * both are parsed to numbers first.
         */
        private String Class1Sort;
        private String Root;
        private String State;
        private String Class2Name;

        public String getClass2Name() {
            return Class2Name;
        }

        public void setClass2Name(String class2Name) {
            Class2Name = class2Name;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getClass1Name() {
            return Class1Name;
        }

        public void setClass1Name(String class1Name) {
            Class1Name = class1Name;
        }

        public String getClass1Sort() {
            return Class1Sort;
        }

        public void setClass1Sort(String class1Sort) {
            Class1Sort = class1Sort;
        }

        public String getRoot() {
            return Root;
        }

        public void setRoot(String root) {
            Root = root;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }
    }
}
