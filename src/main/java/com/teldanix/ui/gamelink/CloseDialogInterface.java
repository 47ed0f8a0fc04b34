/*
 * Declares one callback for reacting when a dialog's close button is clicked.
 */
package com.teldanix.ui.gamelink;

public interface CloseDialogInterface {

    void onCloseButtonClicked();
}
