/*
 * On the client, registers MaterialProviderScreen as the screen built for the shared material
 * provider.
 */
package uk.co.pelnonia.ftech_robots;

import uk.co.pelnonia.ftech_robots.materialProvider.MaterialProviderScreen;

public class F_TechRobotsClient {
    public static void initClient() {
        F_TechRobots.MATERIAL_PROVIDER.registerScreen(MaterialProviderScreen::new);
    }
}
