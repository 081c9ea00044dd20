/*
 * Status is read first. A reply fills either result or error; the other stays null, so callers
 * must check before reading. Error details hold per-field message arrays keyed by request field.
 */
package com.weltavia.hindinews.model.authentication;

/**
 * A sign-in API reply: status, then result on success or error with per-field messages.
 */
public class AuthorizeResponseData {
    private String status;
    private Result result;
    private Error error;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }

    /**
     * Success payload. Token and session id come with flags such as isSend and isVerify, which
     * arrive as strings and must be compared as text.
     */
    public static class Result {
        private String token;
        private String sessionId;
        private String message;
        private String isSend;
        private String isRegister;
        private String isVerify;
        private String isLogout;

        public String getToken() {
            return token;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getMessage() {
            return message;
        }

        public String getIsSend() {
            return isSend;
        }

        public String getIsRegister() {
            return isRegister;
        }

        public String getIsVerify() {
            return isVerify;
        }

        public String getIsLogout() {
            return isLogout;
        }
    }

    /**
     * Failure payload: a general message plus optional details per field.
     */
    public static class Error {
        private String message;
        private Details details;

        public String getMessage() {
            return message;
        }

        public Details getDetails() {
            return details;
        }
    }

    /**
     * Each array lists the messages for one request field; a field with no problem stays null.
     */
    public static class Details {
        private String[] uniqueid;
        private String[] password;
        private String[] first_name;
        private String[] email;
        private String[] mobile;
        private String[] otp;
        private String[] uuid;

        public String[] getUniqueid() {
            return uniqueid;
        }

        public String[] getPassword() {
            return password;
        }

        public String[] getFirst_name() {
            return first_name;
        }

        public String[] getEmail() {
            return email;
        }

        public String[] getMobile() {
            return mobile;
        }

        public String[] getOtp() {
            return otp;
        }

        public String[] getUuid() {
            return uuid;
        }
    }
}
