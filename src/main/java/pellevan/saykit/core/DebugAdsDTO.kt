/*
 * Gson-mapped debug ad settings: interstitial and rewarded each take one AdFormatConfig, while
 * banner and native map string keys to lists of BannerConfig, and every field defaults to null.
 */
package pellevan.saykit.core

import com.google.gson.annotations.SerializedName

data class DebugAdsDTO(
    @SerializedName("interstitial")
    val interstitial: AdFormatConfig? = null,
    @SerializedName("rewarded")
    val rewarded: AdFormatConfig? = null,
    @SerializedName("banner")
    val banner: Map<String, List<BannerConfig>>? = null,
    @SerializedName("native")
    val native: Map<String, List<BannerConfig>>? = null,
)
