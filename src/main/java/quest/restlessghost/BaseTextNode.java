/*
 * Holds a text node's parent link, enabled flag, text and label, and leaves check and getTitle to
 * subclasses. Two static blocks run at class load in source order: flags is filled first, then
 * names is built from flags and two cipher calls, so the blocks must stay in that order.
 */
package quest.restlessghost;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;

public abstract class BaseTextNode implements TextNode
{
	private TextNode parent;

	protected boolean enabled;

	private String text;

	private String label;

	/**
	 * Static initialization finishes before any constructor runs, so flags is already filled here
	 * and the node starts enabled only if flags[0] is non-zero.
	 */
	public BaseTextNode()
	{
		enabled = flags[0] != 0;
		parent = null;
	}

	@Override
	@Nullable
	public String getText()
	{
		return text;
	}

	@Override
	@Nullable
	public String getLabel() {
		return label;
	}

	private static int flags[];

	static {
		initFlags();
	}

	private static void initFlags() {
		flags = new int[4];
		flags[0] = (0xf4 ^ 0xb3 ^ (0xd1 ^ 0xb7)) & (108 + 6 - 18 + 38 ^ 67 + 140 - 78 + 38 ^ -" ".length());
		flags[1] = " ".length();
		flags[2] = "  ".length();
		flags[3] = 0x57 ^ 0x5f;
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * A non-null current text is copied first, followed by a separator: names[flags[0]] when that
	 * text is empty, names[flags[1]] otherwise. The argument is appended only if it is non-null,
	 * so with both null the result is the empty string, not null.
	 */
	public void appendText(String text)
	{
		StringBuilder sb = new StringBuilder();
		String curText = getText();

		if (isNotNull(curText))
		{
			sb.append(curText);

			sb.append(isNonZero(curText.isEmpty() ? 1 : 0) ? names[flags[0]]
					: names[flags[1]]);
		}

		if (isNotNull(text))
		{
			sb.append(text);
		}

		this.text = String.valueOf(sb);
	}

	@Override
	public boolean isEnabled()
	{
		return enabled;
	}

	@Override
	public TextNode getParent()
	{
		return parent;
	}

	@Override
	public void setParent(TextNode parent)
	{
		this.parent = parent;
	}

	@Override
	public abstract boolean check(Client client);

	@Override
	public abstract String getTitle();

	private static String[] names;

	static {
		initNames();
	}

	private static void initNames() {
		names = new String[flags[2]];
		names[flags[0]] = decryptBlowfish("zufV6FD1isQ=", "moxib");
		names[flags[1]] = decryptDes("bZ400GYz/iA=", "sNUFQ");
	}

	/**
	 * The key is the MD5 digest of the UTF-8 key string. The Base64-decoded input goes through the
	 * cipher in the mode held by flags[2], and any exception is printed and yields null.
	 */
	private static String decryptBlowfish(String encoded, String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(flags[2], keySpec);
			return new String(cipher.doFinal(
					Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Works the same way as decryptBlowfish, except that the digest is cut to its first flags[3]
	 * bytes before the DES key is built from it.
	 */
	private static String decryptDes(String encoded, String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("MD5")
									.digest(key.getBytes(StandardCharsets.UTF_8)),
							flags[3]),
					"DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(flags[2], keySpec);
			return new String(cipher.doFinal(
					Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}
}
