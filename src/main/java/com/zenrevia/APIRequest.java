/*
 * Describes one server call as a numeric step code paired with an HTTP method. Callers build one,
 * such as the NOTIFICATION_VIEWED POST in DetailNotificationActivity, and hand it to
 * ServerAPIAsyncTask. Codes 1 to 31 run in sequence, the rest stand apart, and all codes are
 * distinct.
 */
package com.zenrevia;

import java.io.Serializable;

/**
 * Serializable lets an instance be written with Java serialization, for example as an Intent or
 * Bundle extra.
 */
public class APIRequest implements Serializable{

    /**
     * These package-private codes are visible only inside com.zenrevia; the public ones can also
     * be used from other packages.
     */
    static final int LOGIN = 1;
    static final int REGISTER = 2;
    static final int FACEBOOK_LOGIN = 3;
    static final int LIKE_HOME = 4;

    public static final int MEDICINES = 5;
    public static final int REFERAL_CODE = 6;
    public static final int HISTORIES = 7;
    public static final int FAVORITES = 8;
    public static final int CREATE_PAYMENT = 9;
    public static final int CONTACT_US = 10;
    public static final int LOAD_TIPS = 11;
    public static final int PAYU_CHECK_STATUS = 12;
    public static final int PAYU_CHECK_STATUS_ADULTS = 13;
    public static final int PAYU_CHECK_STATUS_CHILDREM = 14;
    public static final int REFERAL_URL = 15;
    public static final int UNREAD = 16;
    public static final int UNREAD_CHILDREN = 17;
    public static final int UNREAD_HISTORY = 18;
    public static final int UNREAD_FAVORITES = 19;
    public static final int UNREAD_SETTING = 20;
    public static final int NOTIFICATION_VIEWED = 21;
    public static final int DIAGNOSTICS = 22;
    public static final int PROFILE = 23;
    public static final int SPECIALITIES = 24;
    public static final int UPDATE_PROFILE = 25;
    public static final int UPDATE_PHOTO = 26;
    public static final int CONFIRM_EMAIL = 27;
    public static final int GET_AD = 28;
    public static final int READ_ALL = 29;
    public static final int VALIDATE_PAYMENT = 30;
    public static final int SET_PURCHASE_TOKEN = 31;



    static final int CREATE_HISTORY = 77;
    public static final int CREATE_FAVORITE = 88;
    public static final int DELETE_FAVORITE = 888;
    public static final int CHILDREN_REFERAL_CODE = 61;


    static final int FACEBOOK_REGISTER = 333;
    public static final int FACEBOOK_LOGIN_MAIN = 313;

    public int step;
    public RestClient.RequestMethod method;
    /**
     * Neither argument is checked, and both fields stay public and mutable after construction.
     */
    public APIRequest(int step, RestClient.RequestMethod method) {
        this.step = step;
        this.method = method;
    }
}
