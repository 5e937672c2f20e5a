/*
 * Tests StateMixer on the f instance it is built with, reading and writing its public int fields
 * by reflection through randomState, copy and values. Inputs are copied before mixing because mix
 * is expected to overwrite that shared instance in place.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.android.gms.internal.f;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import org.junit.jupiter.api.Test;

class StateMixerTest {

    /**
     * Cached once; copy and values walk this same array, so two snapshots line up field by field
     * although getFields promises no order.
     */
    private static final Field[] FIELDS = f.class.getFields();

    private static f randomState(long seed) throws Exception {
        // A fixed seed gives each test the same starting fields on every run.
        Random random = new Random(seed);
        f state = new f();
        for (Field field : FIELDS) {
            field.setInt(state, random.nextInt());
        }
        return state;
    }

    /** Copies every field of state, each ANDed with mask. */
    private static f copy(f state, int mask) throws Exception {
        // Mask -1 keeps all 32 bits for an exact copy; 0xFFFF keeps the low 16, so 0x12345678
        // becomes 0x5678.
        f copy = new f();
        for (Field field : FIELDS) {
            field.setInt(copy, field.getInt(state) & mask);
        }
        return copy;
    }

    private static int[] values(f state) throws Exception {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = FIELDS[i].getInt(state);
        }
        return values;
    }

    @Test
    void mixRewritesTheSharedStateInPlace() throws Exception {
        f state = randomState(1);
        f in = copy(state, -1);
        BlockTransform t = new StateMixer(state, new MixerConfig());
        t.mix(null, null);

        assertEquals(in.R ^ in.bL ^ (in.k & (in.aS ^ in.bW ^ (in.I | (in.aQ ^ (in.c | in.bk))))), state.R);
        // Compares against the post-mix bV and af, not the saved inputs.
        assertEquals(state.bV | state.af, state.bA);
        assertEquals(in.B, state.B);
    }

    @Test
    void eachBitDependsOnlyOnTheSameBitOfTheInputs() throws Exception {
        f full = randomState(2);
        f low = copy(full, 0xFFFF);
        new StateMixer(full, new MixerConfig()).mix(null, null);
        new StateMixer(low, new MixerConfig()).mix(null, null);

        // If each output bit depends only on the same bit position of the inputs, masking before
        // mixing and masking after must agree.
        assertArrayEquals(values(copy(full, 0xFFFF)), values(low));
    }

    @Test
    void stateCarriesOverBetweenCallsAndMixers() throws Exception {
        f shared = randomState(3);
        f twice = copy(shared, -1);
        new StateMixer(shared, new MixerConfig()).mix(null, null);
        int[] afterOne = values(shared);
        new StateMixer(shared, new MixerConfig()).mix(null, null);
        StateMixer single = new StateMixer(twice, new MixerConfig());
        single.mix(null, null);
        single.mix(null, null);

        // A second mixer on shared must match one mixer called twice, so only the fields carry
        // over; afterOne shows the second call still changes them.
        assertArrayEquals(values(twice), values(shared));
        assertFalse(Arrays.equals(afterOne, values(shared)));
    }

    @Test
    void byteArraysAreUntouchedAndNullStateThrows() throws Exception {
        byte[] freezer = {1, 2, 3};
        byte[] dataStorage = {4, 5};
        new StateMixer(randomState(4), new MixerConfig()).mix(freezer, dataStorage);

        assertArrayEquals(new byte[] {1, 2, 3}, freezer);
        assertArrayEquals(new byte[] {4, 5}, dataStorage);
        // The lambda covers construction and mix, so either may reject the null.
        assertThrows(NullPointerException.class,
                () -> new StateMixer(null, new MixerConfig()).mix(null, null));
    }
}
