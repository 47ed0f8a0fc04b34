/*
 * Declares one callback that hands a received message string to its implementer.
 */
package com.teldanix.fragments.livestreamfragments;

public interface TimeLineDelegate {
    void stompMessage(String data);
}
