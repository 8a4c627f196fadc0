package quest.restlessghost;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.quest.SquireQuester;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.util.Text;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Natural History Quiz", register = true)
public class NaturalHistoryQuizTask extends Task{
	private final Client client;
	private final SquireQuesterConfig questConfig;
	private final TaskManager taskManager;
	private final SquireQuester quester;
	private boolean dialogPending;
	private int waitTicks;
	// Shared table of numeric constants (ids, coordinates, indices)
	private static int[] constants;
	// Decoded text used for interactions and log output
	private static String[] strings;

	static {
		initConstants();
		initStrings();
	}

	private static boolean notEqual(final int value, final int other) {
		return value != other;
	}

	// Interacts with the first display whose varbit is not yet in the completed state
	private void inspectNextDisplay() {
		this.setDialogPending(constants[0] != 0);
		if (notEqual(Vars.getBit(constants[14]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[15], constants[16], constants[0]), constants[17]);
			return;
		}
		if (notEqual(Vars.getBit(constants[18]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[19], constants[16], constants[0]), constants[20]);
			return;
		}
		if (notEqual(Vars.getBit(constants[21]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[22], constants[16], constants[0]), constants[23]);
			return;
		}
		if (notEqual(Vars.getBit(constants[24]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[25], constants[16], constants[0]), constants[26]);
			return;
		}
		if (notEqual(Vars.getBit(constants[27]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[28], constants[29], constants[0]), constants[30]);
			return;
		}
		if (notEqual(Vars.getBit(constants[31]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[32], constants[29], constants[0]), constants[33]);
			return;
		}
		if (notEqual(Vars.getBit(constants[34]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[35], constants[36], constants[0]), constants[37]);
			return;
		}
		if (notEqual(Vars.getBit(constants[38]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[39], constants[36], constants[0]), constants[40]);
			return;
		}
		if (notEqual(Vars.getBit(constants[41]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[42], constants[43], constants[0]), constants[44]);
			return;
		}
		if (notEqual(Vars.getBit(constants[45]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[46], constants[47], constants[0]), constants[48]);
			return;
		}
		if (notEqual(Vars.getBit(constants[49]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[50], constants[36], constants[0]), constants[51]);
			return;
		}
		if (notEqual(Vars.getBit(constants[52]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[53], constants[36], constants[0]), constants[54]);
			return;
		}
		if (notEqual(Vars.getBit(constants[55]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[56], constants[29], constants[0]), constants[57]);
			return;
		}
		if (notEqual(Vars.getBit(constants[58]), constants[7])) {
			this.interactWithDisplay(new WorldPoint(constants[59], constants[29], constants[0]), constants[60]);
			return;
		}
		this.setDialogPending(constants[1] != 0);
	}

	private static boolean isTrue(final int value) {
		return value != 0;
	}

	private void finishQuiz() {
		System.out.println(strings[constants[0]]);
		if (isFalse(Dialog.canContinue() ? 1 : 0) && isFalse(Dialog.isViewingOptions() ? 1 : 0)) {
			final int[] npcIds = new int[constants[1]];
			npcIds[constants[0]] = constants[3];
			final NPC nearest = NPCs.getNearest(npcIds);
			if (isNotNull(nearest)) {
				nearest.interact(strings[constants[1]]);
				System.out.println(strings[constants[4]]);
				if (-(0x33 ^ 0x37) > 0) {
					return;
				}
			} else {
				Walker.walkTo(new WorldPoint(constants[5], constants[6], constants[0]));
			}
			if (((0x7e ^ 0x40) & ~(0x26 ^ 0x18)) != 0) {
				return;
			}
		} else {
			System.out.println(strings[constants[7]]);
			final DialogOption[] options = new DialogOption[constants[8]];
			options[constants[0]] = DialogOption.NPC_CONTINUE;
			options[constants[1]] = DialogOption.PLAYER_CONTINUE;
			options[constants[4]] = DialogOption.NPC_CONTINUE;
			options[constants[7]] = DialogOption.PLAYER_CONTINUE;
			options[constants[9]] = DialogOption.NPC_CONTINUE;
			options[constants[10]] = DialogOption.NPC_CONTINUE;
			options[constants[11]] = DialogOption.PLAYER_CONTINUE;
			options[constants[12]] = DialogOption.NPC_CONTINUE;
			options[constants[13]] = DialogOption.PLAYER_CONTINUE;
			Dialog.invokeDialog(options);
		}
	}

