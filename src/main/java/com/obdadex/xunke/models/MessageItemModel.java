/*
 * Maps one received push message to a row of table_messages through the app's ORM annotations:
 * @Table names the table, each @Column field maps to the named column and @Id marks _id as the
 * key. The setters let code build a row field by field before storing it, while extra1 and extra2
 * carry ids whose meaning depends on content_type.
 */
package com.obdadex.xunke.models;

import com.obdadex.wyxunke.dao.orm.Column;
import com.obdadex.wyxunke.dao.orm.Id;
import com.obdadex.wyxunke.dao.orm.Table;

/**
 * A pushed message kept in the local database.
 */
@Table(name = "table_messages")
public class MessageItemModel {
    /**
     * Boxed Integer, so a message not yet stored can hold null as its key; with no setter, only
     * direct field access sets it.
     */
    @Id
    @Column(name = "_id")
    public Integer id;
    @Column(name = "message_id")
    public String message_id;
    @Column(name = "title")
    public String title;
    @Column(name = "content")
    public String content;
    /**
     * pay_finish, order_cancel, goclass, advance, appraise or notification_type.
     */
    @Column(name = "content_type")
    public String content_type;
    /**
     * Receive and create times are plain strings; nothing here parses them.
     */
    @Column(name = "receive_time")
    public String receive_time;
    @Column(name = "type")
    public String type;
    /**
     * orders_id, course_id or tr_id, as the content type needs.
     */
    @Column(name = "extra1")
    public String extra1;
    /**
     * appraise_id of an appraise message.
     */
    @Column(name = "extra2")
    public String extra2;
    /**
     * 1 unread, 0 read.
     */
    @Column(name = "status")
    public int status;
    @Column(name = "reate_time")
    public String create_time;
    /**
     * Selection in the message list; not stored.
     */
    public boolean select;

    public Integer getId() {
        return id;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    /**
     * title, receive_time and extra2 have setters but no getters, and type has neither, so these
     * are read through the public fields.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
