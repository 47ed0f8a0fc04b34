/*
 * Callback that receives a download's status string and any parsed widget or schedule.
 */
package com.qualania.network;

import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.schedule.Schedule;

public interface DownloadCallback {
    void onDownloadCompleted(String status, HomeWidget homeWidget, Schedule schedule);
}
