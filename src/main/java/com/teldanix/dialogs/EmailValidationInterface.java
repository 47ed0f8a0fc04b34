package com.teldanix.dialogs;

/**
 * Callbacks from ConfirmEmailDialog and EmailValidationDialog to the hosting activity.
 */
public interface EmailValidationInterface {
    /**
     * The e-mail was given and now waits for confirmation; the host opens EmailValidationDialog
     * with the same logoutOnClose flag.
     */
    void onEmailValidated(boolean logoutOnClose);

    /**
     * The account needs no more e-mail steps; the host closes both dialogs and goes on.
     */
    void onDialogClosed();

    void openSponsors();
}
