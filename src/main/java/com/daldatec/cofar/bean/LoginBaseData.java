/*
 * Holds the tokens and base user data from a login as public fields, read and written directly
 * with no accessors or checks.
 */
package com.daldatec.cofar.bean;

import java.io.Serializable;

public class LoginBaseData implements Serializable{
    //登录凭证
    public String accessToken;
    public String refreshToken;

    //基础数据
   public BaseUserInfo baseDdata;

    @Override
    public String toString() {
        return "LoginBaseData{" +
                "accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", baseDdata=" + baseDdata +
                '}';
    }
}
