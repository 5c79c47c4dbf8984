/*
 * Carries one mediation row for MyAdapterRecyclerView. Each String getter's value goes straight
 * into a TextView, isCurrentNetIdx selects the highlighted background, and isAdmin adds the fill
 * value to the eCPM line. Defaults are "" or "0", so an unset row still binds without null text,
 * and both flags start false.
 */
package com.prilatec.sdk.arpm.model;

import java.io.Serializable;

public class Item implements Serializable {

    /* adData */
    public String areaNo = "";
    /**
     * netNm also defaults to "0" rather than "", so an unset name shows as 0 in its row.
     */
    public String netIdx = "0";
    public String netNm = "0";
    public String advIdx = "0";
    public String adState = "";
    public String weight = "";
    public String ecpm = "0";
    public String fill = "0";
    public boolean isAdmin = false;
    /**
     * Left to Java's default of false, the same value isAdmin gets explicitly.
     */
    public boolean isCurrentNetIdx;

    public Item() {

    }
    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getNetIdx() {
        return netIdx;
    }

    public void setNetIdx(String netIdx) {
        this.netIdx = netIdx;
    }

    public String getNetNm() {
        return netNm;
    }

    public void setNetNm(String netNm) {
        this.netNm = netNm;
    }

    public String getAdvIdx() {
        return advIdx;
    }

    public void setAdvIdx(String advIdx) {
        this.advIdx = advIdx;
    }

    public String getAdState() {
        return adState;
    }

    public void setAdState(String adState) {
        this.adState = adState;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getFill() {
        return fill;
    }

    public void setFill(String fill) {
        this.fill = fill;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isCurrentNetIdx() {
        return isCurrentNetIdx;
    }

    public void setCurrentNetIdx(boolean currentNetIdx) {
        isCurrentNetIdx = currentNetIdx;
    }
}
