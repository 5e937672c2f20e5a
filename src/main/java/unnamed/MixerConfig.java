package unnamed;

/**
 * Settings handed to a StateMixer when it is built. It has none yet.
 */
public class MixerConfig {
}
