/*
 * Holds the single teacher_id String returned after registration, with a getter and setter over
 * the public field.
 */
package com.obdadex.xunke.results;

import java.io.Serializable;

/**
 * @ClassName: RegisterResult
 * @Description: 注册Result
 */
public class RegisterResult implements Serializable {

    public String teacher_id;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }
}
