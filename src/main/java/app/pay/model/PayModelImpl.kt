/*
 * Subclass of ExposeEvent that adds no members or behaviour of its own.
 */
package app.pay.model

class PayModelImpl : ExposeEvent()
