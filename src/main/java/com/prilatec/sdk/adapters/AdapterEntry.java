package com.prilatec.sdk.adapters;

/**
 * A registered network: its display name, its adapter package and its SDK version.
 */
public class AdapterEntry {
    private String name;
    private String packages;
    private String version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
