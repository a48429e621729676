package com.obdadex.xunke.models;

import java.io.Serializable;

/**
 * A bank card of the teacher.
 */
public class CardItemModel implements Serializable {
    public String bank_card_id;
    public String bank_card;
    public String bank_name;
    public String card_username;
    /**
     * Local selection flag for the list screens; not sent by the server.
     */
    public boolean select;

    public String getBank_card_id() {
        return bank_card_id;
    }

    public String getBank_card() {
        return bank_card;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCard_username() {
        return card_username;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
