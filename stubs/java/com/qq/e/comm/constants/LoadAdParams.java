// Stand-in for the GDT ad SDK's LoadAdParams: extra developer data sent with an ad request.
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {

    private Map<String, String> devExtra;

    public void setDevExtra(Map<String, String> devExtra) {
        this.devExtra = devExtra;
    }
}
