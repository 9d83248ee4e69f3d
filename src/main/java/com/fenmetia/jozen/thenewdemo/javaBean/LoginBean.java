/*
 * Login result whose data holds a token and realname. data itself extends BaseBean, so it carries
 * its own status and msg next to the outer ones.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private String token;
        private String realname;

        public String getToken() {
            return token;
        }

        public String getRealname() {
            return realname;
        }
    }
}
