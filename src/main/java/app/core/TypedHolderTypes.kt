package app.core

import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.KeyListener
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.SpannableBuilder
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.room.BaseRoomConnectionManager
import androidx.room.DatabaseConfiguration
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import java.security.KeyStore
import java.util.concurrent.locks.ReentrantLock

// The roles TypedHolder plays or hands on that no served package holds under a usable name: emoji2's
// package-private processing and views-helper classes, androidx.core's package-private font result, the
// room/kotlin/GMS leftovers, and the app's own flag store and keystore check. Only what TypedHolder uses.

/**
 * Room's connection manager as TypedHolder's driver wrapper (kind 2) reads it, with its private
 * members: the first connection is set up by Room's own configureDatabase.
 */
class ConnectionManager(
    private val room: BaseRoomConnectionManager,
    @JvmField val configuration: DatabaseConfiguration,
    @JvmField val openCallback: RoomOpenDelegate,
) {
    @JvmField var configured = false
    @JvmField var initializing = false

    fun initialize(connection: SQLiteConnection) {
        libraryLambda(BaseRoomConnectionManager::class.java, "access\$configureDatabase", room, connection)
        configured = true
    }

    companion object {
        /** Room's configureBusyTimeout: waits at least BUSY_TIMEOUT_MS for a locked database. */
        @JvmStatic
        fun configureConnection(connection: SQLiteConnection) {
            val timeout = connection.prepare("PRAGMA busy_timeout").use { it.step(); it.getLong(0) }
            if (timeout < BaseRoomConnectionManager.BUSY_TIMEOUT_MS) {
                connection.execSQL("PRAGMA busy_timeout = ${BaseRoomConnectionManager.BUSY_TIMEOUT_MS}")
            }
        }
    }
}

/**
 * Room's ExclusiveLock: one thread lock per database file and, when asked, a process lock on Room's lock file
 * beside it (TypedHolder's FileLock role).
 */
class DatabaseLock(fileName: String, useFileLock: Boolean) {
    @JvmField val threadLock: ReentrantLock = synchronized(threadLocks) { threadLocks.getOrPut(fileName) { ReentrantLock() } }
    @JvmField val processLock: TypedHolder? = if (useFileLock) TypedHolder(8, "$fileName.lck", null) else null

    private companion object {
        val threadLocks = HashMap<String, ReentrantLock>()
    }
}

/** emoji2's EmojiProcessor.EmojiProcessCallback (package-private there): TypedHolder adds the emoji spans. */
interface EmojiSpanCallback {
    fun addSpan(text: CharSequence, start: Int, end: Int, rasterizer: TypefaceEmojiRasterizer): Boolean

    fun getResult(): Any?
}

/** emoji2's UnprecomputeTextOnModificationSpannable: the spannable the emoji spans are set on. */
class TrackedSpannable(private val spannable: Spannable) : Spannable by spannable {
    override fun toString(): String = spannable.toString()
}

/** emoji2's EmojiTextWatcher: while enabled, turns the text typed into an EditText into emoji spans. */
class EmojiInputWatcher(@JvmField val editText: EditText) : TextWatcher {
    @JvmField var enabled = true
    @JvmField var initCallback: EmojiCompat.InitCallback? = null

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, after: Int) {
        if (editText.isInEditMode || !enabled || !EmojiCompat.isConfigured() || before > after || s !is Spannable) return
        when (EmojiCompat.get().loadState) {
            EmojiCompat.LOAD_STATE_SUCCEEDED -> EmojiCompat.get().process(s, start, start + after)
            EmojiCompat.LOAD_STATE_LOADING, EmojiCompat.LOAD_STATE_DEFAULT -> {
                val callback = initCallback ?: object : EmojiCompat.InitCallback() {
                    override fun onInitialized() = refresh(editText, EmojiCompat.LOAD_STATE_SUCCEEDED)
                }
                initCallback = callback
                EmojiCompat.get().registerInitCallback(callback)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {}

    companion object {
        /** processTextOnEnablingEvent: once emoji are loaded, the whole text is processed, the selection kept. */
        @JvmStatic
        fun refresh(editText: EditText?, loadState: Int) {
            if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED || editText == null || !editText.isAttachedToWindow) return
            val text = editText.editableText
            val start = Selection.getSelectionStart(text)
            val end = Selection.getSelectionEnd(text)
            EmojiCompat.get().process(text)
            if (start >= 0 && end >= 0) Selection.setSelection(text, start, end)
        }
    }
}

/** emoji2's EmojiEditableFactory: editables that keep DynamicLayout's watcher behind the emoji spans. */
class SpannableEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable =
        watcherClass?.let { SpannableBuilder.create(it, source) } ?: super.newEditable(source)

    companion object {
        @JvmField var instance: SpannableEditableFactory? = null
        @JvmField val lock = Any()
        @JvmField var watcherClass: Class<*>? = null
    }
}

