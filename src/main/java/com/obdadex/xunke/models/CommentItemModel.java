/*
 * Serializable pair of one AppraiseItemModel and one ReplyItemModel, each a public field with
 * accessors; either may be null on its own, and neither setter touches the other.
 */
package com.obdadex.xunke.models;

import java.io.Serializable;

public class CommentItemModel implements Serializable{
    public AppraiseItemModel appraise;
    public ReplyItemModel reply;

    public AppraiseItemModel getAppraise() {
        return appraise;
    }

    public void setAppraise(AppraiseItemModel appraise) {
        this.appraise = appraise;
    }

    public ReplyItemModel getReply() {
        return reply;
    }

    public void setReply(ReplyItemModel reply) {
        this.reply = reply;
    }

}
