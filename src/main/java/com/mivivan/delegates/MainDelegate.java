/*
 * Callbacks reporting login or registration results; on failure GoogleLogin sends "NOK",
 * "basicErrorTxt" and two nulls.
 */
package com.mivivan.delegates;

import com.mivivan.network.pojo.LoginUserXml;
import com.mivivan.network.userAdd.DailyOpenApp;

public interface MainDelegate {

    void userLoginDelegate(String status, String message, LoginUserXml loginUserXml, DailyOpenApp dailyOpenApp);

    void registerDelegate(String status, String message);
}