/** emoji2's EmojiKeyListener: a delete key press removes a whole emoji, else the wrapped listener acts. */
class WrappingKeyListener(private val keyListener: KeyListener) : KeyListener by keyListener {
    override fun onKeyDown(view: View, content: Editable, keyCode: Int, event: KeyEvent): Boolean =
        EmojiCompat.handleOnKeyDown(content, keyCode, event) || keyListener.onKeyDown(view, content, keyCode, event)
}

/** androidx.core's FontRequestWorker.TypefaceResult (package-private there): status 0 carries the typeface. */
class TypefaceResult(@JvmField val typeface: Typeface?, @JvmField val status: Int)

/** CallbackWithHandler's runnable that hands the retrieved typeface to the font request callback. */
class DispatchTask(val kind: Int, val callback: FontRequestCallback, val flag: Boolean, val typeface: Typeface?) : Runnable {
    override fun run() = callback.onTypefaceRetrieved(typeface)
}

/** CallbackWithHandler's runnable that tells the font request callback why the request failed. */
class StatusTask(val callback: FontRequestCallback, val status: Int, val kind: Int) : Runnable {
    override fun run() = callback.onTypefaceRequestFailed(status)
}

/** GMS tasks' TaskCompletionSource as the pending-results tracker fails it (play-services-tasks is not served here). */
fun interface ResultListener {
    fun onResult(error: Exception)
}

/** kotlin.time's InstantFormatException (package-private there). */
class InstantParseException(message: String) : IllegalArgumentException(message)

/** Lazy initializer of TypedHolder kind 9. The body is not in the tree; nothing reads the value it gives. */
class HolderCallback(val holder: TypedHolder, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Unit
}

/** The value a TypedHolder of kind 1 holds; its members are not in the tree. */
interface HeldValue

/** The two parts of a TypedHolder of kind 17 and their defaults; their members are not in the tree. */
interface FirstPart

interface SecondPart

object FirstDefault : FirstPart

object SecondDefault : SecondPart

/** One flag of the flag store (TypedHolder kind 19): bit [bit] of byte [index]. */
class BitFlag(@JvmField val index: Int, @JvmField val bit: Int)

fun interface StringStore {
    fun putString(key: String, value: String)
}

/** The flag store's preferences: plain SharedPreferences reads and writes. */
class PreferenceStore(private val preferences: SharedPreferences) : StringStore {
    fun getString(key: String): String? = preferences.getString(key, null)

    override fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    companion object {
        /** Step of the app's string cipher. Its formula is not in this tree, so the cipher does not run. */
        @JvmStatic
        fun unmask(data: ByteArray, key: ByteArray): Unit = throw UnsupportedOperationException("cipher helper not available")
    }
}

/** What TypedHolder's hardware-keystore check (kind 20) finds. */
enum class SupportStatus { SYSTEM_FEATURE, UNSUPPORTED, SUPPORTED, FAILED }

class KeyStoreFailure(cause: Throwable) : Exception(cause)

/** The Android KeyStore the check probes: initialized once its provider is found, usable once it loads. */
class SecretKeyVault {
    private var keyStore: KeyStore? = null

    fun isInitialized(): Boolean = keyStore != null

    @Throws(KeyStoreFailure::class)
    fun initialize() {
        keyStore = try {
            KeyStore.getInstance("AndroidKeyStore")
        } catch (e: Exception) {
            throw KeyStoreFailure(e)
        }
    }

    fun isUsable(): Boolean = try {
        keyStore?.load(null)
        keyStore != null
    } catch (e: Exception) {
        false
    }
}

object VaultFactory {
    @JvmStatic
    fun create(): SecretKeyVault = SecretKeyVault()
}
