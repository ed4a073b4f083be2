package com.ls.rxhttp.response;

/**
 * Envelope with one object in data: {"msg":"ok","data":{...}}.
 */
public class DetailResponse<T> extends BaseResponse {

    /**
     * The one object of the answer, of the caller's type T.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
