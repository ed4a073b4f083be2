package com.ls.rxgame.httpservice.api.model;

import lombok.Data;

/**
 * Ad configuration of the game: ad unit ids, on/off switches ("0" = off) and pacing.
 */
@Data
public class AdvertiseModel {
    /** Network mix: "c" CSJ, "g" GDT, "cg"/"gc" mostly the first, "o" half and half. */
    private String adtype;
    private String channelId;
    private String mode_type;
    private String is_initshow;
    private String game_center;
    private String frist_cash;
    /** Seconds between two inserts or reward dialogs. */
    private int shownumdata;

    private String cappID;
    private String cappName;
    private String cinsertID;
    private String cvideoID;
    private String chorInsertID;
    private String ad_i;

    private String gbannerID;
    private String ginsertID;
    private String grewardVideoID;
    private String ggAndroidNativeID;
    private String gdt_b;
    private String gdt_i;
    private String gdt_v;

    private String dyAppId;
    private String dyAppSecret;
}
