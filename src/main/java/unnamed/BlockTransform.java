package unnamed;

/**
 * A transform that is applied to a block in one call.
 */
public interface BlockTransform {

    void mix(byte[] _freezer, byte[] dataStorage);
}
