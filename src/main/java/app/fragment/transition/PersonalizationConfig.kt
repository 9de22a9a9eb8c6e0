package app.fragment.transition

import org.json.JSONObject

/**
 * Activated remote-config values with their personalization metadata: [values] maps each key to
 * its value, [personalizationMetadata] maps a personalized key to its assignment (choiceId,
 * personalizationId, armIndex, group).
 */
class PersonalizationConfig(
    @JvmField val values: JSONObject = JSONObject(),
    @JvmField val personalizationMetadata: JSONObject = JSONObject(),
)
