/*
 * Offers a static inject(Application) hook, visible within the package, whose body is empty.
 */
package com.vivo.pay;

import android.app.Application;

public class ApplicationInjector {
  static void inject(Application application) {
  }
}