	private void interactWithDisplay(final WorldPoint worldPoint, final int objectId) {
		final int[] objectIds = new int[constants[1]];
		objectIds[constants[0]] = objectId;
		final List<TileObject> found = TileObjects.getAt(worldPoint, objectIds);
		final TileObject tileObject = found.isEmpty() ? null : found.get(constants[0]);
		if (isNotNull(tileObject)) {
			System.out.println(strings[constants[9]]);
			tileObject.interact(strings[constants[10]]);
			this.setWaitTicks(constants[10]);
			if ((37 + 46 - 57 + 112 ^ 138 + 128 - 208 + 84) < " ".length()) {
				return;
			}
		} else {
			Walker.walkTo(worldPoint);
		}
	}

	private static String decryptDes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	private static boolean atLeast(final int value, final int other) {
		return value >= other;
	}

	private static String decryptXor(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int i = constants[0];
		while (lessThan(i, length)) {
			final char c = chars[i];
			sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if ((63 + 177 - 149 + 96 ^ 17 + 126 - 4 + 52) == 0) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private void startQuiz() {
		if (isFalse(Dialog.canContinue() ? 1 : 0) && isFalse(Dialog.isViewingOptions() ? 1 : 0)) {
			final int[] npcIds = new int[constants[1]];
			npcIds[constants[0]] = constants[3];
			final NPC nearest = NPCs.getNearest(npcIds);
			if (isNotNull(nearest)) {
				nearest.interact(strings[constants[11]]);
				// Wait until the dialog opens
				sleepWhile(constants[61], () -> {
					int open;
					if (isFalse(Dialog.isOpen() ? 1 : 0)) {
						open = constants[1];
						if (((0x9e ^ 0xb0) & ~(0x5b ^ 0x75)) != 0) {
							return ((0x3e ^ 0x22) & ~(0xb0 ^ 0xac) & 1) != 0;
						}
					} else {
						open = constants[0];
					}
					return (open & 1) != 0;
				});
				if ((0xe7 ^ 0xa7 ^ (0xff ^ 0xbb)) == 0) {
					return;
				}
			} else {
				Walker.walkTo(new WorldPoint(constants[5], constants[6], constants[0]));
			}
			if (-" ".length() >= " ".length()) {
				return;
			}
		} else {
			final DialogOption[] options = new DialogOption[constants[62]];
			options[constants[0]] = DialogOption.NPC_CONTINUE;
			options[constants[1]] = DialogOption.PLAYER_CONTINUE;
			options[constants[4]] = DialogOption.NPC_CONTINUE;
			options[constants[7]] = DialogOption.PLAYER_CONTINUE;
			options[constants[9]] = DialogOption.NPC_CONTINUE;
			options[constants[10]] = DialogOption.NPC_CONTINUE;
			options[constants[11]] = DialogOption.NPC_CONTINUE;
			options[constants[12]] = DialogOption.PLAYER_CONTINUE;
			options[constants[13]] = DialogOption.NPC_CONTINUE;
			options[constants[8]] = DialogOption.PLAYER_CONTINUE;
			options[constants[61]] = DialogOption.NPC_CONTINUE;
			options[constants[63]] = DialogOption.CHAT_OPTION_ONE;
			Dialog.invokeDialog(options);
		}
	}

	@Inject
	public NaturalHistoryQuizTask(final Client client, final SquireQuesterConfig questConfig, final SquireQuester quester, final TaskManager taskManager) {
		this.client = client;
		this.questConfig = questConfig;
		this.quester = quester;
		this.taskManager = taskManager;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean lessThan(final int value, final int other) {
		return value < other;
	}

	private static boolean isFalse(final int value) {
		return value == 0;
	}

	private static String decryptWithDigestKey(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public void setWaitTicks(final int waitTicks) {
		this.waitTicks = waitTicks;
	}

	public void setDialogPending(final boolean dialogPending) {
		this.dialogPending = dialogPending;
	}

	private static void initStrings() {
		strings = new String[constants[13]];
		strings[constants[0]] = decryptDes("", "");
		strings[constants[1]] = decryptXor("", "");
		strings[constants[4]] = decryptXor("", "");
		strings[constants[7]] = decryptWithDigestKey("", "");
		strings[constants[9]] = decryptDes("", "");
		strings[constants[10]] = decryptDes("", "");
		strings[constants[11]] = decryptWithDigestKey("", "");
		strings[constants[12]] = decryptXor("", "");
	}

	public int getWaitTicks() {
		return this.waitTicks;
	}

	@Subscribe
	public void onWidgetLoaded(final WidgetLoaded widgetLoaded) {
		if (notEqual(widgetLoaded.getGroupId(), constants[64])) {
			return;
		}
		final Widget widget = this.client.getWidget(WidgetInfo.VARROCK_MUSEUM_QUESTION);
		if (isNull(widget)) {
			return;
		}
		final String question = widget.getText();
		final int[] answerIds = new int[constants[7]];
		answerIds[constants[0]] = WidgetInfo.VARROCK_MUSEUM_FIRST_ANSWER.getId();
		answerIds[constants[1]] = WidgetInfo.VARROCK_MUSEUM_SECOND_ANSWER.getId();
		answerIds[constants[4]] = WidgetInfo.VARROCK_MUSEUM_THIRD_ANSWER.getId();
		final Widget answer = AnswerWidgetFinder.find(this.client, question, answerIds);
		if (isNull(answer)) {
			return;
		}
		final String answerText = answer.getText();
		if (isTrue(answerText.equals(Text.removeTags(answerText)) ? 1 : 0)) {
			WidgetPackets.widgetAction(answer, strings[constants[12]]);
		}
	}

	@Override
	public boolean run() {
		if (isFalse(this.questConfig.quest().equals(QuesterQuest.NATURAL_HISTORY_QUIZ) ? 1 : 0)) {
			return constants[0] != 0;
		}
		if (isFalse(Movement.shouldWalk() ? 1 : 0)) {
			return constants[0] != 0;
		}
		if (atLeast(this.getWaitTicks(), constants[1])) {
			this.waitTicks -= constants[1];
			return constants[0] != 0;
		}
		if (isFalse(Vars.getBit(constants[2]))) {
			this.startQuiz();
			return constants[1] != 0;
		}
		if (isTrue(this.dialogPending ? 1 : 0)) {
			this.finishQuiz();
		}
		this.inspectNextDisplay();
		return constants[1] != 0;
	}

	private static void initConstants() {
		constants = new int[65];
		constants[0] = (0x80 ^ 0x8f ^ (0x55 ^ 0x5c)) & (135 + 30 - 132 + 138 ^ 56 + 120 - 57 + 54 ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = -(~0x42a6 & 0x73af) & (~0xa0 & 0x3fff);
		constants[3] = ~0x688e & 0x7fff;
		constants[4] = "  ".length();
		constants[5] = ~0x4000 & 0x46df;
		constants[6] = -" ".length() & (~0xca0 & 0x1ffb);
		constants[7] = "   ".length();
		constants[8] = 167 + 109 - 155 + 67 ^ 43 + 175 - 150 + 113;
		constants[9] = 0xe8 ^ 0xae ^ (0x34 ^ 0x76);
		constants[10] = 0x4f ^ 0x4a;
		constants[11] = 0x97 ^ 0x91;
		constants[12] = 111 + 123 - 125 + 23 ^ 27 + 28 - 28 + 104;
		constants[13] = 56 + 92 - 107 + 100 ^ 60 + 5 - -54 + 14;
		constants[14] = ~0x71a4 & 0x7fff;
		constants[15] = -(~0x23e4 & 0x33e5) & (~0x110 & 0x17df);
		constants[16] = -(~0x14d1 & 0x3cd7) & (~8 & 0x3b7f);
		constants[17] = -(~0x20a0 & 0x25e3) & (~0 & 0x655f);
		constants[18] = ~0x619e & 0x6ffe;
		constants[19] = ~0x4922 & 0x4ffb;
		constants[20] = ~0x981 & 0x699f;
		constants[21] = ~0x6105 & 0x6f5d;
		constants[22] = -(~0x2e40 & 0x7f42) & (~0x800 & 0x5fe9);
		constants[23] = ~0x1460 & 0x747f;
		constants[24] = -(~0x3ca0 & 0x7dbf) & (~0x2080 & 0x6fff);
		constants[25] = ~0x900 & 0xff2;
		constants[26] = ~0x1117 & 0x7137;
		constants[27] = ~0x5185 & 0x5fdf;
		constants[28] = -(~0x3e28 & 0x3f2e) & (~0x6802 & 0x6ff7);
		constants[29] = -(~0x1728 & 0x5fbd) & (~8 & 0x5bff);
		constants[30] = ~0x1952 & 0x7977;
		constants[31] = -(~0x1e46 & 0x7e47) & (~0x122 & 0x6f7f);
		constants[32] = ~0x900 & 0xff7;
		constants[33] = ~0x1ed0 & 0x7ef6;
		constants[34] = -(~0x1b51 & 0x7bf3) & (~0x1102 & 0x7fff);
		constants[35] = -"  ".length() & (~0x3900 & 0x3fef);
		constants[36] = ~0xc00 & 0x1f5d;
		constants[37] = ~0x448 & 0x646f;
		constants[38] = -(~0x654a & 0x75db) & (~8 & 0x1efa);
		constants[39] = ~0x6008 & 0x66fd;
		constants[40] = -(~0x6030 & 0x64f7) & (~0xb10 & 0x6ffe);
		constants[41] = ~0x518a & 0x5fee;
		constants[42] = ~0x4910 & 0x4ff2;
		constants[43] = -(~0x4b44 & 0x6fe6) & (~0x10 & 0x37fb);
		constants[44] = -(~0x7202 & 0x76d3) & (~0x1800 & 0x7cfa);
		constants[45] = ~0x7080 & 0x7ee3;
		constants[46] = ~0x3800 & 0x3edb;
		constants[47] = -(~0x1b60 & 0x7b62) & (~0x882 & 0x7bcf);
		constants[48] = -(~0x92a & 0x1fbb) & (~0x946 & 0x7fff);
		constants[49] = -(~0xa4e & 0x5b6f) & (~0x2000 & 0x7f79);
		constants[50] = ~0x2801 & 0x2ecf;
		constants[51] = ~0x758 & 0x677c;
		constants[52] = ~0x7100 & 0x7f5e;
		constants[53] = -(~0x5404 & 0x751d) & (~0x4800 & 0x6fdf);
		constants[54] = -(~0x6402 & 0x7fcb) & (~0x400 & 0x7feb);
		constants[55] = -(~0x2400 & 0x34a1) & (~0x6100 & 0x7fff);
		constants[56] = -(~0xba0 & 0x3bb3) & (~0x4820 & 0x7efb);
		constants[57] = -(~0x70 & 0x1f7b) & (~0x40 & 0x7f6b);
		constants[58] = ~0x2098 & 0x2efd;
		constants[59] = -(~0x4932 & 0x793b) & (~0x4826 & 0x7efe);
		constants[60] = ~0xcc4 & 0x6ce6;
		constants[61] = 0xcf ^ 0xc5;
		constants[62] = 0xa7 ^ 0xc5 ^ (0xf5 ^ 0x9b);
		constants[63] = 70 + 4 - -50 + 5 ^ 40 + 55 - 8 + 51;
		constants[64] = -(~0x12c6 & 0x1eef) & (~0x5040 & 0x5e7d);
	}

	public boolean getDialogPending() {
		return this.dialogPending;
	}
}
