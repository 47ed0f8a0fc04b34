/*
 * Single-method callback that passes an email and a name to its implementer.
 */
package com.teldanix.download;

public interface RecoverPasswordInterface {
    void onRecoverSuccessful(String email, String name);
}
