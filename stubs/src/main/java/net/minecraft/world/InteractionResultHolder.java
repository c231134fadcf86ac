// Stand-in for Minecraft's InteractionResultHolder: the result of using an item, named by a word.
package net.minecraft.world;

public record InteractionResultHolder<T>(String result, T object) {
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>("pass", object); }
    public static <T> InteractionResultHolder<T> consume(T object) { return new InteractionResultHolder<>("consume", object); }
    public static <T> InteractionResultHolder<T> fail(T object) { return new InteractionResultHolder<>("fail", object); }
}
