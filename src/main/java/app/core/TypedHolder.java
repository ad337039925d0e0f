/*
 * One class serves many unrelated roles: each constructor sets kind and fills the two untyped
 * slots, primary and secondary, with the objects that role needs. Every instance method casts
 * those slots to the types of one role and does not check kind, so it works only on an instance
 * built for that role. Some roles cooperate: open() uses a DatabaseLock whose processLock is
 * another TypedHolder, taken through lockFile and released by closing the FileChannel that
 * lockFile stores in secondary. setInitCallbackEnabled reaches the emoji watcher through a nested
 * kind-6 holder made by the EditText constructor.
 */
package app.core;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Base64;
import android.widget.EditText;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiCompat.InitCallback;
import androidx.emoji2.text.EmojiCompat.SpanFactory;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.room.RoomDatabase.JournalMode;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.obnotra.ObnotraApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.functions.Function0;

/**
 * Multi-purpose holder; {@code kind} selects which of the roles below an instance plays.
 */
public final class TypedHolder implements EmojiSpanCallback, SQLiteDriver, InstantProvider {

    /**
     * Role selector set by every constructor; toString is the only method that branches on it.
     */
    public final int kind;

    /**
     * Slot contents depend on the role; methods cast both slots unchecked, so a mismatch fails
     * with ClassCastException.
     */
    public Object primary;
    public Object secondary;

    /**
     * Lets a checked Throwable escape as if unchecked: T is inferred as an unchecked type at the
     * call site and the cast is erased. It never returns, so callers can write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }

    /**
     * The slots are filled in reverse order of the arguments: second goes to secondary and first
     * goes to primary.
     */
    public TypedHolder(int kind, Object second, boolean flag, Object first) {
        this.kind = kind;
        secondary = second;
        primary = first;
    }

    /**
     * Kind 16 gets two insertion-ordered maps. Kind 22 gets two synchronized weak-key maps, the
     * shape notifyListeners expects. Every other kind leaves both slots null.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                primary = new LinkedHashMap<>();
                secondary = new LinkedHashMap<>();
                return;
            case 22:
                primary = Collections.synchronizedMap(new WeakHashMap<>());
                secondary = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            default:
                return;
        }
    }

    public TypedHolder(int kind, Object first, Object second) {
        this.kind = kind;
        primary = first;
        secondary = second;
    }

    /**
     * Counter role: primary counts successful tryBlock calls still outstanding, and secondary is a
     * flag that starts false.
     */
    public TypedHolder(Function0 cb) {
        kind = 4;
        primary = new AtomicInteger(0);
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        secondary = atomicBoolean;
    }

    /**
     * Under the instance lock, a set flag refuses without counting. Otherwise it counts one more
     * holder and returns true. Each true result should be paired with one unblock2 call.
     */
    public boolean tryBlock() {
        synchronized (this) {
            if (((AtomicBoolean) secondary).get()) {
                return false;
            }
            ((AtomicInteger) primary).incrementAndGet();
            return true;
        }
    }

    /**
     * The counter is decremented before the check, so an extra call leaves it at -1 and then
     * throws.
     */
    public void unblock2() {
        synchronized (this) {
            ((AtomicInteger) primary).decrementAndGet();
            int n = ((AtomicInteger) primary).get();
            if (n < 0) throw new IllegalStateException("Unbalanced call to unblock() detected.");
        }
    }

