/*
 * Declares the one method that injects an app instance; PayApplicationComponent inherits it.
 */
package com.vivo.pay;

public interface VivoPayAppInjector {
   void injectApp(VivoPayApp app);
}
