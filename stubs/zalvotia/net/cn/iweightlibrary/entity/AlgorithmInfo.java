// Stand-in for the body-fat scale SDK's AlgorithmInfo (zalvotia.net.cn.iweightlibrary.entity), which
// no registry serves: a connected scale's final reading, for the app to compute body fat from.
package zalvotia.net.cn.iweightlibrary.entity;

public class AlgorithmInfo {
    private final int adc, algorithmId, weight;
    private final DecimalInfo decimalInfo;

    /** weight: as the scale sends it, with decimalInfo.getSourceDecimal() decimals (705 = 70.5 kg at 1). */
    public AlgorithmInfo(int adc, int algorithmId, int weight, DecimalInfo decimalInfo) {
        this.adc = adc;
        this.algorithmId = algorithmId;
        this.weight = weight;
        this.decimalInfo = decimalInfo;
    }

    public int getAdc() {
        return adc;
    }

    public int getAlgorithmId() {
        return algorithmId;
    }

    public int getWeight() {
        return weight;
    }

    public DecimalInfo getDecimalInfo() {
        return decimalInfo;
    }
}
