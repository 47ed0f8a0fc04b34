/*
 * Single-method callback that reports success without passing any result data.
 */
package com.qualania.network.onrequest.applicationshare;

public interface AppShareInterface {

    void onSuccess();
}
