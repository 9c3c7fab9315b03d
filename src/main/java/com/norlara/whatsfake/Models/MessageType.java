package com.norlara.whatsfake.Models;

/**
 * The two message kinds. The empty constructor adds no state.
 */
public enum  MessageType {
    Text, Voice;

    MessageType(){}
}
