/*
 * Fabric client entry point: on client initialisation it hands off to FTechClient.initClient for
 * the shared client setup.
 */
package uk.co.pelnonia.f_tech.fabric.client;

import net.fabricmc.api.ClientModInitializer;

import uk.co.pelnonia.f_tech.FTechClient;

public class FTechFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        FTechClient.initClient();
    }
}
