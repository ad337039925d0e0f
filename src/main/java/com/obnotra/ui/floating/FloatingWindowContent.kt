/*
 * Renders the Compose content of a floating window that is driven entirely by a
 * FloatingWindowService. FloatingMainContent collects the service's state flow and shows one of
 * five views: a collapsed ball, an input form, a progress card, a result panel or an error panel.
 * Each view reads further flows from the service with collectAsState and sends every user action
 * back as a service method call, so the views keep no copy of that state; only the persona menu's
 * open flag is held locally. The panels share a full-window rounded container, a header with a
 * close button, and two button styles, while spinners and pulses run on infinite transitions.
 */
package com.obnotra.ui.floating

import app.core.AppColors
import app.core.AppDimens
import app.core.BouncingDotPair
import app.core.CancelIconCache
import app.core.DropdownIcons
import app.core.EditIcons
import app.core.ErrorType
import app.core.GenerationState
import app.core.RefreshIcon
import app.core.ReturnIconCache
import app.core.ReviewType
import app.core.SettingsIconCache
import app.core.SparkleIconCache
import app.core.UnfoldIcon
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Translucent white used as the fill of the panel container, the input box, the dropdown,
 * secondary buttons and unselected type chips; at 0.94 alpha a little of whatever lies beneath the
 * window shows through.
 */
val SurfaceElevatedColor = Color.White.copy(alpha = 0.94f)

/**
 * Upper bound for the result area in ResultPanel: both the empty-state box and the result text are
 * kept between 60dp and this height, and longer text scrolls inside that box.
 */
val ResultMaxHeight = 180.dp

/**
 * Collecting service.state recomposes this whenever the flow emits, and the when picks one view
 * for each of the five GenerationState values.
 */
@Composable
fun FloatingMainContent(service: FloatingWindowService) {
    val state by service.state.collectAsState()

    when (state) {
        GenerationState.COLLAPSED -> {
            // isGenerating is collected only inside this branch, so it is observed only while the
            // ball is on screen; the ball uses it to swap its pulse rings for the spinning ring.
            val generating by service.isGenerating.collectAsState()
            CollapsedBall(generating = generating)
        }
        GenerationState.EXPANDED_INPUT -> ExpandedInputPanel(service)
        GenerationState.GENERATING -> GeneratingPanel(service)
        GenerationState.RESULT -> ResultPanel(service)
        GenerationState.ERROR -> ErrorPanel(service)
    }
}

/**
 * Fixed 48dp translucent circle with a white edit icon at 0.6 alpha; it reads no state and handles
 * no clicks, so it always looks the same.
 */
@Composable
fun FloatingGhostContent() {
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(AppColors.PrimaryDark.copy(alpha = 0.5f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = EditIcons.get(),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = Color.White.copy(alpha = 0.6f),
        )
    }
}

/**
 * Both pulse animations are created on every composition, even while generating is true, so the
 * transition hooks are called in the same order each time and the pulse keeps its phase when
 * generating switches back to false.
 */
@Composable
private fun CollapsedBall(generating: Boolean = false) {
    // 收起态：两道错开的脉冲环；生成中改为旋转环。
    val infinite = rememberInfiniteTransition(label = "pulse")
    // Progress runs from 0 to 1 over 2400ms and then restarts from 0; LinearOutSlowInEasing makes
    // the ring grow fast at first and slow down near its largest size.
    val ring1 by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2400, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "pulse1",
    )
    // Same curve, but StartOffset(1200) delays it by half the 2400ms period, so the two rings stay
    // half a cycle apart: when ring1 is at 0.5, ring2 is just starting.
    val ring2 by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2400, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(1200),
        ),
        label = "pulse2",
    )

    Box(
        modifier = Modifier.size(56.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The rings are drawn before FloatBall in the same Box, so the ball paints over their
        // inner part and only the part that has grown past the ball's edge is visible.
        if (generating) {
            GeneratingRing()
        } else {
            PulseRing(progress = ring1)
            PulseRing(progress = ring2)
        }
        FloatBall()
    }
}

