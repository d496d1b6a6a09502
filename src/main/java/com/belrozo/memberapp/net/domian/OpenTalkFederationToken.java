/*
 * Groups a Credentials object with an expiry time and a request id, all exposed through getters
 * only; the nested Credentials holds a token and a temporary secret id and key as strings.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class OpenTalkFederationToken implements Serializable {

    private Credentials credentials;
    private String expiredTime;
    private String requestId;

    public Credentials getCredentials() {
        return credentials;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing OpenTalkFederationToken,
     * and serializing it also serializes that enclosing token.
     */
    public class Credentials implements Serializable {

        private String token;
        private String tmpSecretId;
        private String tmpSecretKey;

        public String getToken() {
            return token;
        }

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

    }
}
