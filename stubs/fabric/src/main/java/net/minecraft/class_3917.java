// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** ScreenHandlerType: how the client builds the menu from the opening packet. */
public class class_3917<T extends class_1703> {
    private final Factory<T> clientFactory;

    public class_3917(Factory<T> clientFactory) {
        this.clientFactory = clientFactory;
    }

    public T createClient(int syncId, class_1661 inventory, class_2540 buf) {
        return clientFactory.create(syncId, inventory, buf);
    }

    /** Host side: the client constructor the type was made with. */
    @FunctionalInterface
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 inventory, class_2540 buf);
    }
}
