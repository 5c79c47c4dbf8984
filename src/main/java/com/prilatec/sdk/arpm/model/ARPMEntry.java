/*
 * Holds a set of string values, four string lists, a list of ordering keys, a map of Item objects
 * by string key, the current network fields and an admin flag in one Serializable object. Every
 * String field starts as "", "0" or "-", and every list and the map start empty. A fresh entry can
 * therefore be read without null checks, except for itemInfo, which stays null until set. Setters
 * store the given object as is, so lists and the map are shared with whoever passed them.
 */
package com.prilatec.sdk.arpm.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ARPMEntry implements Serializable {
    /**
     * A fixed id lets Java serialization accept data written by this class as long as its fields
     * stay compatible.
     */
    public static final long serialVersionUID = 6558086506498827953L;

    public String totalEcpm = "";
    public String labelEcpm = "";
    public String totalRev = "";
    public String areaIdx = "";
    public String areaNm = "";
    public String type = "";
    public String ciTier = "";
    public String ciSiteNm = "";
    public String siteNm = "";
    public String opType = "";

    /**
     * Created empty along with the entry. getAdOrder and the other list getters return these same
     * objects, so callers that add to them change the entry directly.
     */
    public List<String> adOrder = new ArrayList<String>();
    public List<String> adEcpm = new ArrayList<String>();
    public List<String> adFill = new ArrayList<String>();
    public List<String> adIdArr = new ArrayList<>();

    public List<String> adOrderInAds = new ArrayList<String>();
    /**
     * Keyed by String; a put with an existing key replaces the earlier Item, as HashMap does.
     */
    public Map<String, Item> itemMap = new HashMap<>();

    /**
     * Numbers are kept as strings, and the "0" defaults mean an entry that was never filled reads
     * as zero rather than empty.
     */
    public String imp = "0";
    public String impValue = "0";
    public String ecpm = "0";
    public String ecpmValue = "0";
    public String rev = "0";
    public String revValue = "0";
    public String region = "";
    public String currNetIdx = "";
    public String currNetNm = "";
    public boolean isAdmin;
    public String adId = "";

    /**
     * The only reference field with no default; getItemInfo returns null until setItemInfo is
     * called.
     */
    public Item itemInfo;

    /**
     * Both default to "-" rather than "" while unset.
     */
    public String pd = "-";
    public String nd = "-";

    public ARPMEntry() {

    }

    public String getTotalEcpm() {
        return totalEcpm;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getNd() {
        return nd;
    }

    public void setNd(String nd) {
        this.nd = nd;
    }

    public void setTotalEcpm(String totalEcpm) {
        this.totalEcpm = totalEcpm;
    }

    public String getLabelEcpm() {
        return labelEcpm;
    }

    public void setLabelEcpm(String labelEcpm) {
        this.labelEcpm = labelEcpm;
    }

    public String getTotalRev() {
        return totalRev;
    }

    public void setTotalRev(String totalRev) {
        this.totalRev = totalRev;
    }

    public String getAreaIdx() {
        return areaIdx;
    }

    public void setAreaIdx(String areaIdx) {
        this.areaIdx = areaIdx;
    }

    public String getAreaNm() {
        return areaNm;
    }

    public void setAreaNm(String areaNm) {
        this.areaNm = areaNm;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCiTier() {
        return ciTier;
    }

    public void setCiTier(String ciTier) {
        this.ciTier = ciTier;
    }

    public String getCiSiteNm() {
        return ciSiteNm;
    }

    public void setCiSiteNm(String ciSiteNm) {
        this.ciSiteNm = ciSiteNm;
    }

    public String getSiteNm() {
        return siteNm;
    }

    public void setSiteNm(String siteNm) {
        this.siteNm = siteNm;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public List<String> getAdOrder() {
        return adOrder;
    }

    /**
     * Stores the caller's list itself, not a copy; passing null makes getAdOrder return null.
     */
    public void setAdOrder(List<String> adOrder) {
        this.adOrder = adOrder;
    }

    public List<String> getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(List<String> adEcpm) {
        this.adEcpm = adEcpm;
    }

    public List<String> getAdFill() {
        return adFill;
    }

    public void setAdFill(List<String> adFill) {
        this.adFill = adFill;
    }

    public List<String> getAdIdArr() {
        return adIdArr;
    }

    public void setAdIdArr(List<String> adIdArr) {
        this.adIdArr = adIdArr;
    }

    public List<String> getAdOrderInAds() {
        return adOrderInAds;
    }

    public void setAdOrderInAds(List<String> adOrderInAds) {
        this.adOrderInAds = adOrderInAds;
    }

    public String getImp() {
        return imp;
    }

    public void setImp(String imp) {
        this.imp = imp;
    }

    public String getImpValue() {
        return impValue;
    }

    public void setImpValue(String impValue) {
        this.impValue = impValue;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpmValue() {
        return ecpmValue;
    }

    public void setEcpmValue(String ecpmValue) {
        this.ecpmValue = ecpmValue;
    }

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public String getRevValue() {
        return revValue;
    }

    public void setRevValue(String revValue) {
        this.revValue = revValue;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCurrNetIdx() {
        return currNetIdx;
    }

    public void setCurrNetIdx(String currNetIdx) {
        this.currNetIdx = currNetIdx;
    }

    public String getCurrNetNm() {
        return currNetNm;
    }

    public void setCurrNetNm(String currNetNm) {
        this.currNetNm = currNetNm;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public Item getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(Item itemInfo) {
        this.itemInfo = itemInfo;
    }

    public Map<String, Item> getItemMap() {
        return itemMap;
    }

    public void setItemMap(Map<String, Item> itemMap) {
        this.itemMap = itemMap;
    }

    @Override
    public String toString() {
        // Builds one line from every field except pd and nd. Lists print in the form [a, b].
        // itemInfo and the values in itemMap print through Item, which has no toString of its own,
        // so they appear as a class name and hash code.
        return "ARPMEntry{" +
                "totalEcpm='" + totalEcpm + '\'' +
                ", labelEcpm='" + labelEcpm + '\'' +
                ", totalRev='" + totalRev + '\'' +
                ", areaIdx='" + areaIdx + '\'' +
                ", areaNm='" + areaNm + '\'' +
                ", type='" + type + '\'' +
                ", ciTier='" + ciTier + '\'' +
                ", ciSiteNm='" + ciSiteNm + '\'' +
                ", siteNm='" + siteNm + '\'' +
                ", opType='" + opType + '\'' +
                ", adOrder=" + adOrder +
                ", adEcpm=" + adEcpm +
                ", adFill=" + adFill +
                ", adIdArr=" + adIdArr +
                ", adOrderInAds=" + adOrderInAds +
                ", imp='" + imp + '\'' +
                ", impValue='" + impValue + '\'' +
                ", ecpm='" + ecpm + '\'' +
                ", ecpmValue='" + ecpmValue + '\'' +
                ", rev='" + rev + '\'' +
                ", revValue='" + revValue + '\'' +
                ", region='" + region + '\'' +
                ", currNetIdx='" + currNetIdx + '\'' +
                ", currNetNm='" + currNetNm + '\'' +
                ", isAdmin=" + isAdmin +
                ", adId='" + adId + '\'' +
                ", itemInfo=" + itemInfo +
                ", itemMap=" + itemMap +
                '}';
    }
}
