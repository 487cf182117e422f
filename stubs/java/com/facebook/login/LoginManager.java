// Stand-in for Facebook's sign-in SDK, a service that can't be had here: no Facebook session ever
// exists, so logging out has nothing to end.
package com.facebook.login;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
