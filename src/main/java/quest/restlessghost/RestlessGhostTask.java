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
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Restless Ghost")
public class RestlessGhostTask extends Task {

    private final Client client;
    private final SquireQuesterConfig config;
    private final SquireQuester quester;
    private final TaskManager taskManager;

    @Inject
    public RestlessGhostTask(Client client, SquireQuesterConfig config, SquireQuester quester, TaskManager taskManager) {
        this.client = client;
        this.config = config;
        this.quester = quester;
        this.taskManager = taskManager;
    }

    private int getQuestStage() {
        return Vars.getVarp(QuestVarp.QUEST_THE_RESTLESS_GHOST.getId());
    }

    public boolean run() {
        if (!config.quest().equals(QuesterQuest.RESTLESS_GHOST)) {
            return false;
        }

        int questStage = getQuestStage();
        if (questStage >= 5) {
            return false;
        }

        System.out.println("" + questStage);

        switch (questStage) {
            case 0: {
                handleStageZero();
                break;
            }
            case 1: {
                handleStageOne();
                break;
            }
            case 2: {
                useInventoryItem();
                interactNearbyObjects();
                break;
            }
            case 3: {
                interactWithObjectAtPoint();
                break;
            }
            case 4: {
                useItemOnNearestObject();
                break;
            }
            default: {
                return false;
            }
        }

        return true;
    }

    private void useItemOnNearestObject() {
        TileObject object = TileObjects.getNearest(decodedStrings[0]);

        if (object == null || !Reachable.isInteractable(object)) {
            Walker.walkTo(new WorldPoint(intConstants[6], intConstants[7], intConstants[0]));
            return;
        }

        if (!Reachable.isInteractable(object)) {
            Walker.walkTo(object.getWorldLocation());
            return;
        }

        if (object.hasAction(decodedStrings[1])) {
            object.interact(decodedStrings[2]);
        }

        if (object.hasAction(decodedStrings[3])) {
            Inventory.getFirst(decodedStrings[4]).useOn(object);
        }
    }

    private void handleStageZero() {
        if (Dialog.canContinue() || Dialog.isViewingOptions()) {
            System.out.println(decodedStrings[20]);
            Dialog.invokeDialog(
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_THREE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAIN_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE);
            return;
        }

        NPC aereck = NPCs.getNearest(decodedStrings[18]);
        if (aereck != null && Reachable.isInteractable(aereck)) {
            aereck.interact(decodedStrings[19]);
            sleepWhile(intConstants[15], () -> !Dialog.isOpen());
        } else {
            Walker.walkTo(new WorldPoint(intConstants[28], intConstants[29], intConstants[0]));
        }
    }

    private void handleStageOne() {
        if (Dialog.canContinue() || Dialog.isViewingOptions()) {
            System.out.println(decodedStrings[17]);
            Dialog.invokeDialog(
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_TWO,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAIN_CONTINUE_TWO,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE);
            return;
        }

        NPC urhney = NPCs.getNearest(decodedStrings[15]);
        if (urhney != null && Reachable.isInteractable(urhney)) {
            urhney.interact(decodedStrings[16]);
            sleepWhile(intConstants[15], () -> !Dialog.isOpen());
        } else {
            Walker.walkTo(new WorldPoint(intConstants[23], intConstants[24], intConstants[0]));
        }
    }

    private void interactWithObjectAtPoint() {
        WorldPoint point = new WorldPoint(intConstants[8], intConstants[9], intConstants[0]);
        List<TileObject> objects = TileObjects.getAt(point, decodedStrings[5]);
        if (objects.isEmpty()) {
            Walker.walkTo(new WorldPoint(intConstants[10], intConstants[9], intConstants[0]));
        } else {
            if (!Reachable.isInteractable(objects.get(0))) {
                Walker.walkTo(objects.get(0).getWorldLocation());
            } else {
                objects.get(0).interact(decodedStrings[6]);
            }
        }
    }

    private void interactNearbyObjects() {
        TileObject coffin = TileObjects.getNearest(decodedStrings[7]);
        NPC ghost = NPCs.getNearest(decodedStrings[8]);

        if (!Dialog.canContinue() && !Dialog.isViewingOptions()) {
            if (coffin == null || ghost != null || !Reachable.isInteractable(coffin)) {
                Walker.walkTo(new WorldPoint(intConstants[6], intConstants[7], intConstants[0]));
            } else {
                if (coffin.hasAction(decodedStrings[9])) {
                    coffin.interact(decodedStrings[10]);
                } else if (coffin.hasAction(decodedStrings[11])) {
                    coffin.interact(decodedStrings[12]);
                }
            }

            if (ghost != null) {
                if (Reachable.isInteractable(ghost)) {
                    ghost.interact(decodedStrings[13]);
                } else {
                    Walker.walkTo(ghost.getWorldLocation());
                }
            }
        } else {
            Dialog.invokeDialog(
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_TWO,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAIN_CONTINUE_TWO,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE);
        }
    }

