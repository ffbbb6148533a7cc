/*
 * Stands in for the ad SDK's open action: what an ad asks to open ("webapp" or "intent") and the
 * message parameters that say where.
 */
package unnamed;

import java.util.HashMap;

public class AdOpenAction {
	private final String type;
	private final HashMap<String, String> params;

	public AdOpenAction(String type, HashMap<String, String> params) {
		this.type = type;
		this.params = params;
	}

	public String getType() {
		return type;
	}

	public HashMap<String, String> getParams() {
		return params;
	}
}
