// Stand-in for Thaumcraft 4's mod class: only its class literal is used (to test that Thaumcraft is present); plain.
package thaumcraft.common;

public class Thaumcraft {
}
