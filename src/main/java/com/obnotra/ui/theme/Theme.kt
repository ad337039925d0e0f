/*
 * Selects the app's Material 3 color scheme and applies it to its content. Two fixed schemes, one
 * light and one dark, are built once when the file loads, from literal colors and shared AppColors
 * values. ObnotraTheme uses a wallpaper-based dynamic scheme when asked for one and the platform
 * supports it. Otherwise it uses the fixed scheme that matches the dark-mode flag.
 */
package com.obnotra.ui.theme

import app.core.AppColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Fixed light palette, used whenever dark mode is off and dynamic color is off or unavailable.
 */
private val lightScheme = lightColorScheme(
    primary = AppColors.Primary,
    onPrimary = Color.White,
    primaryContainer = Color(0xFF99F6E4),
    onPrimaryContainer = Color(0xFF134E4A),
    secondary = AppColors.Secondary,
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFE0E7FF),
    onSecondaryContainer = Color(0xFF312E81),
    tertiary = AppColors.PrimaryDark,
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFCCFBF1),
    onTertiaryContainer = Color(0xFF134E4A),
    background = Color(0xFFF6F8FF),
    onBackground = AppColors.OnSurface,
    surface = Color(0xFFFDFCFF),
    onSurface = AppColors.OnSurface,
    surfaceVariant = Color(0xFFF1F5F9),
    onSurfaceVariant = AppColors.OnSurfaceVariant,
    error = AppColors.Success,
    onError = Color.White,
    errorContainer = Color(0xFFFFE4E6),
    onErrorContainer = Color(0xFF881337),
    outline = AppColors.Highlight,
    outlineVariant = Color(0xFFE2E8F0)
)

/**
 * Fixed dark palette. Its outline shares AppColors.Highlight with the light palette, so both modes
 * draw outlines in the same color.
 */
private val darkScheme = darkColorScheme(
    primary = AppColors.DarkPrimary,
    onPrimary = Color(0xFF003733),
    primaryContainer = AppColors.Tertiary,
    onPrimaryContainer = Color(0xFFCCFBF1),
    secondary = Color(0xFF818CF8),
    onSecondary = Color(0xFF1E1B4B),
    secondaryContainer = Color(0xFF3730A3),
    onSecondaryContainer = Color(0xFFE0E7FF),
    tertiary = AppColors.DarkPrimary,
    onTertiary = Color(0xFF003733),
    tertiaryContainer = AppColors.Tertiary,
    onTertiaryContainer = Color(0xFFCCFBF1),
    background = Color(0xFF0F172A),
    onBackground = Color(0xFFF1F5F9),
    surface = Color(0xFF1E293B),
    onSurface = Color(0xFFF1F5F9),
    surfaceVariant = Color(0xFF334155),
    onSurfaceVariant = Color(0xFFCBD5E1),
    error = Color(0xFFFB7185),
    onError = Color(0xFF4C0519),
    errorContainer = Color(0xFF9F1239),
    onErrorContainer = Color(0xFFFFE4E6),
    outline = AppColors.Highlight,
    outlineVariant = Color(0xFF475569)
)

@Composable
fun ObnotraTheme(darkTheme: Boolean = androidx.compose.foundation.isSystemInDarkTheme(), dynamicColor: Boolean = false, content: @Composable () -> Unit,) {
    val scheme = when {
        // Dynamic schemes need Android 12 (API 31) or newer. For example, passing dynamicColor
        // true on API 30 falls through to the darkTheme check and gets a fixed scheme.
        dynamicColor && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S -> {
            val context = androidx.compose.ui.platform.LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> darkScheme
        else -> lightScheme
    }
    MaterialTheme(
        colorScheme = scheme,
        content = content
    )
}
