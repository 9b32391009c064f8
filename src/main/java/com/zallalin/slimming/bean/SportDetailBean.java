/*
 * Describes one sport: its name, type code and type name, image, heat consumption, description,
 * and a list of FatBurningBean entries. Each entry pairs a body name with a burning position and a
 * score. getScore is the only getter that changes a value on the way out, turning a null score
 * into 0.0. All other getters, at both levels, return their fields unchanged, null included.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class SportDetailBean {

    private String                     sportName;
    private String                     sportType;
    private String                     sportTypeName;
    private String                     image;
    /**
     * Boxed Double, so unlike FatBurningBean's score it can come back null from
     * getHeatConsumption, and callers must check before unboxing.
     */
    private Double                     heatConsumption;
    private String                     sportDesc;
    /**
     * The list is stored and returned by reference, not copied, and is null until set. An empty
     * list and a null list are distinct cases for callers.
     */
    private List<FatBurningBean> fatBuringPositionEntityResps;


    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getSportTypeName() {
        return sportTypeName;
    }

    public void setSportTypeName(String sportTypeName) {
        this.sportTypeName = sportTypeName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Double getHeatConsumption() {
        return heatConsumption;
    }

    public void setHeatConsumption(Double heatConsumption) {
        this.heatConsumption = heatConsumption;
    }

    public String getSportDesc() {
        return sportDesc;
    }

    public void setSportDesc(String sportDesc) {
        this.sportDesc = sportDesc;
    }

    public List<FatBurningBean> getFatBuringPositionEntityResps() {
        return fatBuringPositionEntityResps;
    }

    public void setFatBuringPositionEntityResps(List<FatBurningBean> fatBuringPositionEntityResps) {
        this.fatBuringPositionEntityResps = fatBuringPositionEntityResps;
    }

    /**
     * Static nested entry, so it can be built and filled on its own before being added to a list.
     */
    public static class FatBurningBean {

        private String bodyName;
        private String buringPosition;
        private Double score;

        public String getBodyName() {
            return bodyName;
        }

        public void setBodyName(String bodyName) {
            this.bodyName = bodyName;
        }

        public String getBuringPosition() {
            return buringPosition;
        }

        public void setBuringPosition(String buringPosition) {
            this.buringPosition = buringPosition;
        }

        public Double getScore() {
            // The conditional operator promotes the int 0 and the Double to double, then boxes the
            // result. A null score therefore yields 0.0, and score is unboxed only on the non-null
            // branch, so no NullPointerException occurs.
            return score == null ? 0 : score;
        }

        public void setScore(Double score) {
            this.score = score;
        }
    }
}
