package com.ls.rxhttp.response;

import java.util.List;

/**
 * The data part of a list answer: the rows of one page.
 */
public class Meta<T> {

    /**
     * The rows of one page. getData is the only accessor.
     */
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
