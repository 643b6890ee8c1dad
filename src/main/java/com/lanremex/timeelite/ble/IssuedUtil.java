package com.lanremex.timeelite.ble;

/**
 * Frames a command for the watch as [commandId, key, payload...] (see CommandID).
 */
public class IssuedUtil {

    private IssuedUtil() {
    }

    public static byte[] getSendByte(byte commandId, byte key) {
        return new byte[]{commandId, key};
    }

    public static byte[] getSendByte(byte commandId, byte key, byte[] payload) {
        byte[] bytes = new byte[2 + payload.length];
        bytes[0] = commandId;
        bytes[1] = key;
        System.arraycopy(payload, 0, bytes, 2, payload.length);
        return bytes;
    }
}
