/*
 * Checks that energy_mul=0 does not empty the machine's buffer: capacity and insert limit stay at
 * the base 1000 and 100, the same values multiplier 1 gives. It writes the same file as
 * EnergyMultiplierTest before its Game is built, because FTechConfig reads the file only once per
 * JVM, and it deletes the file afterwards.
 */
package uk.co.pelnonia.f_tech;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import net.minecraft.class_2338;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineBlockEntity;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineInit;

/** Runs in its own JVM, like EnergyMultiplierTest. */
class NonPositiveMultiplierTest {
    @BeforeAll
    static void writeConfig() throws Exception {
        Files.createDirectories(EnergyMultiplierTest.FILE.getParent());
        Files.writeString(EnergyMultiplierTest.FILE, "f_tech_core.energy_mul=0\n");
    }

    @AfterAll
    static void removeConfig() throws Exception {
        Files.delete(EnergyMultiplierTest.FILE);
    }

    @Test
    void zeroMultiplierFallsBackToOneForTheBuffer() {
        Game game = new Game();
        class_2338 pos = new class_2338(0, 0, 0);
        game.place(TestMachineInit.TEST_MACHINE_BLOCK.get(), pos);
        TestMachineBlockEntity machine = (TestMachineBlockEntity) game.world.method_8321(pos);
        assertEquals(1000, machine._energyCapacity);
        assertEquals(100, machine._energyMaxInsert);
    }
}
