/*
 * Singleton accessors, each returning one Material outlined vector icon, so callers name the icon
 * by object rather than by Icons path.
 */
package app.core

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.UnfoldLess
import androidx.compose.ui.graphics.vector.ImageVector

// The floating window's icons, from material-icons-extended.
object EditIcons { fun get(): ImageVector = Icons.Outlined.Edit }

/**
 * Each Icons extension property builds its vector on first access and caches it, so repeated get
 * calls return the same ImageVector.
 */
object CancelIconCache { fun get(): ImageVector = Icons.Outlined.Close }

/**
 * The auto-mirrored arrow flips in right-to-left layouts.
 */
object ReturnIconCache { fun get(): ImageVector = Icons.AutoMirrored.Outlined.ArrowBack }

object SettingsIconCache { fun get(): ImageVector = Icons.Outlined.Settings }

object SparkleIconCache { fun get(): ImageVector = Icons.Outlined.AutoAwesome }

object UnfoldIcon { fun get(): ImageVector = Icons.Outlined.UnfoldLess }
