/*
 * Orchestrates review generation: take a screenshot, optionally have a vision model recognise the
 * product, then have a text or vision model write the review, and report each outcome.
 * generateFast takes the single-call path through captureAndReview and quickReview. generate uses
 * recognizeAndReview when both a vision provider and a vision model are given, and otherwise uses
 * writeReview with empty product info. On failure, each path reports a "fail" result tagged with
 * the step name and then rethrows, while cancellations are rethrown unreported. Reports are
 * launched on an internal IO scope, so the caller never waits for them.
 */
package app.core

import android.graphics.Bitmap
import android.util.Base64
import androidx.datastore.preferences.core.intPreferencesKey
import com.obnotra.ai.persona.Persona
import com.obnotra.ai.prompts.PromptLoader
import com.obnotra.ai.provider.Provider
import com.obnotra.storage.persona.PersonaStorage
import com.obnotra.ui.floating.FloatingWindowService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.io.ByteArrayOutputStream

/**
 * 评价生成编排器。
 * 负责截图、识图、写评三个步骤的编排。
 */
class ReviewOrchestrator(
    private val floatingWindow: FloatingWindowService,
    private val screenshotCapturer: ScreenshotManager,
    private val modelClient: VisionClient,
    private val reviewWriter: TextClient,
    private val personaStore: PersonaStorage,
    val historyRepository: HistoryRepository,
    promptLoader: PromptLoader,
    private val apiClient: ApiClient
) {
    /**
     * The SupervisorJob keeps one failed report coroutine from cancelling the scope for later
     * reports, and Dispatchers.IO keeps them off the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Cancels each running or queued call on the shared OkHttp client whose request tag equals
     * "orchestrator_review", leaving other requests on that client untouched. Both dispatcher
     * lists are walked, so a call that has not started yet is stopped too.
     */
    fun cancelReviewCalls() {
        val client: OkHttpClient = apiClient.httpClient
        for (call in client.dispatcher.runningCalls()) {
            if (call.request().tag() == "orchestrator_review") call.cancel()
        }
        for (call in client.dispatcher.queuedCalls()) {
            if (call.request().tag() == "orchestrator_review") call.cancel()
        }
    }

    /** Fast mode: one vision call writes the review from the screenshot. */
    suspend fun generateFast(
        visionProvider: Provider, visionModelName: String, reviewType: ReviewType, userDescription: String, selectedPersonaId: String,
        onStatusChange: (String) -> Unit, onScreenshot: (String?) -> Unit
    ): GenerationResult =
        captureAndReview(visionProvider, visionModelName, reviewType, userDescription, selectedPersonaId, onStatusChange, onScreenshot)

    /** Recognise the screenshot with the vision model, then write with the text model; without a vision model, write from the description alone. */
    suspend fun generate(
        textProvider: Provider, textModelName: String, visionProvider: Provider?, visionModelName: String?, reviewType: ReviewType,
        userDescription: String, selectedPersonaId: String, onStatusChange: (String) -> Unit
    ): GenerationResult =
        if (visionProvider == null || visionModelName == null) writeReview(textProvider, textModelName, reviewType, userDescription, selectedPersonaId, "", onStatusChange)
        else recognizeAndReview(visionProvider, visionModelName, textProvider, textModelName, reviewType, userDescription, selectedPersonaId, onStatusChange)

    /**
     * currentStep starts at the recognition step and switches to the writing step only after
     * recognition and the persona lookup succeed, so a failure is reported against the step where
     * it happened. productInfo lives outside the try, so a writing failure still reports what was
     * recognised.
     */
    suspend fun recognizeAndReview(
        visionProvider: Provider, visionModel: String, textProvider: Provider, textModel: String,
        reviewType: ReviewType, description: String, personaId: String, onStatusChange: ((String) -> Unit)?
    ): GenerationResult {
        var currentStep = "识图"
        var productInfo = ""
        try {
            onStatusChange?.invoke("正在截图...")
            productInfo = recognizeProduct(visionProvider, visionModel, description, onStatusChange)
            val persona = findPersona(personaId)
            onStatusChange?.invoke("正在生成评价...")
            currentStep = "写评"
            val review = reviewWriter.generateReview(textProvider, textModel, productInfo, reviewType.label, description, persona)
            // Output shorter than 10 characters, or containing any clarification phrase, counts as
            // invalid: a 9-character reply fails, and so does a long reply that asks the user to
            // provide details. The throw lands in the catch below, which reports it under the
            // writing step.
            if (review.length < 10 || isClarificationRequest(review)) throw IllegalStateException("生成内容异常，请重试或更换写评模型")
            reportSuccess(reviewType, productInfo, review, personaId)
            return GenerationResult(review, productInfo, reviewType, personaId, System.currentTimeMillis())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            reportResult(reviewType, productInfo, "", personaId, "fail", e::class.simpleName ?: "unknown", currentStep)
            throw e
        }
    }

    /**
     * Failures during capture or encoding are reported with the screenshot step and rethrown. The
     * encoded image goes to onScreenshot before the review call, so the caller has it even if the
     * review then fails.
     */
    suspend fun captureAndReview(
        visionProvider: Provider, visionModel: String, reviewType: ReviewType, description: String, personaId: String,
        onStatusChange: ((String) -> Unit)?, onScreenshot: ((String?) -> Unit)?
    ): GenerationResult {
        onStatusChange?.invoke("正在截图...")
        val base64Image = try {
            val bitmap = screenshotCapturer.capture() ?: throw IllegalStateException("截图失败，请检查截图权限")
            try {
                val outputStream = ByteArrayOutputStream()
                // JPEG at quality 95, then Base64 with NO_WRAP so the string has no line breaks.
                // The finally block recycles the bitmap whether or not encoding throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)
                Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
            } finally {
                bitmap.recycle()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            reportResult(reviewType, "", "", personaId, "fail", e::class.simpleName ?: "unknown", "截图")
            throw e
        }
        onScreenshot?.invoke(base64Image)
        return quickReview(base64Image, visionProvider, visionModel, reviewType, description, personaId, onStatusChange)
    }

    /**
     * One vision call writes the review directly, and product info stays empty in both the report
     * and the result. Unlike the two-model paths, this review is not checked for length or
     * clarification phrases.
     */
    suspend fun quickReview(
        base64Image: String, visionProvider: Provider, visionModel: String, reviewType: ReviewType, description: String, personaId: String,
        onStatusChange: ((String) -> Unit)?
    ): GenerationResult {
        return try {
            val persona = findPersona(personaId)
            onStatusChange?.invoke("正在生成评价...")
            // When there is no persona, or its id is blank, the persona id is sent as "none"; a
            // missing appendix is sent as an empty string.
            val review = modelClient.generateFastReview(visionProvider, visionModel, base64Image, reviewType.label, description, persona?.id?.takeIf { it.isNotBlank() } ?: "none", persona?.promptAppendix ?: "")
            reportSuccess(reviewType, "", review, personaId)
            GenerationResult(review, "", reviewType, personaId, System.currentTimeMillis())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            reportResult(reviewType, "", "", personaId, "fail", e::class.simpleName ?: "unknown", "极速生成")
            throw e
        }
    }

    fun reportSuccess(reviewType: ReviewType, productInfo: String, reviewText: String, personaId: String) {
        reportResult(reviewType, productInfo, reviewText, personaId, "success", "", "完成")
    }

    /**
     * Launches SaveHistoryRecord on the internal scope with this orchestrator and returns at once,
     * so callers never wait on it or see its errors.
     */
    fun reportResult(reviewType: ReviewType, productInfo: String, reviewText: String, personaId: String, result: String, errorType: String, step: String) {
        scope.launch(block = SaveHistoryRecord(reviewType, productInfo, reviewText, personaId, result, errorType, step, this))
    }

    /**
     * Reads the limit from the floating window's settings DataStore, defaulting to 30 when unset
     * and clamping to 1..200, so 0 becomes 1 and 500 becomes 200. Any read failure is logged as a
     * warning and yields 30.
     */
    suspend fun getHistoryLimit(): Int {
        return try {
            val prefs = floatingWindow.settingsDataStore.data.first()
            (prefs[historyLimitKey] ?: 30).coerceIn(1, 200)
        } catch (e: Exception) {
            AppLogger.log(LogLevel.WARN, "Orchestrator", "读取历史上限设置失败，使用默认值: ${e.message}", null)
            30
        }
    }

    /**
     * "none" returns null without loading storage. An unknown id also yields null, so the writers
     * get no persona in either case.
     */
    fun findPersona(personaId: String): Persona? {
        return if (personaId == "none") null else personaStore.loadPersonas().firstOrNull { it.id == personaId }
    }

    /**
     * Text-only path; generate calls it with empty productInfo when no vision model is set. Client
     * failures are reported with their class name. Invalid content is reported as "InvalidContent"
     * before error() throws, and because that throw sits outside the try, it is reported only
     * once.
     */
    suspend fun writeReview(
        textProvider: Provider, textModel: String, reviewType: ReviewType, description: String, personaId: String, productInfo: String,
        onStatusChange: ((String) -> Unit)?
    ): GenerationResult {
        val persona = findPersona(personaId)
        onStatusChange?.invoke("正在生成评价...")
        val review = try {
            reviewWriter.regenerateReview(textProvider, textModel, productInfo, reviewType.label, description, persona)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            reportResult(reviewType, productInfo, "", personaId, "fail", e::class.simpleName ?: "unknown", "写评")
            throw e
        }
        if (review.length < 10 || isClarificationRequest(review)) {
            reportResult(reviewType, productInfo, "", personaId, "fail", "InvalidContent", "写评")
            error("生成内容异常，请重试或更换写评模型")
        }
        reportSuccess(reviewType, productInfo, review, personaId)
        return GenerationResult(review, productInfo, reviewType, personaId, System.currentTimeMillis())
    }

    /**
     * A null capture throws through error() and a blank recognition throws
     * EmptyRecognitionException. This method reports nothing itself; recognizeAndReview's catch
     * reports under the recognition step.
     */
    suspend fun recognizeProduct(visionProvider: Provider, visionModel: String, description: String, onStatusChange: ((String) -> Unit)?): String {
        val bitmap = screenshotCapturer.capture() ?: error("截图失败，请检查截图权限")
        val base64Image = try {
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)
            Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
        } finally {
            bitmap.recycle()
        }
        onStatusChange?.invoke("正在识别商品信息...")
        val productInfo = modelClient.recognizeContent(visionProvider, visionModel, base64Image, description)
        if (productInfo.isBlank()) throw EmptyRecognitionException()
        return productInfo
    }

    companion object {
        /**
         * Int preference read by getHistoryLimit from the settings DataStore.
         */
        private val historyLimitKey = intPreferencesKey("history_limit")

        // 模型没有写评而是反问、索要商品信息时常见的措辞
        private val clarificationPhrases = listOf(
            "请提供", "请您提供", "请告诉我", "如果您没有", "等待您的补充", "为了生成",
            "商品名称或类别", "评价语气", "告诉我商品", "请描述", "提供商品", "请补充"
        )

        /**
         * Plain substring match against each phrase, so any review that merely contains one of
         * them anywhere is rejected.
         */
        fun isClarificationRequest(text: String): Boolean = clarificationPhrases.any { text.contains(it) }
    }
}
