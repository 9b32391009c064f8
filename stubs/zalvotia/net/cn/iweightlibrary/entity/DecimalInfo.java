// Stand-in for the body-fat scale SDK's DecimalInfo (zalvotia.net.cn.iweightlibrary.entity), which no
// registry serves: how many decimals a scale reports and shows in each unit.
package zalvotia.net.cn.iweightlibrary.entity;

public class DecimalInfo {
    private final int sourceDecimal, kgDecimal, lbDecimal, stDecimal, kgGraduation, lbGraduation;

    public DecimalInfo(int sourceDecimal, int kgDecimal, int lbDecimal, int stDecimal, int kgGraduation, int lbGraduation) {
        this.sourceDecimal = sourceDecimal;
        this.kgDecimal = kgDecimal;
        this.lbDecimal = lbDecimal;
        this.stDecimal = stDecimal;
        this.kgGraduation = kgGraduation;
        this.lbGraduation = lbGraduation;
    }

    public int getSourceDecimal() {
        return sourceDecimal;
    }

    public int getKgDecimal() {
        return kgDecimal;
    }

    public int getLbDecimal() {
        return lbDecimal;
    }

    public int getStDecimal() {
        return stDecimal;
    }

    public int getKgGraduation() {
        return kgGraduation;
    }

    public int getLbGraduation() {
        return lbGraduation;
    }

    @Override
    public String toString() {
        return "DecimalInfo{source=" + sourceDecimal + ", kg=" + kgDecimal + ", lb=" + lbDecimal + ", st=" + stDecimal + ", kgGraduation=" + kgGraduation + ", lbGraduation=" + lbGraduation + "}";
    }
}
