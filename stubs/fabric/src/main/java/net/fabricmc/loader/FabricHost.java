// Stand-in for the Fabric loader (see README): the part of the game's start that loads the mods.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dev.architectury.registry.menu.MenuRegistry;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;

/**
 * Loads every fabric.mod.json on the class path, orders the mods after their dependencies, calls
 * the main entrypoints, then the client ones, and prints what each registry holds.
 */
public class FabricHost {
    public static void main(String[] args) throws Exception {
        List<String> loaded = loadMods();
        System.out.println("Loaded mods: " + loaded);
        class_2378.all().forEach((key, registry) ->
                registry.entries().forEach((id, value) -> System.out.println(key.name() + " " + id
                        + (MenuRegistry.screenTypes().contains(value) ? " (with screen)" : ""))));
    }

    /** Runs the mods' main, then client entrypoints, and returns their ids in load order. */
    public static List<String> loadMods() throws IOException, ReflectiveOperationException {
        Map<String, JsonObject> mods = new LinkedHashMap<>();
        Enumeration<URL> files = FabricHost.class.getClassLoader().getResources("fabric.mod.json");
        while (files.hasMoreElements()) {
            try (InputStream in = files.nextElement().openStream()) {
                JsonObject mod = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
                // A later file with the same id replaces the earlier one here, while the real
                // loader stops on duplicate mod ids.
                mods.put(mod.get("id").getAsString(), mod);
            }
        }

        List<String> order = new ArrayList<>();
        while (order.size() < mods.size()) {
            int before = order.size();
            for (Map.Entry<String, JsonObject> mod : mods.entrySet()) {
                JsonObject depends = mod.getValue().getAsJsonObject("depends");
                // A dependency that is not among the loaded mods counts as met here; the real
                // loader refuses to start when a required mod is missing.
                boolean ready = depends == null || depends.keySet().stream()
                        .allMatch(dependency -> order.contains(dependency) || !mods.containsKey(dependency));
                if (!order.contains(mod.getKey()) && ready) {
                    order.add(mod.getKey());
                }
            }
            if (order.size() == before) {
                throw new IllegalStateException("Mods depend on each other in a circle: " + mods.keySet());
            }
        }

        for (String id : order) {
            for (String entrypoint : entrypoints(mods.get(id), "main")) {
                ((ModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        // Client entrypoints run here in every environment, unlike the real loader, which runs
        // them only on a client.
        for (String id : order) {
            for (String entrypoint : entrypoints(mods.get(id), "client")) {
                ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        return order;
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> classes = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(kind)) {
            entrypoints.getAsJsonArray(kind).forEach(element -> classes.add(element.getAsString()));
        }
        return classes;
    }
}
