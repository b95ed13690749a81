/*
 * Keeps the application Context passed to its constructor in a final field.
 */
package inject.context;

import android.content.Context;

public final class ContextHolder {

  private final Context appContext;

  public ContextHolder(Context appContext) {
    this.appContext = appContext;
  }

}
