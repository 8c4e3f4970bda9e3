/*
 * Registers a single creative-mode tab under the directgpu namespace. Its icon is the GPU block
 * item, and that item is its only entry. register must be called with an event bus, or the
 * deferred register never adds the tab.
 */
package com.norvavel.directgpu;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class DirectGPUCreativeTabs {
    
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = 
            DeferredRegister.create(Registries.f_279569_, "directgpu");
    
    /**
     * The builder lambda runs only when the deferred register fires, so the GPU block item must be
     * registered by then.
     */
    public static final RegistryObject<CreativeModeTab> DIRECTGPU_TAB = 
            CREATIVE_MODE_TABS.register("directgpu_tab", () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(DirectGPURegistry.GPU_BLOCK_ITEM.get()))
                    .m_257941_(Component.m_237113_("DirectGPU"))
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(DirectGPURegistry.GPU_BLOCK_ITEM.get());
                    })
                    .m_257652_());
    
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
        DirectGPUMod.log("DirectGPU Creative Tab registered!");
    }
}