    private void useInventoryItem() {
        if (!Equipment.contains(intConstants[22])) {
            if (Inventory.contains(intConstants[22])) {
                Inventory.getFirst(intConstants[22]).interact(decodedStrings[14]);
            }
        }
    }

    private static int[] intConstants;

    private static String[] decodedStrings;

    private static void initIntConstants() {
        intConstants = new int[32];
        intConstants[0] = 0;
        intConstants[1] = 5;
        intConstants[2] = 1;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 3249;
        intConstants[7] = 3193;
        intConstants[8] = 3120;
        intConstants[9] = 9566;
        intConstants[10] = 3119;
        intConstants[11] = 6;
        intConstants[12] = 7;
        intConstants[13] = 8;
        intConstants[14] = 9;
        intConstants[15] = 10;
        intConstants[16] = 11;
        intConstants[17] = 12;
        intConstants[18] = 13;
        intConstants[19] = 16;
        intConstants[20] = 14;
        intConstants[21] = 15;
        intConstants[22] = 552;
        intConstants[23] = 3147;
        intConstants[24] = 3175;
        intConstants[25] = 17;
        intConstants[26] = 18;
        intConstants[27] = 19;
        intConstants[28] = 3244;
        intConstants[29] = 3206;
        intConstants[30] = 20;
        intConstants[31] = 21;
    }

    private static String xorDecrypt(String cipherText, String key) {
        cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        for (int i = intConstants[0], j = intConstants[0], n = cipherText.toCharArray().length; i < n; i++, j++) {
            char c = cipherText.toCharArray()[i];
            c ^= keyChars[j % keyChars.length];
            result.append(c);
        }
        return String.valueOf(result);
    }

    private static String decryptDesNoKeyLength(String cipherText, String secretKey) {
        try {
            MessageDigest md_key = MessageDigest.getInstance("");
            byte[] digestOfPassword = md_key.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(digestOfPassword, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDesSizedKey(String cipherText, String secretKey) {
        try {
            MessageDigest md_key = MessageDigest.getInstance("");
            byte[] digestOfPassword = md_key.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digestOfPassword, intConstants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        decodedStrings = new String[intConstants[31]];

        // Strings are stored encoded and decoded once when the class loads

        decodedStrings[intConstants[0]] = decryptDesNoKeyLength("", "");
        decodedStrings[intConstants[2]] = decryptDesNoKeyLength("", "");
        decodedStrings[intConstants[3]] = xorDecrypt("", "");
        decodedStrings[intConstants[4]] = decryptDesNoKeyLength("", "");
        decodedStrings[intConstants[5]] = xorDecrypt("", "");
        decodedStrings[intConstants[1]] = decryptDesNoKeyLength("", "");
        decodedStrings[intConstants[11]] = decryptDesNoKeyLength("", "");
        decodedStrings[intConstants[12]] = decryptDesSizedKey("", "");
        decodedStrings[intConstants[13]] = decryptDesNoKeyLength("", "");
        decodedStrings[intConstants[14]] = decryptDesNoKeyLength("", "");
        decodedStrings[intConstants[15]] = xorDecrypt("", "");
        decodedStrings[intConstants[16]] = xorDecrypt("", "");
        decodedStrings[intConstants[17]] = decryptDesSizedKey("", "");
        decodedStrings[intConstants[18]] = xorDecrypt("", "");
        decodedStrings[intConstants[20]] = decryptDesSizedKey("", "");
        decodedStrings[intConstants[21]] = decryptDesNoKeyLength("", "");

        decodedStrings[intConstants[19]] = xorDecrypt("", "");

        decodedStrings[intConstants[25]] = xorDecrypt("", "");
        decodedStrings[intConstants[26]] = xorDecrypt("", "");
        decodedStrings[intConstants[27]] = xorDecrypt("", "");
        decodedStrings[intConstants[30]] = xorDecrypt("", "");
    }

    static {
        initIntConstants();
        initStrings();
    }
}
