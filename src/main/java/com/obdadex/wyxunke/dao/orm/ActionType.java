/*
 * String constants naming the kinds of database action: query, update, delete, insert and a
 * combined query_insert.
 */
package com.obdadex.wyxunke.dao.orm;

public class ActionType {
    public static final String query = "query";
    public static final String update = "update";
    public static final String delete = "delete";
    public static final String insert = "insert";
    public static final String query_insert="query_insert";
}
