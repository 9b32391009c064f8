/*
 * Four read-only target strings for heat, weight, diet and sport; with no constructor or setters
 * they stay null unless filled reflectively.
 */
package com.zallalin.slimming.bean;

public class TargetOverseerBean {
    private String heat;
    private String weight;
    private String diet;
    private String sport;

    public String getHeat() {
        return heat;
    }

    public String getWeight() {
        return weight;
    }

    public String getDiet() {
        return diet;
    }

    public String getSport() {
        return sport;
    }
}
