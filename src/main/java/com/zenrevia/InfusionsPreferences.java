/*
 * Two shared string keys, named for registration completion and token upload.
 */
package com.zenrevia;

public class InfusionsPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