/**
 * Maps progress p to a growing, fading outline: scale = 1 + 0.9p and alpha = 0.6(1 − p). At p =
 * 0.5 the 56dp ring is drawn at 1.45× (about 81dp) with alpha 0.3. At p = 1 it reaches 1.9× and is
 * fully transparent. On restart, p = 0 gives a ring the same size as the ball, which covers it.
 */
@Composable
private fun PulseRing(progress: Float) {
    val scale = 1f + progress * 0.9f
    val alpha = (1f - progress) * 0.6f
    Box(
        modifier = Modifier
            .size(56.dp)
            .graphicsLayer {
                // Scaling inside graphicsLayer changes only what is drawn, not the measured 56dp
                // size, so the growing ring never moves the surrounding layout.
                scaleX = scale
                scaleY = scale
                this.alpha = alpha
            }
            .border(2.dp, AppColors.Success, CircleShape),
    )
}

/**
 * Gradient-filled 56dp circle with a single white character. linearGradient with no start or end
 * runs from the top-left to the bottom-right, going from Primary to PrimaryDark.
 */
@Composable
private fun FloatBall() {
    Box(
        modifier = Modifier
            .size(56.dp)
            .clip(CircleShape)
            .drawBehind {
                drawCircle(brush = Brush.linearGradient(listOf(AppColors.Primary, AppColors.PrimaryDark)))
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "评",
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Black,
        )
    }
}

/**
 * Spinner shown around the collapsed ball during generation. The rotation goes from 0 to 360
 * degrees linearly every 900ms and restarts; because 360 degrees looks the same as 0, the restart
 * shows no jump.
 */
@Composable
private fun GeneratingRing() {
    val infinite = rememberInfiniteTransition(label = "gen-ring")
    val rotation by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(900, easing = LinearEasing)),
        label = "gen-spin",
    )
    Box(
        modifier = Modifier
            .size(56.dp + 8.dp)
            .rotate(rotation)
            .drawBehind {
                // A sweep gradient from transparent to Primary around the circle makes the stroke
                // fade in along its length, so the rotating box reads as a moving arc rather than
                // a still ring.
                drawCircle(
                    brush = Brush.sweepGradient(listOf(Color.Transparent, AppColors.Primary)),
                    style = Stroke(width = 3.dp.toPx()),
                )
            },
    )
}

// 悬浮窗内容容器：占满窗口的圆角浅色面板。
@Composable
private fun GlassPanel(
    service: FloatingWindowService,
    modifier: Modifier = Modifier,
    alpha: Float = 1f,
    content: @Composable () -> Unit,
) {
    // Fills whatever size the caller's modifier and the window allow, with RadiusLarge corners.
    // The content is handed straight to Surface, so each caller lays out its own Column or Box
    // inside.
    Surface(
        modifier = modifier.fillMaxSize(),
        shape = RoundedCornerShape(AppDimens.RadiusLarge),
        color = SurfaceElevatedColor,
        content = content,
    )
}

/**
 * Input form. Every displayed value comes from a service flow and every edit goes straight back to
 * the service; apart from the scroll state nothing is kept here, so the form shows exactly what
 * the service publishes.
 */
