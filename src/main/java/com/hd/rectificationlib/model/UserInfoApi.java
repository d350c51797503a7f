/*
 * Holds the server's answer to the user-info request. It adds the nickname, username and portrait
 * of the user to the code and message shared by every answer.
 */
package com.hd.rectificationlib.model;

/**
 * Answer to the user-info request.
 */
public class UserInfoApi extends ApiEntity {
    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    /**
     * Filled from the answer's "userinfo" object and read through its getters.
     */
    public static class UserInfo {
        private String nickname;
        private String username;
        private String head_portrait;

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getHead_portrait() {
            return head_portrait;
        }
    }
}
