/*
 * Puts a list of TransactionRecordItemModel under data on top of BaseModel; data is null until
 * set, and getData returns that same list.
 */
package com.obdadex.xunke.models;

import java.util.ArrayList;

/**
 * @ClassName: TransactionRecordListModel
 * @Description: 交易纪录-平台交易纪录
 */
public class TransactionRecordListModel extends BaseModel {

    public ArrayList<TransactionRecordItemModel> data;

    public ArrayList<TransactionRecordItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<TransactionRecordItemModel> data) {
        this.data = data;
    }
}
