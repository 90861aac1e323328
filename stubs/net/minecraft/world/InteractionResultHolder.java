// Stand-in for Minecraft's InteractionResultHolder: the result of using an item, and the stack.
package net.minecraft.world;

public record InteractionResultHolder<T>(String result, T object) {
    public static <T> InteractionResultHolder<T> m_19096_(T object) { return new InteractionResultHolder<>("consume", object); }
    public static <T> InteractionResultHolder<T> m_19100_(T object) { return new InteractionResultHolder<>("fail", object); }
    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>("pass", object); }
}
