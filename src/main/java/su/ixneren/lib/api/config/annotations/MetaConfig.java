/*
 * Read at runtime by MetaConfigUtils.load, which builds the class's file path from name and dir.
 */
package su.ixneren.lib.api.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose {@link MetaConfigField} statics are kept in config/&lt;dir&gt;/&lt;name&gt;.json.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MetaConfig {

    String name();

    String dir();
}
