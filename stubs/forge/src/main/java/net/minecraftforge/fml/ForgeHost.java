// Stand-in for the Forge mod loader (see README): the part of the game's start that loads a mod.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.blaze3d.systems.RenderSystem;

import dan200.computercraft.api.ForgeComputerCraftAPI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;

/**
 * Constructs the @Mod class named on the command line (its id must be in a mods.toml), fires the
 * registry events, common setup, opens the client's hidden window with its GL context, fires
 * client setup, prints what each registry holds and exits.
 */
public class ForgeHost {
    private static long window;

    public static void main(String[] args) throws Exception {
        load(args[0]);
        ForgeRegistries.ALL.forEach((key, registry) ->
                registry.getEntries().keySet().forEach(id -> System.out.println(key.location().path() + " " + id)));
        ForgeComputerCraftAPI.getPeripheralProviders().forEach(provider -> System.out.println("peripheral provider " + provider.getClass().getName()));
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }

    /** Does what the game does from mod construction to the end of client setup. */
    public static Object load(String modClassName) throws ReflectiveOperationException, IOException {
        Class<?> modClass = Class.forName(modClassName);
        String modId = modClass.getAnnotation(Mod.class).value();
        if (!declaredMods().contains("\"" + modId + "\"")) {
            throw new IllegalStateException("No mods.toml declares modId \"" + modId + "\"");
        }
        Object mod = modClass.getDeclaredConstructor().newInstance();

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (ResourceKey<?> key : ForgeRegistries.ALL.keySet()) {
            modBus.post(new RegisterEvent(key));
        }
        FMLCommonSetupEvent commonSetup = new FMLCommonSetupEvent();
        modBus.post(commonSetup);
        commonSetup.runEnqueuedWork();

        openWindow();
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        modBus.post(clientSetup);
        clientSetup.runEnqueuedWork();

        Minecraft.m_91087_().f_91073_ = new ClientLevel();
        Minecraft.m_91087_().f_91074_ = new LocalPlayer();
        return mod;
    }

    /** The game's hidden window and its OpenGL context, current on this (the render) thread. */
    private static void openWindow() {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: no display (run under xvfb-run)");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        window = GLFW.glfwCreateWindow(854, 480, "Minecraft", 0, 0);
        if (window == 0) {
            throw new IllegalStateException("Could not create the game window");
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        RenderSystem.initRenderThread();
    }

    private static String declaredMods() throws IOException {
        StringBuilder ids = new StringBuilder();
        Enumeration<URL> files = ForgeHost.class.getClassLoader().getResources("META-INF/mods.toml");
        while (files.hasMoreElements()) {
            try (InputStream in = files.nextElement().openStream()) {
                Matcher modId = Pattern.compile("modId\\s*=\\s*(\"[^\"]+\")").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (modId.find()) {
                    ids.append(modId.group(1));
                }
            }
        }
        return ids.toString();
    }
}
