/*
 * Plain bean for one contact: display fields, online flag, unseen badge count and the message
 * list, oldest first. It is Serializable, so a whole profile, messages included, can be passed to
 * ChatActivity in an intent.
 */
package com.norlara.whatsfake.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One contact of the chat list with its messages. Gson writes and reads it through Constance.
 */
public class Profile implements Serializable {
    private String name, status, lastSeen, avatar;
    private boolean online;
    /**
     * Badge count for the chat row; the add form stores 0 when its field is left empty.
     */
    private int unseen;
    /**
     * ChatActivity adds a message by appending to this list, so the last element is the newest.
     */
    private List<ChatMessage> chatMessagesList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }

    /**
     * A file path, or null for the default avatar.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getUnseen() {
        return unseen;
    }

    public void setUnseen(int unseen) {
        this.unseen = unseen;
    }

    /**
     * Never null: a save written with serializeNulls may hold a null list.
     */
    public List<ChatMessage> getChatMessagesList() {
        if (chatMessagesList == null)
            chatMessagesList = new ArrayList<>();
        return chatMessagesList;
    }

    /**
     * The newest message, or null when there is none.
     */
    public ChatMessage GetLastOne() {
        List<ChatMessage> list = getChatMessagesList();
        // For three messages this returns index 2; an empty list returns null instead of throwing.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * The message that the chat list previews: the newest one.
     */
    public ChatMessage getLastMessage() {
        return GetLastOne();
    }
}
