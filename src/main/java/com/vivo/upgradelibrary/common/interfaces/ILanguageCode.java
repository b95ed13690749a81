package com.vivo.upgradelibrary.common.interfaces;

/**
 * The language that the app hands to the upgrade library.
 */
public interface ILanguageCode {
}
