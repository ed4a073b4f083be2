/*
 * Serializable holder for two invite counters, with Lombok-generated accessors, equals, hashCode
 * and toString.
 */
package com.ls.rxproject.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * ID码邀请
 */
@Data
public class InvationModel implements Serializable {

    /**
     * useInviteNum : 0
     * teamNum : 0
     */

    private Integer useInviteNum;
    private Integer teamNum;

    
}
