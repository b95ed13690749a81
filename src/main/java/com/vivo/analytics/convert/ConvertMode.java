/*
 * Integer constants naming how a query result is converted; QueryConvertFactory switches on them,
 * and NONE matches none of its branches.
 */
package com.vivo.analytics.convert;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ConvertMode {
  int NONE = -1;
  int ENTITY = 1;
  int MODEL = 2;
  int SCALAR = 3;
  int AGGREGATE = 5;
  int VALUE = 6;

  //@formatter:off
  @Retention(RetentionPolicy.SOURCE)
  @interface SourceOnly {
  }
  //@formatter:on

}
