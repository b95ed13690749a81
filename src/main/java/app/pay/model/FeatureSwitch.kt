package app.pay.model

/**
 *特性开关
 */
class FeatureSwitch(val enabled: Boolean)
