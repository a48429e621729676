/*
 * Carries teacher_id, login_name, device_no and token from a login as public Strings with plain
 * accessors, and is Serializable so the result can be stored or passed on whole. Nothing here
 * checks or parses the values.
 */
package com.obdadex.xunke.results;

import java.io.Serializable;

/**
 * @ClassName: LoginResult
 * @Description: 登录Result
 */
public class LoginResult implements Serializable {

    public String teacher_id;
    public String login_name;
    public String device_no;
    /**
     * token is a public field, so any code holding this object can read or replace it without
     * going through the setter.
     */
    public String token;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
