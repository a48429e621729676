package com.obdadex.xunke.results;

import java.io.Serializable;

/**
 * A teaching address of the teacher.
 */
public class AddressResult implements Serializable {
    public String address_id;
    public String name;
    public String street;
    public String address;
    public String full_address;
    /**
     * "1" for the default address, else "0".
     */
    public String is_default;
    /**
     * Local selection flag for the list screens; not sent by the server.
     */
    public boolean select;

    public String getAddress_id() {
        return address_id;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getIs_default() {
        return is_default;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
