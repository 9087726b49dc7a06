/*
 * Gson-mapped parts of the config responses: a config version, and the ad unit id of an ad format
 * or a banner.
 */
package pellevan.saykit.core

import com.google.gson.annotations.SerializedName

internal data class ConfigVersion(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("version")
    val version: Int? = null,
)

data class AdFormatConfig(
    @SerializedName("ad_unit_id")
    val adUnitId: String? = null,
)

data class BannerConfig(
    @SerializedName("ad_unit_id")
    val adUnitId: String? = null,
)
