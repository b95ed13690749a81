/*
 * Declares an empty open base type with no members, which PayModelImpl extends.
 */
package app.pay.model

open class ExposeEvent
