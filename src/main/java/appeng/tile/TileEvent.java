/*
 * Run-time retention is needed because AEBaseTile finds these marks with getAnnotation at run
 * time. The value selects which event list the method joins.
 */
package appeng.tile;

import appeng.tile.events.TileEventType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of an AEBaseTile subclass as a handler for one tile event.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TileEvent {
    TileEventType value();
}
