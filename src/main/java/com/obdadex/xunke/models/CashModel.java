/*
 * Serializable record of fifteen text fields, each with a getter and setter that store and return
 * the value unchanged, with no validation, parsing or defaults. Fields are package-private, so
 * other classes in this package can read and write them directly as well as through the accessors.
 * CashDataModel carries one instance as its private data. No serialVersionUID is declared, so Java
 * derives one from the class shape, and any field change breaks reading instances serialized
 * before it.
 */
package com.obdadex.xunke.models;

import java.io.Serializable;

public class CashModel implements Serializable {
    String tr_id;
    String tr_name;
    String tr_content;
    String tr_user_id;
    String tr_user_type;
    String tr_mark;
    /**
     * tr_amount is text; a caller doing arithmetic must parse it, e.g. Double.parseDouble("12.50")
     * gives 12.5, while null or non-numeric text throws.
     */
    String tr_amount;
    String tr_status;
    /**
     * create_time, process_time and finish_time are plain strings with no format enforced, and any
     * of them may be null.
     */
    String create_time;
    String process_time;
    String finish_time;
    String tr_type;
    String orders_id;
    /**
     * user_id and user_type are stored separately from tr_user_id and tr_user_type; nothing keeps
     * the two pairs in step.
     */
    String user_id;
    String user_type;

    public String getTr_id() {
        return tr_id;
    }

    public void setTr_id(String tr_id) {
        this.tr_id = tr_id;
    }

    public String getTr_name() {
        return tr_name;
    }

    public void setTr_name(String tr_name) {
        this.tr_name = tr_name;
    }

    public String getTr_content() {
        return tr_content;
    }

    public void setTr_content(String tr_content) {
        this.tr_content = tr_content;
    }

    public String getTr_user_id() {
        return tr_user_id;
    }

    public void setTr_user_id(String tr_user_id) {
        this.tr_user_id = tr_user_id;
    }

    public String getTr_user_type() {
        return tr_user_type;
    }

    public void setTr_user_type(String tr_user_type) {
        this.tr_user_type = tr_user_type;
    }

    public String getTr_mark() {
        return tr_mark;
    }

    public void setTr_mark(String tr_mark) {
        this.tr_mark = tr_mark;
    }

    public String getTr_amount() {
        return tr_amount;
    }

    public void setTr_amount(String tr_amount) {
        this.tr_amount = tr_amount;
    }

    public String getTr_status() {
        return tr_status;
    }

    public void setTr_status(String tr_status) {
        this.tr_status = tr_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getProcess_time() {
        return process_time;
    }

    public void setProcess_time(String process_time) {
        this.process_time = process_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getTr_type() {
        return tr_type;
    }

    public void setTr_type(String tr_type) {
        this.tr_type = tr_type;
    }

    public String getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(String orders_id) {
        this.orders_id = orders_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