@Composable
private fun ExpandedInputPanel(service: FloatingWindowService) {
    val selectedType by service.selectedReviewType.collectAsState()
    val description by service.userDescription.collectAsState()
    val hasTextAi by service.hasTextAiConfigured.collectAsState()
    val hasVisionAi by service.hasVisionAiConfigured.collectAsState()
    val fastModeOn by service.fastMode.collectAsState()
    // Fast mode counts only when a vision AI is also configured. For example, fastModeOn = true
    // with hasVisionAi = false gives fastEffective = false, so the start button stays disabled
    // unless a text AI is set.
    val fastEffective = fastModeOn && hasVisionAi

    GlassPanel(service = service) {
        Column(
            modifier = Modifier
                .padding(14.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The close button calls dismiss; ResultPanel and ErrorPanel use the same header with
            // the same action.
            SheetHeader(onClose = { service.dismiss() })

            // 评价类型，等分排列
            FieldLabel("评价类型")
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Adds one chip per ReviewType constant, each with weight(1f), so the chips share
                // the row equally after the 8dp gaps. With three types in a 300dp row, each chip
                // would get (300 − 16) / 3 ≈ 94.7dp.
                ReviewType.values().forEach { type ->
                    val selected = type == selectedType
                    // The highlight follows selectedReviewType from the service, not the click
                    // itself, so a chip turns Primary only after selectReviewType makes the flow
                    // emit the new type.
                    Surface(
                        modifier = Modifier
                            .weight(1f)
                            .height(38.dp),
                        shape = AppDimens.ButtonShape,
                        color = if (selected) AppColors.Primary else SurfaceElevatedColor,
                        onClick = { service.selectReviewType(type) },
                        content = {
                            Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                                Text(
                                    text = type.label,
                                    color = if (selected) Color.White else AppColors.TextSecondary,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            }
                        },
                    )
                }
            }

            // 人格选择
            FieldLabel("人格风格")
            PersonaDropdown(service = service)

            // 补充信息
            FieldLabel("补充信息", hint = "可选")
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp),
                shape = RoundedCornerShape(AppDimens.RadiusMedium),
                color = SurfaceElevatedColor,
                content = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                    ) {
                        // Controlled field: value is the collected description, and onValueChange
                        // only forwards to updateDescription. Typed text appears only after the
                        // service publishes it back through userDescription.
                        BasicTextField(
                            value = description,
                            onValueChange = { service.updateDescription(it) },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = TextStyle(
                                color = AppColors.TextPrimary,
                                fontSize = 13.sp,
                                lineHeight = 18.sp,
                            ),
                            cursorBrush = SolidColor(AppColors.PrimaryDark),
                            decorationBox = { innerTextField ->
                                if (description.isEmpty()) {
                                    // The placeholder is drawn only while description is empty.
                                    // innerTextField is called in both cases, so the cursor and
                                    // the typed text keep rendering.
                                    Text(
                                        text = "可填写商品、店铺或规格，帮助识别",
                                        color = AppColors.TextHint,
                                        fontSize = 13.sp,
                                    )
                                }
                                innerTextField()
                            },
                        )
                        // Shows the live length against 200, right-aligned under the field; for
                        // example, 37 characters renders as "37 / 200".
                        Text(
                            text = "${description.length} / 200",
                            color = AppColors.TextHint,
                            fontSize = 11.sp,
                            modifier = Modifier
                                .align(Alignment.End)
                                .padding(top = 4.dp),
                        )
                    }
                },
            )

            // 未配置 AI 横幅
            if (!hasTextAi) {
                // The banner appears only when no text AI is configured. Its wording depends on
                // fastEffective: when fast mode is usable it says so, and otherwise it points to
                // the settings page. The button calls openSettings in both cases.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(AppDimens.RadiusMedium))
                        .background(AppColors.Warning.copy(alpha = 0.12f))
                        .border(1.dp, AppColors.Warning.copy(alpha = 0.3f), RoundedCornerShape(AppDimens.RadiusMedium))
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = if (fastEffective) "未配置写评 AI，极速模式可用" else "未配置 AI，请先到设置页配置",
                        color = AppColors.Warning,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    ResultActionButton(
                        icon = SettingsIconCache.get(),
                        label = "去设置",
                        onClick = { service.openSettings() },
                    )
                }
            }

            // 生成按钮
            PrimaryActionButton(
                text = "开始评价",
                icon = SparkleIconCache.get(),
                modifier = Modifier.fillMaxWidth(),
                enabled = hasTextAi || fastEffective,
                onClick = { service.startGeneration() },
            )

            // 关闭提示
            Text(
                text = "长按悬浮球可关闭悬浮窗",
                color = AppColors.TextHint.copy(alpha = 0.7f),
                fontSize = 10.sp,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }
    }
}

/**
 * Persona picker. The list and the selected id come from the service. Only the menu's open flag is
 * local; remember keeps it across recompositions, and it resets to closed when the picker leaves
 * composition.
 */
