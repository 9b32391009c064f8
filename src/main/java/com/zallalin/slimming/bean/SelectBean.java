/*
 * One selectable food or sport entry: the item's catalogue values plus the user's current choice
 * of unit, quantity and resulting heat. Catalogue fields are read-only apart from code and
 * unitName, while the select fields and synExit all have setters and are the ones that change as a
 * choice is made. Nothing here derives selectHeatCount from selectNum and the unit, so whoever
 * calls setSelectHeatCount must keep the three consistent.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class SelectBean {
    private String                  id;
    private String                  code;
    /**
     * Food and sport name and heat pairs share this class; a pair never assigned reads null for
     * the name and 0 for the float.
     */
    private String                  foodName;
    private float                   foodHeat;
    private String                  sportName;
    private float                   heatConsumption;
    private String                  image;
    private String                  redGreenLight;
    private String                  unitName;
    /**
     * Alternative units for the item; the getter returns the stored list itself, which may be
     * null.
     */
    private List<UnitDataRespsBean> unitDataResps;
    /**
     * The chosen unit is kept as both name and id; setting one does not update the other.
     */
    private String                  selectUnit;
    private String                  selectUnitId;
    private float                   selectNum;
    private float                   selectHeatCount;
    private boolean                 synExit;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFoodName() {
        return foodName;
    }

    public float getFoodHeat() {
        return foodHeat;
    }

    public String getSportName() {
        return sportName;
    }

    public float getHeatConsumption() {
        return heatConsumption;
    }

    public String getImage() {
        return image;
    }

    public String getRedGreenLight() {
        return redGreenLight;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public List<UnitDataRespsBean> getUnitDataResps() {
        return unitDataResps;
    }

    public String getSelectUnit() {
        return selectUnit;
    }

    public void setSelectUnit(String selectUnit) {
        this.selectUnit = selectUnit;
    }

    public String getSelectUnitId() {
        return selectUnitId;
    }

    public void setSelectUnitId(String selectUnitId) {
        this.selectUnitId = selectUnitId;
    }

    public float getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(float selectNum) {
        this.selectNum = selectNum;
    }

    public float getSelectHeatCount() {
        return selectHeatCount;
    }

    public void setSelectHeatCount(float selectHeatCount) {
        this.selectHeatCount = selectHeatCount;
    }

    public boolean isSynExit() {
        return synExit;
    }

    public void setSynExit(boolean synExit) {
        this.synExit = synExit;
    }

    public static class UnitDataRespsBean {
        private String id;
        private String unitName;
        private String unitType;
        /**
         * Conversion value held as text; any use as a multiplier needs parsing first.
         */
        private String baseTransformation;

        public String getId() {
            return id;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUnitType() {
            return unitType;
        }

        public String getBaseTransformation() {
            return baseTransformation;
        }
    }
}
