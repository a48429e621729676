package com.obdadex.xunke.results;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A subject the teacher offers, with its price and pictures.
 */
public class SubjectDetailResult implements Serializable {
    public String ts_id;
    public String subject_id;
    public String subject_name;
    public String address_id;
    public String full_address;
    public String price;
    /**
     * Percent of the price, "100" for none.
     */
    public String discount;
    public String period;
    public String brife;
    public ArrayList<ImageItemResult> images;
    /**
     * Local selection flag for the list screens; not sent by the server.
     */
    public boolean select;

    public String getTs_id() {
        return ts_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPeriod() {
        return period;
    }

    public String getBrife() {
        return brife;
    }

    public ArrayList<ImageItemResult> getImages() {
        return images;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