@Composable
private fun PersonaDropdown(service: FloatingWindowService) {
    val personas by service.personas.collectAsState()
    val selectedId by service.selectedPersonaId.collectAsState()
    val expanded = remember { mutableStateOf(false) }

    val currentPersona = personas.firstOrNull { it.id == selectedId }
    // Label fallback: use the selected persona's name. If selectedId matches no persona, use the
    // name of the persona whose id is "none". If that is missing too, use a fixed default label.
    // With personas [none, a] and selectedId "b", the label is none's name.
    val displayName = currentPersona?.name ?: personas.firstOrNull { it.id == "none" }?.name ?: "无人格（默认）"

    // Putting the anchor Surface and the DropdownMenu in one Box makes the menu position itself
    // relative to that Box.
    Box {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp),
            shape = RoundedCornerShape(AppDimens.RadiusMedium),
            color = SurfaceElevatedColor,
            onClick = { expanded.value = true },
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = displayName,
                    color = AppColors.TextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Icon(
                    imageVector = DropdownIcons.get(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.TextHint,
                )
            }
        }
        // widthIn(min = 180.dp) keeps the menu at least 180dp wide even when every persona name is
        // short.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.widthIn(min = 180.dp),
            shape = RoundedCornerShape(AppDimens.RadiusMedium),
            containerColor = SurfaceElevatedColor,
        ) {
            // The selected entry is marked only by Primary colour and bold weight. If the persona
            // list is empty, the menu opens with no items.
            personas.forEach { persona ->
                val isSelected = persona.id == selectedId
                // Choosing an entry reports it to selectPersona and then closes the menu. The
                // label changes only when selectedPersonaId emits the new id.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = persona.name,
                            color = if (isSelected) AppColors.Primary else AppColors.TextPrimary,
                            fontSize = 13.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                        )
                    },
                    onClick = {
                        service.selectPersona(persona)
                        expanded.value = false
                    },
                )
            }
        }
    }
}

/**
 * Small grey section title. The lighter, smaller hint is added after it only when hint is
 * non-null, as it is for the optional supplementary-info field.
 */
@Composable
private fun FieldLabel(label: String, hint: String? = null) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = AppColors.TextSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
        if (hint != null) {
            Text(
                text = hint,
                color = AppColors.TextHint,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Header row used by the input, result and error panels: a badge and title on the left, and on the
 * right a 30dp close button that runs onClose.
 */
@Composable
private fun SheetHeader(onClose: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Surface(
                modifier = Modifier.size(32.dp),
                shape = RoundedCornerShape(AppDimens.RadiusSmall),
                color = AppColors.Primary,
                content = {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "评",
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Black,
                        )
                    }
                },
            )
            Text(
                text = "好有评",
                color = AppColors.TextPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Surface(
            modifier = Modifier.size(30.dp),
            shape = AppDimens.ButtonShape,
            color = SurfaceElevatedColor,
            onClick = onClose,
            content = {
                Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                    Icon(
                        imageVector = CancelIconCache.get(),
                        contentDescription = "关闭",
                        tint = AppColors.TextSecondary,
                        modifier = Modifier.size(13.dp),
                    )
                }
            },
        )
    }
}

/**
 * Full-width 1dp line painted in Outline through drawBehind; it has no content and takes up only
 * its own height.
 */
@Composable
private fun SheetDivider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .drawBehind {
                drawRect(color = AppColors.Outline)
            },
    )
}

// 生成中：居中卡片，显示旋转环、三点脉冲、阶段文字与已等待时间
@Composable
private fun GeneratingPanel(service: FloatingWindowService) {
    // Stage text and elapsed seconds are both service flows, so the card updates on each emission
    // without running a timer of its own.
    val statusText by service.generatingStage.collectAsState()
    val elapsed by service.generatingElapsedSeconds.collectAsState()

    GlassPanel(service = service) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Collapse and cancel are passed in as lambdas, so GeneratingCard never needs the
            // service.
            GeneratingCard(
                statusText = statusText,
                onCollapse = { service.collapse() },
                onCancel = { service.cancelGeneration() },
                elapsedSeconds = elapsed,
            )
        }
    }
}

/**
 * elapsedSeconds defaults to 0, which hides the waiting line entirely.
 */
