/*
 * Wraps one optional user_info child, read into a UserInfoAddUser. The constructor creates an
 * empty UserInfoAddUser, so the getter returns an object before any XML is read.
 */
package com.mivivan.network.userAdd;

import org.simpleframework.xml.Element;

public class DailyOpenApp {

    @Element(name = "user_info", required = false)
    private UserInfoAddUser userInfoAddUser;

    public DailyOpenApp() {
        userInfoAddUser = new UserInfoAddUser();
    }

    public UserInfoAddUser getUserInfoAddUser() {
        return userInfoAddUser;
    }

    public void setUserInfoAddUser(UserInfoAddUser userInfoAddUser) {
        this.userInfoAddUser = userInfoAddUser;
    }
}
