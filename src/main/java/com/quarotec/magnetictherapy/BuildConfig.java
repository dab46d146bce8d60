package com.quarotec.magnetictherapy;

/**
 * Written by hand: there is no Gradle build to generate it. No product flavours, so FLAVOR is empty.
 */
public final class BuildConfig {
    public static final String FLAVOR = "";
    /** The server's address, ending in '/'. Defaults to this machine; the system property overrides it. */
    public static final String SERVER_URL = System.getProperty("magnetictherapy.server", "http://127.0.0.1:8080/");
}
