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

@TaskDesc(name = "Completing Client Of Kourend")
public class ClientOfKourendQuester extends Task {
    private final SquireQuesterConfig config;

    private static final int[] intConstants = new int[49]; // Array to store integer constants
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants[0] = 0;                                         // False value, plane 0, index 0
        intConstants[1] = 30;                                        // Progress at or above which the task stops
        intConstants[2] = 1;                                         // True value, index 1
        intConstants[3] = 10727;                                     // NPC ID
        intConstants[4] = 1824;                                      // X coordinate
        intConstants[5] = 3690;                                      // Y coordinate
        intConstants[6] = 9;                                         // Dialog option count, index 9
        intConstants[7] = 2;                                         // Index 2, decrypt mode, sleep delay
        intConstants[8] = 3;                                         // Index 3
        intConstants[9] = 4;                                         // Index 4
        intConstants[10] = 5;                                        // Index 5, sleep delay
        intConstants[11] = 6;                                        // Index 6, string table size
        intConstants[12] = 7;                                        // Index 7
        intConstants[13] = 8;                                        // Index 8, key length for DES
        intConstants[14] = 21261;                                    // Item ID
        intConstants[15] = 1709;                                     // X coordinate
        intConstants[16] = 3882;                                     // Y coordinate
        intConstants[17] = 16;                                       // Dialog option count
        intConstants[18] = 10;                                       // Dialog option count, index 10
        intConstants[19] = 11;                                       // Index 11
        intConstants[20] = 12;                                       // Index 12
        intConstants[21] = 13;                                       // Index 13
        intConstants[22] = 14;                                       // Index 14
        intConstants[23] = 15;                                       // Index 15
        intConstants[24] = 6943;                                     // NPC ID
        intConstants[25] = 1772;                                     // X coordinate
        intConstants[26] = 3586;                                     // Y coordinate
        intConstants[27] = 305;                                      // NPC ID
        intConstants[28] = 1519;                                     // X coordinate
        intConstants[29] = 3589;                                     // Y coordinate
        intConstants[30] = 7088;                                     // NPC ID
        intConstants[31] = 1551;                                     // X coordinate
        intConstants[32] = 3751;                                     // Y coordinate
        intConstants[33] = 7056;                                     // NPC ID
        intConstants[34] = 1721;                                     // X coordinate
        intConstants[35] = 3727;                                     // Y coordinate
        intConstants[36] = 6986;                                     // NPC ID
        intConstants[37] = 1805;                                     // X coordinate
        intConstants[38] = 3725;                                     // Y coordinate
        intConstants[39] = 5622;                                     // Varbit ID for quest step
        intConstants[40] = 5621;                                     // Varbit ID for quest step
        intConstants[41] = 5620;                                     // Varbit ID for quest step
        intConstants[42] = 5624;                                     // Varbit ID for quest step
        intConstants[43] = 5623;                                     // Varbit ID for quest step
        intConstants[44] = 21260;                                    // Item ID
        intConstants[45] = 314;                                      // Item ID
        intConstants[46] = 21259;                                    // Item ID
        intConstants[47] = 3232;                                     // X coordinate
        intConstants[48] = 3296;                                     // Y coordinate
    }

    private static boolean isEqual(int a, int b) {
        return (a == b);
    }

    private static boolean isZero(int a) {
        return (a == 0);
    }

    private static boolean isNonZero(int a) {
        return (a != 0);
    }

    private static boolean isNull(Object obj) {
        return (obj == null);
    }

    private static boolean isNotNull(Object obj) {
        return (obj != null);
    }

    private static boolean isPositive(int a) {
        return (a > 0);
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    @Inject
    public ClientOfKourendQuester(SquireQuesterConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        // Only runs while this quest is the selected one
        if (isZero(config.quest().equals(QuesterQuest.CLIENT_OF_KOUREND)? intConstants[2] : intConstants[0])) return (intConstants[0] != 0);
        int progress = getQuestProgress();

        if (isAtLeast(progress, intConstants[1])) {
            return (intConstants[0] != 0);
        }
        System.out.println("[CLIENT_OF_KOUREND] - Current Progress: " + progress);
        switch (progress) {
            case 0:
                prepareFetch();
                continueDialog();
                talkToInventoryGuard();
                return (intConstants[2] != 0);
            case 1:
                useItemOnItem();
                talkToWestGuard();
                talkToEastGuard();
                talkToSouthGuard();
                talkToNorthGuard();
                fetchFallback();
                continueDialog();
                return (intConstants[2] != 0);
            case 2:
                completeItemStep();
                continueDialog();
                return (intConstants[2] != 0);
            case 3:
                completeItemStep();
                return (intConstants[2] != 0);
            case 4:
                walkToLocation();
                return (intConstants[2] != 0);
            case 5:
                talkToSpecialNpc();
                continueDialog();
                return (intConstants[2] != 0);
            case 6:
                continueDialog();
                return (intConstants[0] != 0);
        }
        return (intConstants[0] != 0);
    }

    /**
     * This method checks if the quest's first step is done.
     *
     * Steps:
     * 1. Retrieves the current value of the varbit (variable bit) that represents
     *    whether the first quest step is done using the client's getVarbitValue method.
     * 2. Compares the retrieved varbit value with an integer constant (intConstants[2]),
     *    which is used to represent the 'done' state using isEqual.
     * 3. If the values match, return true indicating the first step is done.
     * 4. Otherwise, return false indicating the first step is not done.
     */
    private boolean isStep1Done() {
        // Retrieve the varbit value for the first quest step
        int varbitValue = Static.getClient().getVarbitValue(intConstants[39]);

        // Compare the retrieved value with intConstants[2] which represents the 'done' state
        if (isEqual(varbitValue, intConstants[2])) {
            return (intConstants[2] != 0); // Convert intConstants[2] to boolean
        }
        return (intConstants[0] != 0); // Convert intConstants[0] to boolean
    }

    private boolean isStep2Done() {
        // Retrieve the varbit value for the second quest step
        int varbitValue = Static.getClient().getVarbitValue(intConstants[40]);

        // Compare the retrieved value with intConstants[2] which represents the 'done' state
        if (isEqual(varbitValue, intConstants[2])) {
            return (intConstants[2] != 0); // Convert intConstants[2] to boolean
        }
        return (intConstants[0] != 0); // Convert intConstants[0] to boolean
    }

    private boolean isStep3Done() {
        // Retrieve the varbit value for the third quest step
        int varbitValue = Static.getClient().getVarbitValue(intConstants[41]);

        // Compare the retrieved value with intConstants[2] which represents the 'done' state
        if (isEqual(varbitValue, intConstants[2])) {
            return (intConstants[2] != 0); // Convert intConstants[2] to boolean
        }
        return (intConstants[0] != 0); // Convert intConstants[0] to boolean
    }

    private boolean isStep4Done() {
        // Retrieve the varbit value for the fourth quest step
        int varbitValue = Static.getClient().getVarbitValue(intConstants[42]);

        // Compare the retrieved value with intConstants[2] which represents the 'done' state
        if (isEqual(varbitValue, intConstants[2])) {
            return (intConstants[2] != 0); // Convert intConstants[2] to boolean
        }
        return (intConstants[0] != 0); // Convert intConstants[0] to boolean
    }

    private boolean isStep5Done() {
        // Retrieve the varbit value for the fifth quest step
        int varbitValue = Static.getClient().getVarbitValue(intConstants[43]);

        // Compare the retrieved value with intConstants[2] which represents the 'done' state
        if (isEqual(varbitValue, intConstants[2])) {
            return (intConstants[2] != 0); // Convert intConstants[2] to boolean
        }
        return (intConstants[0] != 0); // Convert intConstants[0] to boolean
    }

    private int getQuestProgress() {
        return Static.getClient().getVarbitValue(QuestVarbit.QUEST_CLIENT_OF_KOUREND.getId());
    }

    private void continueDialog() {
        if (isNonZero(Dialog.canContinue() ? intConstants[2] : intConstants[0])) {
            Dialog.continueSpace();
            sleep(intConstants[7]);
        }
    }

    private static String decryptBlowfish(String input, String key) {
        try {
            // Initialize a SecretKeySpec using a digest of the key and the Blowfish algorithm
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");

            // Set up the Cipher in decryption mode with the SecretKeySpec
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[7], keySpec);

            // Decrypt the Base64-decoded input string using the Cipher
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // If an exception occurs during the decryption process, print the stack trace and return null
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[11]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[2]] = decryptDes("", "");
        stringConstants[intConstants[7]] = decryptBlowfish("", "");
        stringConstants[intConstants[8]] = decryptDes("", "");
        stringConstants[intConstants[9]] = decryptDes("", "");
        stringConstants[intConstants[10]] = decryptDes("", "");
    }
    private void talkToNpc(int npcId, WorldPoint location, DialogOption... options) {
        if (isNonZero(Dialog.isOpen() ? intConstants[2] : intConstants[0])) {
            Dialog.invokeDialog(options);
        } else {
            NPC npc = NPCs.getNearest(npcId);
            if (isNotNull(npc) && isNonZero(Reachable.isInteractable(npc) ? intConstants[2] : intConstants[0])) {
                npc.interact(stringConstants[intConstants[10]]);
            } else {
                System.out.println("Walking to NPC: " + npcId + location);
                Walker.walkTo(location);
                sleep(intConstants[7]);
            }
        }
    }

    private void prepareFetch() {
        fetchNeededItem();
    }

    private void completeItemStep() {
        if (isNonZero(Inventory.contains(intConstants[14]) ? intConstants[2] : intConstants[0])) return;

        talkToNpc(intConstants[3], new WorldPoint(intConstants[4], intConstants[5], intConstants[0]),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_FOUR, DialogOption.PLAYER_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.QUEST, DialogOption.PLAIN_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE);
    }

    private void talkToInventoryGuard() {
        if (isZero(Inventory.contains(new int[]{intConstants[45]}) ? intConstants[2] : intConstants[0])) return;

        talkToNpc(intConstants[3], new WorldPoint(intConstants[4], intConstants[5], intConstants[0]),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_FOUR, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE);
    }

    private void walkToLocation() {
        if (isZero(Inventory.contains(intConstants[14]) ? intConstants[2] : intConstants[0])) return;

        if (isPositive(Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(intConstants[15], intConstants[16], intConstants[0])))) {
            System.out.println(stringConstants[intConstants[0]]);
            Walker.walkTo(new WorldPoint(intConstants[15], intConstants[16], intConstants[0]));
            sleep(intConstants[10]);
        } else {
            Inventory.getFirst(intConstants[14]).interact(stringConstants[intConstants[2]]);
        }
    }

    private void fetchNeededItem() {
        if (isNonZero(Inventory.contains(intConstants[45]) ? intConstants[2] : intConstants[0])) return;
        if (isNotNull(Players.getLocal().getInteracting())) return;

        NPC chicken = NPCs.getNearest(stringConstants[intConstants[7]]);
        TileItem feather = TileItems.getNearest(intConstants[45]);
        if (isNotNull(feather) && isNonZero(Reachable.isInteractable(feather) ? intConstants[2] : intConstants[0])) {
            feather.interact(stringConstants[intConstants[8]]);
        } else {
            if (isNotNull(chicken) && isNonZero(Reachable.isInteractable(chicken) ? intConstants[2] : intConstants[0]) && isNull(Players.getLocal().getInteracting())) {
                chicken.interact(stringConstants[intConstants[9]]);
            } else {
                Walker.walkTo(new WorldPoint(intConstants[47], intConstants[48], intConstants[0]));
            }
        }
    }

    private void talkToWestGuard() {
        if (isNonZero(isStep5Done() ? intConstants[2] : intConstants[0])) return;

        talkToNpc(intConstants[27], new WorldPoint(intConstants[28], intConstants[29], intConstants[0]),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_FOUR, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_THREE);
    }

    private void talkToSpecialNpc() {
        talkToNpc(intConstants[3], new WorldPoint(intConstants[4], intConstants[5], intConstants[0]),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_FOUR, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE);
    }

    private void talkToEastGuard() {
        if (isZero(isStep5Done() ? intConstants[2] : intConstants[0])) return;
        if (isNonZero(isStep4Done() ? intConstants[2] : intConstants[0])) return;

        talkToNpc(intConstants[24], new WorldPoint(intConstants[25], intConstants[26], intConstants[0]),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_THREE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_THREE);
    }

    private void talkToSouthGuard() {
        if (isZero(isStep4Done() ? intConstants[2] : intConstants[0])) return;
        if (isNonZero(isStep2Done() ? intConstants[2] : intConstants[0])) return;

        talkToNpc(intConstants[33], new WorldPoint(intConstants[34], intConstants[35], intConstants[0]),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_FOUR, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_THREE);
    }

    private void talkToNorthGuard() {
        if (isZero(isStep2Done() ? intConstants[2] : intConstants[0])) return;
        if (isNonZero(isStep1Done() ? intConstants[2] : intConstants[0])) return;

        talkToNpc(intConstants[30], new WorldPoint(intConstants[31], intConstants[32], intConstants[0]),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_FOUR, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE,
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE,
                DialogOption.CHAT_OPTION_THREE);
    }

    private void fetchFallback() {
        if (isZero(isStep1Done() ? intConstants[2] : intConstants[0])) return;
        if (isNonZero(isStep3Done() ? intConstants[2] : intConstants[0])) return;

        talkToNpc(intConstants[36], new WorldPoint(intConstants[37], intConstants[38], intConstants[0]),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_THREE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_THREE, DialogOption.PLAYER_CONTINUE,
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE);
    }

    private void useItemOnItem() {
        if (isNonZero(Inventory.contains(intConstants[44]) ? intConstants[2] : intConstants[0])) return;

        Inventory.getFirst(intConstants[45]).useOn(Inventory.getFirst(intConstants[46]));
    }

    private static String decryptDes(String input, String key) {
        try {
            // Initialize a SecretKeySpec using the first 8 bytes of a digest of the key for DES encryption
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[13]), "DES");

            // Set up the Cipher in decryption mode with the SecretKeySpec
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[7], keySpec);

            // Decrypt the Base64-decoded input string using the Cipher
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // If an exception occurs during the decryption process, print the stack trace and return null
            e.printStackTrace();
            return null;
        }
    }
}
