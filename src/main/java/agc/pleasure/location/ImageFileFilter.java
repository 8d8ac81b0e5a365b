package agc.pleasure.location;

/**
 * The location file filter of locationFileChooser: the same rule as locationInfFileFilter2
 * (directories and *plsloc files).
 */
public class ImageFileFilter extends locationInfFileFilter2 {
}
