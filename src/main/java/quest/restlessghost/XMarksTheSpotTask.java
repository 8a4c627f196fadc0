/*
 * Automates one quest by reading its stage from a client varbit on each run call and dispatching
 * to a single step for that stage: picking up the quest item, talking to an NPC through a scripted
 * list of dialogue choices, or walking to a spot and using the item there. All coordinates, item
 * ids and array indices come from the static constants table, and NPC names and interaction
 * actions come from the messages table. The static initializer must fill constants before
 * messages, because initStrings sizes and indexes its array with constants and decryptDes reads it
 * too. Each call does one small action, so finishing a stage takes repeated calls.
 */
package quest.restlessghost;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.quest.SquireQuesterConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Completing X Marks The Spot")
public class XMarksTheSpotTask extends Task {

    /**
     * Holds NPC names, interaction actions and log text, filled by initStrings at indices taken
     * from constants; an entry is null if its decoder threw.
     */
    private static String[] messages;
    /**
     * Holds array indices, world coordinates, item ids and array lengths; every other member reads
     * its values.
     */
    private static int[] constants;

    static {
        // This call must come first, because initStrings reads constants for its array length and
        // its indices.
        initConstants();
        initStrings();
    }

    private static boolean isAtLeast(int value, int minimum) {
        return value >= minimum;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    /**
     * Supplies the quest the user selected; run does nothing unless it is this quest.
     */
    private final SquireQuesterConfig config;


    @Inject
    public XMarksTheSpotTask(SquireQuesterConfig config) {
        this.config = config;
    }


    @Override
    public boolean run() {
        // Returning false tells the caller this task did nothing on this call.
        if (!config.quest().equals(QuesterQuest.X_MARKS_THE_SPOT)) {
            return false;
        }

        int stage = getQuestStage();
        // A stage at or above constants[1] counts as finished, so the task stops acting.
        if (isAtLeast(stage, constants[1])) {
            return false;
        }

        // Writes the raw stage number to standard output on every call that gets this far.
        System.out.println(stage + "");

        // Stages 2 to 5 visit the dig spots from the fourth down to the first, one spot per stage.
        switch (stage) {
            case 0:
                // Both calls can run in the same pass, but talkToQuestGiver returns at once until
                // the item is held, so the player picks up first and talks on a later call.
                pickUpItem();
                talkToQuestGiver();
                break;

            case 1:
                talkToQuestGiver();
                break;

            case 2:
                useItemAtFourthSpot();
                break;

            case 3:
                useItemAtThirdSpot();
                break;

            case 4:
                useItemAtSecondSpot();
                break;

            case 5:
                useItemAtFirstSpot();
                break;

            case 6:
                // Advances any open dialogue before talkToQuestNpc starts or continues the
                // conversation.
                continueDialog();
                talkToQuestNpc();
                break;

            case 7:
                continueDialog();
                break;

            // Any stage without a case returns false, so the caller sees that no action was taken.
            default:
                return false;
        }
        return true;
    }

    /**
     * Walks toward the spot until the distance reaches zero, then uses the item there; the player
     * must stand on the exact tile before the item is used.
     */
    private void useItemAtFirstSpot() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(
                new WorldPoint(constants[12], constants[13], constants[0])))) {
            Walker.walkTo(new WorldPoint(constants[12], constants[13], constants[0]));
        } else {
            Inventory.getFirst(constants[14]).interact(messages[constants[2]]);
        }
    }

    /**
     * Does nothing unless item constants[3] is in the inventory, then talks to the NPC named by
     * messages[constants[0]] using this choice script.
     */
    private void talkToQuestNpc() {
        if (isZero(Inventory.contains(constants[3]) ? 1 : 0)) {
            return;
        }
        String npcName = messages[constants[0]];
        WorldPoint location = new WorldPoint(constants[4], constants[5], constants[0]);
        // The script has constants[1] slots, each filled by an index from constants; a slot that
        // is never assigned stays null.
        DialogOption[] options = new DialogOption[constants[1]];
        options[constants[0]] = DialogOption.NPC_CONTINUE;
        options[constants[2]] = DialogOption.PLAYER_CONTINUE;
        options[constants[6]] = DialogOption.NPC_CONTINUE;
        options[constants[7]] = DialogOption.NPC_CONTINUE;
        options[constants[8]] = DialogOption.CHAT_OPTION_ONE;
        options[constants[9]] = DialogOption.PLAYER_CONTINUE;
        options[constants[10]] = DialogOption.NPC_CONTINUE;
        options[constants[11]] = DialogOption.CHAT_OPTION_ONE;
        talkToNpcByName(npcName, location, options);
    }

    /**
     * Does nothing if the item is already held; otherwise it takes the nearest copy on the ground,
     * or walks toward where it lies when none is in view.
     */
    private void pickUpItem() {
        if (isNonZero(Inventory.contains(constants[14]) ? 1 : 0)) {
            return;
        }
        TileItem item = TileItems.getNearest(constants[14]);
        if (isNotNull(item)) {
            item.interact(messages[constants[9]]);
        } else {
            // This point uses plane constants[2], while every other point in the task uses
            // constants[0].
            Walker.walkTo(new WorldPoint(constants[21], constants[22], constants[2]));
        }
    }

    /**
     * Works the same way as useItemAtFirstSpot, with its own tile and its own action name.
     */
    private void useItemAtSecondSpot() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(
                new WorldPoint(constants[15], constants[16], constants[0])))) {
            Walker.walkTo(new WorldPoint(constants[15], constants[16], constants[0]));
        } else {
            Inventory.getFirst(constants[14]).interact(messages[constants[6]]);
        }
    }

    private void continueDialog() {
        // Presses continue only when the dialogue offers it; otherwise the call does nothing.
        if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
        }
    }

    private int getQuestStage() {
        // The value of this varbit is the quest stage that run switches on.
        return Static.getClient().getVarbitValue(QuestVarbit.QUEST_X_MARKS_THE_SPOT.getId());
    }

    private void useItemAtThirdSpot() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(constants[17], constants[18], constants[0])))) {
            Walker.walkTo(new WorldPoint(constants[17], constants[18], constants[0]));
        } else {
            Inventory.getFirst(constants[14]).interact(messages[constants[7]]);
        }
    }

    /**
     * Waits until the quest item is held, then talks to the NPC named by messages[constants[10]]
     * using a choice script of constants[25] slots.
     */
    private void talkToQuestGiver() {
        if (isZero(Inventory.contains(constants[14]) ? 1 : 0)) {
            return;
        }
        String npcName = messages[constants[10]];
        WorldPoint location = new WorldPoint(constants[23], constants[24], constants[0]);
        DialogOption[] options = new DialogOption[constants[25]];
        options[constants[0]] = DialogOption.NPC_CONTINUE;
        options[constants[2]] = DialogOption.CHAT_OPTION_TWO;
        options[constants[6]] = DialogOption.PLAYER_CONTINUE;
        options[constants[7]] = DialogOption.NPC_CONTINUE;
        options[constants[8]] = DialogOption.PLAYER_CONTINUE;
        options[constants[9]] = DialogOption.NPC_CONTINUE;
        options[constants[10]] = DialogOption.PLAYER_CONTINUE;
        options[constants[11]] = DialogOption.NPC_CONTINUE;
        options[constants[1]] = DialogOption.NPC_CONTINUE;
        options[constants[26]] = DialogOption.CHAT_OPTION_ONE;
        talkToNpcByName(npcName, location, options);
    }

    private void useItemAtFourthSpot() {
        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(constants[19], constants[20], constants[0])))) {
            Walker.walkTo(new WorldPoint(constants[19], constants[20], constants[0]));
        } else {
            Inventory.getFirst(constants[14]).interact(messages[constants[8]]);
        }
    }

    /**
     * Does one thing per call: if a dialogue is already open it answers with the choice script,
     * else it interacts with the nearest NPC of that name if reachable, else it logs and walks
     * toward the location.
     */
    private void talkToNpcByName(String npcName, WorldPoint location, DialogOption... options) {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(options);
            return;
        }
        NPC npc = NPCs.getNearest(npcName);
        // The null check must come first, because isInteractable is only called on an NPC that was
        // found.
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            npc.interact(messages[constants[26]]);
        } else {
            System.out.println(messages[constants[25]]);
            Walker.walkTo(location);
        }
    }

    /**
     * Same flow as talkToNpcByName but finds the NPC by id, and it uses a different action entry
     * and log entry.
     */
    private void talkToNpcById(int npcId, WorldPoint location, DialogOption... options) {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            Dialog.invokeDialog(options);
            return;
        }
        NPC npc = NPCs.getNearest(new int[]{npcId});
        if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? 1 : 0)) {
            npc.interact(messages[constants[11]]);
        } else {
            System.out.println(messages[constants[1]]);
            Walker.walkTo(location);
        }
    }

    // Table of indices, coordinates and item ids used throughout the task
    private static void initConstants() {
        // Each entry is computed from bitwise and arithmetic expressions instead of being written
        // as a literal; the array holds 28 entries, indices 0 to 27.
        constants = new int[28];
        constants[0] = (0x1b ^ 0x33) & ~(0x48 ^ 0x60);
        constants[1] = 127 + 81 - 38 + 1 ^ 142 + 151 - 228 + 98;
        constants[2] = " ".length();
        constants[3] = -(~0x128e & 0x378f) & (~0x60 & 0x7f7f);
        constants[4] = ~0x7010 & 0x7bfe;
        constants[5] = ~0x5100 & 0x5dae;
        constants[6] = "  ".length();
        constants[7] = "   ".length();
        constants[8] = 0x1f ^ 4 ^ (0xb7 ^ 0xa8);
        constants[9] = 0x1f ^ 0x1a;
        constants[10] = 0x44 ^ 0x42;
        constants[11] = 1 ^ 6;
        constants[12] = -(~0x4616 & 0x769f) & (~0x101 & 0x3d8f);
        constants[13] = ~0x5000 & 0x5cbb;
        constants[14] = -(~0x2502 & 0x7d43) & (~0x401 & 0x5ff9);
        constants[15] = ~0x6150 & 0x6d75;
        constants[16] = -(~0x24a0 & 0x37b3) & (~0x6020 & 0x7ff2);
        constants[17] = -(~0x4884 & 0x7bc5) & (~0x4038 & 0x7ffb);
        constants[18] = ~0x4370 & 0x4ffc;
        constants[19] = ~0x5341 & 0x5fdf;
        constants[20] = ~0x3202 & 0x3e8b;
        constants[21] = -(~0xc88 & 0x4eac) & (~0x1148 & 0x5ffb);
        constants[22] = ~0x52ac & 0x5fff;
        constants[23] = -(~0x4a58 & 0x6b7b) & (~0x1040 & 0x3dff);
        constants[24] = -(~0x583a & 0x7a7f) & (~2 & 0x2eef);
        constants[25] = 0x28 ^ 0x3a ^ (0x6b ^ 0x73);
        constants[26] = 0x17 ^ 0x21 ^ (0x68 ^ 0x57);
        constants[27] = 0x40 ^ 0x4B;
    }

    private static void initStrings() {
        // The array length comes from constants[27], so this method must run after initConstants.
        messages = new String[constants[27]];
        messages[constants[0]] = decryptAes("", "");
        messages[constants[2]] = xorDecode("", "");
        messages[constants[6]] = xorDecode("", "");
        messages[constants[7]] = decryptDes("", "");
        messages[constants[8]] = decryptDes("", "");
        messages[constants[9]] = decryptAes("", "");
        messages[constants[10]] = decryptAes("", "");
        messages[constants[11]] = decryptDes("", "");
        messages[constants[1]] = decryptDes("", "");
        messages[constants[26]] = decryptDes("", "");
        messages[constants[25]] = decryptDes("", "");
    }

    /*
     * CRYPT METHODS
     **/

    private static String xorDecode(String input, String key) {
        // Base64 decodes the input, reads the bytes as UTF-8, and XORs the result with the key;
        // XOR applied twice with the same key returns the original text, so xorEncrypt also
        // decodes.
        return xorEncrypt(new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8), key);
    }

    /**
     * Derives the cipher key by hashing the key string, then Base64 decodes the input and decrypts
     * it. On any exception it prints the stack trace and returns null, so a messages entry can be
     * null.
     */
    private static String decryptAes(String input, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String input, String key) {
        try {
            // Arrays.copyOf cuts the digest to constants[1] bytes, or pads it with zero bytes if
            // the digest is shorter.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[1]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorEncrypt(String text, String key) {
        StringBuilder result = new StringBuilder();
        int i = constants[0];
        int len = text.length();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];

        while (isLessThan(i, len)) {
            // The modulo makes the key repeat over the text: with text "abc" and key "kx", the
            // characters are XORed with 'k', 'x', 'k'.
            result.append((char) (text.charAt(i) ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }

        return String.valueOf(result);
    }

}
