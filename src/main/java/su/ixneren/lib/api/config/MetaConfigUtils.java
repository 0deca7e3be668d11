/*
 * Keeps annotated static config fields in JSON files through one shared pretty-printing Gson. load
 * reads each class's file, copies the entries it finds into the fields, then rewrites the whole
 * file from the current values with a // line above each commented field. save writes any object
 * as plain JSON, and both go through write, which creates parent folders first.
 */
package su.ixneren.lib.api.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import su.ixneren.lib.api.config.annotations.MetaConfig;
import su.ixneren.lib.api.config.annotations.MetaConfigField;

public final class MetaConfigUtils {

    /**
     * With HTML escaping off, characters such as < and = stay literal in the written strings.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private MetaConfigUtils() {}

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Writes getGson().toJson(obj) as UTF-8, creating missing parent directories.
     */
    public static void save(File file, Object obj) throws IOException {
        write(file, GSON.toJson(obj));
    }

    /**
     * For each @MetaConfig class: reads config/&lt;dir&gt;/&lt;name&gt;.json (relative to the working directory)
     * into its @MetaConfigField statics where the file has an entry, then writes the file back with every field,
     * so a missing file or key is written with the field's initial value.
     */
    public static void load(Class<?>... configClasses) {
        for (Class<?> type : configClasses) {
            MetaConfig meta = type.getAnnotation(MetaConfig.class);
            // The class must carry @MetaConfig; without it meta is null and this line throws.
            File file = new File(new File("config", meta.dir()), meta.name() + ".json");
            try {
                JsonObject stored = new JsonObject();
                if (file.isFile()) {
                    try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                        // lenient parsing: the // comment lines are skipped
                        JsonElement parsed = JsonParser.parseReader(reader);
                        // A file whose top level is not an object is treated like a missing one
                        // and overwritten below.
                        if (parsed.isJsonObject()) stored = parsed.getAsJsonObject();
                    }
                }

                StringBuilder out = new StringBuilder("{\n");
                // getFields lists only public fields, inherited ones included. set(null, ...)
                // needs them to be static.
                for (Field field : type.getFields()) {
                    MetaConfigField fieldMeta = field.getAnnotation(MetaConfigField.class);
                    if (fieldMeta == null) continue;
                    if (stored.has(field.getName())) {
                        // Gson converts to the declared generic type, so a List<String> field gets
                        // strings. A final field makes set throw IllegalAccessException, which is
                        // rethrown below.
                        field.set(null, GSON.fromJson(stored.get(field.getName()), field.getGenericType()));
                    }
                    // The length is 2 only while out holds just the opening brace, so every entry
                    // except the first gets a separator.
                    if (out.length() > 2) out.append(",\n");
                    if (!fieldMeta.comment().isEmpty()) out.append("  // ").append(fieldMeta.comment()).append('\n');
                    // Multi-line values such as objects are indented two more spaces so they sit
                    // under their key.
                    String value = GSON.toJson(field.get(null), field.getGenericType()).replace("\n", "\n  ");
                    // The name goes through toJson so that it is quoted and escaped.
                    out.append("  ").append(GSON.toJson(field.getName())).append(": ").append(value);
                }
                write(file, out.append("\n}\n").toString());
            } catch (IOException e) {
                // A read or write failure stops the whole call, and the classes after it are not
                // loaded.
                throw new UncheckedIOException("Config " + file, e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void write(File file, String text) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        // The result of mkdirs is not used; if the folder cannot be made, Files.write throws.
        if (parent != null) parent.mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
