/*
 * Two constants, OTHER and SELF, with no fields or behavior.
 */
package com.norlara.whatsfake.Models;

public enum  UserType {
    OTHER, SELF
}
