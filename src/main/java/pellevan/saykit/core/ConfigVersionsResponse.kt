/*
 * Wraps the list of config versions read from the "versions" JSON field.
 */
package pellevan.saykit.core

import com.google.gson.annotations.SerializedName

internal data class ConfigVersionsResponse(
    @SerializedName("versions")
    val versions: List<ConfigVersion> = emptyList(),
)