@Composable
private fun GeneratingCard(
    statusText: String,
    onCollapse: () -> Unit,
    onCancel: () -> Unit,
    elapsedSeconds: Int = 0,
) {
    // The same 900ms linear 0 to 360 degree spin as GeneratingRing, drawn here at 52dp with a 4dp
    // stroke.
    val infinite = rememberInfiniteTransition(label = "spinner")
    val rotation by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(900, easing = LinearEasing)),
        label = "spin",
    )
    // All three dots share one transition and identical keyframe cycles; only their start offsets
    // differ (0, 150 and 300ms), which makes them peak one after another.
    val dots = rememberInfiniteTransition(label = "dots")
    val dot1 = bouncingDot(dots, 0)
    val dot2 = bouncingDot(dots, 150)
    val dot3 = bouncingDot(dots, 300)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // spinner ring
        Box(
            modifier = Modifier
                .size(52.dp)
                .rotate(rotation)
                .drawBehind {
                    drawCircle(
                        brush = Brush.sweepGradient(listOf(Color.Transparent, AppColors.Primary)),
                        style = Stroke(width = 4.dp.toPx()),
                    )
                },
        )
        // 三点脉冲，依次错开 150ms
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top,
        ) {
            BouncingDot(dot1)
            BouncingDot(dot2)
            BouncingDot(dot3)
        }
        // The stage text is shown exactly as the service sends it, centred and bold.
        Text(
            text = statusText,
            color = AppColors.TextPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // The waiting line appears only once elapsedSeconds is above 0. From 60 seconds on, it is
        // split into minutes and seconds by integer division and remainder: 75 gives "1m 15s",
        // while 59 stays "59s".
        if (elapsedSeconds > 0) {
            // 进度秒
            Text(
                text = if (elapsedSeconds >= 60) "已等待 ${elapsedSeconds / 60}m ${elapsedSeconds % 60}s" else "已等待 ${elapsedSeconds}s",
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
        // 收起 / 取消
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons use weight(1f), so they split the row equally.
            ResultActionButton(icon = UnfoldIcon.get(), label = "收起", onClick = onCollapse, modifier = Modifier.weight(1f))
            ResultActionButton(icon = CancelIconCache.get(), label = "取消", onClick = onCancel, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Returns the two State objects rather than their values, so BouncingDot can read them inside
 * graphicsLayer. initialValue and targetValue both equal the keyframe start value, so each cycle
 * begins and ends on the same number and repeats without a jump.
 */
@Composable
private fun bouncingDot(transition: InfiniteTransition, delayMillis: Int): BouncingDotPair {
    // StartOffset delays only the first cycle; after that each dot repeats every 1200ms, so the
    // spacing between the dots never drifts.
    val scale = transition.animateFloat(
        initialValue = 0.5f,
        targetValue = 0.5f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // The cycle is 1200ms long but the keyframes end at 600ms. Scale rises from 0.5 to
                // 1.0 by 200ms, drops to 0.8 by 400ms and returns to 0.5 at 600ms, then holds at
                // 0.5 for the remaining 600ms. With the default linear easing, the scale at 100ms
                // is 0.75.
                durationMillis = 1200
                0.5f at 0
                1.0f at 200
                0.8f at 400
                0.5f at 600
            },
            initialStartOffset = StartOffset(delayMillis),
        ),
        label = "dot-scale-$delayMillis",
    )
    val alpha = transition.animateFloat(
        initialValue = 0.4f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // Alpha follows the same timeline as scale, going 0.4, 1.0, 0.8 and back to 0.4,
                // so a dot brightens as it grows; at 100ms the alpha is 0.7.
                durationMillis = 1200
                0.4f at 0
                1.0f at 200
                0.8f at 400
                0.4f at 600
            },
            initialStartOffset = StartOffset(delayMillis),
        ),
        label = "dot-alpha-$delayMillis",
    )
    return BouncingDotPair(scale, alpha)
}

@Composable
private fun BouncingDot(dot: BouncingDotPair) {
    val scale = dot.scale
    val alpha = dot.alpha
    Box(
        modifier = Modifier
            .size(6.dp)
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
                this.alpha = alpha.value
            }
            .background(AppColors.PrimaryDark, CircleShape),
    )
}

