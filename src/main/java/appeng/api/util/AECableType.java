package appeng.api.util;

public enum AECableType {
    NONE, GLASS, SMART
}
