package X7

/** The target a DispatchHandler gets when it is built from its kind alone (no role-specific object). */
class a_2
