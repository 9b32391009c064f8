// Stand-in for the body-fat scale SDK's ZalvotiaBleConfig (zalvotia.net.cn.iweightlibrary.utils),
// which no registry serves: reads the readings in scale advertisements (the layout that
// bleprofile.ScaleSimulator writes), converts weights and computes body composition
// (cn.net.zalvotia.algorithmutil.BodyFatData; the app's GetMoreFatData for the derived amounts).
package zalvotia.net.cn.iweightlibrary.utils;

import java.nio.ByteBuffer;
import java.util.Locale;

import cn.net.zalvotia.GetMoreFatData;
import cn.net.zalvotia.MoreFatData;
import zalvotia.net.cn.iweightlibrary.entity.BM09Data;
import zalvotia.net.cn.iweightlibrary.entity.BM15Data;
import zalvotia.net.cn.iweightlibrary.entity.BodyFatData;
import zalvotia.net.cn.iweightlibrary.entity.DecimalInfo;
import zalvotia.net.cn.iweightlibrary.entity.WeightData;

public class ZalvotiaBleConfig {
    public static BM15Data getBm15Data(String address, byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data);
        return new BM15Data(b.get(0), b.get(1), b.get(2), (b.getShort(3) & 0xFFFF) / 100.0, b.getShort(5) & 0xFFFF, b.getShort(7) & 0xFFFF);
    }

    public static BM09Data getBm09Data(String address, byte[] data) {
        BM15Data reading = getBm15Data(address, data);
        return new BM09Data(reading.getWeight(), reading.getDid());
    }

    public static WeightData getWeightData(byte[] data) {
        BM15Data reading = getBm15Data(null, data);
        WeightData weightData = new WeightData();
        weightData.setCmdType(reading.getAgreementType());
        weightData.setAlgorithmType(reading.getAlgorithmId());
        weightData.setWeight(reading.getWeight());
        weightData.setAdc(reading.getAdc());
        return weightData;
    }

    /** unit: 0 kg, 1 lb, 2 st; shown with decimalInfo's decimals for that unit (1 without it). */
    public static String getWeight(double kg, byte unit, DecimalInfo decimalInfo) {
        double value = unit == 1 ? kg * 2.20462262 : unit == 2 ? kg * 0.157473044 : kg;
        int decimals = decimalInfo == null ? 1 : unit == 1 ? decimalInfo.getLbDecimal() : unit == 2 ? decimalInfo.getStDecimal() : decimalInfo.getKgDecimal();
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    public static cn.net.zalvotia.algorithmutil.BodyFatData getBodyFatData(int algorithmId, int sex, int age, double kg, int height, int adc) {
        return new cn.net.zalvotia.algorithmutil.BodyFatData(sex, age, kg, height, adc);
    }

    /** A type-15 scale's final reading (weight in kg, impedance adc) as the person's body composition, dated now. */
    public static BodyFatData getBM15BodyFatData(WeightData weightData, int sex, int age, int height) {
        cn.net.zalvotia.algorithmutil.BodyFatData result = getBodyFatData(weightData.getAlgorithmType(), sex, age, weightData.getWeight(), height, weightData.getAdc());
        BodyFatData data = new BodyFatData();
        data.setWeight(weightData.getWeight());
        data.setSex(sex);
        data.setAge(age);
        data.setHeight(height);
        data.setAdc(weightData.getAdc());
        data.setDecimalInfo(weightData.getDecimalInfo());
        data.setBmi(result.getBmi());
        data.setBfr(result.getBfr());
        data.setRom(result.getRom());
        data.setVwc(result.getVwc());
        data.setBm(result.getBm());
        data.setBmr(result.getBmr());
        data.setSfr(result.getSfr());
        data.setPp(result.getPp());
        data.setUvi(result.getUvi());
        data.setBodyAge(result.getBodyAge());
        data.setNumber(1);
        data.setDate(ParseData.getDate());
        data.setTime(ParseData.getTime());
        return data;
    }

    public static MoreFatData getMoreFatData(int sex, int height, double weight, double bfr, double rom, double pp) {
        return GetMoreFatData.getMoreFatData(sex, height, weight, bfr, rom, pp);
    }
}
