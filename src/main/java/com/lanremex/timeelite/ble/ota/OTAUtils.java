package com.lanremex.timeelite.ble.ota;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanremex.timeelite.ble.MBleManager;
import com.lanremex.timeelite.ble.bean.ByteBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends one file to the watch over the file channel (OTANotifyWriteUtils). The constructor starts
 * the transfer on the next main-loop turn, so a callback set right after construction hears every
 * outcome.
 * <p>
 * Packets: START [0x01, type, subType, size(4, LE), sum of the unsigned bytes(4, LE)], DATA [0x02,
 * index(2, LE), up to PACKET_DATA_SIZE bytes] cut in blocks of BLOCK_SIZE, END [0x03]. The watch
 * answers [command, status] after START, after the last packet of each block and after END; status
 * 0 is ok.
 */
public class OTAUtils {

    public interface Callback {
        void OTAFinish();

        void OTAError();

        void progress(int progress);
    }

    public static final byte CMD_START = 0x01;
    public static final byte CMD_DATA = 0x02;
    public static final byte CMD_END = 0x03;
    public static final int BLOCK_SIZE = 4096;
    public static final int PACKET_DATA_SIZE = 240;

    private final byte type;
    private final byte subType;
    private final String filePath;
    private Callback callback;
    private QMUITipDialog dialog;

    /**
     * @param type       the kind of file for the watch (4: contacts)
     * @param dialogText shown in a loading dialog while the transfer runs, when showDialog is set and
     *                   context is an activity
     */
    public OTAUtils(Context context, byte type, byte subType, String filePath, String dialogText, boolean showDialog) {
        this.type = type;
        this.subType = subType;
        this.filePath = filePath;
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
        if (!MBleManager.getInstance().isConnect()) {
            LogUtils.e("file transfer: watch not connected");
            onError();
            return;
        }
        byte[] file;
        try {
            file = readFile(filePath);
        } catch (IOException e) {
            LogUtils.e("file transfer: " + e.getMessage());
            onError();
            return;
        }
        if (!OTANotifyWriteUtils.getInstance().begin(this, buildPackets(file))) {
            LogUtils.e("file transfer: another transfer runs");
            onError();
        }
    }

    /**
     * The packets of a transfer in order. A packet marked is4kEnd is answered by the watch before
     * the next one is written.
     */
    List<ByteBean> buildPackets(byte[] file) {
        List<ByteBean> packets = new ArrayList<>();
        long sum = 0;
        for (byte b : file) {
            sum += b & 0xff;
        }
        byte[] start = new byte[11];
        start[0] = CMD_START;
        start[1] = type;
        start[2] = subType;
        putInt(start, 3, file.length);
        putInt(start, 7, (int) sum);
        packets.add(new ByteBean(start, 0, true));
        int index = 0;
        for (int block = 0; block < file.length; block += BLOCK_SIZE) {
            int blockEnd = Math.min(block + BLOCK_SIZE, file.length);
            for (int offset = block; offset < blockEnd; offset += PACKET_DATA_SIZE) {
                int length = Math.min(PACKET_DATA_SIZE, blockEnd - offset);
                byte[] packet = new byte[3 + length];
                packet[0] = CMD_DATA;
                packet[1] = (byte) index;
                packet[2] = (byte) (index >> 8);
                System.arraycopy(file, offset, packet, 3, length);
                packets.add(new ByteBean(packet, index, offset + length == blockEnd));
                index++;
            }
        }
        packets.add(new ByteBean(new byte[]{CMD_END}, index, true));
        return packets;
    }

    private static void putInt(byte[] bytes, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    throw new IOException("short read: " + path);
                }
                read += n;
            }
        }
        return bytes;
    }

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
                LogUtils.d("dialog gone: " + e.getMessage());
            }
        }
        dialog = null;
    }
}
