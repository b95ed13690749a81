/*
 * Unchecked exception carrying a WXErrorCode whose args are set to the message, which
 * describeError later prints.
 */
package com.vivo.vmix.serve;

import org.apache.weex.common.WXErrorCode;

public class VmixException extends RuntimeException {

  private final WXErrorCode error;

  public VmixException(WXErrorCode code, String msg) {
    super(msg);
    code.setArgs(msg);
    error = code;
  }

  public WXErrorCode getCode() {
    return error;
  }
}
