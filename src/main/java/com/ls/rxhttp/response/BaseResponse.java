package com.ls.rxhttp.response;

/**
 * Envelope shared by every answer of the server: {"msg":"ok", ...} means success.
 */
public class BaseResponse {

    /**
     * The server's status text. Per the envelope, only "ok" marks success.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
