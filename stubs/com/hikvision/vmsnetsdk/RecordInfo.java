// Stand-in for the closed camera-platform SDK (com.hikvision.vmsnetsdk): the result of a recording query.
package com.hikvision.vmsnetsdk;

import java.util.ArrayList;
import java.util.List;

public class RecordInfo {
    /** where the found segments are played from */
    public String segmentListPlayUrl;
    /** the found segments, each "begin-end" as yyyyMMdd'T'HHmmss'Z' */
    public List<String> recSegmentList = new ArrayList<String>();
}
