/*
 * Maps each Proxy.Type ordinal to a small case number: DIRECT to 1 and HTTP to 2, while any other
 * constant stays 0.
 */
package unnamed;

import java.net.Proxy;

// Switch lookup table for Proxy.Type values.
public abstract class ProxyTypeOrdinals {
	public static final int[] $SwitchMap$java$net$Proxy$Type;

	static {
		int[] ordinals = new int[Proxy.Type.values().length];
		try {
			// NoSuchFieldError is swallowed, so a missing constant leaves its slot at 0 instead of
			// failing class setup.
			ordinals[Proxy.Type.DIRECT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[Proxy.Type.HTTP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$java$net$Proxy$Type = ordinals;
	}
}
