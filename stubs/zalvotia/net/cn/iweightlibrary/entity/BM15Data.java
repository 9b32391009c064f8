// Stand-in for the body-fat scale SDK's BM15Data (zalvotia.net.cn.iweightlibrary.entity), which no
// registry serves: the reading in a type-15 (broadcast) scale's advertisement.
package zalvotia.net.cn.iweightlibrary.entity;

public class BM15Data {
    private final int agreementType, unitType, algorithmId, adc, did;
    private final double weight;

    public BM15Data(int agreementType, int unitType, int algorithmId, double weight, int adc, int did) {
        this.agreementType = agreementType;
        this.unitType = unitType;
        this.algorithmId = algorithmId;
        this.weight = weight;
        this.adc = adc;
        this.did = did;
    }

    /** 3 for the final reading with impedance, other values while weighing. */
    public int getAgreementType() {
        return agreementType;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getAlgorithmId() {
        return algorithmId;
    }

    /** In kg. */
    public double getWeight() {
        return weight;
    }

    /** The measured impedance in ohms, 0 when none. */
    public int getAdc() {
        return adc;
    }

    /** The simulated scales have no thermometer. */
    public double getTemp() {
        return 0;
    }

    public int getDid() {
        return did;
    }

    @Override
    public String toString() {
        return "BM15Data{agreementType=" + agreementType + ", unitType=" + unitType + ", algorithmId=" + algorithmId + ", weight=" + weight + ", adc=" + adc + ", did=" + did + "}";
    }
}
