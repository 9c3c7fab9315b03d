/*
 * Serializable, so a message travels inside a Profile through an intent extra.
 */
package com.norlara.whatsfake.Models;

import java.io.Serializable;

/**
 * One chat row. A voice message's text is its duration label; the time is in epoch milliseconds.
 */
public class ChatMessage implements Serializable {
    private String messageText;
    private long messageTime;
    /**
     * SELF for the user's own rows, OTHER for the contact's; ChatActivity sets it from the button
     * that was pressed.
     */
    private UserType userType;
    private MessageType messageType;
    /**
     * Set only for SELF messages; contact messages leave it null.
     */
    private Status messageStatus;

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public Status getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Status messageStatus) {
        this.messageStatus = messageStatus;
    }
}
