/*
 * Four message states; Constance.ChangeStatusMessage maps each to a receipt icon.
 */
package com.norlara.whatsfake.Models;

public  enum Status {
    SENT , DELIVERED , UNSENT, SEEN
}
