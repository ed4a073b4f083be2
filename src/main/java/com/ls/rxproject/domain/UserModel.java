/*
 * Holds the logged-in user in a shared instance; getInstance creates it on the first call and
 * returns the same one afterwards.
 */
package com.ls.rxproject.domain;

import lombok.Data;

/**
 * 登录/checkUser 返回的数据 {"user":{...}}
 */
@Data
public class UserModel {

    private static UserModel instance;

    private User user;

    public static UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }
}
