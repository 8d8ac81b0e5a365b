// Stand-in for channelExtendLicense.ChannelExtentionKeyChecker, the maker's channel-extension
// licence check (not in this tree). Its key is not here, so it grants nothing.
package channelExtendLicense;

/**
 * Checks for a channel-extension licence; grants none.
 */
public class ChannelExtentionKeyChecker {

	public ChannelExtentionKeyChecker() {
		System.out.println("Channel extension license: not granted.");
	}
}
