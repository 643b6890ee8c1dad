package com.lanremex.timeelite.ble;

/**
 * Frames a command for the watch as [commandId, key, payload...] (see CommandID).
 */
public class IssuedUtil {

    private IssuedUtil() {
    }

    /**
     * A command with the key alone and no payload: two bytes.
     */
    public static byte[] getSendByte(byte commandId, byte key) {
        return getSendByte(commandId, key, null);
    }

    public static byte[] getSendByte(byte commandId, byte key, byte[] payload) {
        int length = payload == null ? 0 : payload.length;
        byte[] bytes = new byte[2 + length];
        bytes[0] = commandId;
        bytes[1] = key;
        if (length > 0) {
            System.arraycopy(payload, 0, bytes, 2, length);
        }
        return bytes;
    }
}
