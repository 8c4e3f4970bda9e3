// Stand-in for the Architectury API (see README): only what the mods call.
package dev.architectury.registry.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_437;

/**
 * Menus whose opening packet carries extra data, and the client screens made for them. The
 * stand-in runs server and client in one process: opening a menu builds the server menu, the
 * client menu from the written buffer, and the screen, and keeps them in the fields below.
 */
public class MenuRegistry {
    private static final Map<class_3917<?>, ScreenFactory<?, ?>> SCREENS = new HashMap<>();
    private static int nextSyncId = 1;

    /** Host side: the client's copy of the last opened menu and the screen showing it. */
    public static class_1703 clientMenu;
    public static class_437 screen;

    public static <T extends class_1703> class_3917<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        return new class_3917<>(factory::create);
    }

    public static <H extends class_1703, S extends class_437> void registerScreenFactory(class_3917<? extends H> type, ScreenFactory<H, S> factory) {
        SCREENS.put(type, factory);
    }

    /** Host side: the menu types that have a screen. */
    public static java.util.Set<class_3917<?>> screenTypes() {
        return SCREENS.keySet();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openExtendedMenu(class_3222 player, class_3908 provider, Consumer<class_2540> bufWriter) {
        int syncId = nextSyncId++;
        class_1703 serverMenu = provider.createMenu(syncId, player.method_31548(), player);
        player.field_7512 = serverMenu;

        class_2540 buf = new class_2540();
        bufWriter.accept(buf);
        class_1661 clientInventory = new class_1657(player.method_37908()).method_31548();
        clientMenu = serverMenu.method_17358().createClient(syncId, clientInventory, buf);
        serverMenu.syncPropertiesTo(clientMenu);

        ScreenFactory factory = SCREENS.get(clientMenu.method_17358());
        screen = factory == null ? null : factory.create(clientMenu, clientInventory, provider.method_5476());
        if (screen != null) {
            screen.open(480, 270);
        }
    }

    @FunctionalInterface
    public interface ExtendedMenuTypeFactory<T extends class_1703> {
        T create(int syncId, class_1661 inventory, class_2540 buf);
    }

    @FunctionalInterface
    public interface ScreenFactory<H extends class_1703, S extends class_437> {
        S create(H menu, class_1661 inventory, class_2561 title);
    }
}
