/*
 * Acts as the Forge mod entry point and wires the mod into the game. The constructor registers the
 * block, item and block-entity registries and the creative tab on the mod bus, then adds the setup
 * listeners. It also registers this instance and an input handler on the Forge bus. Common setup
 * registers the ComputerCraft peripheral provider, and client setup initializes the renderer. Each
 * client tick and each level render then drive the renderer and the mouse handling. Every log line
 * goes to the standard streams with a prefix.
 */
package com.norvavel.directgpu;

import dan200.computercraft.api.ForgeComputerCraftAPI;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("directgpu")
public class DirectGPUMod {
    public static final String MOD_ID = "directgpu";
    
    public DirectGPUMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // Register deferred registries
        DirectGPURegistry.BLOCKS.register(modEventBus);
        DirectGPURegistry.ITEMS.register(modEventBus);
        DirectGPURegistry.BLOCK_ENTITIES.register(modEventBus);
        DirectGPUCreativeTabs.register(modEventBus);
        
        // Register event listeners
        modEventBus.addListener(this::setup);
        // clientSetup is stripped from a dedicated server's copy of this class, so it is only
        // referenced on the client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(this::clientSetup);
        }
        
        // Registering the instance is what routes game events to the @SubscribeEvent instance
        // methods below.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new DirectGPUInputHandler());
        
        log("DirectGPU mod constructor called");
    }
    
    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the body to the main thread after the parallel setup phase, which is
        // where the peripheral provider registration runs.
        event.enqueueWork(() -> {
            log("========================================");
            log("DirectGPU Setup Starting...");
            log("GPU Block registered!");
            ForgeComputerCraftAPI.registerPeripheralProvider(new DirectGPUPeripheralProvider());
            log("Peripheral integration via Forge Capabilities");
            log("Setup complete!");
            log("========================================");
        });
    }
    
    @OnlyIn(Dist.CLIENT)
    private void clientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            log("Client setup - initializing renderer...");
            DirectGPURenderer.init();
            log("Renderer initialized!");
        });
    }
    
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both START and END phases, so this filter makes the renderer and
        // mouse work run once per tick.
        if (event.phase == TickEvent.Phase.END) {
            DirectGPURenderer.tick();
            DirectGPUInputHandler.handleMouseMove();
        }
    }
    
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onRenderLevel(RenderLevelStageEvent event) {
        // The render event fires once per stage, so this check draws the displays once per frame,
        // after block entities are drawn.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            DirectGPURenderer.render(event.getPoseStack(), event.getCamera());
        }
    }
    
    public static void log(String message) {
        System.out.println("[DirectGPU] " + message);
    }
    
    /**
     * Errors and warnings go to stderr, while log goes to stdout.
     */
    public static void error(String message) {
        System.err.println("[DirectGPU ERROR] " + message);
    }
    
    public static void warn(String message) {
        System.err.println("[DirectGPU WARN] " + message);
    }
}
