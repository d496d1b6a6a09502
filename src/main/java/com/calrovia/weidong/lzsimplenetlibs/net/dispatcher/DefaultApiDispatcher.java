package com.calrovia.weidong.lzsimplenetlibs.net.dispatcher;

/**
 * The API domain of requests that name none. The hosts the code names are read through the setting
 * {@value #BASE_PROPERTY} (the local backend stand-in) when it is set.
 */
public class DefaultApiDispatcher {
    public static final String BASE_PROPERTY = "memberapp.server";

    /**
     * This is the default until changeDomain runs. Synchronized access makes a change visible to
     * worker threads.
     */
    private static String domain = "https://api.service.example";

    public static synchronized void changeDomain(String newDomain) {
        domain = newDomain;
    }

    public static synchronized String getDomain() {
        return domain;
    }

    /** The setting's base URL (without a trailing '/') in place of the given domain, when set. */
    public static String resolve(String domain) {
        // The property is read on every call, so setting or clearing it takes effect at the next
        // request.
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null || base.isEmpty()) {
            return domain;
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }
}
