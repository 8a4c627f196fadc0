/*
 * Automates a multi-stage NPC conversation quest by reading a quest progress variable and running
 * the step for the current stage. Each call to run checks the config, reads the stage, and sends
 * it to one dialogue method. That method does one of three things: walks toward a fixed point,
 * starts talking to the nearest matching NPC and waits for the dialog to open, or, once a dialog
 * is already showing, replays a fixed list of dialog choices. NPC names and interaction verbs come
 * from the static stringConstants table, and indexes, coordinates and limits come from
 * intConstants. The static initializer fills intConstants before stringConstants because the
 * string setup and its decode helpers index into intConstants.
 */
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

/**
 * Registers the task with the fw framework under a display name; which quest it actually drives is
 * decided by the config check in run.
 */
@TaskDesc(
        name = "Completing Restless Ghost"
)
public class RuneMysteriesTask extends Task {
    /**
     * Read on every run call to decide whether this task applies at all.
     */
    private final SquireQuesterConfig config;
    private final SquireQuester quester;
    private final Client client;
    private final TaskManager taskManager;
    /**
     * Guice supplies all four collaborators; only config is read by the methods shown here.
     */
    @Inject
    public RuneMysteriesTask(Client client, SquireQuesterConfig config, SquireQuester quester, TaskManager taskManager) {
        this.client = client;
        this.config = config;
        this.quester = quester;
        this.taskManager = taskManager;
    }

    /**
     * Returns the raw player variable for the quest id held by QuestVarp; run switches on this
     * value as the quest stage.
     */
    private int getQuestStage() {
        return Vars.getVarp(QuestVarp.QUEST_RUNE_MYSTERIES.getId());
    }