    /**
     * Needs the kind-20 role, with the application in primary. The loop rewrites a byte array in
     * place using a key and turns the result into a feature name. If PackageManager reports that
     * feature, the result is SYSTEM_FEATURE. Otherwise the vault kept in secondary is created if
     * missing and initialized if needed, then reported as SUPPORTED or UNSUPPORTED, or FAILED if
     * it throws KeyStoreFailure.
     */
    public SupportStatus checkDeviceCapability() {
        PackageManager pm = ((ObnotraApp) primary).getPackageManager();
        byte[] encoded = {};
        byte[] key = {};
        byte[] data = null;
        int state = -585497720;
        int tail = 0;
        int position = 0;
        int pending = 0;
        byte[] keyData = null;
        // Obfuscated state machine: decodes the feature name in place, then queries the vault.
        while (true) {
            // Each pass works out which case to run from the current state; each case then sets
            // the state for the following pass.
            int high = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
            int shifted = state >>> 8;
            int folded = ~((~shifted | 0xf1cb17fb | high) - (shifted & 0xf1cb17fb | high));
            int mixed = -1081514022 - (folded & 2 | -10362931 - folded);
            int next = BitMix.mix(mixed | 0xe67a7917, mixed, -428181225);
            state = 2100390411;
            switch (next) {
                case -1819084085:
                    {
                        // Handles one of the trailing bytes that do not fill a whole four-byte
                        // word, indexed back from the end of the array by tail.
                        int length = data.length;
                        int negTail = 0 - tail;
                        int length1 = data.length;
                        int index = 0 - negTail;
                        byte dataByte = data[(length1 & ~index) - (~length1 & index)];
                        int length2 = data.length;
                        byte keyByte = keyData[(length2 | negTail) - (0x9bfb9859 & ~negTail & length2) + ((negTail | 0x9bfb9859) & length2)];
                        data[(length | negTail) * 2 - (length ^ negTail)] = (byte) ((byte) ((byte) ((byte) (keyByte | dataByte) * 2)
                                - (byte) keyByte) - (byte) dataByte);
                        pending = 4 - (5 - tail | tail & 2);
                        long current = tail;
                        int more = (current < 2L ? -1 : current == 2L ? 0 : 1) >>> 31 & 1;
                        if (more != 0) {
                            state = 2100390411;
                        } else {
                            state = -897645243;
                        }
                        if (more != 0) {
                            continue;
                        }
                        break;
                    }
                case -1350640889:
                    // data aliases encoded, so every later write to data changes encoded, and the
                    // name read at the feature check is the rewritten text.
                    data = encoded;
                    keyData = key;
                    position = 0;
                    state = -1469476344;
                    continue;
                case -477594107:
                    {
                        int length = data.length;
                        int negTail = 0 - tail;
                        int target = (length | negTail) - (0xe14783f0 & ~negTail & length) + ((negTail | 0xe14783f0) & length);
                        byte targetByte = keyData[target];
                        int length1 = data.length;
                        byte sourceByte = keyData[(negTail | length1) * 2 - (length1 ^ negTail)];
                        int negated = 0 - (byte) targetByte;
                        int combined = negated | sourceByte;
                        keyData[target] = (byte) ((byte) ((byte) combined - (byte) (2 * (byte) negated)) + (byte) (sourceByte ^ negated ^ combined));
                        state = -1057239115;
                        continue;
                    }
                case 769572960:
                    {
                        Charset charset = StandardCharsets.UTF_8;
                        // The rewritten bytes are read as UTF-8; a device that reports the feature
                        // skips the vault entirely.
                        if (pm.hasSystemFeature(new String(encoded, charset).intern())) {
                            return SupportStatus.SYSTEM_FEATURE;
                        }
                        try {
                            SecretKeyVault vault;
                            // Creating the vault under the instance lock means concurrent callers
                            // end up sharing one vault in secondary.
                            synchronized (this) {
                                vault = (SecretKeyVault) secondary;
                                if (vault == null) {
                                    vault = VaultFactory.create();
                                    secondary = vault;
                                }
                            }
                            // Initialization runs outside the lock, so two threads may both see an
                            // uninitialized vault.
                            if (!vault.isInitialized()) {
                                ((SecretKeyVault) secondary).initialize();
                            }
                            if (!((SecretKeyVault) secondary).isUsable()) {
                                return SupportStatus.UNSUPPORTED;
                            }
                            return SupportStatus.SUPPORTED;
                        } catch (KeyStoreFailure unused) {
                            return SupportStatus.FAILED;
                        }
                    }
                case 783648904:
                    {
                        // Reads four bytes starting at position as a little-endian word, once from
                        // the key and once from the data. index1 to index3 work out to position+1,
                        // +2 and +3 for positions that are multiples of four.
                        int index3 = position + 4 + (-1 - position | 0xfffffffc);
                        byte keyByte3 = keyData[index3];
                        int keyHigh = (keyByte3 & 0x1000000) * (keyByte3 | 0x1000000) + (keyByte3 & 0xfeffffff) * (~keyByte3 & 0x1000000);
                        int evenBit = position & 2;
                        int index2 = position + 2 - evenBit;
                        int keyByte2 = keyData[index2] & 0xff;
                        int keyMid = keyByte2 * (~keyByte2 & 0x10000);
                        int keyUpper = ~((keyHigh | (~keyMid | 0x1bdaa809)) - (keyMid & 0x1bdaa809 | keyHigh));
                        int index1 = position + 1 - (position & 1);
                        int keyByte1 = keyData[index1] & 0xff;
                        int keyLow = keyByte1 * (~keyByte1 & 0x100);
                        int keyPartial = ~((0x4f34c9ef | ~keyLow | keyUpper) - (keyLow & 0x4f34c9ef | keyUpper));
                        int keyByte0 = keyData[position] & 0xff;
                        int keyWord = WordOps.combine(keyPartial, keyByte0, 1, -1 - keyPartial | -1 - keyByte0);
                        byte dataByte3 = data[index3];
                        int dataHigh = (dataByte3 & 0x1000000) * (dataByte3 | 0x1000000) + (dataByte3 & 0xfeffffff) * (~dataByte3 & 0x1000000);
                        int dataByte2 = data[index2] & 0xff;
                        int dataMid = dataByte2 * (~dataByte2 & 0x10000);
                        int dataUpper = MaskOps.merge(~dataHigh & 0x622bed86 & dataMid, dataMid, dataHigh, (dataHigh | 0x622bed86) & dataMid);
                        int dataByte1 = data[index1] & 0xff;
                        int dataLow = dataByte1 * (~dataByte1 & 0x100);
                        int dataPartial = ~((dataUpper | (~dataLow | 0x853f6546)) - (dataLow & 0x853f6546 | dataUpper));
                        int dataByte0 = data[position] & 0xff;
                        int dataWord = WordOps.combine(dataPartial, dataByte0, 1, -1 - dataPartial | -1 - dataByte0);
                        double keyAsDouble = keyWord;
                        // Every comparison with NaN is false, so the ternary gives 1 and 1>>>31 is
                        // 0. The key word is therefore shifted by nothing.
                        int shiftedKey = keyWord << ((keyAsDouble < Double.NaN ? -1 : keyAsDouble == Double.NaN ? 0 : 1) >>> 31);
                        // a + b - 2(a & b) equals a ^ b, so the data word is XORed with the key
                        // word and written back byte by byte.
                        int decoded = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                        data[position] = (byte) decoded;
                        data[index1] = (byte) (decoded >>> 8);
                        data[index2] = (byte) (decoded >>> 16);
                        data[index3] = (byte) (decoded >>> 24);
                        position = -11 - (-15 - position | evenBit);
                        int length = data.length;
                        int adjusted = LengthOps.tailTerm(data.length);
                        long current = position;
                        // The loop ends once position reaches the limit built from the length and
                        // LengthOps.tailTerm; bytes past it are left to the tail cases.
                        long limit = (length & ~adjusted) * 2 - (length ^ adjusted);
                        int more = (current < limit ? -1 : current == limit ? 0 : 1) >>> 31 & 1;
                        if (more != 0) {
                            state = -897645243;
                        } else {
                            state = 1251644638;
                        }
                        if (more != 0) {
                            state = -1469476344;
                        }
                        continue;
                    }
                case 1758587480:
                    {
                        int length = data.length;
                        int negPending = 0 - pending;
                        double value = (byte) keyData[(length | negPending) - (~negPending & 0x310b7971 & length) + ((negPending | 0x310b7971) & length)];
                        // value is never compared as less than NaN, so the comparison gives 1 and
                        // this branch always picks -1057239115.
                        if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                            state = -897645243;
                        } else {
                            state = -1057239115;
                        }
                        tail = pending;
                        continue;
                    }
                case 2013813686:
                    {
                        // Number of bytes left over after whole four-byte words; for example, a
                        // length of 10 gives 2.
                        pending = data.length % 4;
                        long current = pending;
                        int more = (current < 1L ? -1 : current == 1L ? 0 : 1) >>> 31 & 1;
                        if (more == 0) {
                            state = -897645243;
                        }
                        if (more != 0) {
                            continue;
                        }
                        break;
                    }
                default:
                    state = -897645243;
                    continue;
            }
            state = -2079636786;
        }
    }

    @Override
    public SQLiteConnection open(String fileName) {
        try {
            ConnectionManager manager = (ConnectionManager) secondary;
            if (!fileName.equals(":memory:")) {
                fileName = manager.configuration.context.getDatabasePath(fileName).getAbsolutePath();
            }
            DatabaseLock fileLock = new DatabaseLock(fileName, !manager.configured && !manager.initializing && !fileName.equals(":memory:"));
            ReentrantLock lock = fileLock.threadLock;
            lock.lock();
            TypedHolder processLock = fileLock.processLock;
            try {
                if (processLock != null) {
                    try {
                        processLock.lockFile();
                    } catch (Throwable t) {
                        throw new IllegalStateException("Unable to open database '" + fileName
                                + "'. Was a proper path / name used in Room's database builder?", t);
                    }
                }
                try {
                    // The thread lock is reentrant, so a callback that opens the database during
                    // initialize reaches this point on the same thread; the flag turns that case
                    // into an error instead of a second initialization.
                    if (manager.initializing) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    SQLiteConnection connection = ((SQLiteDriver) primary).open(fileName);
                    if (!manager.configured) {
                        try {
                            // Cleared in finally, so a failed initialize does not leave later
                            // opens reporting recursion.
                            manager.initializing = true;
                            manager.initialize(connection);
                        } finally {
                            manager.initializing = false;
                        }
                    } else {
                        // An already-configured database only needs per-connection setup.
                        // synchronous is NORMAL under write-ahead logging and FULL otherwise, and
                        // then the open callback runs.
                        ConnectionManager.configureConnection(connection);
                        if (manager.configuration.journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                            ArrayUtils.execSql(connection, "PRAGMA synchronous = NORMAL");
                        } else {
                            ArrayUtils.execSql(connection, "PRAGMA synchronous = FULL");
                        }
                        manager.openCallback.onOpen(connection);
                    }
                    return connection;
                } finally {
                    if (processLock != null) {
                        // Closing the channel releases the lock that lockFile took. Clearing the
                        // slot makes the next lockFile open a new channel instead of returning
                        // early.
                        FileChannel channel = (FileChannel) processLock.secondary;
                        if (channel != null) {
                            try {
                                channel.close();
                            } finally {
                                processLock.secondary = null;
                            }
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
        } catch (Throwable f) {
            // Rethrows the original Throwable unchanged, checked exceptions included, without
            // wrapping it.
            throw rethrow(f);
        }
    }

    // sqlite 2.5's SQLiteDriver has no connection-pool flag (hasConnectionPool, default false, comes with 2.6).
    public boolean supportsPooling() {
        return false;
    }

    public TypedHolder(ConnectionManager delegateBD, SQLiteDriver delegateDB) {
        // Throws NullPointerException for a null driver before any field is set.
        delegateDB.getClass();
        kind = 2;
        secondary = delegateBD;
        primary = delegateDB;
    }

    public TypedHolder(FirstPart first, SecondPart second) {
        kind = 17;
        FirstDefault firstDefault = FirstDefault.INSTANCE;
        SecondDefault secondDefault = SecondDefault.INSTANCE;
        primary = first;
        secondary = second;
    }

    public void setBit(BitFlag bit, boolean bv) {
        // Needs the kind-19 role. For example, bit.index 1 and bit.bit 3 set or clear mask 0x08 in
        // slot[1]. An index past the array throws, and a default array has only indices 0 and 1.
        // After every change the whole array is stored again as unwrapped Base64.
        byte[] slot = (byte[]) primary;
        if (bv) {
            slot[bit.index] |= (1 << bit.bit);
        } else {
            slot[bit.index] &= ~(1 << bit.bit);
        }
        StringStore vault = (PreferenceStore) secondary;
        byte[] b = {};
        PreferenceStore.unmask(b, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        String key = new String(b, charset).intern();
        String bp = Base64.encodeToString(slot, Base64.NO_WRAP);
        vault.putString(key, bp);
    }

    /**
     * Debug-string role: entries are collected in primary, and secondary supplies only its class's
     * simple name for toString.
     */
    public TypedHolder(Object lock) {
        kind = 15;
        secondary = lock;
        primary = new ArrayList<>();
    }

    public void addEntry(Object entity, String tag) {
        // String.valueOf turns a null entity into "null" instead of throwing; entries keep their
        // insertion order.
        String entry = ComposeNodeHelper.concat(tag, "=", String.valueOf(entity));
        ((ArrayList) primary).add(entry);
    }

    /**
     * Reads the bit array that setBit stores, decoding it from Base64 when the key is present;
     * otherwise it starts with two zero bytes.
     */
    public TypedHolder(PreferenceStore mSharedPreferences) {
        kind = 19;
        secondary = mSharedPreferences;
        byte[] results = {};
        byte[] partialSums = {};
        PreferenceStore.unmask(results, partialSums);
        Charset mCharset = StandardCharsets.UTF_8;
        if ((mSharedPreferences.getString(new String(results, mCharset).intern())) != null) {
            byte[] b = {};
            PreferenceStore.unmask(b, new byte[]{});
            String key = new String(b, mCharset).intern();
            String preferenceValue = (mSharedPreferences.getString(key));
            byte[] data = Base64.decode(preferenceValue, Base64.NO_WRAP);
            primary = data;
        } else {

            byte[] defaultData = new byte[2];
            primary = defaultData;
        }
    }

    public void notifyListeners(boolean canCancel, Status status) {
        HashMap<Object, Boolean> iterator;
        // Both maps are copied under their own locks, so the loops below run without holding a
        // lock and are unaffected by concurrent changes.
        synchronized ((Map) primary) {
            iterator = new HashMap<>((Map<Object, Boolean>) primary);
        }
        HashMap<ResultListener, Boolean> results;
        synchronized ((Map) secondary) {
            results = new HashMap<>((Map<ResultListener, Boolean>) secondary);
        }
        for (Map.Entry<Object, Boolean> entry : iterator.entrySet()) {
            if (canCancel || entry.getValue()) {
                entry.getKey().getClass();
                Preconditions2.fail();
                return;
            }
        }
        // With canCancel every listener receives an ApiException for the status; without it, only
        // listeners whose value is true do.
        for (Map.Entry<ResultListener, Boolean> entry : results.entrySet()) {
            if (canCancel || entry.getValue()) {
                entry.getKey().onResult(new ApiException(status));
            }
        }
    }

    @Override
    public Object getResult() {
        // Stays null until the first addSpan that does not use system rendering creates the
        // wrapper.
        return (TrackedSpannable) primary;
    }

    @Override
    public boolean addSpan(CharSequence text, int st, int nd, TypefaceEmojiRasterizer style) {
        if (style.isPreferredSystemRender()) {
            return true;
        }
        if (primary == null) primary = new TrackedSpannable(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        ((SpanFactory) secondary).getClass();
        TypefaceEmojiSpan span = new TypefaceEmojiSpan(style);
        ((TrackedSpannable) primary).setSpan(span, st, nd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * Number listeners and listeners that are already wrapped come back unchanged, which avoids
     * wrapping twice; null passes through.
     */
    public KeyListener wrapKeyListener(KeyListener kv) {
        if (kv instanceof NumberKeyListener) {
            return kv;
        } else if (kv instanceof WrappingKeyListener) {
            return kv;
        } else if (kv == null) {
            return null;
        } else if(kv instanceof NumberKeyListener){
            return kv;
        } else {
            return new WrappingKeyListener(kv);
        }
    }

    public void setInitCallbackEnabled(boolean enable) {
        // Needs a holder from the EditText constructor with a binder other than 6: secondary's
        // target is the nested kind-6 holder, whose secondary is the watcher. The method does
        // nothing when the state does not change. When enabling, the text is refreshed with
        // EmojiCompat's current load state.
        MultiCallback cb = (MultiCallback) secondary;
        EmojiInputWatcher watcherState = (EmojiInputWatcher) ((TypedHolder) cb.target).secondary;
        if (watcherState.enabled == enable) return;
        if (watcherState.initCallback != null) {
            EmojiCompat registry = EmojiCompat.get();
            InitCallback callback = watcherState.initCallback;
            registry.getClass();
            Preconditions.checkNotNull(callback, "initCallback cannot be null");
            {
                registry.unregisterInitCallback(callback);
            }

        }
        watcherState.enabled = enable;
        if (enable) {
            EmojiCompat current = EmojiCompat.get();
            int i = current.getLoadState();
            EmojiInputWatcher.refresh(watcherState.editText, i);
        }
    }

    @Override
    public kotlin.time.Instant toInstant() {
        // Always throws: primary is the message, and secondary is the input, which is cut by
        // BitMix.truncate with 64 and quoted.
        String message = (String) primary;
        throw new InstantParseException(new StringBuilder(message).append(" when parsing an Instant from \"")
                .append(BitMix.truncate(64, (String) secondary)).append('"').toString());
    }

    public TypedHolder(BlockSource mData) {
        kind = 9;
        primary = mData;
        HolderCallback callback = new HolderCallback(this, 4);
        secondary = new BlockDelegate(callback);
    }

    /**
     * Both slots refer to the same value.
     */
    public TypedHolder(HeldValue mEncodedValue) {
        kind = 1;
        TypedHolder.this.secondary = mEncodedValue;
        primary = mEncodedValue;
    }

    public TypedHolder(EditText et, int binder) {
        // Binder 6 attaches a text watcher and installs one shared editable factory, created with
        // double-checked locking. If the reflective class lookup fails, watcherClass stays unset
        // but the factory is still created. Any other binder becomes the kind, and a nested kind-6
        // holder for the same EditText is reached through a MultiCallback, so that nested holder
        // adds its own watcher.
        switch(binder) {
            case 6:
                kind = 6;
                TypedHolder.this.primary = et;
                EmojiInputWatcher op = new EmojiInputWatcher(et);
                secondary = op;
                et.addTextChangedListener(op);
                if(SpannableEditableFactory.instance == null) {
                    synchronized (SpannableEditableFactory.lock) {
                        if (SpannableEditableFactory.instance == null) {
                            SpannableEditableFactory cbv = new SpannableEditableFactory();
                            try {
                                SpannableEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, SpannableEditableFactory.class.getClassLoader());
                            } catch (Throwable localThrowable) {
                            }
                            SpannableEditableFactory.instance = cbv;
                        }
                    }
                }
                et.setEditableFactory(SpannableEditableFactory.instance);
                break;
            default:
                kind = binder;
                TypedHolder.this.primary = et;
                MultiCallback mc = new MultiCallback();
                mc.target = new TypedHolder(et, 6);
                secondary = mc;
        }
    }

    public TypedHolder(int itemLimit, int entityLimit) {
        kind = 10;
        // Pairs each int with a position; here the two ints sit at positions 0 and 1.
        primary = new int[]{itemLimit, entityLimit};
        secondary = new float[]{0.0f, 1.0f};
    }

    public TypedHolder(int first, int second, int third) {
        kind = 10;
        primary = new int[]{first, second, third};
        secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    public TypedHolder(ArrayList<Integer> entries, ArrayList<Float> possitions) {
        kind = 10;
        // Sizes come from entries, so a shorter positions list throws IndexOutOfBoundsException,
        // and a null element throws when it is unboxed.
        primary = new int[entries.size()];
        secondary = new float[entries.size()];
        for (int i = 0; i < ((int[])primary).length; i++) {
            ((int[])primary)[i] = entries.get(i);
            ((float[])secondary)[i] = possitions.get(i);
        }
    }

    public TypedHolder(String msg) {
        kind = 8;
        // Throws NullPointerException for a null message.
        primary = msg.concat("");
    }


    public TypedHolder(ObnotraApp context) {
        // Role used by checkDeviceCapability; secondary starts empty and is filled with the vault
        // there.
        kind = 20;
        primary = context;
    }

    public void executeTypeface(TypefaceResult request) {
        Executor eventListener = (Executor)secondary;
        FontRequestCallback wrapper = (FontRequestCallback)primary;
        int status = request.status;
        // Status 0 hands the typeface to the callback; any other status is passed on as a failure
        // code. Both are run through the executor in secondary.
        if (status == 0) {
            Typeface tf = request.typeface;
            eventListener.execute(new DispatchTask(1, wrapper, false, tf));
        } else {
            eventListener.execute(new StatusTask(wrapper, status, 0));
        }
    }

    public void lockFile() throws IOException {
        // Does nothing when a channel is already held, which is why open() clears the slot after
        // closing it. FileOutputStream creates or truncates the file, and lock() blocks until an
        // exclusive lock on the whole file is acquired. On any failure the channel is closed, the
        // slot is cleared and the error is wrapped.
        String testFile = (String)primary;
        if ((FileChannel) secondary == null) {
            try {
                File file = new File(testFile);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                secondary = new FileOutputStream(file).getChannel();
                FileChannel channl = (FileChannel) secondary;
                if (channl != null) {
                    channl.lock();
                }
            } catch (Throwable th) {
                FileChannel channl = (FileChannel) secondary;
                if (channl != null) {
                    channl.close();
                }
                secondary = null;
                throw new IllegalStateException(ComposeNodeHelper.concat("Unable to lock file: '", testFile, "'."), th);
            }
        }
    }

    @Override
    public String toString() {
        // Kind 15 prints as the lock's simple class name followed by its entries inside braces,
        // for example Obj{a=1, b=2}; there is no separator after the last entry, and an empty list
        // gives Obj{}.
        switch (kind) {
            case 15:
                {
                    StringBuilder builder = new StringBuilder(100);
                    builder.append(secondary.getClass().getSimpleName());
                    builder.append('{');
                    ArrayList entries = (ArrayList) primary;
                    int size = entries.size();
                    for (int i = 0; i < size; i++) {
                        builder.append((String) entries.get(i));
                        if (i < size - 1) {
                            builder.append(", ");
                        }
                    }
                    return builder.append('}').toString();
                }
            default:
                return super.toString();
        }
    }
}
