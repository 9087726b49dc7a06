/*
 * Small helpers shared by the SDK: text, number formatting and device configuration.
 */
package pellevan.shared.util

import android.content.Context
import java.math.BigDecimal

fun emptyString(): String = ""

fun String.trimOrNullIfBlank(): String? = trim().ifEmpty { null }

/**
 * Plain decimal text without an exponent, e.g. 0.00001 gives "0.00001".
 */
val Double.asString: String
    get() = BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()

fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
