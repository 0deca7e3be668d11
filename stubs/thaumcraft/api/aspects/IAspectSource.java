// Stand-in for Thaumcraft 4's IAspectSource: the marker infusion altars look for; interface only.
package thaumcraft.api.aspects;

public interface IAspectSource extends IAspectContainer {
}
