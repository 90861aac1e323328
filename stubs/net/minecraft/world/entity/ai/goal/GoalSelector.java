// Stand-in for Minecraft's GoalSelector: lower numbers win the flags they share; running goals tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    public final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new Entry(priority, goal));
    }

    public void tick() {
        for (Entry e : List.copyOf(goals)) if (e.running && !e.goal.m_8045_()) e.stop();
        for (Entry e : List.copyOf(goals)) {
            // Any running goal that shares a flag and has an equal or lower number blocks here,
            // while Minecraft's lets a lower number replace only a goal that is interruptable.
            if (e.running || goals.stream().anyMatch(o -> o.running && o.priority <= e.priority && o.shares(e))) continue;
            if (!e.goal.m_8036_()) continue;
            goals.stream().filter(o -> o.running && o.shares(e)).forEach(Entry::stop);
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : List.copyOf(goals)) if (e.running) e.goal.m_8037_();
    }

    public static class Entry {
        final int priority;
        public final Goal goal;
        public boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean shares(Entry other) { return !Collections.disjoint(goal.flags, other.goal.flags); }

        void stop() {
            running = false;
            goal.m_8041_();
        }
    }
}
