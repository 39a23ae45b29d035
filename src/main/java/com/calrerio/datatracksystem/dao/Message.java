package com.calrerio.datatracksystem.dao;

import java.io.Serializable;

/**
 * One post of the group chat. replyId is the id of the message it answers, 0 when it answers none;
 * createdAt is "yyyy-MM-dd HH:mm:ss".
 */
public class Message implements Serializable {
    private int Id;
    private int ReplyId;
    private String Message;
    private String Mobile;
    private String UserName;
    private String CreatedAt;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getReplyId() {
        return ReplyId;
    }

    public void setReplyId(int replyId) {
        ReplyId = replyId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }
}
