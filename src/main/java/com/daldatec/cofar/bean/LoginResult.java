/*
 * Carries a login reply as public fields: a numeric status, an error text and the LoginBaseData
 * payload, all printed by toString.
 */
package com.daldatec.cofar.bean;

import java.io.Serializable;

public class LoginResult implements Serializable {

    public int status;
    public String error;
    public LoginBaseData payload;

    @Override
    public String toString() {
        return "LoginResult{" +
                "status=" + status +
                ", error='" + error + '\'' +
                ", payload=" + payload +
                '}';
    }
}
