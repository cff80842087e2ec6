// Stand-in for the closed camera-platform SDK (com.hikvision.vmsnetsdk): a point in time (month 0-based, as Calendar).
package com.hikvision.vmsnetsdk;

import java.util.Calendar;

public class ABS_TIME {
    public int dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond;

    public ABS_TIME(Calendar c) {
        dwYear = c.get(Calendar.YEAR);
        dwMonth = c.get(Calendar.MONTH);
        dwDay = c.get(Calendar.DAY_OF_MONTH);
        dwHour = c.get(Calendar.HOUR_OF_DAY);
        dwMinute = c.get(Calendar.MINUTE);
        dwSecond = c.get(Calendar.SECOND);
    }

    long toMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond);
        return c.getTimeInMillis();
    }
}
