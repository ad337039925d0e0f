/*
 * Renders an about page: a gradient logo tile, a two-tone title, a version pill, two action
 * buttons, a disclaimer card and a footer, all in one scrolling column over a mesh background.
 * AboutScreen is the only public entry point. It passes the back, update-check and announcement
 * callbacks straight to the matching controls. It also passes the checking flag to the update
 * button, which then shows a disabled loading state. The disclaimer body is cut out of one
 * embedded text block, and DisclaimerCard then bolds fixed phrases inside it.
 */
package com.obnotra.ui.about

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obnotra.ui.theme.LiquidCard
import com.obnotra.ui.theme.MeshBackground
import com.obnotra.ui.theme.glassModifier
import app.core.AppColors
import common.AppIcons
import common.AppShapes
import common.GlassShadow

/**
 * Holds no state of its own; whether an update check is running comes in through checking, so the
 * caller must flip it back to false or the update button stays disabled.
 */
@Composable
fun AboutScreen(
    onBack: () -> Unit,
    onCheckUpdateClick: () -> Unit,
    onAnnouncementClick: () -> Unit,
    onDebugLogClick: () -> Unit = {},
    checking: Boolean = false
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first inside the Box so it sits behind everything; the Scaffold below uses a
        // transparent container so this background stays visible.
        MeshBackground()
        // The inner padding that Scaffold supplies is applied to the content Box, keeping the
        // scrolling column below the custom top bar.
        Scaffold(topBar = { AboutTopBar(onBack = onBack) }, containerColor = Color.Transparent) { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                // verticalScroll comes before padding, so the 22dp and 10dp insets are part of the
                // scrolled content rather than a fixed frame around it.
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 22.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    AboutLogo()
                    Spacer(modifier = Modifier.height(22.dp))
                    AboutBrandTitle()
                    Spacer(modifier = Modifier.height(6.dp))
                    // The version text is a literal here, not read from build data; VersionPill
                    // adds the leading "v".
                    VersionPill(version = "2.0.0")
                    Spacer(modifier = Modifier.height(24.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both buttons take weight(1f), so they share the row width equally after
                        // the 12dp gap.
                        CheckUpdateButton(onClick = onCheckUpdateClick, modifier = Modifier.weight(1f).widthIn(max = 220.dp), checking = checking)
                        AnnouncementButton(onClick = onAnnouncementClick, modifier = Modifier.weight(1f).widthIn(max = 220.dp))
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    // Only the body of the fifth section is shown in the card, without its heading line.
                    val disclaimer = "一、用途说明\n好有评是一款辅助生成购物评价文字的工具。你只需在商品评价页面截图，软件调用你配置的国产 AI 模型识别商品信息并生成评价文字，复制后粘贴到评价输入框即可。软件仅帮助你组织文字，不替代你做出评价判断，不自动提交评价。\n\n二、适用人群\n适合经常网购但不擅长写评价的用户，以及希望节省评价思考时间的用户。软件仅限个人日常使用，不适用于任何形式的商业刷单、批量评价或代运营场景。\n\n三、合规要求\n- 禁止用于虚假评价、刷单、刷好评等违反电商平台规则的行为\n- 禁止用于编造与商品实际情况严重不符的评价内容\n- 使用本软件生成的评价内容应基于你对商品的真实使用体验\n- 请遵守所在国家/地区法律法规与电商平台规则\n- 软件依赖 AI 模型生成内容，AI 可能偶发错误或不当表述，使用者需自行审阅后再发布\n\n四、数据说明\n- 软件不收集任何个人信息，不向项目方服务器传输数据\n- 截图与识别内容仅在本地处理，AI 调用直接发送到你自己配置的 AI 服务商\n- 软件不收集崩溃日志，调用日志经匿名化处理\n\n五、责任声明\n本应用仅供学习交流使用。因使用本应用产生的任何法律责任与纠纷，由使用者自行承担，项目方不承担任何连带责任。请勿将本应用用于违反法律法规与电商平台规则的行为。".split("\n\n").getOrNull(4) ?: ""
                    // limit = 2 splits off only the first line, the section heading, and keeps
                    // every later newline in the body. For "A\nB\nC" this gives ["A", "B\nC"]. If
                    // the text has no newline, or is empty because the block has fewer than five
                    // sections, the list has one element and the whole trimmed text is used
                    // instead.
                    val sections = disclaimer.split("\n", limit = 2)
                    DisclaimerCard(text = if (sections.size == 2) sections[1].trim() else disclaimer.trim())
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = "仅供学习交流使用",
                        color = AppColors.TextMuted,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.7.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

@Composable
private fun AboutLogo() {
    // The outer 140dp box is larger than the 108dp tile, so the tile is centred with 16dp of
    // margin on each side.
    Box(modifier = Modifier.size(140.dp), contentAlignment = Alignment.Center) {
        Box(modifier = Modifier.matchParentSize().drawBehind {
            // Radius is 42% of half the shorter side; for the 140dp box that is 70dp × 0.42 ≈
            // 29.4dp, centred on the box.
            drawCircle(color = AppColors.Accent.copy(alpha = 0.12f), radius = size.minDimension / 2 * 0.42f)
        })
        // The clip and the drawn round rect both use a 32dp radius, so the gradient fill and the
        // clipped bounds have the same outline.
        Box(modifier = Modifier.size(108.dp).clip(RoundedCornerShape(32.dp)).drawBehind {
            // The gradient runs from the top-left corner to the bottom-right corner of the tile,
            // taken from the measured draw size.
            drawRoundRect(brush = Brush.linearGradient(
                colors = listOf(AppColors.Primary, AppColors.Secondary),
                start = Offset.Zero, end = Offset(size.width, size.height)
            ), cornerRadius = CornerRadius(32.dp.toPx(), 32.dp.toPx()))
        }, contentAlignment = Alignment.TopStart) {
            // A small translucent white pill, placed 24dp in and 14dp down from the tile's
            // top-left corner, drawn before the glyph so the glyph paints over it.
            Box(modifier = Modifier.align(Alignment.TopStart).offset(x = 24.dp, y = 14.dp).size(width = 28.dp, height = 16.dp)
                .clip(CircleShape).background(Color.White.copy(alpha = 0.55f)))
            Text("评", fontSize = 50.sp, fontWeight = FontWeight.Black, color = Color.White, modifier = Modifier.align(Alignment.Center))
        }
    }
}

@Composable
private fun AboutBrandTitle() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The first character uses a solid colour, while the rest of the title is painted with a
        // horizontal gradient brush through TextStyle; the two Texts are centred together as one
        // row.
        Text("好", color = AppColors.TextPrimary, fontSize = 32.sp, fontWeight = FontWeight.Black, letterSpacing = 3.sp)
        Text("有评", fontSize = 32.sp, fontWeight = FontWeight.Black, letterSpacing = 3.sp,
            style = TextStyle(brush = Brush.horizontalGradient(listOf(AppColors.Primary, AppColors.Secondary))))
    }
}

@Composable
private fun VersionPill(version: String) {
    Box(
        modifier = Modifier.glassModifier(AppColors.GlassTint, AppColors.GlassBorder, 50.dp, 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = "v$version",
            color = AppColors.Accent,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 3.dp)
        )
    }
}

@Composable
private fun DisclaimerCard(text: String) {
    // Only exact substrings are matched. A phrase that does not occur in the text is simply never
    // bolded.
    val highlightWords = listOf("商品评价辅助生成工具", "真实、客观", "学习交流使用", "自行承担", "法律法规", "电商平台规则")
    LiquidCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppShapes.CardRadius)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier.size(30.dp).clip(RoundedCornerShape(10.dp)).background(AppColors.Warning.copy(alpha = 0.12f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(AppIcons.disclaimer(), contentDescription = null, tint = AppColors.Warning, modifier = Modifier.size(17.dp))
                }
                Text("免责声明", color = AppColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Highlights each occurrence of the key phrases, always taking the earliest match first.
            val annotated = buildAnnotatedString {
                // Each pass either appends the rest and stops, or consumes up to and including a
                // non-empty match, so remaining strictly shrinks and the loop ends. An empty text
                // gives an empty annotated string.
                var remaining = text
                while (remaining.isNotEmpty()) {
                    var earliestIndex = Int.MAX_VALUE
                    var matchedWord = ""
                    for (word in highlightWords) {
                        val idx = remaining.indexOf(word)
                        // The strict upper bound means that when two phrases start at the same
                        // index, the one listed first in highlightWords wins. Example: "ab法律法规cd"
                        // matches at index 2, so "ab" is appended plain, "法律法规" is appended bold,
                        // and "cd" is left for the next pass.
                        if (idx in 0 until earliestIndex) { earliestIndex = idx; matchedWord = word }
                    }
                    // No phrase is left in the remaining text, so the remainder is appended
                    // unstyled and the loop exits.
                    if (earliestIndex == Int.MAX_VALUE) { append(remaining); break }
                    if (earliestIndex > 0) append(remaining.substring(0, earliestIndex))
                    withStyle(SpanStyle(color = AppColors.Primary, fontWeight = FontWeight.Bold)) { append(matchedWord) }
                    remaining = remaining.substring(earliestIndex + matchedWord.length)
                }
            }
            Text(text = annotated, color = AppColors.TextSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 21.6.sp)
        }
    }
}

