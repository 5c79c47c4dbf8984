/*
 * Groups two plain strings with four string arrays and gives them getters, setters and a toString.
 * Unlike Item and ARPMEntry, it is not Serializable and sets no defaults, so every field is null
 * until set.
 */
package com.prilatec.sdk.arpm.model;

import java.util.Arrays;

public class MediationOrder {
    public String origin_areacd;
    public String manager;
    /**
     * Arrays are stored and returned as the same objects, so a caller that edits an element also
     * changes this order. The four arrays are set independently and may differ in length.
     */
    public String[] net_idx;
    public String[] adv_idx;
    public String[] ad_state;
    public String[] weight;

    public String getOrigin_areacd() {
        return origin_areacd;
    }

    public void setOrigin_areacd(String origin_areacd) {
        this.origin_areacd = origin_areacd;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String[] getNet_idx() {
        return net_idx;
    }

    public void setNet_idx(String[] net_idx) {
        this.net_idx = net_idx;
    }

    public String[] getAdv_idx() {
        return adv_idx;
    }

    public void setAdv_idx(String[] adv_idx) {
        this.adv_idx = adv_idx;
    }

    public String[] getAd_state() {
        return ad_state;
    }

    public void setAd_state(String[] ad_state) {
        this.ad_state = ad_state;
    }

    public String[] getWeight() {
        return weight;
    }

    public void setWeight(String[] weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements, e.g. {"1","2"} as [1, 2], and prints null for an
        // unset array instead of throwing.
        return "MediationOrder{" +
                "origin_areacd='" + origin_areacd + '\'' +
                ", manager='" + manager + '\'' +
                ", net_idx=" + Arrays.toString(net_idx) +
                ", adv_idx=" + Arrays.toString(adv_idx) +
                ", ad_state=" + Arrays.toString(ad_state) +
                ", weight=" + Arrays.toString(weight) +
                '}';
    }
}
