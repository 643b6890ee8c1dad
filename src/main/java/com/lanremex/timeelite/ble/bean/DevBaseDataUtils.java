/*
 * Static parsers for raw watch data packets. getDateBean decodes the two-byte packed date at the
 * head of each packet. The list parsers read a record count from byte 3 and walk fixed-size
 * records from byte 4: 4 bytes for sleep, 8 for blood pressure and 30 for sport mode.
 * getSportModeData also saves the last record of each of four modes to preferences, and
 * getTimeByOffset15Minute formats quarter-hour offsets.
 */
package com.lanremex.timeelite.ble.bean;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.ble.utils.HexUtil;
import com.lanremex.timeelite.databaseMoudle.sportmode.SportModeEntity;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.StringUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DevBaseDataUtils {

    /**
     * The private constructor blocks instantiation, so the class is reached only through its
     * static methods.
     */
    private DevBaseDataUtils(){

    }

    /**
     * The code reads year from bits 6..1 of byte 0, month from bit 0 of byte 0 followed by bits
     * 7..5 of byte 1, and day from bits 4..0 of byte 1. Example 0x0B 0x23: year 0x0B>>1 = 5, month
     * (1<<3)+1 = 9, day 3. The array needs at least two bytes.
     */
    public static DevDateBean getDateBean(byte[] bytes){
        DevDateBean devDateBean = new DevDateBean();
        //年的后七位+月的前一位       yyyy yyym  m m m d d d d d
        int byte1 = bytes[0]&0xff;
        //月的后3位+日期的5位
        int byte2 = bytes[1]&0xff;
        //年份
        devDateBean.setYear((byte1&0x7f)>>1);
        //月份
        devDateBean.setMonth(((byte1&0b00000001)<<3)+((byte2&0b11100000)>>5));
        //日期
        devDateBean.setDay(byte2&0b00011111);
        return devDateBean;
    }

    /**
     * 通过传递的一天内偏移量(15分钟为单位)获取对应的时间
     */
    public static String getTimeByOffset15Minute(int offset){
        // Offset 37 gives 555 minutes, hour 9 and remainder 15, so "09:15:00". The hour is not
        // wrapped, so offset 96 yields "24:00:00".
        int minute = offset*15;
        int hour = minute/60;
        int minuteRes = minute - hour*60;
        return StringUtils.formatStr("%02d:%02d:00",hour,minuteRes%60);
    }

    /**
     * 老的睡眠解析
     */
    @Deprecated
    public static List<DevSleepBean> getSleepBean( byte[] preBytes){
        // Reads the date from bytes 0-1 and the count from byte 3, then 4-byte records from byte
        // 4. The array must hold 4 + 4*count bytes, or arraycopy throws IndexOutOfBoundsException.
        List<DevSleepBean> sleepBeans = new ArrayList<>();
        byte[] dateByte = new byte[]{preBytes[0],preBytes[1]};
        StringBuilder stringBuilder = new StringBuilder();
        DevDateBean dateBean = getDateBean(dateByte);
        // Built once as yyyy-MM-dd with 2000 added to the year and month and day zero-padded;
        // every record shares it.
        stringBuilder.append((dateBean.getYear()+2000))
                .append("-")
                .append(StringUtils.formatStr("%02d",dateBean.getMonth()))
                .append("-")
                .append(StringUtils.formatStr("%02d",dateBean.getDay()));
        int length = HexUtil.byte2IntLR(preBytes[3]);
        for (int i = 0; i < length; i++) {
            DevSleepBean devSleepBean = new DevSleepBean();
            //时间 yyyy-mm-dd
            devSleepBean.setDateTimeStr(stringBuilder.toString());
            byte[] dataByte = new byte[4];
            System.arraycopy(preBytes, 4+i*4, dataByte, 0, dataByte.length);

            // Minutes come from bytes 0-1; byte 2 is not read, and the status is the low nibble of
            // byte 3.
            int time = HexUtil.byte2IntLR(dataByte[0],dataByte[1]);
            int status = HexUtil.byte2IntLR(dataByte[3])&0b00001111;
            // Status 1 sets deep, 2 light and 3 wake minutes; any other status still adds a bean
            // with all minute fields at 0.
            if(status == 1 || status == 2 || status == 3){
                if(status == 1){
                    devSleepBean.setDeepMinute(time);
                }else if(status == 2){
                    devSleepBean.setLightMinute(time);
                }else if(status == 3){
                    devSleepBean.setWakeMinute(time);
                }
                LogUtils.e("debug===睡眠数据==>"+ devSleepBean.toString());
            }
            sleepBeans.add(devSleepBean);
        }

        return sleepBeans;
    }

    public static List<DevBloodBean> getBloodBean( byte[] preBytes){
        List<DevBloodBean> bloodBeans = new ArrayList<>();
        // Uses 8-byte records from byte 4, and the array must hold 4 + 8*count bytes.
        int length = HexUtil.byte2IntLR(preBytes[3]);
        for (int i = 0; i < length; i++) {
            DevBloodBean devBloodBean = new DevBloodBean();
            DevDateBean dateBean = DevBaseDataUtils.getDateBean(new byte[]{preBytes[0],preBytes[1]});
            String dateStr = dateBean.getFormatDate();
            devBloodBean.setDateStr(dateStr);
            StringBuilder stringBuilder = new StringBuilder(dateStr);
            byte[] dataByte = new byte[8];
            System.arraycopy(preBytes, 4+i*8, dataByte, 0, dataByte.length);
            // Seconds into the day from bytes 0-3; 30600 becomes "08:30:00", appended after the
            // date.
            int startTime = HexUtil.byte2IntLR(dataByte[0],dataByte[1],dataByte[2],dataByte[3]);
            stringBuilder.append(" ")
                    .append(StringUtils.formatStr("%02d",startTime/(60*60))) //小时
                    .append(":")
                    .append(StringUtils.formatStr("%02d",(startTime/60)%60))//分
                    .append(":")
                    .append(StringUtils.formatStr("%02d",startTime%60));//s
            devBloodBean.setDateTimeStr(stringBuilder.toString());

            // Bytes 4 and 5 are not read; byte 6 gives the high value and byte 7 the low.
            int bpHeigh = HexUtil.byte2IntLR(dataByte[6]);
            int bpLow = HexUtil.byte2IntLR(dataByte[7]);
            devBloodBean.setBpH(bpHeigh);
            devBloodBean.setBpL(bpLow);
            // A record is skipped when high is outside 50..300 or low is outside 30..200; 120/80
            // is kept and 120/25 is dropped.
            if(bpHeigh>300||bpHeigh<50||bpLow>200||bpLow<30){
                //血压过高或者过低
                continue;
            }
            bloodBeans.add(devBloodBean);
        }
        return bloodBeans;
    }

    /**
     * Uses 30-byte records from byte 4: start, end and duration as 4-byte ints at 0, 4 and 8, mode
     * at 12, heart rate at 13 read unsigned, calorie at 14, and three mode-specific values at 18,
     * 22 and 26.
     */
    public static List<SportModeEntity> getSportModeData(byte[] preBytes) {
        List<SportModeEntity> sportModeEntities = new ArrayList<>();
        int length = HexUtil.byte2IntLR(preBytes[3]);
        SportModeEntity lastRunEntity = null;
        SportModeEntity lastRopeSkipingEntity = null;
        SportModeEntity lastSitupEntity = null;
        SportModeEntity lastCyclingEntity = null;
        String startDateStr;
        for (int i = 0; i < length; i++) {
            SportModeEntity entity = new SportModeEntity();
            DevDateBean dateBean = DevBaseDataUtils.getDateBean(new byte[]{preBytes[0],preBytes[1]});
            startDateStr = dateBean.getFormatDate();
            entity.setDateStr(startDateStr);
            byte[] dataByte = new byte[30];
            System.arraycopy(preBytes, 4 + i * 30, dataByte, 0, dataByte.length);
            int startTime = HexUtil.byte2IntLR(dataByte[0],dataByte[1],dataByte[2],dataByte[3]);
            // A startTime of 3725 s yields "01:02:05" after the date.
            entity.setTime(startDateStr + " "
                    + StringUtils.formatStr("%02d",startTime/3600) //小时
                    + ":" + StringUtils.formatStr("%02d",(startTime/60)%60)//分
                    + ":" + StringUtils.formatStr("%02d",startTime%60));
            entity.setStartTime(startTime);
            entity.setEndTime(HexUtil.byte2IntLR(dataByte[4], dataByte[5], dataByte[6], dataByte[7]));
            entity.setDuration(HexUtil.byte2IntLR(dataByte[8], dataByte[9], dataByte[10], dataByte[11]));
            // Mode stays a signed byte, so raw values above 127 become negative and match no case
            // below.
            entity.setMode(dataByte[12]);
            entity.setHeartRate(dataByte[13] & 0xff);
            entity.setCalorie(HexUtil.byte2IntLR(dataByte[14], dataByte[15], dataByte[16], dataByte[17]));
            entity.setModeData1(HexUtil.byte2IntLR(dataByte[18], dataByte[19], dataByte[20], dataByte[21]));
            entity.setModeData2(HexUtil.byte2IntLR(dataByte[22], dataByte[23], dataByte[24], dataByte[25]));
            entity.setModeData3(HexUtil.byte2IntLR(dataByte[26], dataByte[27], dataByte[28], dataByte[29]));
            sportModeEntities.add(entity);
            // Later records of a mode overwrite earlier ones, so the last of each mode 0-3 in the
            // packet is what gets saved. Modes outside 0-3 are returned but never saved.
            int mode = entity.getMode();
            switch (mode) {
                case 0://跑步
                    lastRunEntity = entity;
                    break;
                case 1://跳绳
                    lastRopeSkipingEntity = entity;
                    break;
                case 2://仰卧起坐
                    lastSitupEntity = entity;
                    break;
                case 3://骑行
                    lastCyclingEntity = entity;
                    break;
            }
        }
        // Each save happens only when the packet held that mode; otherwise any earlier stored
        // entry is left as it was.
        if (lastRunEntity != null) {
            SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_LAST_RUN_DATA, lastRunEntity);
        }
        if (lastRopeSkipingEntity != null) {
            SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_LAST_ROPE_SKIPPING_DATA, lastRopeSkipingEntity);
        }
        if (lastSitupEntity != null) {
            SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_LAST_SITUP_DATA, lastSitupEntity);
        }
        if (lastCyclingEntity != null) {
            SpUtils.saveJsonData(Constans.SHAREDPREFERENCES_KEY_LAST_CYCLING_DATA, lastCyclingEntity);
        }
        return sportModeEntities;
    }
}
