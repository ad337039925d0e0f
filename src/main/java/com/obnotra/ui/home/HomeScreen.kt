package com.obnotra.ui.home

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.ActivityHolder
import app.core.AppColors
import app.core.FloatingWindowLauncher
import app.core.ScreenCapturePermissionCollector
import com.obnotra.ui.MainViewModel
import com.obnotra.ui.floating.FloatingWindowService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The activity behind a context, through its ContextWrapper chain. */
fun findActivity(context: Context): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}

// 首页：AI 配置状态、打开悬浮窗，以及设置、历史、日志、关于的入口。
@Composable
fun HomeScreen(
    onRestartApp: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToAbout: () -> Unit,
    onNavigateToHistory: () -> Unit,
    onNavigateToLogs: () -> Unit,
    viewModel: MainViewModel,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val aiConfigured by viewModel.aiConfigured.collectAsState()
    val pendingResult = remember { mutableStateOf<CompletableDeferred<ActivityResult>?>(null) }
    val pendingReauth = remember { mutableStateOf<CompletableDeferred<Pair<Int, Intent?>>?>(null) }
    val showSettingsPrompt = remember { mutableStateOf(false) }
    val isRequesting = remember { mutableStateOf(false) }
    val isFloatingOpen = rememberSaveable { mutableStateOf(false) }
    // One launcher serves both the first consent and the re-authorisation; each waits on its own deferred.
    val captureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        pendingResult.value?.complete(result)
        pendingReauth.value?.complete(result.resultCode to result.data)
        pendingResult.value = null
        pendingReauth.value = null
    }

    LaunchedEffect(Unit) {
        viewModel.checkAiConfigured()
        // The floating window opens the app with these extras for its settings and re-authorise buttons.
        val intent = findActivity(context)?.intent
        if (intent?.getStringExtra(FloatingWindowService.EXTRA_ROUTE) == "settings") {
            intent.removeExtra(FloatingWindowService.EXTRA_ROUTE)
            onNavigateToSettings()
        }
        if (intent?.getBooleanExtra(FloatingWindowService.EXTRA_REQUEST_REAUTH, false) == true) {
            intent.removeExtra(FloatingWindowService.EXTRA_REQUEST_REAUTH)
            viewModel.reauthRequest.value = true
        }
    }
    LaunchedEffect(Unit) {
        val activity = findActivity(context) ?: return@LaunchedEffect
        viewModel.reauthRequest.collect(
            ScreenCapturePermissionCollector(viewModel, pendingReauth, context, ActivityHolder(activity), captureLauncher)
        )
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = "好有评", fontSize = 28.sp, fontWeight = FontWeight.Black, color = AppColors.Primary)
        if (!aiConfigured) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = "未配置 AI，请先到设置页配置", color = AppColors.Warning, style = MaterialTheme.typography.bodyMedium)
                TextButton(onClick = onNavigateToSettings) { Text("去设置") }
            }
        }
        Button(
            onClick = {
                openFloatingWindow(context, scope, pendingResult, captureLauncher, showSettingsPrompt, isRequesting, isFloatingOpen)
            },
            enabled = !isRequesting.value,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(if (isFloatingOpen.value) "悬浮窗已打开" else "打开悬浮窗")
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onNavigateToSettings) { Text("设置") }
            TextButton(onClick = onNavigateToHistory) { Text("历史") }
            TextButton(onClick = onNavigateToLogs) { Text("日志") }
            TextButton(onClick = onNavigateToAbout) { Text("关于") }
        }
    }

    if (showSettingsPrompt.value) {
        AlertDialog(
            onDismissRequest = { showSettingsPrompt.value = false },
            title = { Text("需要截图权限") },
            text = { Text("悬浮窗需要截图权限来识别屏幕上的商品，请再次打开悬浮窗并允许截图。") },
            confirmButton = { TextButton(onClick = { showSettingsPrompt.value = false }) { Text("知道了") } },
        )
    }
}

/** The overlay needs the draw-over-apps permission first; then FloatingWindowLauncher asks for consent. */
private fun openFloatingWindow(
    context: Context,
    scope: CoroutineScope,
    pendingResult: MutableState<CompletableDeferred<ActivityResult>?>,
    captureLauncher: ActivityResultLauncher<Intent>,
    showSettingsPrompt: MutableState<Boolean>,
    isRequesting: MutableState<Boolean>,
    isFloatingOpen: MutableState<Boolean>,
) {
    if (!Settings.canDrawOverlays(context)) {
        Toast.makeText(context, "请先允许显示在其他应用上层", Toast.LENGTH_LONG).show()
        context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)))
        return
    }
    val activity = findActivity(context) ?: return
    isRequesting.value = true
    val launcher = FloatingWindowLauncher(
        context, pendingResult, captureLauncher, ActivityHolder(activity),
        { isRequesting.value = false }, showSettingsPrompt, isRequesting, isFloatingOpen,
    )
    scope.launch { launcher.launch() }
}
