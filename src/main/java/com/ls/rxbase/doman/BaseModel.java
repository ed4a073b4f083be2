package com.ls.rxbase.doman;

/**
 * Base of the models the server sends.
 */
public class BaseModel {
}
