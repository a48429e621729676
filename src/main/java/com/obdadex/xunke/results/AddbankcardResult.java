package com.obdadex.xunke.results;

import java.io.Serializable;

/**
 * The bank card just added.
 */
public class AddbankcardResult implements Serializable {
    public String bank_name;
    /**
     * Local selection flag for the list screens; not sent by the server.
     */
    public boolean select;

    public String getBank_name() {
        return bank_name;
    }

    public boolean isSelect() {
        return select;
    }
}
