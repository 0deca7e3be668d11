// Stand-in for Minecraft 1.7.10's StatCollector: translations from every assets/*/lang/en_US.lang on the classpath.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class StatCollector {
    private static Map<String, String> table;

    private static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            try {
                Enumeration<URL> roots = StatCollector.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if ("file".equals(root.getProtocol())) {
                        File[] domains = new File(root.toURI()).listFiles();
                        for (File d : domains == null ? new File[0] : domains) {
                            File lang = new File(d, "lang/en_US.lang");
                            if (lang.isFile()) {
                                load(Files.newInputStream(lang.toPath()));
                            }
                        }
                    } else if ("jar".equals(root.getProtocol())) {
                        JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                            JarEntry e = en.nextElement();
                            if (e.getName().matches("assets/[^/]+/lang/en_US\\.lang")) {
                                load(jar.getInputStream(e));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // a missing or unreadable lang file leaves its keys untranslated
            }
        }
        return table;
    }

    private static void load(InputStream in) throws IOException {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                int eq = line.indexOf('=');
                if (!line.startsWith("#") && eq > 0) {
                    // Values are kept as written; vanilla rewrites %d and %f specifiers into %s
                    // when it loads them, so a numeric specifier given a string argument gives a
                    // format error here but not there.
                    table.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        }
    }

    public static String func_74838_a(String key) {
        return table().getOrDefault(key, key);
    }

    public static String func_74837_a(String key, Object... args) {
        String s = func_74838_a(key);
        try {
            return String.format(s, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + s;
        }
    }
}