@Composable
private fun CheckUpdateButton(onClick: () -> Unit, modifier: Modifier = Modifier, checking: Boolean = false) {
    // clip comes after the glass modifier and before clickable, so the press ripple is bounded by
    // the pill shape.
    Box(
        modifier = modifier.height(52.dp)
            .glassModifier(AppColors.Primary.copy(alpha = if (checking) 0.5f else 0.82f), Color.White.copy(alpha = if (checking) 0.2f else 0.40f), 50.dp, GlassShadow.ActionButton)
            .clip(AppShapes.Pill)
            .clickable(enabled = !checking, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The spinner and the icon have the same 18dp size, so the label does not shift when
            // the state toggles.
            if (checking) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                Icon(imageVector = Icons.Outlined.SystemUpdate, contentDescription = null, tint = Color.White, modifier = Modifier.size(18.dp))
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(if (checking) "检查中..." else "检查更新", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun AnnouncementButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.height(52.dp)
            .glassModifier(AppColors.Primary.copy(alpha = 0.82f), Color.White.copy(alpha = 0.40f), 50.dp, GlassShadow.ActionButton)
            .clip(AppShapes.Pill)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Outlined.Notifications, contentDescription = null, tint = Color.White, modifier = Modifier.size(18.dp))
            Spacer(modifier = Modifier.width(8.dp))
            Text("查看公告", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun AboutBackButton(onBack: () -> Unit, modifier: Modifier = Modifier) {
    // Surface with an onClick handler supplies the click handling; its colour is transparent so
    // only the glass modifier's tint shows.
    Surface(
        onClick = onBack, modifier = modifier.height(38.dp)
            .glassModifier(AppColors.GlassTint, AppColors.GlassBorder, 50.dp, GlassShadow.BackButton),
        shape = AppShapes.Pill, color = Color.Transparent, contentColor = AppColors.Accent
    ) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
}

@Composable
private fun AboutTopBar(onBack: () -> Unit) {
    // statusBarsPadding is applied before the fixed 56dp height, so the bar sits below the system
    // status bar instead of overlapping it.
    Box(modifier = Modifier.fillMaxWidth().statusBarsPadding().height(56.dp).padding(horizontal = 8.dp), contentAlignment = Alignment.TopStart) {
        AboutBackButton(onBack = onBack, modifier = Modifier.align(Alignment.CenterStart))
        // The title is aligned to the centre of the full-width Box, not to the space left after
        // the back button, so it stays centred on screen.
        Text("关于好有评", modifier = Modifier.align(Alignment.Center), color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
