package appeng.api.networking.security;

/**
 * Who caused a storage change; listeners receive it with the change.
 */
public class BaseActionSource {
}
