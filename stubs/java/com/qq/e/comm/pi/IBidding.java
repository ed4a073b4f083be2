// Stand-in for the GDT ad SDK's IBidding: lets the app report the result of a client-side bid.
package com.qq.e.comm.pi;

import java.util.Map;

public interface IBidding {

    void sendWinNotification(Map<String, Object> map);

    void sendLossNotification(Map<String, Object> map);
}
