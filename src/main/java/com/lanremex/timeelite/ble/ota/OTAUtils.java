/*
 * Reads a whole file, cuts it into the packets of the protocol and hands them to
 * OTANotifyWriteUtils. Progress, success or failure go to an optional Callback, and an optional
 * loading dialog is closed at the end. start reports an error straight away when the watch is not
 * connected, the file cannot be read or another transfer is running.
 */
package com.lanremex.timeelite.ble.ota;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.bean.ByteBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a file to the watch (OTANotifyWriteUtils), starting on the next main-loop turn so a callback set
 * after construction hears every outcome. START [0x01, type, subType, size(4 LE), byte sum(4 LE)], DATA
 * [0x02, index(2 LE), data] in 4 KB blocks, END [0x03]; the watch answers [command, 0 = ok] after START,
 * each block and END.
 */
public class OTAUtils {

    public interface Callback {
        void OTAFinish();

        void OTAError();

        void progress(int progress);
    }

    private static final int BLOCK_SIZE = 4096;
    private static final int PACKET_DATA_SIZE = 240;

    private final byte type;
    private final byte subType;
    private final String filePath;
    private Callback callback;
    private QMUITipDialog dialog;

    // type: the kind of file for the watch (4: contacts); dialogText is shown while it runs if showDialog.
    public OTAUtils(Context context, byte type, byte subType, String filePath, String dialogText, boolean showDialog) {
        this.type = type;
        this.subType = subType;
        this.filePath = filePath;
        // The dialog is shown only for an Activity that is not finishing, and it cannot be
        // cancelled, so it stays until the transfer ends.
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(dialogText)
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        }
        new Handler(Looper.getMainLooper()).post(this::start);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void start() {
        try {
            if (MBleManager.getInstance().isConnect() && OTANotifyWriteUtils.getInstance().begin(this, buildPackets(readFile()))) {
                return;
            }
        } catch (IOException e) {
            // Not readable: the transfer fails.
        }
        onError();
    }

    private List<ByteBean> buildPackets(byte[] file) {
        List<ByteBean> packets = new ArrayList<>();
        // Sum of the unsigned byte values in an int, so the bytes 0xFF and 0x01 sum to 256.
        int sum = 0;
        for (byte b : file) {
            sum += b & 0xff;
        }
        byte[] start = {0x01, type, subType, 0, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            // Size and sum are written low byte first: a 5000-byte file writes 0x88, 0x13, 0, 0 as
            // its size.
            start[3 + i] = (byte) (file.length >> (8 * i));
            start[7 + i] = (byte) (sum >> (8 * i));
        }
        packets.add(new ByteBean(start, 0, true));
        int index = 0;
        // Each 4096-byte block is split into packets of up to 240 data bytes, and the last packet
        // of a block is flagged is4kEnd; a 5000-byte file gives 18 packets for the first block (17
        // of 240, one of 16) and 4 for the rest (3 of 240, one of 184).
        for (int block = 0; block < file.length; block += BLOCK_SIZE) {
            int blockEnd = Math.min(block + BLOCK_SIZE, file.length);
            for (int offset = block; offset < blockEnd; offset += PACKET_DATA_SIZE) {
                int length = Math.min(PACKET_DATA_SIZE, blockEnd - offset);
                byte[] packet = new byte[3 + length];
                packet[0] = 0x02;
                // The packet index keeps counting across blocks and is written low byte first.
                packet[1] = (byte) index;
                packet[2] = (byte) (index >> 8);
                System.arraycopy(file, offset, packet, 3, length);
                packets.add(new ByteBean(packet, index, offset + length == blockEnd));
                index++;
            }
        }
        // END carries the next index and always waits for an answer; an empty file yields only
        // START and END.
        packets.add(new ByteBean(new byte[]{0x03}, index, true));
        return packets;
    }

    private byte[] readFile() throws IOException {
        File file = new File(filePath);
        // The buffer matches the file's reported length; readFully throws if fewer bytes arrive,
        // and that IOException fails the transfer.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }

    /**
     * Called by OTANotifyWriteUtils; events before a callback is set are dropped, and the posted
     * start ensures a callback set right after construction is in place first.
     */
    void onProgress(int progress) {
        if (callback != null) {
            callback.progress(progress);
        }
    }

    void onFinish() {
        dismiss();
        if (callback != null) {
            callback.OTAFinish();
        }
    }

    void onError() {
        dismiss();
        if (callback != null) {
            callback.OTAError();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
            }
        }
        // Cleared so that a second dismiss does nothing.
        dialog = null;
    }
}
