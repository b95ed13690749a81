package walletstate

/** State of a page's data load, posted by its view model. */
sealed class LoadState

/** The load ended without data, by a failed request or an empty answer. */
object LoadFailed : LoadState()
