/*
 * Holds two runtime-retained marker annotations: one for types, naming an integration and an
 * interface, and one for methods, naming an integration.
 */
package appeng.transformer.annotations;

import appeng.integration.IntegrationType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks interfaces and methods that belong to an integration. The markers only document that: with
 * every other mod present, nothing strips them.
 */
public class Integration {

    /**
     * Only a holder for the nested annotations, so it cannot be instantiated.
     */
    private Integration() {}

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Interface {

        IntegrationType iname();

        String iface();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Method {

        IntegrationType iname();
    }
}
