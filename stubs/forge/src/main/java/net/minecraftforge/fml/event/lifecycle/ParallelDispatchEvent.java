// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

/** A setup event: work enqueued by the mods runs on the main thread after the event. */
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }

    /** Host side: runs the enqueued work in order. */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
    }
}
