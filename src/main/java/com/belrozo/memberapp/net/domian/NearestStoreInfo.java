/*
 * Carries only the id and name of the nearest store; no location or distance is held here.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * The store nearest to the clerk.
 */
public class NearestStoreInfo implements Serializable {
    private String orgId;
    private String orgName;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }
}
