/*
 * Holds two int counters with Lombok accessors, and both default to 0.
 */
package com.ls.rxproject.domain;

import lombok.Data;

@Data
public class CashMOneyCountModel {

    private int pointOne;
    private int pointThree;

}
