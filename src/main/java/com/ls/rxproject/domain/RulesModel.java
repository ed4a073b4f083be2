/*
 * Lombok data holder that carries a list of rule text strings.
 */
package com.ls.rxproject.domain;

import java.util.List;

import lombok.Data;

@Data
public class RulesModel {

    private List<String> rules;
}
