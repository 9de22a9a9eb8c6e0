package app.accessibility

import app.habits.dao.TypedHolder

/** The API 26+ node provider; the app's provider adds no extra data, so it behaves as the legacy one. */
class NodeProviderApi26(compat: TypedHolder) : NodeProviderLegacy(compat)
