// Stand-in for AE2's IActionSource: who asks for a storage operation.
package appeng.api.networking.security;

public interface IActionSource {
    static IActionSource empty() { return new IActionSource() { }; }
}
