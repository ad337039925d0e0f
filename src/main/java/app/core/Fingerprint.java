/*
 * Multi-role holder: each constructor sets `kind` and fills the generic slots state, text, cache
 * and executor with different objects. Kind 1 starts a task on a single-thread executor and shares
 * a two-count latch. computeFingerprint fills text and counts the latch down once. getToken and
 * toString block on that latch until state or text is set. Kind 2 builds a character table and
 * lookup node from metadata, and kind 3 serves getOrCreateViewModel from a store, a factory and
 * extras. decode rewrites a byte array in place against a key array, a four-byte word at a time
 * and then byte by byte.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.lifecycle.viewmodel.internal.SynchronizedObject;

import com.obnotra.ObnotraApp;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class Fingerprint {

    public static Fingerprint instance;
    public static volatile Fingerprint sharedInstance;
    // 标识本实例所用的构造方式（0-4）
    public final int kind;
    /**
     * Holds a DeviceIdResult for kind 1, the ViewModelStore for kind 3, the MetadataList for kind
     * 2, the Context for kind 0 and a String for kind 4.
     */
    public Object state;
    /**
     * For kind 1 this is the combined fingerprint string, for kind 2 a char[] table, for kind 3
     * the ViewModel factory and for kind 0 a HashMap.
     */
    public Object text;
    /**
     * For kind 1 this is a CountDownLatch, for kind 3 the creation extras, for kind 2 the
     * MetadataNode and for kind 0 a HashMap.
     */
    public final Object cache;
    /**
     * For kind 1 this is an Executor, for kind 3 the monitor used by getOrCreateViewModel, for
     * kind 2 the Typeface and for kind 0 an ArrayList.
     */
    public final Object executor;

    public static final Object lock = new Object();

    public static final CreationExtras.Key<Object> defaultFormat = new CreationExtras.Key<Object>() {};

    public Fingerprint(String state, String text, String cache, String executor) {
        this.kind = 4;
        this.state = state;
        this.text = text;
        this.cache = cache;
        this.executor = executor;
    }

    public Fingerprint(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        this.kind = 3;
        // Each getClass() call throws NullPointerException on a null argument before any field is
        // assigned.
        store.getClass();
        factory.getClass();
        extras.getClass();
        this.state = store;
        this.text = factory;
        this.cache = extras;
        this.executor = new SynchronizedObject();
    }

    public Fingerprint(ObnotraApp app) {
        this.kind = 1;
        // The latch starts at two, and computeFingerprint counts it down once; waiters in getToken
        // and toString are released only when it reaches zero.
        this.cache = new CountDownLatch(2);
        // The task receives this instance and runs on the new thread, so the constructor returns
        // before that work is done.
        this.executor = Executors.newSingleThreadExecutor();
        ((Executor) executor).execute(new TaskRunnable(6, app, this));
    }


    /**
     * 用 arr2 中的密钥就地解码 arr
     */
    public static void decode(byte[] arr, byte[] arr2) {
        byte[] matrix = arr;
        byte[] matrixArr1 = null;
        // n is the state word; only the values assigned to it decide which case runs next.
        int n = -585497720;
        int convParam5 = 0;
        int pos = 0;
        int remaining = 0;
        byte[] convIn = null;

        // 混淆的状态机：每轮由 n 推出分支键
        while (true) {
            // caseId is derived from n alone through these bit steps and BitMix.mix, so the same n
            // always selects the same case.
            int highBits = (n & 0x1000000) * (n | 0x1000000) + (n & 0xfeffffff) * (~n & 0x1000000);
            int shifted = n >>> 8;
            int folded = ~((~shifted | 0xf1cb17fb | highBits) - (shifted & 0xf1cb17fb | highBits));
            int keyed = -1081514022 - (folded & 2 | -10362931 - folded);
            int caseId = BitMix.mix(keyed | 0xe67a7917, keyed, -428181225);
            int flag = 1;

            switch (caseId) {
                case -1819084085:
                {
                    // Tail step for index length - convParam5: the index expressions reduce to
                    // that value, and 2*(k|d) - k - d equals k ^ d. Example: with length 7 and
                    // convParam5 3, arr[4] becomes arr[4] ^ arr2[4].
                    int length = matrixArr1.length;
                    int negIndex = 0 - convParam5;
                    int readLength = matrixArr1.length;
                    int index = 0 - negIndex;
                    byte dataByte = matrixArr1[(readLength & ~index) - (~readLength & index)];
                    int keyLength = matrixArr1.length;
                    byte keyByte = convIn[(keyLength | negIndex) - (0x9bfb9859 & ~negIndex & keyLength)
                            + ((negIndex | 0x9bfb9859) & keyLength)];
                    matrixArr1[(length | negIndex) * 2 - (length ^ negIndex)] = (byte) ((byte) ((byte) (2 * (byte) (keyByte | dataByte))
                            - (byte) keyByte) - (byte) dataByte);
                    // (5 - c) | (c & 2) gives 4, 3 and 2 for c = 1, 2 and 3, so remaining becomes
                    // c - 1. The step repeats only while convParam5 is below 2; otherwise the
                    // switch breaks out to the state set after it.
                    remaining = 4 - (5 - convParam5 | convParam5 & 2);
                    long wide = convParam5;
                    int again = 1 & (wide < 2L ? -1 : wide == 2L ? 0 : 1) >>> 31;
                    if (again != 0) {
                        n = 2100390411;
                    } else {
                        n = -897645243;
                    }
                    if (again != 0) {
                        continue;
                    }
                    break;
                }
                case -1350640889:  // 初始化状态机
                {
                    // length - length % 4 is computed through the bit identity below. A positive
                    // result means at least one whole four-byte word exists: length 6 gives 4 and
                    // length 3 gives 0.
                    int length = arr.length;
                    int negRemainder = 0 - arr.length % 4;
                    if ((length | negRemainder) - (0x3831aa16 & ~negRemainder & length) + ((negRemainder | 0x3831aa16) & length) <= 0) {
                        flag = 0;
                    }
                    n = flag != 0 ? -897645243 : 1251644638;
                    if (flag != 0) {
                        n = -1469476344;
                    }
                    // Key and data arrays are bound and the word cursor reset before any other
                    // case reads them.
                    convIn = arr2;
                    matrixArr1 = matrix;
                    pos = 0;
                    continue;
                }
                case -477594107:
                {
                    // Key index and other index both reduce to length - convParam5, so the key
                    // byte is combined with itself. Tracing the arithmetic, a key byte of 3
                    // becomes 6, so the call also changes arr2.
                    int length = matrixArr1.length;
                    int negIndex = 0 - convParam5;
                    int keyIndex = (length | negIndex) - (0xe14783f0 & ~negIndex & length) + ((negIndex | 0xe14783f0) & length);
                    byte keyByte = convIn[keyIndex];
                    int otherLength = matrixArr1.length;
                    byte otherByte = convIn[(negIndex | otherLength) * 2 - (otherLength ^ negIndex)];
                    int negated = 0 - (byte) keyByte;
                    int combined = negated | otherByte;
                    convIn[keyIndex] = (byte) ((byte) ((byte) combined - (byte) (2 * (byte) negated))
                            + (byte) (otherByte ^ negated ^ combined));
                    n = -1057239115;
                    continue;
                }
                case 769572960:
                {
                    return;
                }
                case 783648904:
                {
                    // For a word-aligned pos, ~pos | ~3 is -1, so at3 = pos + 3. Likewise at2 =
                    // pos + 2 and at1 = pos + 1.
                    int at3 = pos + 4 + (-1 - pos | 0xfffffffc);
                    byte keyTop = (byte) convIn[at3];
                    // Each byte is shifted into its lane, since k * (~k & 0x10000) is k << 16 for
                    // 0..255, and the lanes are merged with the helper calls. Byte pos is the
                    // lowest lane, the same little-endian order used for the write-back below.
                    int keyTopBits = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                    int posBit2 = pos & 2;
                    int at2 = pos + 2 - posBit2;
                    int keyByte2 = convIn[at2] & 0xff;
                    int keyBits2 = keyByte2 * (~keyByte2 & 0x10000);
                    int keyHigh = ~((keyTopBits | (~keyBits2 | 0x1bdaa809)) - (keyBits2 & 0x1bdaa809 | keyTopBits));
                    int at1 = pos + 1 - (pos & 1);
                    int keyByte1 = convIn[at1] & 0xff;
                    int keyBits1 = keyByte1 * (~keyByte1 & 0x100);
                    int keyUpper = ~((keyHigh | (~keyBits1 | 0x4f34c9ef)) - (keyBits1 & 0x4f34c9ef | keyHigh));
                    int keyByte0 = convIn[pos] & 0xff;
                    int keyWord = WordOps.combine(keyUpper, keyByte0, 1, -1 - keyUpper | -1 - keyByte0);
                    // The data word is packed the same way from arr, so arr2 must be at least as
                    // long as every word read.
                    byte dataTop = (byte) matrixArr1[at3];
                    int dataTopBits = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                    int dataByte2 = matrixArr1[at2] & 0xff;
                    int dataBits2 = dataByte2 * (~dataByte2 & 0x10000);
                    int dataHigh = MaskOps.merge(~dataTopBits & 0x622bed86 & dataBits2, dataBits2, dataTopBits,
                            (dataTopBits | 0x622bed86) & dataBits2);
                    int dataByte1 = matrixArr1[at1] & 0xff;
                    int dataBits1 = dataByte1 * (~dataByte1 & 0x100);
                    int dataUpper = ~((dataHigh | (~dataBits1 | 0x853f6546)) - (dataBits1 & 0x853f6546 | dataHigh));
                    int dataByte0 = matrixArr1[pos] & 0xff;
                    int dataWord = WordOps.combine(dataUpper, dataByte0, 1, -1 - dataUpper | -1 - dataByte0);
                    double keyWordAsDouble = keyWord;
                    // Every comparison with NaN is false, so the ternary yields 1, and 1 >>> 31 is
                    // 0: the key is shifted by zero.
                    int shiftedKey = keyWord << ((keyWordAsDouble < Double.NaN ? -1 : keyWordAsDouble == Double.NaN ? 0 : 1) >>> 31);
                    // a + b - 2*(a & b) equals a ^ b, so each data word is XORed with the key word
                    // at the same offset.
                    int mixed = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                    matrixArr1[pos] = (byte) mixed;
                    matrixArr1[at1] = (byte) (mixed >>> 8);
                    matrixArr1[at2] = (byte) (mixed >>> 16);
                    matrixArr1[at3] = (byte) (mixed >>> 24);
                    // With pos & 2 equal to 0, -11 - (-15 - pos) advances pos by exactly 4.
                    pos = -11 - (-15 - pos | posBit2);
                    int length = matrixArr1.length;
                    int tailTerm = LengthOps.tailTerm(matrixArr1.length);
                    long wide = pos;
                    // (a & ~b)*2 - (a ^ b) equals a - b, so words continue while pos < length -
                    // LengthOps.tailTerm(length).
                    long limit = (length & ~tailTerm) * 2 - (length ^ tailTerm);
                    int more = 1 & (wide < limit ? -1 : wide == limit ? 0 : 1) >>> 31;
                    if (more != 0) {
                        n = -897645243;
                    } else {
                        n = 1251644638;
                    }
                    if (more != 0) {
                        n = -1469476344;
                    }
                    continue;
                }
                case 1758587480:
                {
                    // Reads arr2 at length - remaining. Because a comparison with NaN yields 1,
                    // the first branch is never taken here, and remaining is copied into
                    // convParam5 for the tail step.
                    int length = matrixArr1.length;
                    int negRemaining = 0 - remaining;
                    double dataValue = (byte) convIn[(length | negRemaining) - (0x310b7971 & ~negRemaining & length)
                            + ((negRemaining | 0x310b7971) & length)];
                    if ((dataValue < Double.NaN ? -1 : dataValue == Double.NaN ? 0 : 1) <= -1) {
                        n = -897645243;
                    } else {
                        n = -1057239115;
                    }
                    convParam5 = remaining;
                    continue;
                }
                case 2013813686:
                {
                    // Tail size after the words: length 6 gives 2, so condFlag is 0 and control
                    // falls to the state after the switch. Only a remainder of 0 sets condFlag.
                    remaining = matrixArr1.length % 4;
                    long wide = remaining;
                    int condFlag = 1 & (wide < 1L ? -1 : wide == 1L ? 0 : 1) >>> 31;
                    if (condFlag != 0) {
                        n = 2100390411;
                    } else {
                        n = -897645243;
                    }
                    if (condFlag != 0) {
                        continue;
                    }
                    break;
                }
                default:
                    n = -897645243;
                    continue;
            }
            // Every case that breaks instead of continuing lands here and overrides any n it
            // assigned.
            n = -2079636786;
        }
    }

    public Fingerprint(Context context) {
        this.kind = 0;
        text = new HashMap<>();
        cache = new HashMap<>();
        executor = new ArrayList<>();
        state = context;
        // The handler is built on the context's main looper and given this instance.
        new LocalBroadcastHandler(this, context.getMainLooper());
    }

    public Fingerprint(Typeface family, MetadataList header) {
        this.kind = 2;
        this.executor = family;
        this.state = header;
        this.cache = new MetadataNode(1024);

        int metadataLength = 0;
        {
            // An offset of 0 means the field is absent and the length stays 0. Otherwise the int
            // at abs is a relative jump to the vector, whose first int is its element count.
            int o = header.fieldOffset(6);
            if (o != 0) {
                int abs = o + header.position;
                int len = ((ByteBuffer) header.buffer).getInt(abs + ((ByteBuffer) header.buffer).getInt(abs));
                metadataLength = len;
            }
        };
        // Each entry gets two chars, enough for any code point, including one that needs a
        // surrogate pair.
        this.text = new char[metadataLength * 2];

        int locsLength = 0;
        {
            int o = header.fieldOffset(6);
            if (o != 0) {
                int abs = o + header.position;
                int len = ((ByteBuffer) header.buffer).getInt(abs + ((ByteBuffer) header.buffer).getInt(abs));
                locsLength = len;
            }
        };
        for (int i = 0; i < locsLength; i++) {
            EmojiRasterizer meta = new EmojiRasterizer(this, i);
            {
                MetadataItem vector = meta.getMetadataItem();
                int value = 0;
                {
                    int o = vector.fieldOffset(4);
                    if (o != 0) {
                        value = ((ByteBuffer) vector.buffer).getInt(o + vector.position);
                    }
                };
                // The entry's code point is written at slot i * 2; a code point needing a single
                // char leaves the second char unset.
                Character.toChars(value, (char[]) this.text, i * 2);

                vector = meta.getMetadataItem();
                int length = 0;
                {
                    int o = vector.fieldOffset(16);
                    if (o != 0) {
                        int abs = o + vector.position;
                        int len = ((ByteBuffer) vector.buffer).getInt(abs + ((ByteBuffer) vector.buffer).getInt(abs));
                        length = len;
                    }
                };
                // Entries with no code-point sequence are rejected. If fail returns, throw null
                // raises a NullPointerException, so construction stops either way.
                if (length <= 0) {
                    Preconditions2.fail("invalid metadata codepoint length");
                    throw null;
                }

                MetadataNode builder = (MetadataNode) this.cache;
                MetadataNode map = builder;
                MetadataItem vector2 = meta.getMetadataItem();
                int length2 = 0;
                {
                    int o = vector2.fieldOffset(16);
                    if (o != 0) {
                        int abs = o + vector2.position;
                        int len = ((ByteBuffer) vector2.buffer).getInt(abs + ((ByteBuffer) vector2.buffer).getInt(abs));
                        length2 = len;
                    }
                };
                // The entry is inserted with indices 0 through length2 - 1 of its code-point
                // sequence.
                map.put(meta, 0, length2 - 1);
            }
        }
    }

    /**
     * 从缓存取指纹 token
     */
    public String getToken() {
        try {
            // Blocks only while no result is stored. If state is still null after the latch opens,
            // null is returned, and an InterruptedException escapes unchecked through rethrow.
            if ((DeviceIdResult) this.state == null) {
                ((CountDownLatch) cache).await();
            }
            DeviceIdResult entity = (DeviceIdResult) this.state;
            if (entity != null) {
                return entity.deviceId;
            }
            return null;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }


    public void fetchFingerprint(Fingerprinter source) {
        // The same callback instance is passed twice to the job. On a failed submit it is called
        // directly with the empty result, so the caller still gets a callback.
        CallbackLambda callback = new CallbackLambda(this, 4);
        DeviceIdJob task = new DeviceIdJob(source, callback, callback);

        Object raw;
        try {
            FingerprinterExecutor.executor.submit(new WrappedRunnable(task));
            raw = Unit.INSTANCE;
        } catch (Throwable t) {
            raw = new Result.Failure(t);
        }

        Throwable error = BoxedResult.exceptionOf(raw);
        if (error != null) {
            callback.invoke(EmptyDeviceIdResult.INSTANCE);
            Log.e("FingerprintJS", "Unexpected error occurred. Feel free to create an issue on Github repository of the fingerprintjs-android library.", error);
        }
    }

    /**
     * 从 source 提取各子检测结果并合并为指纹
     */
    public void computeFingerprint(Fingerprinter source) {
        // The lazy value is a boxed result. A Result.Failure is passed through unchanged so
        // exceptionOf can report it, while a success is unwrapped to its signals provider.
        Lazy block = (Lazy) source.sources;
        Object raw = ((BoxedResult) block.getValue()).value;
        Object value = raw instanceof Result.Failure ? raw : ((FingerprinterSources) raw).signalsProvider;
        Throwable error = BoxedResult.exceptionOf(value);
        if (error != null) {
            Log.e("FingerprintJS", "Unexpected error occurred. Feel free to create an issue on Github repository of the fingerprintjs-android library.", error);
        }
        FingerprintingSignalsProvider data = value instanceof Result.Failure ? null : (FingerprintingSignalsProvider) value;
        if (data != null) {
            // Thirty-nine signals are gathered in this fixed order, and the list order is the
            // order handed to joinHashableStrings, so reordering entries changes its input.
            ArrayList tasks = CollectionsKt.arrayListOf(new FingerprintingSignal[]{data.n.getValue(), data.o.getValue(), data.p.getValue(), data.q.getValue(), data.r.getValue(), data.s.getValue(), data.t.getValue(), data.u.getValue(), data.w.getValue(), data.x.getValue(), data.y.getValue(), data.v.getValue(), data.z.getValue(), data.A.getValue(), data.B.getValue(), data.C.getValue(), data.E.getValue(), data.D.getValue(), data.G.getValue(), data.H.getValue(), data.I.getValue(), data.J.getValue(), data.K.getValue(), data.L.getValue(), data.M.getValue(), data.N.getValue(), data.O.getValue(), data.P.getValue(), data.Q.getValue(), data.R.getValue(), data.S.getValue(), data.T.getValue(), data.U.getValue(), data.V.getValue(), data.W.getValue(), data.X.getValue(), data.Z.getValue(), data.Y.getValue()});
            tasks.add(data.F.getValue());

            HashableStringFunction combiner = new HashableStringFunction();
            {
                Object outer = ((BoxedResult) block.getValue()).value;
                // The join runs only when the sources succeeded; its exception is captured as a
                // Result.Failure and boxed like a success.
                if (!(outer instanceof Result.Failure)) {
                    Object combined;
                    {
                        ((FingerprinterSources) outer).getClass();
                        try {
                            combined = FingerprinterSources.joinHashableStrings(combiner, tasks);
                        } catch (Throwable t) {
                            combined = new Result.Failure(t);
                        }
                    };
                    outer = new BoxedResult(combined);
                }
                Object parsed = Results.flatten(outer);
                Throwable parseError = BoxedResult.exceptionOf(parsed);
                if (parseError != null) {
                    Log.e("FingerprintJS", "Unexpected error occurred. Feel free to create an issue on Github repository of the fingerprintjs-android library.", parseError);
                }
                // A failure stores an empty string rather than null, so toString's wait on a null
                // text no longer applies. The latch is counted down once either way.
                text = parsed instanceof Result.Failure ? "" : (String) parsed;
                ((CountDownLatch) cache).countDown();
            }
            return;
        }

        // With no signals provider, a message is produced through decode and passed to
        // Preconditions2.fail, and nothing counts the latch down.
        byte[] message = {};
        decode(message, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        Preconditions2.fail(new String(message, charset).intern());
    }

    /**
     * 获取或创建 ViewModel（缓存复用）
     */
    public ViewModel getOrCreateViewModel(KClass modelClass, String key) {
        modelClass.getClass();

        // The whole lookup-or-create runs under one monitor, so two callers with the same key
        // cannot both create a model.
        synchronized ((SynchronizedObject) executor) {
            ViewModelStore store = (ViewModelStore) state;
            store.getClass();
            ViewModel cacheHit = store.get(key);
            ViewModel created;
            ViewModel result;
            ViewModel viewModel;
            MutableCreationExtras mutableExtras;
            ViewModelProvider.Factory factory;
            CreationExtras.Key<String> helperKey;

            // isInstance is false for null, so a missing key and a key holding another class both
            // go to creation.
            if (modelClass.isInstance(cacheHit)) {
                factory = (ViewModelProvider.Factory) text;
                // A factory implementing OnRequeryFactory is told each time a cached model is
                // handed out again.
                if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) factory).onRequery(cacheHit);
                }
                result = cacheHit;
            } else {
                // The extras are copied before the key is added, so the stored extras are not
                // changed by the request.
                mutableExtras = new MutableCreationExtras((CreationExtras) cache);
                helperKey = ViewModelProvider.VIEW_MODEL_KEY;
                mutableExtras.set(helperKey, key);
                factory = (ViewModelProvider.Factory) text;
                factory.getClass();
                // Factories lacking the newer create method raise AbstractMethodError. The calls
                // fall back first to a Java-class overload with extras, then to one without
                // extras.
                try {
                    created = factory.create(modelClass, mutableExtras);
                } catch (AbstractMethodError e) {
                    try {
                        created = factory.create(JvmClassMappingKt.getJavaClass(modelClass), mutableExtras);
                    } catch (AbstractMethodError e2) {
                        created = factory.create(JvmClassMappingKt.getJavaClass(modelClass));
                    }
                }
                viewModel = created;
                store = (ViewModelStore) state;
                store.getClass();
                viewModel.getClass();

                store.put(key, viewModel); // clears the view model it replaces
                result = viewModel;
            }
            return result;

        }
    }

    @Override
    public String toString() {
        try {
            // Only kind 1 has a custom form; any other kind uses Object.toString.
            switch (this.kind) {
                case 1:
                    CountDownLatch latch = (CountDownLatch) cache;
                    StringBuilder sb = new StringBuilder();
                    byte[] prefix = {};
                    decode(prefix, new byte[]{});
                    Charset charset = StandardCharsets.UTF_8;
                    sb.append(new String(prefix, charset).intern());
                    // Waits through getToken, then waits again below for the second id and the
                    // text. The call can block until the latch opens.
                    String token = getToken();
                    if (token == null) {
                        byte[] tokenFallback = {-53};
                        decode(tokenFallback, new byte[]{});
                        token = new String(tokenFallback, charset).intern();
                    }
                    sb.append(token);
                    byte[] separator = {};
                    decode(separator, new byte[]{});
                    sb.append(new String(separator, charset).intern());

                    DeviceIdResult entity = (DeviceIdResult) state;
                    if (entity == null) {
                        latch.await();
                    }
                    DeviceIdResult e = (DeviceIdResult) state;
                    // A missing result or missing secondId both fall back to the decoded
                    // replacement bytes.
                    String score = e != null ? e.secondId : null;
                    if (score == null) {
                        byte[] scoreFallback = {-120};
                        decode(scoreFallback, new byte[]{});
                        score = new String(scoreFallback, charset).intern();
                    }
                    sb.append(score);
                    byte[] secondSeparator = {};
                    decode(secondSeparator, new byte[]{});
                    sb.append(new String(secondSeparator, charset).intern());

                    if (text == null) {
                        latch.await();
                    }
                    String v = (String) text;
                    if (v == null) {
                        byte[] valueFallback = {74};
                        decode(valueFallback, new byte[]{});
                        v = new String(valueFallback, charset).intern();
                    }
                    sb.append(v);
                    byte[] suffix = {10, 69};
                    decode(suffix, new byte[]{});
                    String result = sb.append(new String(suffix, charset).intern()).toString();
                    // This string is built and interned but not added to the result.
                    byte[] trailer = {};
                    decode(trailer, new byte[]{});
                    new String(trailer, charset).intern();
                    return result;

                default:
                    return super.toString();
            }

        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Rethrows a throwable, ignoring Java type checks.
     *
     * @param <T> Throwable type, purposefully left uninferred so that it's ignored by Java type
     *            checks.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged, checked or not.
        // The declared return type lets callers write throw rethrow(th).
        throw (T) th;
    }
}
