// Stand-in for Minecraft's CompoundTag: named values, kept as they are put.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public void m_128473_(String key) { values.remove(key); }

    /**
     * This copy is shallow, unlike Minecraft's, which copies each nested tag as well.
     */
    public CompoundTag copy() {
        CompoundTag tag = new CompoundTag();
        tag.values.putAll(values);
        return tag;
    }

    @Override
    public String toString() { return values.toString(); }
}
