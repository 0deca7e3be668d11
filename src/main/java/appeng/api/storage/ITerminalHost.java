package appeng.api.storage;

import appeng.api.storage.data.IAEStackType;
import appeng.util.TerminalSettings;

/**
 * A machine or part that a terminal GUI is opened on.
 */
public interface ITerminalHost {

    /**
     * The network monitor for that stack type, or null when the host offers none.
     */
    IMEMonitor<?> getMEMonitor(IAEStackType<?> type);

    /**
     * The terminal's saved settings (type filter).
     */
    TerminalSettings getTerminalSettings();

    /**
     * Called after the settings changed, so the host saves them.
     */
    void saveTerminalSettings();
}
