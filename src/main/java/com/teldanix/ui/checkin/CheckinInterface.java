/*
 * Callback that lets a network request report a successful check-in.
 */
package com.teldanix.ui.checkin;

public interface CheckinInterface {
    void onCheckinSuccess();
}
