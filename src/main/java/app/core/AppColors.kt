package app.core

import androidx.compose.ui.graphics.Color

/**
 * 应用全局色板
 */
object AppColors {
    /** 主色 */
    val Primary = Color(0xFF2DD4BF)

    /** 主色深色变体 */
    val PrimaryDark = Color(0xFF14B8A6)

    /** 次要强调色 */
    val Secondary = Color(0xFF0D9488)

    /** 辅助色 */
    val Tertiary = Color(0xFF0F766E)

    /** 表面色 */
    val Surface = Color(0xFF6366F1)

    /** 背景色 */
    val Background = Color(0xFF0F172A)

    /** 弱化色 */
    val Muted = Color(0xFF475569)

    /** 浅弱化色 */
    val MutedLight = Color(0xFF64748B)

    /** 成功色 */
    val Success = Color(0xFF10B981)

    /** 警告色 */
    val Warning = Color(0xFFF59E0B)

    /** 提示色 */
    val Info = Color(0xFF0EA5E9)

    /** 错误色 */
    val Error = Color(0xFFF43F5E)

    /** 主要文字 */
    val TextPrimary = Color(0xFF0F172A)

    /** 次要文字 */
    val TextSecondary = Color(0xFF475569)

    /** 提示文字 */
    val TextHint = Color(0xFF64748B)

    /** 禁用态按钮文字 */
    val TextDisabled = Color.White.copy(alpha = 0.65f)

    /** 分割线 */
    val Divider = Color.White.copy(alpha = 0.4f)

    /** 描边色 */
    val Outline = Color(0xFFE2E8F0)

    /** 浅色主题正文色 */
    val OnSurface = Color(0xFF0F172A)

    /** 浅色主题次要正文色 */
    val OnSurfaceVariant = Color(0xFF475569)

    /** 轮廓高亮色 */
    val Highlight = Color(0xFF94A3B8)

    /** 深色主题主色 */
    val DarkPrimary = Color(0xFF5EEAD4)

    /** 卡片默认底色 */
    val CardBackground = Color.White

    /** 点缀色 */
    val Accent = Color(0xFF6366F1)

    /** 玻璃底色 */
    val GlassTint = Color.White.copy(alpha = 0.6f)

    /** 玻璃描边 */
    val GlassBorder = Color.White.copy(alpha = 0.8f)

    /** 弱化文字 */
    val TextMuted = Color(0xFF64748B)
}
