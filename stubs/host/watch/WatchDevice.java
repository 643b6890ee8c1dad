// Stand-in for the smart watch's firmware (its protocol side): answers the command frames the app
// writes ([commandId, key, payload...], see the app's ble/CommandID.java), keeps the settings it is
// sent and the history a run gives it, and starts watch-side events. Watch.java is its radio.
package watch;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

public class WatchDevice {

    public static final byte GENERAL = 0x01, SETTING = 0x02, PUSH = 0x03, CONTROL = 0x04, SPORT_INFO = 0x05;
    // SPORT_INFO keys (SportIssuedUtil and CommandID)
    public static final byte ALL = 0x01, STEP = 0x02, SLEEP = 0x03, HEART = 0x04, BLOOD = 0x05,
            START = 0x07, END = 0x08, TODAY = 0x0A, SPORT_MODE = 0x0B;
    // SETTING keys
    public static final byte SET_NOTIFY = 0x02, SET_DRINK = 0x03, SET_TARGET = 0x04, SET_UNIT = 0x05;
    // device-info flags (CommandID.FLAG_*)
    public static final int VIBER = 1, BLE3 = 4, PUSH_CALL = 8, CONTACT = 16, HOUR24 = 128, UNIT_SWITCH = 256;
    /** {kind, record size}. */
    private static final byte[][] RECORD_KINDS = {{STEP, 8}, {SLEEP, 4}, {HEART, 5}, {BLOOD, 8}, {SPORT_MODE, 30}};

    private Consumer<byte[]> sender;
    private String address;
    private int flags = HOUR24 | PUSH_CALL;
    private int temperatureUnit = 0;
    private boolean refuseSettings;
    private boolean holdSyncEnd;
    private boolean finding;
    private boolean cameraOn;
    /** Last payload per setting key; drink water and reminders start from the watch's defaults. */
    private final Map<Byte, byte[]> settings = new HashMap<>();
    /** Per kind (SPORT_INFO key): date -> records of that day, in the order given. */
    private final Map<Byte, TreeMap<LocalDate, List<byte[]>>> history = new HashMap<>();
    private final List<byte[]> received = new ArrayList<>();
    private final List<byte[]> pushes = new ArrayList<>();
    private final List<byte[]> heldBack = new ArrayList<>();

    public WatchDevice() {
        settings.put(SET_DRINK, new byte[]{0, 0, 60, 0, 8, 22, 127});
        settings.put(SET_NOTIFY, new byte[]{0, 0});
    }

