/*
 * Loads named prompt texts from app assets and fills "{key}" placeholders in them. loadPrompt
 * checks an in-memory cache first; otherwise readPromptText tries an encrypted asset with a ".enc"
 * suffix, then falls back to the plain asset. The text is decoded with the lazily built Json
 * instance into PromptFile, and only its prompt field is cached. PromptFile and its nested
 * serializer define four optional elements and supply a default for each one that is absent. Load
 * failures are logged and returned as an empty string rather than thrown.
 */
package com.obnotra.ai.prompts;

import app.core.AppLogger;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlinx.serialization.encoding.CompositeDecoder;
import app.core.CountdownFormatter;
import app.core.CursorUtils;
import kotlinx.serialization.internal.DoubleSerializer;
import app.core.GenericSerializer;
import app.core.HiddenDeclaration;
import kotlin.io.CloseableKt;
import app.core.JsonConfig;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.core.LogLevel;
import app.core.Objects2;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.core.PromptLoaderCompanion;
import kotlin.text.StringsKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import com.obnotra.security.AssetDecryptor;
import com.obnotra.ui.floating.FloatingWindowService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class PromptLoader {
    public static final PromptLoaderCompanion Companion = new PromptLoaderCompanion();
    /**
     * Supplies the asset manager for plain reads and is passed to AssetDecryptor for encrypted
     * reads.
     */
    public final FloatingWindowService service;
    /**
     * Maps a prompt name to its decoded prompt text. Only successful decodes are stored, so a
     * blank or failing prompt is read again on each call, and nothing in this class removes
     * entries.
     */
    public final LinkedHashMap cache = new LinkedHashMap();
    /**
     * Built on first use, so the Json configuration is created only once a prompt actually needs
     * decoding.
     */
    public final Lazy<Json> json = LazyKt.lazy(new JsonConfig(4));

    public PromptLoader(FloatingWindowService service) {
        this.service = service;
    }

    /**
     * Returns the cached text when there is one; otherwise reads "prompts/" + name. For example,
     * loadPrompt("chat.json") tries asset "prompts/chat.json.enc" first and then
     * "prompts/chat.json". Returns "" for blank content or for any decode error, logging at ERROR
     * in both cases.
     */
    public final String loadPrompt(String name) {
        String cached = (String) this.cache.get(name);
        // A cached empty string is non-null, so a file whose prompt element was absent or empty is
        // served from the cache as "" without being logged again.
        if (cached != null) {
            return cached;
        }
        try {
            String yaml = readPromptText("prompts/".concat(name));
            // readPromptText returns "" for a missing asset, so a missing file is reported here as
            // empty content rather than as a load failure.
            if (StringsKt.isBlank(yaml)) {
                AppLogger.log(LogLevel.ERROR, "PromptLoader", "Prompt 内容为空: ".concat(name), null);
                return "";
            }

            // 解析提示词文件，只缓存其中的 prompt 字段
            PromptFile metadata = (PromptFile) this.json.getValue().decodeFromString((KSerializer) PromptFile.Companion.serializer(), yaml);
            String prompt = metadata.getPrompt();
            this.cache.put(name, prompt);
            return prompt;
        } catch (Exception e) {
            // The exception is logged but not rethrown, so callers cannot tell a failure from a
            // prompt that is legitimately empty.
            AppLogger.log(LogLevel.ERROR, "PromptLoader", "Prompt 加载失败: " + name + ", " + e.getMessage(), null);
            return "";
        }
    }

    /**
     * Returns the decrypted ".enc" asset when it is non-blank. Otherwise it returns the plain
     * asset read whole as UTF-8, or "" when that asset cannot be opened or read.
     */
    public final String readPromptText(String name) {
        // 优先读取加密资源，为空时回退到明文资源
        String loaded = new AssetDecryptor(this.service).loadAsset(name.concat(".enc"));
        if (!StringsKt.isBlank(loaded)) {
            return loaded;
        }
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(this.service.getAssets().open(name), Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            String textResult;
            // On failure, closeFinally receives the original throwable, so the reader is closed
            // before the error is rethrown.
            try {
                textResult = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable t) {
                CloseableKt.closeFinally(bufferedReader, t);
                throw t;
            }
            // Closes the reader on the success path.
            CloseableKt.closeFinally(bufferedReader, null);
            return textResult;
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Replaces every "{key}" occurrence with its value, case-sensitively, one entry at a time in
     * the map's iteration order. For example, "Hi {user}" with user=Ann gives "Hi Ann". Each
     * replacement runs on the previous result, so a value containing "{other}" is itself replaced
     * if the entry other comes later. Placeholders with no map entry are left untouched.
     */
    public static String fillPlaceholders(String content, Map variables) {
        // Empty content returns before the map is read.
        if (content.length() == 0) {
            return "";
        }
        String result = content;
        for (Map.Entry entry : (Set<Map.Entry>) variables.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            StringBuilder sb = new StringBuilder();
            sb.append('{').append(key).append('}');
            result = StringsKt.replace(result, sb.toString(), value, false);
        }
        return result;
    }

    /**
     * Decoded form of a prompt file: name, description, temperature and prompt. Each element is
     * optional and defaults to "" or 0.0.
     */
    public static final class PromptFile {
        public static final Companion Companion = new Companion();
        private final String description;
        private final String name;
        private final String prompt;
        private final double temperature;

        // seen 的各位表示对应字段是否已读到，未读到的字段取默认值
        public PromptFile(int seen, String name, String description, double temperature, String prompt) {
            // Example: text that contains only a prompt element gives seen = 8, so name and
            // description become "" and temperature becomes 0.0, whatever arguments are passed.
            if ((seen & 1) == 0) {
                this.name = "";
            } else {
                this.name = name;
            }
            if ((seen & 2) == 0) {
                this.description = "";
            } else {
                this.description = description;
            }
            if ((seen & 4) == 0) {
                this.temperature = 0.0;
            } else {
                this.temperature = temperature;
            }
            if ((seen & 8) == 0) {
                this.prompt = "";
            } else {
                this.prompt = prompt;
            }
        }

        /**
         * Writes an element only when it differs from its default or the encoder asks for
         * defaults, so an all-default PromptFile encodes with no elements. Indices must match the
         * descriptor order.
         */
        public static final void write$Self(PromptFile self, CompositeEncoder output, SerialDescriptor serialDesc) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || !Objects2.equal(self.name, "")) {
                output.encodeStringElement(serialDesc, 0, self.name);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || !Objects2.equal(self.description, "")) {
                output.encodeStringElement(serialDesc, 1, self.description);
            }
            // Double.compare treats -0.0 as different from 0.0, so a temperature of -0.0 is still
            // written.
            if (output.shouldEncodeElementDefault(serialDesc, 2) || Double.compare(self.temperature, 0.0) != 0) {
                double temperature = self.temperature;
                output.encodeDoubleElement(serialDesc, 2, temperature);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || !Objects2.equal(self.prompt, "")) {
                output.encodeStringElement(serialDesc, 3, self.prompt);
            }
        }

        public final String getPrompt() {
            return this.prompt;
        }

        /**
         * Compares all four fields. Temperature uses Double.compare, so NaN equals NaN and 0.0
         * differs from -0.0.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PromptFile)) {
                return false;
            }
            PromptFile data = (PromptFile) obj;
            if (!Objects2.equal(this.name, data.name)) {
                return false;
            }
            if (!Objects2.equal(this.description, data.description)) {
                return false;
            }
            if (Double.compare(this.temperature, data.temperature) != 0) {
                return false;
            }
            return Objects2.equal(this.prompt, data.prompt);
        }

        @Override
        public final int hashCode() {
            // Mixes the same four fields that equals compares. Double.hashCode agrees with
            // Double.compare equality, so equal objects hash alike.
            int result = this.name.hashCode() * 31;
            int descriptionHash = CountdownFormatter.hash(this.description, result, 31);
            int temperatureHash = Double.hashCode(this.temperature);
            return this.prompt.hashCode() + ((temperatureHash + descriptionHash) * 31);
        }

        @Override
        public final String toString() {
            String name = this.name;
            String description = this.description;
            double temperature = this.temperature;
            String prompt = this.prompt;
            return CountdownFormatter.buildString("PromptFile(name=", name, ", description=", description, ", temperature=").toString() + temperature + ", prompt=" + prompt + ")";
        }

        public static final class Companion {
            /**
             * Used by loadPrompt to obtain the serializer for decoding.
             */
            public final KSerializer serializer() {
                return $serializer.INSTANCE;
            }
        }

        @HiddenDeclaration
        public static final class $serializer implements GenericSerializer {
            public static final int $stable = 0;
            public static final $serializer INSTANCE = new $serializer();
            private static final SerialDescriptor descriptor;

            static {
                // Element order fixes indices 0 to 3 used by deserialize, write$Self and
                // childSerializers. true marks each element optional.
                PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.obnotra.ai.prompts.PromptLoader.PromptFile", INSTANCE, 4);
                pluginDescriptor.addElement("name", true);
                pluginDescriptor.addElement("description", true);
                pluginDescriptor.addElement("temperature", true);
                pluginDescriptor.addElement("prompt", true);
                descriptor = pluginDescriptor;
            }

            @Override
            public void serialize(Encoder encoder, Object obj) {
                serialize(encoder, (PromptFile) obj);
            }

            private $serializer() {
            }

            @Override
            public final KSerializer[] childSerializers() {
                KSerializer stringSerializer = StringSerializer.INSTANCE;
                KSerializer doubleSerializer = DoubleSerializer.INSTANCE;
                KSerializer[] serializerArr = new KSerializer[4];
                serializerArr[0] = stringSerializer;
                serializerArr[1] = stringSerializer;
                serializerArr[2] = doubleSerializer;
                serializerArr[3] = stringSerializer;
                return (KSerializer[]) serializerArr;
            }

            @Override
            public final PromptFile deserialize(Decoder decoder) {
                SerialDescriptor descriptor = getDescriptor();
                CompositeDecoder input = decoder.beginStructure(descriptor);
                String name = null;
                double temperature = 0.0;
                boolean reading = true;
                int seen = 0;
                String description = null;
                String prompt = null;

                while (reading) {
                    int index = input.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index == 0) {
                            name = input.decodeStringElement(descriptor, 0);
                            seen |= 1;
                        } else if (index == 1) {
                            description = input.decodeStringElement(descriptor, 1);
                            seen |= 2;
                        } else if (index == 2) {
                            temperature = input.decodeDoubleElement(descriptor, 2);
                            seen |= 4;
                        } else {
                            if (index != 3) {
                                throw new UnknownFieldException(index);
                            }
                            prompt = input.decodeStringElement(descriptor, 3);
                            seen |= 8;
                        }
                    } else {
                        reading = false;
                    }
                }
                // The structure is ended before the object is built, and missing elements are
                // filled by the constructor rather than rejected.
                input.endStructure(descriptor);
                return new PromptFile(seen, name, description, temperature, prompt);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            public final void serialize(Encoder encoder, PromptFile value) {
                SerialDescriptor descriptor = getDescriptor();
                CompositeEncoder output = encoder.beginStructure(descriptor);
                PromptFile.write$Self(value, output, descriptor);
                output.endStructure(descriptor);
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                // PromptFile has no type parameters, so this returns the shared empty array.
                return CursorUtils.EMPTY_SERIALIZERS;
            }
        }
    }
}
