package com.jinke.demand.agreement.util;

/**
 * Stand-in for the privacy agreement library's settings: debug logging and the permissions to
 * request once the user agrees.
 */
public class PrivacyAgreementBuild {
    public boolean debug;
    public String[] permissions;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }
}
