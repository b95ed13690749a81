package com.vivo.analytics.convert;

/** A request against one database helper (DbCall). */
public interface Call<T> extends Call2<T> {
}
