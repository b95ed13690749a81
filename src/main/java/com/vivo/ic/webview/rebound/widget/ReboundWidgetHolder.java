/*
 * An empty final class with no members, fields or behavior.
 */
package com.vivo.ic.webview.rebound.widget;

public final class ReboundWidgetHolder {
}
