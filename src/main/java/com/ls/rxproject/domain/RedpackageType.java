/*
 * Defines six red-package type names as static strings and gathers them into a map where each name
 * maps to itself. A lookup by name returns that same string, or null for a name not listed.
 */
package com.ls.rxproject.domain;

import java.util.HashMap;
import java.util.Map;

public class RedpackageType {
    public static String WELCOM = "WELCOM";
    public static String REWARD = "REWARD";
    public static String UPGRADE = "UPGRADE";
    public static String WITHDRAWAL = "WITHDRAWAL";
    public static String PUSHMONEY = "PUSHMONEY";
    public static String LEVELTIPS = "LEVELTIPS";

    public Map<String, String> Types;

    /**
     * Creates one shared instance on the first call and returns it after that. The public
     * constructor still allows separate instances, and each builds its own map.
     */
    public static RedpackageType getInstance() {
        if (instance == null)
            instance = new RedpackageType();

        return instance;
    }

    private static RedpackageType instance;

    public RedpackageType() {
        Types = new HashMap<>();
        Types.put(WELCOM, WELCOM);
        Types.put(REWARD, REWARD);
        Types.put(UPGRADE, UPGRADE);
        Types.put(WITHDRAWAL, WITHDRAWAL);
        Types.put(PUSHMONEY, PUSHMONEY);
        Types.put(LEVELTIPS, LEVELTIPS);
    }
}
