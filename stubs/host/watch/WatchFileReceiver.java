/*
 * Stand-in for the watch's file receiver: takes the app's file transfers written on OTAWriteUuid5610 and
 * returns the answers for OTANotifyUuid5610, as ble.ota.OTAUtils describes the protocol.
 */
package watch;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WatchFileReceiver {

    private ByteArrayOutputStream buffer;
    private int size;
    private int sum;
    private int type;
    private int nextIndex;
    private int blockBytes;
    private byte[] file;
    private int fileCount;

    public synchronized List<byte[]> onWrite(byte[] packet) {
        List<byte[]> answers = new ArrayList<>();
        switch (packet[0]) {
            case 0x01:
                type = packet[1] & 0xff;
                size = readInt(packet, 3);
                sum = readInt(packet, 7);
                buffer = new ByteArrayOutputStream();
                nextIndex = 0;
                blockBytes = 0;
                answers.add(new byte[]{0x01, 0});
                break;
            case 0x02:
                int index = (packet[1] & 0xff) | (packet[2] & 0xff) << 8;
                if (buffer == null || index != nextIndex || buffer.size() + packet.length - 3 > size) {
                    buffer = null;
                    answers.add(new byte[]{0x02, 2});
                    break;
                }
                buffer.write(packet, 3, packet.length - 3);
                nextIndex++;
                blockBytes += packet.length - 3;
                // Answered once a 4096-byte block, or the file, is complete.
                if (blockBytes == 4096 || buffer.size() == size) {
                    blockBytes = 0;
                    answers.add(new byte[]{0x02, 0});
                }
                break;
            case 0x03:
                byte[] received = buffer == null ? new byte[0] : buffer.toByteArray();
                int total = 0;
                for (byte b : received) {
                    total += b & 0xff;
                }
                boolean ok = buffer != null && received.length == size && total == sum;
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

    // The last file received whole, or null.
    public synchronized byte[] getFile() {
        return file;
    }

    public synchronized int getType() {
        return type;
    }

    public synchronized int getFileCount() {
        return fileCount;
    }

    private static int readInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16 | (bytes[offset + 3] & 0xff) << 24;
    }
}
