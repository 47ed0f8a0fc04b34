package com.teldanix.dialogs;

/**
 * Implemented by the activities that show NoDataDialog; the dialog holds the host as its delegate.
 */
public interface DataDialogResponse {
    /**
     * The host receives checkedData, and its boolean answer goes back to the dialog.
     */
    boolean checkData(boolean checkedData);
}
