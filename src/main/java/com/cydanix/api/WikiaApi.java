package com.cydanix.api;

import com.google.common.base.Strings;

/**
 * Process-wide switches of the api: services host (production or dev), logging and the domain
 * prefix applied to wiki domains.
 */
public class WikiaApi {

    private static final WikiaApi INSTANCE = new WikiaApi();

    private volatile boolean serviceInProductionMode = true;
    private volatile boolean logEnable = false;
    private volatile String domainPrefix;

    private WikiaApi() {
    }

    public static WikiaApi get() {
        return INSTANCE;
    }

    public boolean isServiceInProductionMode() {
        return serviceInProductionMode;
    }

    public void setServiceProductionMode(boolean serviceInProductionMode) {
        this.serviceInProductionMode = serviceInProductionMode;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public boolean hasDomainPrefix() {
        return !Strings.isNullOrEmpty(domainPrefix);
    }

    public String getDomainPrefix() {
        return domainPrefix;
    }

    /** E.g. "sandbox" or a devbox prefix "dev-name"; null or empty removes it. */
    public void setDomainPrefix(String domainPrefix) {
        this.domainPrefix = domainPrefix;
    }
}
