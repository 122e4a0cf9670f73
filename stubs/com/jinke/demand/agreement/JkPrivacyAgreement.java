package com.jinke.demand.agreement;

/**
 * Stand-in for the privacy agreement library's callbacks.
 */
public class JkPrivacyAgreement {
    public interface ApplicationListener {
        void agreementAccept();
    }
}
