/*
 * Stand-in for the watch's file receiver (the watch is a device): takes the app's file transfers on
 * the file channel (OTAWriteUuid5610) and answers on OTANotifyUuid5610 as ble.ota.OTAUtils expects.
 */
package watch;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * START [0x01, type, subType, size(4 LE), sum(4 LE)] -> [0x01, status]; DATA [0x02, index(2 LE),
 * data...] -> [0x02, status] once a 4096-byte block (or the file) is complete; END [0x03] ->
 * [0x03, status]. Status 0 is ok.
 */
public class WatchFileReceiver {

    private static final int BLOCK_SIZE = 4096;

    private ByteArrayOutputStream buffer;
    private int size;
    private int sum;
    private int type;
    private int subType;
    private int nextIndex;
    private int blockBytes;
    private byte[] file;
    private int fileCount;
    private boolean refuse;

    public synchronized List<byte[]> onWrite(byte[] packet) {
        if (packet == null || packet.length == 0) {
            return Collections.emptyList();
        }
        List<byte[]> answers = new ArrayList<>();
        switch (packet[0]) {
            case 0x01:
                if (packet.length < 11) {
                    answers.add(new byte[]{0x01, 1});
                    break;
                }
                type = packet[1] & 0xff;
                subType = packet[2] & 0xff;
                size = readInt(packet, 3);
                sum = readInt(packet, 7);
                buffer = refuse ? null : new ByteArrayOutputStream();
                nextIndex = 0;
                blockBytes = 0;
                answers.add(new byte[]{0x01, (byte) (refuse ? 1 : 0)});
                break;
            case 0x02:
                int index = packet.length < 3 ? -1 : (packet[1] & 0xff) | (packet[2] & 0xff) << 8;
                if (buffer == null || index != nextIndex || buffer.size() + packet.length - 3 > size) {
                    buffer = null;
                    answers.add(new byte[]{0x02, 2});
                    break;
                }
                buffer.write(packet, 3, packet.length - 3);
                nextIndex++;
                blockBytes += packet.length - 3;
                if (blockBytes == BLOCK_SIZE || buffer.size() == size) {
                    blockBytes = 0;
                    answers.add(new byte[]{0x02, 0});
                }
                break;
            case 0x03:
                byte[] received = buffer == null ? null : buffer.toByteArray();
                boolean ok = received != null && received.length == size && sumOf(received) == sum;
                if (ok) {
                    file = received;
                    fileCount++;
                }
                buffer = null;
                answers.add(new byte[]{0x03, (byte) (ok ? 0 : 1)});
                break;
            default:
                break;
        }
        return answers;
    }

    /**
     * Makes the watch refuse the next transfers at START.
     */
    public synchronized void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }

    /**
     * The last file received whole, or null.
     */
    public synchronized byte[] getFile() {
        return file;
    }

    public synchronized int getType() {
        return type;
    }

    public synchronized int getSubType() {
        return subType;
    }

    public synchronized int getFileCount() {
        return fileCount;
    }

    private static int readInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16 | (bytes[offset + 3] & 0xff) << 24;
    }

    private static int sumOf(byte[] bytes) {
        int total = 0;
        for (byte b : bytes) {
            total += b & 0xff;
        }
        return total;
    }
}
