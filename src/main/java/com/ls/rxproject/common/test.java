/*
 * Declares an empty public class with no members.
 */
package com.ls.rxproject.common;

public class test {
}
