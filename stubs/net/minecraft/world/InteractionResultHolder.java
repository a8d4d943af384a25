// Stand-in for Minecraft's InteractionResultHolder: the outcome of using an item.
package net.minecraft.world;

/**
 * Keeps only the result name and drops the held object, unlike Minecraft.
 */
public class InteractionResultHolder<T> {
    private final String result;

    private InteractionResultHolder(String result) {
        this.result = result;
    }

    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean clientSide) {
        return new InteractionResultHolder<>(clientSide ? "SUCCESS" : "CONSUME");
    }

    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>("PASS"); }

    public String getResult() { return result; }
}