// 结果态：结果文本区 + 字数 + 操作按钮 + 复制反馈
@Composable
private fun ResultPanel(service: FloatingWindowService) {
    val generatedContent by service.generatedContent.collectAsState()
    // isEmpty and charCount are cached with generatedContent as the key and recomputed only when
    // it changes. Because isBlank is used, content made only of whitespace also shows the empty
    // state.
    val isEmpty = remember(generatedContent) { generatedContent.isBlank() }
    val charCount = remember(generatedContent) { generatedContent.length }
    // copyFeedbackVisible belongs to the service; this panel shows the confirmation line while it
    // is true and never clears it itself.
    val copyFeedback by service.copyFeedbackVisible.collectAsState()

    GlassPanel(service = service) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            SheetHeader(onClose = { service.dismiss() })
            SheetDivider()

            // 空态
            if (isEmpty) {
                // The empty state uses the same height bounds, background and outline as the
                // result text, so the panel keeps its shape in both cases.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 60.dp, max = ResultMaxHeight)
                        .clip(RoundedCornerShape(AppDimens.RadiusMedium))
                        .background(SurfaceElevatedColor)
                        .border(1.dp, AppColors.Outline, RoundedCornerShape(AppDimens.RadiusMedium))
                        .padding(12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "生成结果为空，请重试",
                        color = AppColors.TextHint,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                // 可选中的结果文本，超出高度时滚动
                SelectionContainer {
                    // SelectionContainer lets the user select and copy the text by hand as well as
                    // through the copy button.
                    Text(
                        text = generatedContent,
                        color = AppColors.TextPrimary,
                        fontSize = 13.sp,
                        lineHeight = 22.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 60.dp, max = ResultMaxHeight)
                            .verticalScroll(rememberScrollState())
                            .clip(RoundedCornerShape(AppDimens.RadiusMedium))
                            .background(SurfaceElevatedColor)
                            .border(1.dp, AppColors.Outline, RoundedCornerShape(AppDimens.RadiusMedium))
                            .padding(12.dp),
                    )
                }
            }

            // 字数 meta
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                // The count is String.length, which counts UTF-16 code units: each CJK character
                // counts as one, but an emoji outside the Basic Multilingual Plane counts as two.
                Text(
                    text = "$charCount 字",
                    color = AppColors.TextHint,
                    fontSize = 11.sp,
                )
            }

            // 按钮行 1：复制 + 重生成
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
              // Copy and regenerate share the row at equal weight. Only copyResult is called here;
              // the confirmation text below depends solely on copyFeedbackVisible.
              PrimaryActionButton(
                    text = "复制",
                    icon = Icons.Outlined.ContentCopy,
                    modifier = Modifier.weight(1f),
                    onClick = { service.copyResult() },
                )
              ResultActionButton(
                    icon = RefreshIcon.get(),
                    label = "重生成",
                    modifier = Modifier.weight(1f),
                    onClick = { service.regenerate() },
                )
            }

            // 按钮行 2：写下一条
            ResultActionButton(
                icon = Icons.Outlined.Add,
                label = "写下一条",
                modifier = Modifier.fillMaxWidth(),
                onClick = { service.nextReview() },
            )

            // 复制反馈
            if (copyFeedback) {
                Text(
                    text = "已复制",
                    color = AppColors.Primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
            }
        }
    }
}

/**
 * Filled main button, 38dp high. When enabled is false, Surface ignores clicks and both colours
 * dim: the background drops to Primary at 0.45 alpha, and the icon and text to white at 0.5 alpha.
 */
@Composable
private fun PrimaryActionButton(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val contentColor = if (enabled) Color.White else Color.White.copy(alpha = 0.5f)
    Surface(
        modifier = modifier.height(38.dp),
        shape = AppDimens.ButtonShape,
        color = if (enabled) AppColors.Primary else AppColors.Primary.copy(alpha = 0.45f),
        enabled = enabled,
        onClick = onClick,
        content = {
            Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has a null contentDescription, so accessibility services announce
                    // only the text label.
                    Icon(imageVector = icon, contentDescription = null, tint = contentColor, modifier = Modifier.size(14.dp))
                    Text(
                        text = text,
                        color = contentColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                    )
                }
            }
        },
    )
}

