/*
 * Single callback handing a device identifier string back to its requester.
 */
package com.mivivan.delegates;

public interface UdidResponse {

    void udidDelegate(String udid);
}
