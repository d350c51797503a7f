package com.hd.rectificationlib.model;

/**
 * Answer to the personal-info request.
 */
public class PersonalInfo extends ApiEntity {
    private BasicInfo basicinfo;

    public BasicInfo getBasicinfo() {
        return basicinfo;
    }

    /**
     * Gender 1 is male, 2 female, -1 unknown; birthday as the server writes it.
     */
    public static class BasicInfo {
        private int gender;
        private String birthday;

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