// 次要按钮：浅色底 + 图标 + 文字
@Composable
private fun ResultActionButton(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The secondary button has no enabled flag, so it always accepts clicks. The label stays on
    // one line and ends in an ellipsis when the weighted width is too narrow, as can happen when
    // three buttons share a row in ErrorPanel.
    Surface(
        modifier = modifier.height(38.dp),
        shape = AppDimens.ButtonShape,
        color = SurfaceElevatedColor,
        onClick = onClick,
        content = {
            Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(imageVector = icon, contentDescription = null, tint = AppColors.TextSecondary, modifier = Modifier.size(14.dp))
                    Text(
                        text = label,
                        color = AppColors.TextSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        },
    )
}

// 错误态：警告图标 + 标题 + 错误信息 + 按错误类型显示的操作按钮
@Composable
private fun ErrorPanel(service: FloatingWindowService) {
    // Message, type and canRegenerate are all read from the service; the type chooses both the
    // title and the set of buttons.
    val errorMessage by service.errorMessage.collectAsState()
    val errorType by service.errorType.collectAsState()
    val canRegenerate by service.canRegenerate.collectAsState()

    GlassPanel(service = service) {
        Column(
            modifier = Modifier
                .padding(14.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SheetHeader(onClose = { service.dismiss() })
            SheetDivider()

            Spacer(Modifier.height(4.dp))
            // warning icon 帧
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(CircleShape)
                    .background(AppColors.Warning.copy(alpha = 0.12f))
                    .border(1.5.dp, AppColors.Warning.copy(alpha = 0.3f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Outlined.Warning,
                    contentDescription = null,
                    tint = AppColors.Warning,
                    modifier = Modifier.size(36.dp),
                )
            }

            // 标题按错误类型区分，正文为错误信息
            Text(
                text = when (errorType) {
                    // Only SCREEN_CAPTURE_REVOKED has its own title; every other ErrorType falls
                    // through to the generic failure title.
                    ErrorType.SCREEN_CAPTURE_REVOKED -> "截图权限已失效"
                    else -> "生成失败"
                },
                color = AppColors.Warning,
                fontSize = 18.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
            )
            // A blank message, including one made only of whitespace, is replaced with a fixed
            // fallback text.
            Text(
                text = errorMessage.ifBlank { "未知错误" },
                color = AppColors.TextSecondary,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
            )

            Spacer(Modifier.height(8.dp))
            // 操作按钮（按错误类型区分）
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Revoked screen capture gives two buttons: back, and re-authorise through
                // requestPermission. Any other type gives three: back, retry and settings. Every
                // button uses weight(1f), so each takes an equal share of the row.
                when (errorType) {
                    ErrorType.SCREEN_CAPTURE_REVOKED -> {
                        ResultActionButton(
                            icon = ReturnIconCache.get(),
                            label = "返回",
                            modifier = Modifier.weight(1f),
                            onClick = { service.dismiss() },
                        )
                        PrimaryActionButton(
                            text = "去重新授权",
                            icon = RefreshIcon.get(),
                            modifier = Modifier.weight(1f),
                            onClick = { service.requestPermission() },
                        )
                    }
                    else -> {
                        ResultActionButton(
                            icon = ReturnIconCache.get(),
                            label = "返回",
                            modifier = Modifier.weight(1f),
                            onClick = { service.dismiss() },
                        )
                        // retry receives canRegenerate as its from argument, with the value
                        // collected at the latest recomposition.
                        PrimaryActionButton(
                            text = "重试",
                            icon = RefreshIcon.get(),
                            modifier = Modifier.weight(1f),
                            onClick = { service.retry(from = canRegenerate) },
                        )
                        ResultActionButton(
                            icon = SettingsIconCache.get(),
                            label = "设置",
                            modifier = Modifier.weight(1f),
                            onClick = { service.openSettings() },
                        )
                    }
                }
            }
        }
    }
}
