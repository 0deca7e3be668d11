/*
 * Declares no members, so implementing it only adds this type to a class.
 */
package su.ixneren.ae2.pattern;

public interface IContainerPatternEncoder {
}
