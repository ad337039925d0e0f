package com.obnotra

import app.core.AnnouncementState
import app.core.LoadingState
import app.core.NoticeState
import app.core.ReadyState
import app.core.UpdatePrompt
import app.core.UpdateCheckJob

import android.app.Activity
import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import kotlinx.coroutines.launch

import com.obnotra.net.config.Announcement
import com.obnotra.ui.MainViewModel
import com.obnotra.ui.about.AboutScreen
import com.obnotra.ui.announcement.AnnouncementDialog
import com.obnotra.ui.history.HistoryScreen
import com.obnotra.ui.home.HomeScreen
import com.obnotra.ui.log.LogViewerScreen
import com.obnotra.ui.notice.NoticeDialog
import com.obnotra.ui.settings.AiProviderSettingsScreen
import com.obnotra.ui.settings.SettingsScreen
import com.obnotra.ui.updateprompt.UpdatePromptDialog

// 应用根入口；收集启动、公告和更新状态，并按启动阶段切换界面。
@Composable
private fun AppRoot(
    model: MainViewModel = viewModel(),
) {
    val context = LocalContext.current
    val startupState by model.startupState.collectAsState()
    val currentAnnouncement by model.currentAnnouncement.collectAsState()
    val manualUpdatePrompt by model.manualUpdatePrompt.collectAsState()
    val updateCheckToast by model.updateCheckToast.collectAsState()
    val scope = rememberCoroutineScope()
    var showAnnouncementDialog by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        model.startStartupFlow()
    }
    // 更新检查的结果以 Toast 提示，显示后清除。
    LaunchedEffect(updateCheckToast) {
        updateCheckToast?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // The effect is keyed on the message value. Clearing it lets the same text trigger a
            // new toast later.
            model.clearUpdateCheckToast()
        }
    }
    // 启动流程根据具体状态值切换互斥 UI 子树。
    when (val state = startupState) {
        is LoadingState -> {
            // The passed text is the same as the default, and it appears under the fixed loading
            // line.
            LoadingScreen(
                text = "正在初始化...",
            )
        }

        is NoticeState -> {
            NoticeDialog(
                onConfirm = {
                    model.dismissNotice()
                },
                onCancel = {
                    (context as? Activity)?.finish()
                },
            )
        }

        is UpdatePrompt -> {
            UpdatePromptDialog(
                title = state.title,
                message = state.message,
                downloadUrl = state.downloadUrl,
                onDownload = {
                    model.skipUpdate()
                },
                onIgnoreVersion = {
                    scope.launch { UpdateCheckJob(model, state).runWithContinue() }
                },
                onDismiss = {
                    model.skipUpdate()
                },
            )
        }

        is AnnouncementState -> {
            // Confirm and dismiss both complete startup, so the announcement never blocks entry to
            // the app.
            AnnouncementDialog(
                announcement = state.announcement,
                onConfirm = {
                    model.completeStartup()
                },
                onDismiss = {
                    model.completeStartup()
                }
            )
        }

        is ReadyState -> {
            MainNavigation(
                model = model,
                currentAnnouncement = currentAnnouncement,
                showAnnouncementDialog = showAnnouncementDialog,
                onShowAnnouncement = {
                    scope.launch {
                        // The refresh finishes before the flag is set, so the dialog opens with
                        // fresh data. If the refresh leaves the announcement null, nothing is
                        // shown but the flag stays true.
                        model.refreshAnnouncement(context)
                        showAnnouncementDialog = true
                    }
                },
                onDismissAnnouncement = {
                    showAnnouncementDialog = false
                },
                onRestartApp = {
                    (context as? Activity)?.recreate()
                }
            )

            // 仅当手动更新检查填充了载荷时附加手动更新对话框。
            manualUpdatePrompt?.let { prompt ->
                UpdatePromptDialog(
                    title = prompt.title,
                    message = prompt.message,
                    downloadUrl = prompt.downloadUrl,
                    onDownload = {
                        model.clearManualUpdatePrompt()
                    },
                    onIgnoreVersion = {
                        scope.launch { UpdateCheckJob(model, prompt).runWithManualPrompt() }
                    },
                    onDismiss = {
                        model.clearManualUpdatePrompt()
                    },
                )
            }
        }
    }
}

// 启动过程中显示的加载占位界面。
@Composable
private fun LoadingScreen(
    text: String = "正在初始化...",
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()
            Text(
                text = "正在加载...",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = text,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            )
        }
    }
}

// 导航根：注册应用路由，处理导航级副作用，并在需要时显示公告对话框。
@Composable
private fun MainNavigation(
    model: MainViewModel,
    currentAnnouncement: Announcement?,
    showAnnouncementDialog: Boolean,
    onShowAnnouncement: () -> Unit,
    onDismissAnnouncement: () -> Unit,
    onRestartApp: () -> Unit,
) {
    val navController = rememberNavController()

    // Reading .value subscribes this composable to back-stack changes, so currentRoute follows
    // navigation.
    val currentBackStackEntry = navController.currentBackStackEntryAsState().value
    val currentRoute = currentBackStackEntry?.destination?.route

    // 路由变化时重新执行。
    LaunchedEffect(currentRoute) {
        // This also runs on first composition and while the route is still null. History UI state
        // is cleared on any route other than "history", not only when leaving it.
        if (currentRoute != "history") {
            model.clearHistoryUiState()
        }
    }

    // 把模型发出的导航请求转交给 NavController。
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collector starts once and runs until MainNavigation leaves
        // composition. Recomposition does not restart it.
        model.navigationEvents.collect { route ->
            navController.navigate(route)
        }
    }

    NavHost(
        navController = navController,
        startDestination = "home",
    ) {
        composable("home") {
            HomeScreen(
                onRestartApp = onRestartApp,
                onNavigateToSettings = {
                    navController.navigate("settings")
                },
                onNavigateToAbout = {
                    navController.navigate("about")
                },
                onNavigateToHistory = {
                    navController.navigate("history")
                },
                onNavigateToLogs = {
                    navController.navigate("logs")
                },
                viewModel = model,
            )
        }

        composable("settings") {
            SettingsScreen(
                onNavigateBack = { navController.navigateUp() },
                onNavigateToAiProviderSettings = { navController.navigate("ai_provider_settings") },
                onNavigateToAbout = { navController.navigate("about") },
            )
        }

        composable("ai_provider_settings") {
            AiProviderSettingsScreen(
                onNavigateBack = { navController.navigateUp() },
            )
        }

        composable("about") {
            // The flag is collected inside this destination, so only the about screen recomposes
            // when it changes.
            val isCheckingUpdate by model.isCheckingUpdate.collectAsState()
            AboutScreen(
                onBack = { navController.navigateUp() },
                onCheckUpdateClick = model::checkForUpdates,
                onAnnouncementClick = onShowAnnouncement,
                onDebugLogClick = { navController.navigate("logs") },
                checking = isCheckingUpdate
            )
        }

        composable("history") {
            HistoryScreen(
                onNavigateBack = { navController.navigateUp() },
            )
        }

        composable("logs") {
            LogViewerScreen(
                onBack = { navController.navigateUp() },
            )
        }
    }

    // Both conditions are needed. Only onConfirm is passed here, and it clears the flag.
    if (showAnnouncementDialog && currentAnnouncement != null) {
        AnnouncementDialog(
            announcement = currentAnnouncement,
            onConfirm = onDismissAnnouncement,
        )
    }
}
