/*
 * Plain data holder for a basic-info reply: the outer object keeps the numeric result code, and
 * the nested BasicInfo keeps the birthday text and an integer gender.
 */
package com.hd.rectificationlib.model;

public class PersonalInfo {
    private BasicInfo basicInfo;
    private int code;

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public static class BasicInfo {
        /**
         * Stays null when the parser skips an empty birthday, while gender falls back to 0.
         */
        private String birthday;

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        private int gender;

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
