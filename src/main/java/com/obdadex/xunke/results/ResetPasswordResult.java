/*
 * Carries only teacher_id for a password reset; the field is declared after its accessors, which
 * Java allows for instance fields.
 */
package com.obdadex.xunke.results;

import java.io.Serializable;

/**
 * @ClassName: ResetPasswordResult
 * @Description:重置密码Result
 */
public class ResetPasswordResult implements Serializable {
    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String teacher_id;
}
