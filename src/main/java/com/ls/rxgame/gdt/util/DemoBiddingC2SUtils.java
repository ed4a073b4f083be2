package com.ls.rxgame.gdt.util;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-side bidding report: tells the ad whether it won or lost the auction.
 */
public class DemoBiddingC2SUtils {

    public static final int REPORT_NONE = -1;
    public static final int REPORT_WIN = 0;
    public static final int REPORT_LOSS = 1;
    /** What to report; nothing by default. */
    public static int reportBiddingWinLoss = REPORT_NONE;
    /** Price of the winning bid, in cents. */
    public static int winPrice = 100;

    public static void reportBiddingWinLoss(IBidding ad) {
        // Nothing is sent for a null ad or while the mode is REPORT_NONE, which is the default.
        if (ad == null || reportBiddingWinLoss == REPORT_NONE) return;
        Map<String, Object> map = new HashMap<>();
        if (reportBiddingWinLoss == REPORT_WIN) {
            map.put("expectCostPrice", winPrice);
            ad.sendWinNotification(map);
        } else {
            // The same winPrice is sent on both paths: with the default, 100 either way.
            map.put("winPrice", winPrice);
            ad.sendLossNotification(map);
        }
    }
}
