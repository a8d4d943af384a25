// Stand-in for AE2's AEKey: the kind of thing an ME network stores.
package appeng.api.stacks;

public abstract class AEKey {
}
