/*
 * Writes name=value arguments into int fields of a fresh f by reflection, snapshots every public
 * field, runs one mix of a StateMixer built on that same instance with null arrays, then prints
 * each field that changed as name: old -> new.
 */
import com.google.android.gms.internal.f;
import java.lang.reflect.Field;
import unnamed.BlockTransform;
import unnamed.MixerConfig;
import unnamed.StateMixer;

/**
 * Sets the state's fields from name=value arguments, mixes once and prints each field that changed.
 */
public class MixExample {

    public static void main(String[] args) throws Exception {
        f state = new f();
        for (String arg : args) {
            // Limit 2 keeps any later '=' inside the value; an argument with no '=' fails when
            // pair[1] is read.
            String[] pair = arg.split("=", 2);
            f.class.getField(pair[0]).setInt(state, Integer.parseInt(pair[1]));
        }
        Field[] fields = f.class.getFields();
        int[] before = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            before[i] = fields[i].getInt(state);
        }
        BlockTransform transform = new StateMixer(state, new MixerConfig());
        transform.mix(null, null);
        for (int i = 0; i < fields.length; i++) {
            int after = fields[i].getInt(state);
            if (after != before[i]) {
                System.out.println(fields[i].getName() + ": " + before[i] + " -> " + after);
            }
        }
    }
}
