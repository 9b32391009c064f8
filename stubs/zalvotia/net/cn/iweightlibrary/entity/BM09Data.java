// Stand-in for the body-fat scale SDK's BM09Data (zalvotia.net.cn.iweightlibrary.entity), which no
// registry serves: the reading in a type-9 scale's advertisement.
package zalvotia.net.cn.iweightlibrary.entity;

public class BM09Data {
    private final double weight;
    private final int did;

    public BM09Data(double weight, int did) {
        this.weight = weight;
        this.did = did;
    }

    /** In kg. */
    public double getWeight() {
        return weight;
    }

    public int getDid() {
        return did;
    }

    @Override
    public String toString() {
        return "BM09Data{weight=" + weight + ", did=" + did + "}";
    }
}
