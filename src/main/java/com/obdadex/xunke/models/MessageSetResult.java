/*
 * Serializable holder of six String settings, each a public field with a getter and setter that
 * store values unchanged. It does not extend BaseModel, so it carries none of that class's state.
 */
package com.obdadex.xunke.models;

import java.io.Serializable;

public class MessageSetResult implements Serializable{
    /**
     * Values are kept as text and no allowed set is checked, so any on/off meaning and the
     * handling of null are left to callers.
     */
    public String msg_power;
    public String msg_pay_finish;
    public String msg_apraise;
    public String msg_advance;
    public String msg_goclass;
    public String sms_power;

    public String getMsg_power() {
        return msg_power;
    }

    public void setMsg_power(String msg_power) {
        this.msg_power = msg_power;
    }

    public String getMsg_pay_finish() {
        return msg_pay_finish;
    }

    public void setMsg_pay_finish(String msg_pay_finish) {
        this.msg_pay_finish = msg_pay_finish;
    }

    public String getMsg_apraise() {
        return msg_apraise;
    }

    public void setMsg_apraise(String msg_apraise) {
        this.msg_apraise = msg_apraise;
    }

    public String getMsg_advance() {
        return msg_advance;
    }

    public void setMsg_advance(String msg_advance) {
        this.msg_advance = msg_advance;
    }

    public String getMsg_goclass() {
        return msg_goclass;
    }

    public void setMsg_goclass(String msg_goclass) {
        this.msg_goclass = msg_goclass;
    }

    public String getSms_power() {
        return sms_power;
    }

    public void setSms_power(String sms_power) {
        this.sms_power = sms_power;
    }
}