    /**
     * Handles one tick of stage zero. With no dialog on screen it approaches or starts talking to
     * the NPC; with a dialog on screen it feeds the scripted choices.
     */
    private void dialogueStageZero() {
        // Both checks must be false before the method looks for the NPC, so it never clicks the
        // NPC while a conversation is mid-way.
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
        	// A one-slot name filter, since " ".length() sizes it; getNearest matches NPCs by the
        	// decoded name stored in it.
        	String[] ss = new String[intConstants[2]];
            ss[intConstants[0]] = stringConstants[intConstants[1]];
        	NPC nearest = NPCs.getNearest(
                    ss);

            // A null result, or an NPC that cannot be interacted with from here, sends the player
            // walking instead of clicking.
            if (isNotNull(nearest) && isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                // The action verb is a decoded string; if decoding failed, that slot of
                // stringConstants holds null.
                nearest.interact(stringConstants[intConstants[11]]);
                
                    // Blocks until the dialog opens or the limit intConstants[3] is reached. While
                    // the dialog is closed the lambda yields the low bit of intConstants[2], which
                    // is one, so waiting continues.
                    sleepWhile(intConstants[3], () -> {
                	int i;
					if (isZero(Dialog.isOpen() ? 1 : 0)) {
						i = intConstants[2];
						if (" ".length() < -" ".length()) {
							return ("   ".length()
									& ~"   ".length() & 1) != 0;
						}
					} else {
						i = intConstants[0];
					}
					return (i & 1) != 0;
				});
                

				if ("   ".length() == 0) {
					return;
                } 
                
            } else {
                // Walks toward a fixed tile on plane intConstants[2]. Walking happens one step per
                // call, so later run calls repeat this until the NPC becomes reachable.
                Walker.walkTo(new WorldPoint(intConstants[46], intConstants[47], intConstants[2]));
            }

            // Returns without sending options, so the dialog script runs only on a later call that
            // finds the dialog already open.
            return;
        }
        // Choices are consumed in order and must match the conversation exactly; the index
        // comments mark positions, so inserting or removing an entry shifts every later answer.
        Dialog.invokeDialog(
        		new DialogOption[]{/*0 */DialogOption.NPC_CONTINUE, /*1 */DialogOption.CHAT_OPTION_ONE,
						/*2 */DialogOption.PLAYER_CONTINUE, /*3 */DialogOption.NPC_CONTINUE,
						/*4 */DialogOption.PLAYER_CONTINUE, /*5 */DialogOption.NPC_CONTINUE,
						/*6 */DialogOption.QUEST, /*7 */DialogOption.NPC_CONTINUE, /*8 */DialogOption.NPC_CONTINUE,
						/*9 */DialogOption.CHAT_OPTION_ONE, /*10*/DialogOption.PLAYER_CONTINUE,
						/*11*/DialogOption.NPC_CONTINUE,
						/*12*/DialogOption.PLAIN_CONTINUE });;

    }

    /**
     * Same pattern as stage zero, but with a different NPC name and verb, a different walk target,
     * and a longer script; run uses it for both stage one and stage two.
     */
    private void dialogueStageOne() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
        	String[] ss = new String[intConstants[2]];
            ss[intConstants[0]] = stringConstants[intConstants[9]];
        	NPC nearest = NPCs.getNearest(
                    ss);

            if (isNotNull(nearest) && isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                nearest.interact(stringConstants[intConstants[10]]);
                
                    // Uses the same wait rule as the other stages: it keeps polling while no
                    // dialog is open, up to intConstants[3].
                    sleepWhile(intConstants[3], () -> {
                	int i;
					if (isZero(Dialog.isOpen() ? 1 : 0)) {
						i = intConstants[2];
						if ("  ".length() < "  ".length()) {
							return ((0x73 ^ "".length() ^ (0x42 ^ 0xC))
									& (63 + 135 - 178 + 120
											^ 144 + 5 - 13 + 41 ^ -" ".length())
									& 1) != 0;
						}
					} else {
						i = intConstants[0];
					}
					return (i & 1) != 0;
				});
                

				if (" ".length() == 0) {
					return;
                } 
                
            } else {
                // Uses the same destination as dialogueStageFive, on plane intConstants[0].
                Walker.walkTo(new WorldPoint(intConstants[4], intConstants[5], intConstants[0]));
            }

            return;
        }
        // Forty-one scripted steps; three positions, 5, 15 and 34, pick the first chat option, and
        // QUEST entries select the quest-related line.
        Dialog.invokeDialog(
		        new DialogOption[]{/*0 */DialogOption.NPC_CONTINUE, /*1 */DialogOption.PLAYER_CONTINUE,
				/*2 */DialogOption.NPC_CONTINUE, /*3 */DialogOption.PLAYER_CONTINUE,
				/*4 */DialogOption.NPC_CONTINUE, /*5 */DialogOption.CHAT_OPTION_ONE,
				/*6 */DialogOption.PLAYER_CONTINUE, /*7 */DialogOption.QUEST,
				/*8 */DialogOption.NPC_CONTINUE, /*9 */DialogOption.QUEST,
				/*10*/DialogOption.NPC_CONTINUE, /*11*/DialogOption.PLAYER_CONTINUE,
				/*12*/DialogOption.NPC_CONTINUE, /*13*/DialogOption.PLAYER_CONTINUE,
				/*14*/DialogOption.NPC_CONTINUE, /*15*/DialogOption.CHAT_OPTION_ONE,
				/*16*/DialogOption.PLAYER_CONTINUE, /*17*/DialogOption.NPC_CONTINUE,
				/*18*/DialogOption.NPC_CONTINUE, /*19*/DialogOption.NPC_CONTINUE,
				/*20*/DialogOption.NPC_CONTINUE, /*21*/DialogOption.NPC_CONTINUE,
				/*22*/DialogOption.NPC_CONTINUE, /*23*/DialogOption.NPC_CONTINUE,
				/*24*/DialogOption.PLAYER_CONTINUE, /*25*/DialogOption.NPC_CONTINUE,
				/*26*/DialogOption.NPC_CONTINUE, /*27*/DialogOption.NPC_CONTINUE,
				/*28*/DialogOption.PLAYER_CONTINUE, /*29*/DialogOption.NPC_CONTINUE,
				/*30*/DialogOption.NPC_CONTINUE, /*31*/DialogOption.PLAYER_CONTINUE,
				/*32*/DialogOption.NPC_CONTINUE, /*33*/DialogOption.NPC_CONTINUE,
				/*34*/DialogOption.CHAT_OPTION_ONE, /*35*/DialogOption.PLAYER_CONTINUE,
				/*36*/DialogOption.NPC_CONTINUE, /*37*/DialogOption.QUEST,
				/*38*/DialogOption.NPC_CONTINUE, /*39*/DialogOption.PLAYER_CONTINUE,
				/*40*/DialogOption.NPC_CONTINUE });
        ;
    }

    /**
     * Stage three talks to a third NPC, chosen through stringConstants[intConstants[7]], and its
     * script picks the second chat option at position 1.
     */
    private void dialogueStageThree() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
        	String[] ss = new String[intConstants[2]];
            ss[intConstants[0]] = stringConstants[intConstants[7]];
        	NPC nearest = NPCs.getNearest(
                    ss);

            if (isNotNull(nearest) && isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                nearest.interact(stringConstants[intConstants[8]]);
                
                    sleepWhile(intConstants[3], () -> {
                	int i;
					if (isZero(Dialog.isOpen() ? 1 : 0)) {
						i = intConstants[2];
						if (null != null) {
							return ((0x24 ^ 0x6B)
									& ~(0x15 ^ 0x5A) & 1) != 0;
						}
					} else {
						i = intConstants[0];
					}
					return (i & 1) != 0;
				});
                

				if ((0x2B ^ 0x7B ^ (0x3F ^ 0x6B)) == "   ".length()) {
					return;
                } 
                
            } else {
                // Walks to its own destination, built from intConstants[44] and [45].
                Walker.walkTo(new WorldPoint(intConstants[44], intConstants[45], intConstants[0]));
            }

            return;
        }
        // Sixteen steps, ending with a QUEST choice.
        Dialog.invokeDialog(
		        new DialogOption[]{/*0 */DialogOption.NPC_CONTINUE, /*1 */DialogOption.CHAT_OPTION_TWO,
				/*2 */DialogOption.PLAYER_CONTINUE, /*3 */DialogOption.NPC_CONTINUE,
				/*4 */DialogOption.PLAYER_CONTINUE, /*5 */DialogOption.NPC_CONTINUE,
				/*6 */DialogOption.QUEST, /*7 */DialogOption.NPC_CONTINUE, /*8 */DialogOption.QUEST,
				/*9 */DialogOption.NPC_CONTINUE, /*10*/DialogOption.NPC_CONTINUE,
				/*11*/DialogOption.PLAYER_CONTINUE, /*12*/DialogOption.NPC_CONTINUE,
				/*13*/DialogOption.NPC_CONTINUE, /*14*/DialogOption.NPC_CONTINUE,
				/*15*/DialogOption.QUEST })
        ;
    }
    

    /**
     * Stage five looks up the NPC stored at stringConstants[intConstants[0]], walks to the same
     * point as stage one, and replays a choice list identical to stage one's.
     */
    private void dialogueStageFive() {
        if (isZero(Dialog.canContinue() ? 1 : 0) && isZero(Dialog.isViewingOptions() ? 1 : 0)) {
        	String[] ss = new String[intConstants[2]];
            ss[intConstants[0]] = stringConstants[intConstants[0]];
        	NPC nearest = NPCs.getNearest(
                    ss);

            if (isNotNull(nearest) && isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                nearest.interact(stringConstants[intConstants[2]]);
                
                    sleepWhile(intConstants[3], () -> {
                	int i;
					if (isZero(Dialog.isOpen() ? 1 : 0)) {
						i = intConstants[2];
						if (null != null) {
							return ((137 + 17 - 104 + 89
									^ 98 + 15 - 71 + 148)
									& (8 ^ 0x1E ^ (6 ^ 0x25) ^ -" ".length())
									& 1) != 0;
						}
					} else {
						i = intConstants[0];
					}
					return (i & 1) != 0;
				});
                

				if (((34 + 141 - 106 + 104
						^ 24 + 59 - 39 + 112)
						& (77
								+ 39 - 53 + 67 ^ 113
										+ 146 - 195 + 115
									^ -" ".length())) > "   ".length()) {
					return;
                } 
                
            } else {
                Walker.walkTo(new WorldPoint(intConstants[4], intConstants[5], intConstants[0]));
            }

            return;
        }
        // Keep this list in step with the one in dialogueStageOne if the conversation changes,
        // since both encode the same sequence.
        Dialog.invokeDialog(

                new DialogOption[]{/*0 */DialogOption.NPC_CONTINUE, /*1 */DialogOption.PLAYER_CONTINUE, /*2 */DialogOption.NPC_CONTINUE, /*3 */DialogOption.PLAYER_CONTINUE, /*4 */DialogOption.NPC_CONTINUE, /*5 */DialogOption.CHAT_OPTION_ONE, /*6 */DialogOption.PLAYER_CONTINUE, /*7 */DialogOption.QUEST, /*8 */DialogOption.NPC_CONTINUE, /*9 */DialogOption.QUEST, /*10*/DialogOption.NPC_CONTINUE, /*11*/DialogOption.PLAYER_CONTINUE, /*12*/DialogOption.NPC_CONTINUE, /*13*/DialogOption.PLAYER_CONTINUE, /*14*/DialogOption.NPC_CONTINUE, /*15*/DialogOption.CHAT_OPTION_ONE, /*16*/DialogOption.PLAYER_CONTINUE, /*17*/DialogOption.NPC_CONTINUE, /*18*/DialogOption.NPC_CONTINUE, /*19*/DialogOption.NPC_CONTINUE, /*20*/DialogOption.NPC_CONTINUE, /*21*/DialogOption.NPC_CONTINUE, /*22*/DialogOption.NPC_CONTINUE, /*23*/DialogOption.NPC_CONTINUE, /*24*/DialogOption.PLAYER_CONTINUE, /*25*/DialogOption.NPC_CONTINUE, /*26*/DialogOption.NPC_CONTINUE, /*27*/DialogOption.NPC_CONTINUE, /*28*/DialogOption.PLAYER_CONTINUE, /*29*/DialogOption.NPC_CONTINUE, /*30*/DialogOption.NPC_CONTINUE, /*31*/DialogOption.PLAYER_CONTINUE, /*32*/DialogOption.NPC_CONTINUE, /*33*/DialogOption.NPC_CONTINUE, /*34*/DialogOption.CHAT_OPTION_ONE, /*35*/DialogOption.PLAYER_CONTINUE, /*36*/DialogOption.NPC_CONTINUE, /*37*/DialogOption.QUEST, /*38*/DialogOption.NPC_CONTINUE, /*39*/DialogOption.PLAYER_CONTINUE, /*40*/DialogOption.NPC_CONTINUE});

    }

    /**
     * Each call does at most one step: it walks, starts a conversation, or sends the dialog
     * script.
     */
    @Override
    public boolean run() {
        // If the configured quest is a different one, the method returns intConstants[0] != 0
        // without touching the game.
        if(isZero(config.quest().equals(QuesterQuest.RUNE_MYSTERIES) ? 1 : 0)) { return intConstants[0] != 0; }
        int i = getQuestStage();

        // Stages at or above intConstants[1] are treated as finished and get the same return as
        // the config mismatch.
        if(isAtLeast(i, intConstants[1])) {return intConstants[0] != 0; }
			// Prints the stage to standard output on every call that gets this far.
			System.out.println("" + i);

			// Stages one and two share a handler, and stage four falls to default, so no action
			// runs while the variable holds four.
			switch (i) {
                case 0:
                    dialogueStageZero();
				if (null != null) {
					return ((0x66
							^ 0x68) & ~(0x8A
									^ 0x84) & 1) != 0;
                   } 
                    break;
                case 1:
                    dialogueStageOne();
				if (" ".length() < 0) {
					return ((0x6E
							^ 0x35) & ~(0x6C
									^ 0x37) & 1) != 0;
                   } 
                    break;
                case 2:
                    dialogueStageOne();
				if (-"   ".length() >= 0) {
					return ((0xA7
							^ 0x8C
									^ (0x3B
											^ 0x51))
							& (9
									+ 21 - 18
									+ 205
									^ 34 + 86
											- -17 + 15
										^ -" ".length()) & 1) != 0;
                   } 
                    break;
                case 3:
                    dialogueStageThree();
				if (" ".length() < -" ".length()) {
					return ((0x82
							^ 0xB8) & ~(0x1E
									^ 0x24) & 1) != 0;
                   } 
                    break;
                case 5:
                    dialogueStageFive();
				if (" ".length() == "   ".length()) {
					return ((0x7F
							^ 0x30) & ~(0xEE
									^ 0xA1) & 1) != 0;
                   } 
                    break;
                // Any unlisted stage ends here with the same return value as the early exits.
                default:
                    return intConstants[0] != 0;
            }

            // Reached after a handled stage; " ".length() is one, so this returns true, unlike the
            // early exits that use intConstants[0].
            return intConstants[2]
 != 0;
    }
    /**
     * Each of these helpers wraps a single comparison; callers turn booleans into 0 or 1 first and
     * then test them with isZero or isNonZero.
     */
    private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

	private static boolean isAtLeast(int n, int n2) {
		return n >= n2;
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeXor(String string, String string2) {
		// The decoded bytes are read as UTF-8 text before the XOR, so the key is applied per char
		// rather than per byte.
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] cArray = string2.toCharArray();
		int n = intConstants[0];
		char[] cArray2 = string.toCharArray();
		int n2 = cArray2.length;
		int n3 = intConstants[0];
		while (RuneMysteriesTask.isLessThan(n3, n2)) {
			char c = cArray2[n3];
			// The key index wraps with modulo, so with a three-char key the fifth input char, at n
			// equal to 4, is XORed with key char 1.
			stringBuilder.append((char) (c ^ cArray[n % cArray.length]));
			"".length();
			++n;
			++n3;
			"".length();
			if ((0xBD
					^ 0xB9) < " ".length()) {
				return null;
           } 
            
        }
        return String.valueOf(stringBuilder);
    }

	/**
	 * Derives a key by hashing the second argument and keeping the first intConstants[12] bytes,
	 * then Base64-decodes the first argument, runs it through a DES cipher, and returns the result
	 * as UTF-8 text.
	 */
	private static String decryptDes(String string, String string2) {
		try {
			// Arrays.copyOf pads with zero bytes if the digest is shorter than the requested
			// length and truncates it if it is longer.
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("").digest(
									string2.getBytes(StandardCharsets.UTF_8)),
							intConstants[12]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			// The mode comes from intConstants[7], which is "  ".length(), so it equals two.
			cipher.init(intConstants[7], secretKeySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			// Every failure, whether in hashing, key setup, Base64 or the cipher, is printed and
			// becomes a null string in the caller's slot.
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Works like decryptDes, but passes the full digest as the key with no truncation.
	 */
	private static String decryptAes(String string, String string2) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[7], secretKeySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

    /**
     * Fills only the slots named here; any other index in the array stays null. This must run
     * after initIntConstants because both the array size and the indexes come from that table.
     */
    private static void initStringConstants() {
		stringConstants = new String[intConstants[12]];
		stringConstants[intConstants[0]] = decryptDes(
				"", "");
		stringConstants[intConstants[2]] = decodeXor(
				"", "");
		stringConstants[intConstants[7]] = decryptAes(
				"", "");
		stringConstants[intConstants[8]] = decodeXor(
				"", "");
		stringConstants[intConstants[9]] = decodeXor(
				"", "");
		stringConstants[intConstants[10]] = decryptDes(
				"", "");
		stringConstants[intConstants[1]] = decryptDes(
				"", "");
		stringConstants[intConstants[11]] = decryptAes(
				"", "");
	}

    /**
     * A shared table of array indexes, coordinates, the wait limit and the key length, used by
     * both the instance methods and the decode helpers.
     */
    private static int[] intConstants;
	/**
	 * Decoded NPC names and interaction verbs, indexed through intConstants; a slot whose decode
	 * failed holds null.
	 */
	private static String[] stringConstants;

    /**
     * Builds all 48 entries from constant bitwise expressions. Entries 4, 5 and 44 to 47 feed
     * WorldPoint coordinates, entry 3 is the dialog wait limit, and entry 12 sizes both
     * stringConstants and the DES key.
     */
    private static void initIntConstants() {
		intConstants = new int[48];
		intConstants[0] = (0xF7
				^ 0x94) & ~(0xC9 ^ 0xAA);
		intConstants[1] = 0x70
				^ 0x76;
		// Entries 2, 7 and 8 are string lengths, so they equal one, two and three.
		intConstants[2] = " ".length();
		intConstants[3] = 29 + 92 - -66 + 4
				^ 158 + 2 - 41 + 62;
		intConstants[4] = -(~0x5032 & 0x72BF)
				& (~0x5143 & 0x7FEF);
		intConstants[5] = ~0xA1D
				& 0x2F7F;
		intConstants[6] = 0x4A
				^ 0x63;
		intConstants[7] = "  ".length();
		intConstants[8] = "   ".length();
		intConstants[9] = 0x16
				^ 0x12;
		intConstants[10] = 67 + 39 - -56 + 27
				^ 14 + 151 - 87 + 106;
		intConstants[11] = 0xCE
				^ 0x85
						^ (0x64 ^ 0x28);
		intConstants[12] = 0x3C
				^ 0x34;
		intConstants[13] = 0xB0
				^ 0xA6
						^ (0xAD ^ 0xB2);
		intConstants[14] = 5
				^ 14;
		intConstants[15] = 0x5D
				^ 0x51;
		intConstants[16] = 0xAC
				^ 0xA1;
		intConstants[17] = 0x51
				^ 0x5F;
		intConstants[18] = 0xA6
				^ 0x80
						^ (0x9A ^ 0xB3);
		intConstants[19] = 0xB4
				^ 0xA4;
		intConstants[20] = 0x56
				^ 0x47;
		intConstants[21] = 118 + 76 - 13 + 5
				^ 11 + 128 - 109 + 138;
		intConstants[22] = 0x25
				^ 0x79
						^ (0x6E ^ 0x21);
		intConstants[23] = 0x2D
				^ 0x39;
		intConstants[24] = 0xAF
				^ 0xBA;
		intConstants[25] = 0x1E
				^ 8;
		intConstants[26] = 0xC3
				^ 0x94
						^ (0x52 ^ 0x12);
		intConstants[27] = 0xAA
				^ 0xB2;
		intConstants[28] = 10
				^ 0x61
						^ (0x63 ^ 0x11);
		intConstants[29] = 0x94
				^ 0x8E;
		intConstants[30] = 0xD8
				^ 0x9B
						^ (0xD5 ^ 0x8D);
		intConstants[31] = 0xB0
				^ 0xAC;
		intConstants[32] = 0x9B
				^ 0x86;
		intConstants[33] = 0x9D
				^ 0x83;
		intConstants[34] = 0x14
				^ 11;
		intConstants[35] = 0xB9
				^ 0x99;
		intConstants[36] = 61 + 145 - 63 + 5
				^ 164 + 148 - 288 + 157;
		intConstants[37] = 0x75
				^ 0x57;
		intConstants[38] = 0xBE
				^ 0xB4
						^ (0x3A ^ 0x13);
		intConstants[39] = 24
				^ 60;
		intConstants[40] = 0x39
				^ 0x1C;
		intConstants[41] = 6 + 137 - 127 + 147
				^ 2 + 45 - -51 + 35;
		intConstants[42] = 0x36
				^ 0x11;
		intConstants[43] = 0x55
				^ 0x24
						^ (0x26 ^ 0x7F);
		intConstants[44] = -(~0x4530 & 0x777B)
				& (~0x101 & 0x3FFF);
		intConstants[45] = ~0x42B6
				& 0x4FFF;
		intConstants[46] = ~0x3162
				& 0x3DEB;
		intConstants[47] = ~0x1000
				& 0x1C97;
	}

	static {
		// The order matters: initStringConstants reads intConstants, so swapping these calls would
		// cause a NullPointerException during class initialization.
		RuneMysteriesTask.initIntConstants();
		RuneMysteriesTask.initStringConstants();
	}
}
