package com.norlara.whatsfake.Models;

/**
 * The two message kinds.
 */
public enum  MessageType {
    Text, Voice
}
