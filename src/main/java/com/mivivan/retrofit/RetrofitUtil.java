/*
 * Each getter asks RetrofitClient for its XML client and calls create with one service interface,
 * returning a proxy whose calls the caller builds and enqueues itself.
 */
package com.mivivan.retrofit;

import com.mivivan.network.LoginUserXmlService;
import com.mivivan.network.SendTokenService;
import com.mivivan.network.email.EmailXmlService;
import com.mivivan.network.register.RegisterUserXmlService;
import com.mivivan.network.userAdd.LogDownloadService;
import com.mivivan.network.userAdd.UserAddXmlService;

/**
 * Factory for the user-account service proxies. Every call builds a new proxy on the XML client,
 * so all of these services share its base URL.
 */
public class RetrofitUtil {

    public static LogDownloadService getLogDownloadService() {

        return RetrofitClient.getXmlClient().create(LogDownloadService.class);
    }

    public static SendTokenService getSendTokenService() {

        return RetrofitClient.getXmlClient().create(SendTokenService.class);
    }

    public static UserAddXmlService getUserAddXmlService() {

        return RetrofitClient.getXmlClient().create(UserAddXmlService.class);
    }

    public static LoginUserXmlService getLoginUserXmlService() {

        // UserLogin gets its login call from this proxy and enqueues it, with the reply parsed
        // into LoginUserXml.
        return RetrofitClient.getXmlClient().create(LoginUserXmlService.class);
    }

    public static RegisterUserXmlService getRegisterUserXmlService() {

        // This proxy posts the form to services/user_login.php; UserRegister sets action "2" so
        // the backend handles it as a registration.
        return RetrofitClient.getXmlClient().create(RegisterUserXmlService.class);
    }

    public static EmailXmlService getEmailXmlService() {

        return RetrofitClient.getXmlClient().create(EmailXmlService.class);
    }
}
