package appeng.api.config;

public enum StorageFilter {
    NONE, EXTRACTABLE_ONLY
}
