// Stand-in for the body-fat scale SDK's WeightData (zalvotia.net.cn.iweightlibrary.entity), which no
// registry serves: one weight packet from a scale.
package zalvotia.net.cn.iweightlibrary.entity;

public class WeightData {
    private int cmdType, adc, algorithmType, deviceType;
    private double weight, temp;
    private DecimalInfo decimalInfo;

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getAdc() {
        return adc;
    }

    public void setAdc(int adc) {
        this.adc = adc;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public DecimalInfo getDecimalInfo() {
        return decimalInfo;
    }

    public void setDecimalInfo(DecimalInfo decimalInfo) {
        this.decimalInfo = decimalInfo;
    }

    @Override
    public String toString() {
        return "WeightData{cmdType=" + cmdType + ", deviceType=" + deviceType + ", weight=" + weight + ", adc=" + adc
                + ", algorithmType=" + algorithmType + ", temp=" + temp + ", decimalInfo=" + decimalInfo + "}";
    }
}
