package com.daldatec.cofar.bean;

import java.io.Serializable;

/**
 * Basic user data from the login reply.
 */
public class BaseUserInfo implements Serializable {

    // user id
    public String userId;
    // user id on the sign-in platform
    public String oauthId;
    // user name
    public String name;
    // picture url
    public String headIco;

    @Override
    public String toString() {
        // Used for logs; every field is printed, and an unset one shows as "null".
        return "BaseUserInfo{" +
                "userId='" + userId + '\'' +
                ", oauthId='" + oauthId + '\'' +
                ", name='" + name + '\'' +
                ", headIco='" + headIco + '\'' +
                '}';
    }
}
