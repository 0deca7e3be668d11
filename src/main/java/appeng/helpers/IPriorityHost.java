/*
 * Anything whose integer priority can be read and set.
 */
package appeng.helpers;

public interface IPriorityHost {

    int getPriority();

    void setPriority(int newValue);
}
