package com.vivo.analytics.convert;

/** A row that an insert hands back as it was written. */
public interface Entity2 {
}
