/*
 * List response that exposes the items held in its Meta wrapper, and the wrapper itself.
 */
package com.ls.rxhttp.response;

import java.util.List;

public class ListResponse<T> extends BaseResponse {

    private Meta<T> data;

    public List<T> getData() {
        return data.getData();
    }

    public Meta getMeta() {
        return data;
    }

}
