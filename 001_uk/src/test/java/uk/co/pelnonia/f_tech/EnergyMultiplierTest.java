/*
 * Checks that energy_mul=4 in the config multiplies the test machine's capacity, insert limit and
 * per-tick cost. FTechConfig reads the file only once, so the file must exist before anything
 * touches that class. It is written before the test builds its Game and deleted after all tests
 * have run.
 */
package uk.co.pelnonia.f_tech;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2338;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineBlockEntity;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineInit;

/** Runs in its own JVM (see the surefire settings), so the config file is read after it is written. */
class EnergyMultiplierTest {
    static final Path FILE = Path.of("config", "f_tech_core.properties");

    @BeforeAll
    static void writeConfig() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "f_tech_core.energy_mul=4\n");
    }

    @AfterAll
    static void removeConfig() throws Exception {
        Files.delete(FILE);
    }

    @Test
    void multiplierScalesCapacityLimitsAndCost() {
        Game game = new Game();
        class_2338 pos = new class_2338(0, 0, 0);
        game.place(TestMachineInit.TEST_MACHINE_BLOCK.get(), pos);
        TestMachineBlockEntity machine = (TestMachineBlockEntity) game.world.method_8321(pos);
        assertEquals(4000, machine._energyCapacity);
        // The insert limit of 100 becomes 400, so a 1000 offer is cut to 400; passing false stores
        // it rather than only simulating.
        assertEquals(400, machine.receiveEnergy(1000, false));
        // The 10 E/t cost that the tooltip shows at multiplier 1 becomes 40.
        assertEquals(40, machine.processEnergyConsumption());
    }
}
