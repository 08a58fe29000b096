/* Stand-in for the ShareSDK Twitter plug-in's CodeExchanger (the real framework and Twitter's token
 * server can't be had here): exchange(code) answers the form text a token server sends for a PIN,
 * "oauth_token=...&oauth_token_secret=...&user_id=...", computed from the code. */
package cn.sharesdk.twitter;

public class CodeExchanger {

	private static final CodeExchanger INSTANCE = new CodeExchanger();

	public static CodeExchanger getInstance() {
		return INSTANCE;
	}

	/** null for an empty code, as a token server refuses it. */
	public String exchange(String code) {
		if (code == null || code.length() == 0) {
			return null;
		}
		long h = code.hashCode() & 0xffffffffL;
		return "oauth_token=" + code + "-" + Long.toHexString(h)
				+ "&oauth_token_secret=" + Long.toHexString(h * 31 + code.length())
				+ "&user_id=" + code;
	}
}
