// Stand-in for Facebook Account Kit (a sign-in service that no longer answers): an error of the kit.
package com.facebook.accountkit;

public class AccountKitError {

    public enum Type {
        NOT_LOGGED_IN("No account is logged in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
