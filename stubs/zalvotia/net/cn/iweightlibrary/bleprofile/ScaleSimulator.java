// Part of the body-fat scale SDK stand-in, not an SDK class: the scales in Bluetooth range, which a
// run (a test) hands it. While an activity scans, every scale advertises twice a second; its
// specificData carries the next queued reading packet, or an idle one (weight 0). weigh() queues a
// weighing packet (agreement type 1) and then the final reading (type 3, with the impedance).
// Packet layout (big-endian, read by utils.ZalvotiaBleConfig): byte 0 agreement type, 1 unit type
// (1 = kg), 2 algorithm id, 3-4 weight in 0.01 kg, 5-6 impedance (adc) in ohms, 7-8 device id.
package zalvotia.net.cn.iweightlibrary.bleprofile;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalvotia.net.cn.iweightlibrary.entity.BroadData;

public final class ScaleSimulator {
    private static final List<BroadData> scales = new ArrayList<>();
    private static final Map<String, ArrayDeque<byte[]>> packets = new HashMap<>();

    private ScaleSimulator() {
    }

    /** A scale comes into range (deviceType 15 for the app's broadcast scales); its name and rssi can be changed on the returned object. */
    public static synchronized BroadData addScale(String address, String name, int deviceType) {
        BroadData scale = new BroadData(address, name, -60, deviceType, false, null);
        scales.add(scale);
        packets.put(address, new ArrayDeque<byte[]>());
        return scale;
    }

    /** Someone steps on the scale at address: kg in kilograms, adc the impedance in ohms (0: none measured). */
    public static synchronized void weigh(String address, double kg, int adc) {
        int did = did(address);
        packets.get(address).add(packet(1, kg, 0, did));
        packets.get(address).add(packet(3, kg, adc, did));
    }

    /** No scales in range any more. */
    public static synchronized void reset() {
        scales.clear();
        packets.clear();
    }

    /** One advertisement of every scale in range, each with its next packet. */
    static synchronized List<BroadData> advertise() {
        List<BroadData> found = new ArrayList<>();
        for (BroadData scale : scales) {
            byte[] packet = packets.get(scale.getAddress()).poll();
            found.add(new BroadData(scale.getAddress(), scale.getName(), scale.getRssi(), scale.getDeviceType(), packet != null,
                    packet != null ? packet : packet(0, 0, 0, did(scale.getAddress()))));
        }
        return found;
    }

    private static int did(String address) {
        for (int i = 0; i < scales.size(); i++) if (scales.get(i).getAddress().equals(address)) return i + 1;
        throw new IllegalArgumentException("no scale " + address);
    }

    private static byte[] packet(int agreementType, double kg, int adc, int did) {
        return ByteBuffer.allocate(9).put((byte) agreementType).put((byte) 1).put((byte) 1)
                .putShort((short) Math.round(kg * 100)).putShort((short) adc).putShort((short) did).array();
    }
}
