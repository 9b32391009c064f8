// Stand-in for the body-fat scale SDK's BroadData (zalvotia.net.cn.iweightlibrary.entity), which no
// registry serves: one advertisement of a scale seen by a scan; specificData carries its reading
// (see ZalvotiaBleConfig for the layout).
package zalvotia.net.cn.iweightlibrary.entity;

public class BroadData {
    private final String address;
    private String name;
    private int rssi, deviceType;
    private boolean bright;
    private byte[] specificData;

    public BroadData(String address, String name, int rssi, int deviceType, boolean bright, byte[] specificData) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
        this.deviceType = deviceType;
        this.bright = bright;
        this.specificData = specificData;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /** Whether the scale's display is lit (someone is on it). */
    public boolean isBright() {
        return bright;
    }

    public void setBright(boolean bright) {
        this.bright = bright;
    }

    public byte[] getSpecificData() {
        return specificData;
    }

    @Override
    public String toString() {
        return "BroadData{address=" + address + ", name=" + name + ", rssi=" + rssi + ", deviceType=" + deviceType + ", bright=" + bright + "}";
    }

    /** Holds the address that scanned devices are compared with. */
    public static class AddressComparator {
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
