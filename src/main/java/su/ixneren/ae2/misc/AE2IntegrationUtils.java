/*
 * Loads a mode for each integration type from a text file when the class initializes, and serves
 * it through getMode with AUTO as the default. Each NAME=value line becomes a Mode. The file is
 * rewritten whenever it is absent or lacks any type, and the rewrite keeps the modes already read.
 * Mode.process lets a mode force the caller's enabled flag or pass it through.
 */
package su.ixneren.ae2.misc;

import appeng.integration.IntegrationType;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectSet;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.EnumMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AE2IntegrationUtils {
    private static final IntegrationType[] INTEGRATIONS = IntegrationType.values();

    private final static Logger log = LogManager.getLogger(AE2IntegrationUtils.class);

    private static final Object2ObjectMap<String, IntegrationType> name2type;

    static {
        name2type = new Object2ObjectOpenHashMap<>();

        for (IntegrationType integration : INTEGRATIONS) {
            name2type.put(integration.name(), integration);
        }
    }

    private static final Path pathModIntegrations = Paths.get("./config/AppliedEnergistics2/integations.txt");

    public static Mode getMode(IntegrationType type) {
        return map.getOrDefault(type, Mode.AUTO);
    }

    /**
     * Static fields initialize in text order, so this declaration must stay above the static block
     * that calls read. If it were moved below that block, read would find the map null.
     */
    private static final Map<IntegrationType, Mode> map = new EnumMap<>(IntegrationType.class);

    static {
        // An IOException from creating the directory or reading the file aborts class
        // initialization, so the first use of this class fails.
        try {
            read();
        } catch (IOException e) {
            throw new RuntimeException("Ошибка чтения integations.txt", e);
        }
    }

    private static void read() throws IOException {
        map.clear();

        if (!Files.exists(pathModIntegrations.getParent())) {
            Files.createDirectories(pathModIntegrations.getParent());
        }

        boolean needSave = true;

        if (Files.exists(pathModIntegrations)) {
            ObjectSet<IntegrationType> all = new ObjectOpenHashSet<>(INTEGRATIONS);
            String[] lines = new String(Files.readAllBytes(pathModIntegrations), StandardCharsets.UTF_8).split("\n");
            for (String line : lines) {
                // A line is used only if it splits into exactly two parts and its left side equals
                // a constant name exactly. Blank lines give one part and '#' lines match no name,
                // so both are skipped; for example, NAME=off stores OFF.
                String[] parts = line.split("=");
                final IntegrationType type = parts.length == 2 ? name2type.get(parts[0]) : null;
                if (type != null) {
                    all.remove(type);
                    map.put(type, parseMode(parts[1]));
                }
            }
            // rewrite the file when some integrations are missing from it
            needSave = !all.isEmpty();
        }

        // A file that lists every type is left untouched, even if some of its values were not
        // recognised.
        if (needSave) {
            save();
        }
    }

    /**
     * Matching ignores case. Null, empty, 'auto' and any unrecognised text such as 'yes' all give
     * AUTO.
     */
    private static Mode parseMode(String val) {
        if (val== null || val.isEmpty() || "auto".equalsIgnoreCase(val)) {
            return Mode.AUTO;
        }
        if ("on".equalsIgnoreCase(val)) {
            return Mode.ON;
        }
        if ("off".equalsIgnoreCase(val)) {
            return Mode.OFF;
        }
        return Mode.AUTO;
    }

    private static void save() {
        try {
            StringBuilder builder = new StringBuilder();

            builder.append("# Valid Values are 'AUTO', 'ON', or 'OFF' - defaults to 'AUTO' ; Suggested that you leave this alone unless your experiencing an issue, or wish to disable the integration for a reason.");

            for (IntegrationType type : INTEGRATIONS) {
                // Each entry is a blank line, a '#' line with the display name and side, then
                // NAME=MODE. The mode is written as its enum name, such as ON, which parseMode
                // reads back.
                builder.append("\n\n# ").append(type.dspName).append(" (").append(type.side).append(")\n").append(type).append("=")
                       .append(map.getOrDefault(type, Mode.AUTO));
            }

            Files.write(pathModIntegrations, builder.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Throwable throwable) {
            log.error("Ошибка сохранения integations.txt", throwable);
        }
    }

    public enum Mode {
        AUTO(null),
        ON(true),
        OFF(false);

        private final Boolean hard;

        Mode(Boolean hard) {
            this.hard = hard;
        }

        /**
         * AUTO returns the caller's flag unchanged, while ON and OFF ignore it, so
         * ON.process(false) is true.
         */
        public boolean process(boolean enabled) {
            return hard == null ? enabled : hard;
        }
    }

}
