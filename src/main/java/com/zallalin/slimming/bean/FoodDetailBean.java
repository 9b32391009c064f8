/*
 * Holds one food's detail response: name, image, category code and label, description, heat, a
 * traffic-light rating, glycemic values, nutrients in two shapes, and a list of ingredients.
 * Nutrients come both grouped under the JSON keys "0", "1" and "2" through ElementFirstBean and as
 * the flat nutrientElementResp list, and both shapes use ElementSecondBean. Three getters, for
 * foodHeat and the two percentage fields, replace a null or empty String with "0". The rest return
 * what was stored, so null passes through.
 */
package com.zallalin.slimming.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoodDetailBean {


    /**
     * image :
     * foodName : 青椒肉丝 (盖饭)
     * foodClassfication : 0
     * foodClassficationName : 主粮
     * foodDesc :
     * foodHeat : 227.00
     * foodNutrientElementCategory : {"0":[],"1":[],"2":[]}
     * redGreenLight : 0
     * redGreenLightName : 暂无数据
     * glycemicIndexGi :
     * glycemicIndexGl : null

     */

    private String image;
    private String foodName;
    private String foodClassfication;
    private String foodClassficationName;
    private String foodDesc;
    /**
     * foodHeat is text such as "227.00" in the sample and is not parsed here.
     */
    private String foodHeat;
    /**
     * The sample sends three empty arrays under "0", "1" and "2"; a key missing from the JSON
     * leaves the matching list null rather than empty.
     */
    private ElementFirstBean foodNutrientElementCategory;
    private String redGreenLight;
    private String redGreenLightName;
    /**
     * In the sample glycemicIndexGi arrives as an empty string and glycemicIndexGl as null, and
     * neither getter substitutes a default, so callers see both forms.
     */
    private String glycemicIndexGi;
    private String glycemicIndexGl;
    private List<ElementSecondBean> nutrientElementResp;
    private List<FoodConstitute> foodDataIngredientsResp;

    /**
     * percentage is not in the sample response, so it stays null until set, and getPercentage then
     * returns "0".
     */
    private String percentage;//百分比

    public String getPercentage() {
        // TextUtils.isEmpty is true for both null and "", so either reads as "0"; a string of
        // spaces is returned unchanged.
        return TextUtils.isEmpty(percentage) ? "0" : percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public List<ElementSecondBean> getNutrientElementResp() {
        return nutrientElementResp;
    }

    public void setNutrientElementResp(List<ElementSecondBean> nutrientElementResp) {
        this.nutrientElementResp = nutrientElementResp;
    }

    public ElementFirstBean getFoodNutrientElementCategory() {
        return foodNutrientElementCategory;
    }

    public void setFoodNutrientElementCategory(ElementFirstBean foodNutrientElementCategory) {
        this.foodNutrientElementCategory = foodNutrientElementCategory;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodClassfication() {
        return foodClassfication;
    }

    public void setFoodClassfication(String foodClassfication) {
        this.foodClassfication = foodClassfication;
    }

    public String getFoodClassficationName() {
        return foodClassficationName;
    }

    public void setFoodClassficationName(String foodClassficationName) {
        this.foodClassficationName = foodClassficationName;
    }

    public String getFoodDesc() {
        return foodDesc;
    }

    public void setFoodDesc(String foodDesc) {
        this.foodDesc = foodDesc;
    }

    public String getFoodHeat() {
        // Same default rule: null or "" gives "0", while "227.00" comes back as is, so the result
        // is never null or empty.
        return TextUtils.isEmpty(foodHeat) ? "0" : foodHeat;
    }

    public void setFoodHeat(String foodHeat) {
        this.foodHeat = foodHeat;
    }

    public String getRedGreenLight() {
        return redGreenLight;
    }

    public void setRedGreenLight(String redGreenLight) {
        this.redGreenLight = redGreenLight;
    }

    public String getRedGreenLightName() {
        return redGreenLightName;
    }

    public void setRedGreenLightName(String redGreenLightName) {
        this.redGreenLightName = redGreenLightName;
    }

    public String getGlycemicIndexGi() {
        return glycemicIndexGi;
    }

    public void setGlycemicIndexGi(String glycemicIndexGi) {
        this.glycemicIndexGi = glycemicIndexGi;
    }

    public String getGlycemicIndexGl() {
        return glycemicIndexGl;
    }

    public void setGlycemicIndexGl(String glycemicIndexGl) {
        this.glycemicIndexGl = glycemicIndexGl;
    }

    public List<FoodConstitute> getFoodDataIngredientsResp() {
        return foodDataIngredientsResp;
    }

    public void setFoodDataIngredientsResp(List<FoodConstitute> foodDataIngredientsResp) {
        this.foodDataIngredientsResp = foodDataIngredientsResp;
    }

    /**
     * Gson maps the JSON object keys "0", "1" and "2" onto type0, type1 and type2; any other key
     * in that object is ignored, and each of the three lists can be null on its own.
     */
    public static class ElementFirstBean{

        @SerializedName(value = "0")
        private List<ElementSecondBean> type0;

        @SerializedName(value = "1")
        private List<ElementSecondBean> type1;

        @SerializedName(value = "2")
        private List<ElementSecondBean> type2;

        public List<ElementSecondBean> getType0() {
            return type0;
        }

        public void setType0(List<ElementSecondBean> type0) {
            this.type0 = type0;
        }

        public List<ElementSecondBean> getType1() {
            return type1;
        }

        public void setType1(List<ElementSecondBean> type1) {
            this.type1 = type1;
        }

        public List<ElementSecondBean> getType2() {
            return type2;
        }

        public void setType2(List<ElementSecondBean> type2) {
            this.type2 = type2;
        }
    }

    /**
     * One nutrient entry, with its name, type code, content and unit kept as Strings, plus a
     * remark and a percentage.
     */
    public static class ElementSecondBean {


        private String id;
        private String elementName;
        private String elementType;
        private String elementContent;
        private String unitName;
        private String remark;//营养素说明
        private String percentage;//营养素比例

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPercentage() {
            // Reads as "0" under the same rule as FoodDetailBean.getPercentage, so a nutrient's
            // ratio is never null or empty.
            return TextUtils.isEmpty(percentage) ? "0" : percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getElementName() {
            return elementName;
        }

        public void setElementName(String elementName) {
            this.elementName = elementName;
        }

        public String getElementType() {
            return elementType;
        }

        public void setElementType(String elementType) {
            this.elementType = elementType;
        }

        public String getElementContent() {
            return elementContent;
        }

        public void setElementContent(String elementContent) {
            this.elementContent = elementContent;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }

    /**
     * One ingredient row; foodIngredientNumber is kept as a String next to the ingredient's name
     * and unit, with no parsing or defaults.
     */
    public static class FoodConstitute {

        private String foodIngredientNumber;
        private String foodName;
        private String unitName;

        public String getFoodIngredientNumber() {
            return foodIngredientNumber;
        }

        public void setFoodIngredientNumber(String foodIngredientNumber) {
            this.foodIngredientNumber = foodIngredientNumber;
        }

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
