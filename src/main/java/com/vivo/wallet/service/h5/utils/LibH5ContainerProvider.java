/*
 * AndroidX FileProvider subclass with no added behavior, giving the library its own provider
 * class.
 */
package com.vivo.wallet.service.h5.utils;

import androidx.core.content.FileProvider;

public class LibH5ContainerProvider extends FileProvider {
}
