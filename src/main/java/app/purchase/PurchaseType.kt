package app.purchase

/** Kind of a store package: how long one purchase of it lasts. */
sealed class PurchaseType

class MonthlyPurchase : PurchaseType()

class AnnualPurchase : PurchaseType()

class LifetimePurchase : PurchaseType()

/** Weekly, two/three/six-month, custom and unknown packages. */
class OtherPurchase : PurchaseType()
