/*
 * Fabric client entry point: onInitializeClient hands off to F_TechRobotsClient.initClient, which
 * registers the material provider screen.
 */
package uk.co.pelnonia.ftech_robots.fabric.client;

import net.fabricmc.api.ClientModInitializer;

import uk.co.pelnonia.ftech_robots.F_TechRobotsClient;

public class F_TechRobotsFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        F_TechRobotsClient.initClient();
    }
}
