/*
 * Checks that Gson maps the config JSON, snake_case ad_unit_id included, into the data classes,
 * and that an empty object gives the default values.
 */
package pellevan.saykit.core

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ConfigDtoTest {
    private val gson = Gson()

    @Test
    fun versionsAndDebugAdsAreRead() {
        val versions = gson.fromJson(
            """{"versions":[{"name":"ads","version":3},{"name":"remote","version":7}]}""",
            ConfigVersionsResponse::class.java,
        )
        assertEquals(listOf(ConfigVersion("ads", 3), ConfigVersion("remote", 7)), versions.versions)

        val ads = gson.fromJson(
            """{"interstitial":{"ad_unit_id":"i"},"rewarded":{"ad_unit_id":"r"},
                "banner":{"bottom":[{"ad_unit_id":"b"}]},"native":{"feed":[{"ad_unit_id":"n"}]}}""",
            DebugAdsDTO::class.java,
        )
        // banner and native map a placement name to a list of configs.
        val expected = DebugAdsDTO(
            AdFormatConfig("i"), AdFormatConfig("r"),
            mapOf("bottom" to listOf(BannerConfig("b"))), mapOf("feed" to listOf(BannerConfig("n"))),
        )
        assertEquals(expected, ads)
    }

    @Test
    fun emptyObjectsGiveDefaults() {
        // Defaults apply only when Gson can call a no-argument constructor, which Kotlin generates
        // when every parameter has a default, as in ConfigVersion.
        assertEquals(ConfigVersionsResponse(), gson.fromJson("{}", ConfigVersionsResponse::class.java))
        assertEquals(DebugAdsDTO(), gson.fromJson("{}", DebugAdsDTO::class.java))
    }
}