    public void setSender(Consumer<byte[]> sender) {
        this.sender = sender;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** Capabilities reported in the device info: a mask of the flag constants above. */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTemperatureUnit(int unit) {
        this.temperatureUnit = unit;
    }

    /** While on, every setting is answered "refused" and not kept. */
    public void setRefuseSettings(boolean refuse) {
        this.refuseSettings = refuse;
    }

    /** While on, a sync's END frame waits for releaseSyncEnd(). */
    public void setHoldSyncEnd(boolean hold) {
        this.holdSyncEnd = hold;
    }

    public void releaseSyncEnd() {
        holdSyncEnd = false;
        heldBack.forEach(sender);
        heldBack.clear();
    }

    // ---- history given by a run ----

    /** Steps of the quarter hour that holds `time`. */
    public void addSteps(LocalDateTime time, int steps, int distanceMetres, int calorie) {
        int quarter = (time.getHour() * 60 + time.getMinute()) / 15;
        add(STEP, time.toLocalDate(), concat(new byte[]{(byte) quarter, 0}, le(steps, 2), le(distanceMetres, 2), le(calorie, 2)));
    }

    /** One sleep segment of the night filed under `date`: stage 1 deep, 2 light, 3 awake. */
    public void addSleep(LocalDate date, int stage, int minutes) {
        add(SLEEP, date, concat(le(minutes, 2), new byte[]{0, (byte) stage}));
    }

    public void addHeartRate(LocalDateTime time, int bpm) {
        add(HEART, time.toLocalDate(), concat(le(seconds(time), 4), new byte[]{(byte) bpm}));
    }

    public void addBloodPressure(LocalDateTime time, int systolic, int diastolic) {
        add(BLOOD, time.toLocalDate(), concat(le(seconds(time), 4), new byte[]{0, 0, (byte) systolic, (byte) diastolic}));
    }

    /** A sport-mode record (mode 0 run, 1 rope skipping, 2 sit-up, 3 cycling) that started at `start`. */
    public void addSportMode(LocalDateTime start, int mode, int durationSeconds, int heartRate, int calorie,
                             int data1, int data2, int data3) {
        int from = seconds(start);
        add(SPORT_MODE, start.toLocalDate(), concat(le(from, 4), le(from + durationSeconds, 4), le(durationSeconds, 4),
                new byte[]{(byte) mode, (byte) heartRate}, le(calorie, 4), le(data1, 4), le(data2, 4), le(data3, 4)));
    }

    private void add(byte kind, LocalDate date, byte[] record) {
        history.computeIfAbsent(kind, k -> new TreeMap<>()).computeIfAbsent(date, d -> new ArrayList<>()).add(record);
    }

    // ---- the app's commands ----

    /** One frame the app wrote; returns the frames the watch answers with, in order. */
    public List<byte[]> onCommand(byte[] frame) {
        List<byte[]> out = new ArrayList<>();
        received.add(frame.clone());
        byte key = frame[1];
        byte[] payload = Arrays.copyOfRange(frame, 2, frame.length);
        switch (frame[0]) {
            case GENERAL:
                if (key == 0x01) {
                    out.add(new byte[]{GENERAL, key, (byte) flags, (byte) (flags >> 8), (byte) temperatureUnit});
                } else if (key == 0x02) {
                    out.add(concat(new byte[]{GENERAL, key}, settings.get(SET_DRINK)));
                } else if (key == 0x03) {
                    out.add(concat(new byte[]{GENERAL, key}, settings.get(SET_NOTIFY)));
                }
                break;
            case SETTING:
                if (!refuseSettings) {
                    settings.put(key, payload);
                }
                out.add(new byte[]{SETTING, key, (byte) (refuseSettings ? 0 : 1)});
                break;
            case PUSH:
                pushes.add(frame.clone());
                out.add(new byte[]{PUSH, key, 1});
                break;
            case CONTROL:
                if (key == 0x02) {
                    finding = false;
                } else if (key == 0x05) {
                    cameraOn = false;
                }
                break;
            case SPORT_INFO:
                if (key == ALL || key == TODAY || (key >= STEP && key <= BLOOD)) {
                    history(key, out);
                }
                break;
        }
        return out;
    }

    /**
     * START, the packets [05, kind, date(2), index, count, records...] of each kind asked for
     * (at most 244 bytes each: MTU 247 - 3), then END (held back while holdSyncEnd is on).
     */
    private void history(byte key, List<byte[]> out) {
        out.add(new byte[]{SPORT_INFO, START});
        for (byte[] kind : RECORD_KINDS) {
            if (key != ALL && key != TODAY && key != kind[0]) {
                continue;
            }
            int perPacket = (244 - 6) / kind[1];
            for (Map.Entry<LocalDate, List<byte[]>> day : history.getOrDefault(kind[0], new TreeMap<>()).entrySet()) {
                if (key == TODAY && !day.getKey().equals(LocalDate.now())) {
                    continue;
                }
                List<byte[]> records = day.getValue();
                for (int from = 0, index = 0; from < records.size(); from += perPacket, index++) {
                    List<byte[]> part = records.subList(from, Math.min(records.size(), from + perPacket));
                    byte[] packet = concat(new byte[]{SPORT_INFO, kind[0]}, date(day.getKey()), new byte[]{(byte) index, (byte) part.size()});
                    for (byte[] record : part) {
                        packet = concat(packet, record);
                    }
                    out.add(packet);
                }
            }
        }
        (holdSyncEnd ? heldBack : out).add(new byte[]{SPORT_INFO, END});
    }

    // ---- what the watch received ----

    /** The reminder switches: bit (app type - 1) for each app on. */
    public int getNotifyMask() {
        return (int) unsigned(settings.get(SET_NOTIFY), 0, 2);
    }

    /** The step target, or -1 when never set. */
    public int getSportTarget() {
        byte[] v = settings.get(SET_TARGET);
        return v == null ? -1 : (int) unsigned(v, 0, 4);
    }

    /** The unit: true metric, false imperial, null when never set. */
    public Boolean isMetric() {
        byte[] v = settings.get(SET_UNIT);
        return v == null ? null : v[0] == 1;
    }

    /** Drink water as {switch, lunch break, interval minutes, start hour, end hour, repeat mask}. */
    public int[] getDrinkWater() {
        byte[] v = settings.get(SET_DRINK);
        return new int[]{v[0], v[1], (int) unsigned(v, 2, 2), v[4], v[5], v[6]};
    }

    /** The texts of the pushes as "[call ]type or call result|text". */
    public List<String> getPushTexts() {
        List<String> texts = new ArrayList<>();
        for (byte[] p : pushes) {
            texts.add((p[1] == 0x02 ? "call " : "") + p[2] + "|" + new String(p, 3, p.length - 3, StandardCharsets.UTF_8));
        }
        return texts;
    }

    /** Every frame the app wrote, in order. */
    public List<byte[]> getReceived() {
        return new ArrayList<>(received);
    }

    public boolean isFinding() {
        return finding;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    // ---- watch-side events ----

    public void findPhone() {
        finding = true;
        sender.accept(new byte[]{CONTROL, 0x01});
    }

    public void stopFindPhone() {
        finding = false;
        sender.accept(new byte[]{CONTROL, 0x02});
    }

    public void cameraOpen() {
        cameraOn = true;
        sender.accept(new byte[]{CONTROL, 0x03});
    }

    public void cameraShutter() {
        sender.accept(new byte[]{CONTROL, 0x04});
    }

    /** Asks the phone to pair: [04, 06, the 6 address bytes in written order]. */
    public void pairRequest() {
        byte[] frame = {CONTROL, 0x06, 0, 0, 0, 0, 0, 0};
        String[] parts = address.split(":");
        for (int i = 0; i < 6; i++) {
            frame[2 + i] = (byte) Integer.parseInt(parts[i], 16);
        }
        sender.accept(frame);
    }

    /** The reminder switches changed on the watch itself: kept and reported to the app. */
    public void changeNotifyOnWatch(int mask) {
        settings.put(SET_NOTIFY, le(mask, 2));
        sender.accept(concat(new byte[]{GENERAL, 0x03}, le(mask, 2)));
    }

    // ---- encoding ----

    /** The packet date: yyyy yyym  mmmd dddd, year since 2000. */
    private static byte[] date(LocalDate date) {
        int year = date.getYear() - 2000;
        int month = date.getMonthValue();
        return new byte[]{(byte) ((year << 1) | (month >> 3)), (byte) (((month & 7) << 5) | date.getDayOfMonth())};
    }

    private static int seconds(LocalDateTime time) {
        return time.toLocalTime().toSecondOfDay();
    }

    private static byte[] le(int value, int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static long unsigned(byte[] b, int from, int count) {
        long v = 0;
        for (int i = count - 1; i >= 0; i--) {
            v = (v << 8) | (b[from + i] & 0xff);
        }
        return v;
    }

    private static byte[] concat(byte[]... parts) {
        byte[] out = new byte[0];
        for (byte[] p : parts) {
            int at = out.length;
            out = Arrays.copyOf(out, at + p.length);
            System.arraycopy(p, 0, out, at, p.length);
        }
        return out;
    }
}
