/*
 * Mutable record of one network entry. The constructor sets only the zone id; every other string
 * starts empty, not null, and order and weight start at 0. Waterfall fills the fields from the
 * server's JSON and sorts entries by order, and adapters and the log listener read them back.
 * Setters store values as given, without checks.
 */
package com.prilatec.sdk;

/**
 * One network entry of a zone: what the ad server returned for it and what a load needs to know.
 */
public class AdEntry {
    private String zoneid = "";
    private String adid = "";
    private String uuid = "";
    /**
     * Shared by all entries of one config fetch; this is how AdViewModule tells a current load's
     * callbacks from a stale one.
     */
    private String ssid = "";
    private String width = "";
    private String height = "";
    private String adcode = "";
    private String pubid = "";
    /**
     * The network key. Waterfall.build looks it up in Adapter.adaptedMap to name the adapter
     * class, and AppOpenManager compares it, ignoring case, with its target.
     */
    private String adtype = "";
    private String advidx = "";
    private String areaidx = "";
    /**
     * Sort key: entries are tried in ascending order, so orders 2, 0, 1 run as 0, 1, 2. Entries
     * with equal order keep their fetched order, because Collections.sort is stable.
     */
    private int order;
    /**
     * Derived by Waterfall as width + "x" + height, for example "320x50"; it is not recomputed
     * when width or height is set later.
     */
    private String bSize = "";
    private String price = "";
    /**
     * Read from "adweight"; 0 when that key is missing.
     */
    private int weight;
    private String publishercode = "";
    private String mediacode = "";
    private String sectioncode = "";
    private String realzoneid = "";
    private String passback = "";

    /**
     * The zone id is stored as given, so a null stays null.
     */
    public AdEntry(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getPubid() {
        return pubid;
    }

    public void setPubid(String pubid) {
        this.pubid = pubid;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getAdvidx() {
        return advidx;
    }

    public void setAdvidx(String advidx) {
        this.advidx = advidx;
    }

    public String getAreaidx() {
        return areaidx;
    }

    public void setAreaidx(String areaidx) {
        this.areaidx = areaidx;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getbSize() {
        return bSize;
    }

    public void setbSize(String bSize) {
        this.bSize = bSize;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getPublishercode() {
        return publishercode;
    }

    public void setPublishercode(String publishercode) {
        this.publishercode = publishercode;
    }

    public String getMediacode() {
        return mediacode;
    }

    public void setMediacode(String mediacode) {
        this.mediacode = mediacode;
    }

    public String getSectioncode() {
        return sectioncode;
    }

    public void setSectioncode(String sectioncode) {
        this.sectioncode = sectioncode;
    }

    public String getRealzoneid() {
        return realzoneid;
    }

    public void setRealzoneid(String realzoneid) {
        this.realzoneid = realzoneid;
    }

    public String getPassback() {
        return passback;
    }

    public void setPassback(String passback) {
        this.passback = passback;
    }
}
