package com.vivo.galvezo.bean;

import java.io.Serializable;

/**
 * Common parent of the configuration beans that the point server's responses are parsed into.
 */
public class BaseBean implements Serializable {
}
