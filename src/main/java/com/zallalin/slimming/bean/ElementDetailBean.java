/*
 * Describes one nutrient: its name, type code and type label, image, long description, intake unit
 * label, and a list of foods with how much of that nutrient each holds. All values stay as the
 * Strings the sample JSON sends, including numbers such as "0" and "2.39", so nothing is parsed or
 * range-checked here. The nested food class is a plain holder whose rows are reached through
 * foodDataList.
 */
package com.zallalin.slimming.bean;

import java.util.List;

public class ElementDetailBean {


    /**
     * elementName : 蛋白质
     * elementType : 0
     * elementTypeName : 必需营养素
     * elementImage :
     * elementDesc : 蛋白质（protein）是生命的物质基础，是由氨基酸组成的，没有蛋白质就没有生命，因此，它是与生命及各种生理活动紧密联系在一起的物质。蛋白质约占成人体重的16-19%，它包括肌肉、心、肺、腺体、神经系统、内脏、皮肤、血液、毛发和骨骼；所有的子身组织，包括脂肪组织在在；主要的运输载体、产生抗体和酶的主要物质。应用营养知识对蛋白有以下几点可应用：  蛋白质促进排水  所有蛋白质的食物里面都会加含有氯化镁，能够帮助身体加速排除体内的水分。这就是为什么只喝水很有动力修刨身体，而一旦加入了蛋白质就连体内的脂肪都加速流失了。  蛋白质让肌肉完美燃脂  当身体由于缺乏蛋白质而发生着急性肝脏萎缩，全身体液，而使得体重下降。通常来说，当饮食没有跟上时，身体就会对产生缺乏蛋白质警报。其结果是其免疫力降低所导致的贫血、水肿、肠胃功能降低等。因此蛋白质可以对体内水肿的问题起到良好的修复效果，虚削的身体一般都是伴随着水肿的，所谓的营养不良型肥胖。  蛋白质有助于脂肪分解  补充蛋白好处在于：让肌肉不会因为缺乏热量摄取，而分解现有的肌肉来生成葡萄糖提供能量；蛋白质结合脱水糖体烧脂，提高人体的代谢  补充蛋白质可帮助人体抵抗肠胃疾病，胶原蛋白还可帮助特殊内外伤后的恢复。补充蛋白质后的组织损伤修复速度明显加快。蛋白质在修复细胞组织过程中，通过肝脏蛋白质合成系统的作用而合成急性期蛋白，这种蛋白由于具有强大的清扫进入到组织中的外来微生物的作用，故被认为是急性刺激的防御体系。因此，补充蛋白质还有预防作用。
     * elementUnitName : 每日摄入量 g
     * foodDataList : [{"foodName":"全脂长牛奶 (加乳固体) ","elementContent":"2.39","foodImage":"","foodUnitName":"毫升"},{"foodName":"汉堡包 Big Mac 樂MAC ","elementContent":"7.51","foodImage":"","foodUnitName":"个"},{"foodName":"咖啡粉/90克或1袋/维他 ","elementContent":"10.12","foodImage":"","foodUnitName":"个"},{"foodName":"咖啡粉/90克或1袋/焕立方 ","elementContent":"6.38","foodImage":"","foodUnitName":"个"},{"foodName":"大米/苋红@美芝花","elementContent":"8.43","foodImage":"","foodUnitName":"个"},{"foodName":"五谷杂粮粗粮煎饼","elementContent":"6.33","foodImage":"","foodUnitName":"千克"},{"foodName":"宗家大麦餐","elementContent":"5.89","foodImage":"","foodUnitName":"个"},{"foodName":"低乙醇/浓酿/海之蓝","elementContent":"4.14","foodImage":"","foodUnitName":"个"},{"foodName":"低乙醇/浓酿/韩梅","elementContent":"4.05","foodImage":"","foodUnitName":"个"},{"foodName":"低乙醇/浓酿/爱莲","elementContent":"3.87","foodImage":"","foodUnitName":"个"}]
     */

    private String elementName;
    /**
     * elementType is a String code, "0" in the sample, and its readable label travels separately
     * in elementTypeName.
     */
    private String elementType;
    private String elementTypeName;
    private String elementImage;
    /**
     * elementDesc can be a multi-paragraph text; the sample separates paragraphs with runs of
     * spaces rather than line breaks.
     */
    private String elementDesc;
    /**
     * In the sample, elementUnitName joins a daily-intake label and the unit "g" in one string, so
     * the unit has no separate field.
     */
    private String elementUnitName;
    /**
     * foodDataList is null when the key is missing; the sample holds ten food rows.
     */
    private List<FoodListBean> foodDataList;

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

    public String getElementTypeName() {
        return elementTypeName;
    }

    public void setElementTypeName(String elementTypeName) {
        this.elementTypeName = elementTypeName;
    }

    public String getElementImage() {
        return elementImage;
    }

    public void setElementImage(String elementImage) {
        this.elementImage = elementImage;
    }

    public String getElementDesc() {
        return elementDesc;
    }

    public void setElementDesc(String elementDesc) {
        this.elementDesc = elementDesc;
    }

    public String getElementUnitName() {
        return elementUnitName;
    }

    public void setElementUnitName(String elementUnitName) {
        this.elementUnitName = elementUnitName;
    }

    public List<FoodListBean> getFoodDataList() {
        return foodDataList;
    }

    public void setFoodDataList(List<FoodListBean> foodDataList) {
        this.foodDataList = foodDataList;
    }

    /**
     * One food row. The sample's elementContent "2.39" pairs with a millilitre unit in
     * foodUnitName, and food names may carry trailing spaces that nothing here trims.
     */
    public static class FoodListBean {
        /**
         * foodName : 全脂长牛奶 (加乳固体)
         * elementContent : 2.39
         * foodImage :
         * foodUnitName : 毫升
         */

        private String foodName;
        /**
         * elementContent stays a String, so a caller that needs a number has to parse it and
         * handle blank values itself.
         */
        private String elementContent;
        private String foodImage;
        private String foodUnitName;

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public String getElementContent() {
            return elementContent;
        }

        public void setElementContent(String elementContent) {
            this.elementContent = elementContent;
        }

        public String getFoodImage() {
            return foodImage;
        }

        public void setFoodImage(String foodImage) {
            this.foodImage = foodImage;
        }

        public String getFoodUnitName() {
            return foodUnitName;
        }

        public void setFoodUnitName(String foodUnitName) {
            this.foodUnitName = foodUnitName;
        }
    }
}
