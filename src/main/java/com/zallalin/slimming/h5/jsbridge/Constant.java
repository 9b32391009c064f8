package com.zallalin.slimming.h5.jsbridge;

/**
 * Fixed bridge strings; each is matched by its exact lowercase text.
 */
public class Constant {

    public static final String CALL_HANDLER_VALUE = "registerhandler";
    public static final String REGISTER_HANDLER_VALUE = "callhandler";
}
