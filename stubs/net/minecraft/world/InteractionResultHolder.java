// Stand-in for Minecraft's InteractionResultHolder: the outcome of using an item, with the stack.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final String result;
    private final T object;

    private InteractionResultHolder(String result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean clientSide) {
        return new InteractionResultHolder<>(clientSide ? "SUCCESS" : "CONSUME", object);
    }

    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>("PASS", object); }

    public String getResult() { return result; }
}
