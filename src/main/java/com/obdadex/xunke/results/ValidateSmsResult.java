package com.obdadex.xunke.results;

import java.io.Serializable;

/**
 * Payload of the SMS code check; callers read only ret and msg of the answer.
 */
public class ValidateSmsResult implements Serializable {
}
