/*
 * Drives the Cook's Assistant quest one step per run() call, choosing the step from a quest
 * progress varp: at 0 it opens and clicks through the starting conversation, and at 1 it gathers
 * milk, flour and an egg and then talks to the cook. Every call re-reads live game state
 * (inventory, open dialog, nearby NPCs, scene objects and ground items) instead of keeping its own
 * progress, so repeated calls move forward as items appear. Lookup names, actions and log messages
 * are static fields filled once by a static initializer through three decoding helpers. The
 * injected config selects whether this quest runs at all, and the injected quester's enabled flag
 * switches fetchFlour between two gathering paths.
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
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Completing Cooks Assistant")
public class CooksAssistantTask extends Task {

    // Varp holding the quest progress
    private static final int QUEST_VARP = 29;

    /**
     * Item ids checked in the inventory and searched on the ground; fetchFlour works POT and GRAIN
     * towards POT_OF_FLOUR, and fetchMilk takes BUCKET to the milk source until BUCKET_OF_MILK is
     * held.
     */
    private static final int BUCKET = 1925;
    private static final int BUCKET_OF_MILK = 1927;
    private static final int POT = 1931;
    private static final int POT_OF_FLOUR = 1933;
    private static final int EGG = 1944;
    private static final int GRAIN = 1947;

    private final Client client;
    private final SquireQuesterConfig questConfig;
    private final SquireQuester squireQuester;
    private final TaskManager taskManager;

    // Encrypted string constants, decoded once in the static initializer
    private static String questDialogOption;
    private static String questDialogChoice;
    private static String groundItemName;
    private static String groundItemAction;
    private static String groundItemMessage;
    private static String shopNpcName;
    private static String shopNpcAction;
    private static String cookName;
    private static String cookAction;
    private static String startNpcName;
    private static String startNpcAction;
    private static String startDialogMessage;
    private static String milkSourceName;
    private static String milkSourceAction;
    private static String grainSourceName;
    private static String grainSourceAction;
    private static String grainDepositCheckName;
    private static String grainDepositName;
    private static String grainDepositAction;
    private static String millControlCheckName;
    private static String millControlName;
    private static String millControlAction;
    private static String flourSourceCheckName;
    private static String flourSourceName;
    private static String flourSourceAction;
    private static String pickUpAction;
    private static String objectAction;
    private static String objectMissingMessage;

    @Inject
    public CooksAssistantTask(Client client, SquireQuesterConfig questConfig, SquireQuester squireQuester, TaskManager taskManager) {
        this.client = client;
        this.questConfig = questConfig;
        this.squireQuester = squireQuester;
        this.taskManager = taskManager;
    }

    /**
     * Returns false when another quest is configured or progress is 2 or more, and true after
     * acting on progress 0 or 1; a negative varp value such as -1 passes the isAtLeast check but
     * lands in the default branch and also returns false.
     */
    @Override
    public boolean run() {
        if (isFalse(questConfig.quest().equals(QuesterQuest.COOKS_ASSISTANT))) {
            return false;
        }

        int progress = getQuestProgress();
        System.out.println("" + progress);
        if (isAtLeast(progress, 2)) {
            return false;
        }

        switch (progress) {
            case 0:
                handleDialog();
                break;
            case 1:
                handleQuestSteps();
                sleep(3);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Read fresh on every call, so a change in quest state is seen on the next run().
     */
    private int getQuestProgress() {
        return Vars.getVarp(QUEST_VARP);
    }

    /**
     * True only when milk, flour and egg are all held; the first missing item returns false.
     */
    public boolean hasRequiredItems() {
        if (isFalse(Inventory.contains(BUCKET_OF_MILK))) return false;
        if (isFalse(Inventory.contains(POT_OF_FLOUR))) return false;
        if (isFalse(Inventory.contains(EGG))) return false;
        return true;
    }

    /**
     * Clears any open dialog first, then gathers in a fixed order (pot, bucket, flour, egg, milk),
     * then hands in at the cook. Each later step requires the items of the earlier ones, so one
     * call usually advances a single stage; for example, holding flour but no egg runs fetchEgg,
     * while fetchMilk waits because the egg is still missing.
     */
    private void handleQuestSteps() {
        if (isTrue(Dialog.canContinue()) || isTrue(Dialog.isViewingOptions())) {
            // When the offered options include questDialogOption, questDialogChoice is picked
            // before the chain of continue presses that follows.
            if (isTrue(Dialog.hasOption(questDialogOption))) {
                Dialog.chooseOption(questDialogChoice);
            }

            Dialog.invokeDialog(DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
        }

        if (isFalse(hasRequiredItems())) {
            // With neither an empty pot nor flour held, nothing else can proceed, so this branch
            // only goes for the named ground item and ends the pass early.
            if (isFalse(Inventory.contains(POT)) && isFalse(Inventory.contains(POT_OF_FLOUR))) {
                TileItem groundItem = TileItems.getNearest(groundItemName);
                if (isNotNull(groundItem)) {
                    groundItem.interact(groundItemAction);
                }
                System.out.println(groundItemMessage);
                return;
            }

            // The walk to the shop point runs on every call while no bucket is held, and the
            // purchase is attempted only once the shopkeeper is found nearby.
            if (isFalse(Inventory.contains(BUCKET))) {
                Walker.walkTo(new WorldPoint(3212, 3245, 0));
                NPC shopkeeper = NPCs.getNearest(shopNpcName);
                if (isNotNull(shopkeeper)) {
                    shopkeeper.interact(shopNpcAction);
                    Shop.buyOne(BUCKET);
                }
            }

            // Each gathering step checks that no dialog is open, because an earlier interaction in
            // the same pass may have opened one and clicking the world would interrupt it.
            if (isFalse(Dialog.canContinue()) && isFalse(Dialog.isViewingOptions()) &&
                    isFalse(Inventory.contains(POT_OF_FLOUR))) {
                fetchFlour();
            }

            if (isFalse(Dialog.canContinue()) && isFalse(Dialog.isViewingOptions()) &&
                    isTrue(Inventory.contains(POT_OF_FLOUR)) && isFalse(Inventory.contains(EGG))) {
                fetchEgg();
            }

            if (isFalse(Dialog.canContinue()) && isFalse(Dialog.isViewingOptions()) &&
                    isFalse(Inventory.contains(BUCKET_OF_MILK)) && isTrue(Inventory.contains(POT_OF_FLOUR))
                    && isTrue(Inventory.contains(EGG))) {
                fetchMilk();
            }
        }

        // Checked again rather than using an else branch, so items completed during this same pass
        // lead straight to the cook.
        if (isTrue(hasRequiredItems())) {
            NPC cook = NPCs.getNearest(cookName);
            if (isNotNull(cook)) {
                cook.interact(cookAction);
                // Waits up to 10 while the dialog stays closed, so the next call sees the
                // conversation and clears it at the top of this method.
                sleepWhile(10, () -> isFalse(Dialog.isOpen()));
            } else {
                Walker.walkTo(new WorldPoint(3206, 3215, 0));
            }
        }

        sleep(1);
    }

    /**
     * Does nothing once the wanted item is held. Otherwise it interacts with the nearest object of
     * that name when it can be reached, walks to that object's tile when it cannot, and prints a
     * message and walks to the backup point when no such object is nearby.
     */
    public void useObjectByName(int itemId, WorldPoint backupLocation, String objectName, String actionName) {
        if (isFalse(Inventory.contains(itemId))) {
            if (isNotNull(TileObjects.getNearest(objectName))) {
                if (isTrue(Reachable.isInteractable(TileObjects.getNearest(objectName)))) {
                    TileObjects.getNearest(objectName).interact(actionName);
                } else {
                    Movement.walkTo(TileObjects.getNearest(objectName).getWorldLocation());
                }
            } else {
                System.out.println(objectMissingMessage);
                Walker.walkTo(backupLocation);
            }
        }
    }

    /**
     * Used only after flour is held, with the fixed point as the fallback when no egg is visible
     * or reachable.
     */
    private void fetchEgg() {
        pickUpItem(EGG, new WorldPoint(3188, 3277, 0));
    }

    /**
     * Makes sure an empty pot is held first, then follows one of two paths chosen by
     * squireQuester.isEnabled(): when disabled it fetches grain, deposits it and works the mill
     * control; when enabled it skips those and goes to the flour source directly.
     */
    private void fetchFlour() {
        interactNearestObject(POT, new WorldPoint(3209, 3213, 0));

        if (isFalse(squireQuester.isEnabled())) {
            useObjectByName(GRAIN, new WorldPoint(3161, 3292, 0), grainSourceName, grainSourceAction);
        }

        if (isTrue(Inventory.contains(POT)) && isTrue(Inventory.contains(GRAIN))) {
            // Presence is tested under one name while the interaction looks up the nearest object
            // under a second name; with no match the character walks to a fixed point on plane 2.
            if (isNotNull(TileObjects.getNearest(grainDepositCheckName))) {
                TileObjects.getNearest(grainDepositName).interact(grainDepositAction);
            } else {
                Walker.walkTo(new WorldPoint(3164, 3306, 2));
            }
        }

        // Holding a pot with no grain means the grain has already been deposited, so this step
        // only works the control, and only on the disabled path.
        if (isTrue(Inventory.contains(POT)) && isFalse(Inventory.contains(GRAIN))) {
            if (isNotNull(TileObjects.getNearest(millControlCheckName)) && isFalse(squireQuester.isEnabled())) {
                TileObjects.getNearest(millControlName).interact(millControlAction);
            }
        }

        // The flour source is used only while flour is still missing; with no match nearby it
        // walks to a fixed point on plane 0.
        if (isTrue(squireQuester.isEnabled()) && isFalse(Inventory.contains(POT_OF_FLOUR))) {
            if (isNotNull(TileObjects.getNearest(flourSourceCheckName))) {
                TileObjects.getNearest(flourSourceName).interact(flourSourceAction);
            } else {
                Walker.walkTo(new WorldPoint(3166, 3305, 0));
            }
        }
    }

    /**
     * Walks to the backup point both when no matching ground item exists and when the nearest one
     * cannot be reached, so a later call can retry from there.
     */
    public void pickUpItem(int itemId, WorldPoint backupLocation) {
        if (isFalse(Inventory.contains(itemId))) {
            TileItem item = TileItems.getNearest(itemId);

            if (isNotNull(item)) {
                if (isTrue(Reachable.isInteractable(item))) {
                    item.interact(pickUpAction);
                } else {
                    Walker.walkTo(backupLocation);
                }
            } else {
                Walker.walkTo(backupLocation);
            }
        }
    }

    /**
     * Searches ground items by id, not scene objects, and does nothing once the item is held; with
     * none visible it walks to the backup point.
     */
    public void interactNearestObject(int itemId, WorldPoint backupLocation) {
        if (isFalse(Inventory.contains(itemId))) {
            TileItem object = TileItems.getNearest(itemId);
            if (isNull(object)) {
                Walker.walkTo(backupLocation);
            } else {
                object.interact(objectAction);
            }
        }
    }

    /**
     * The milk source is used only after a bucket is held, because useObjectByName acts as soon as
     * BUCKET_OF_MILK is missing, whether or not a bucket is carried.
     */
    private void fetchMilk() {
        interactNearestObject(BUCKET, new WorldPoint(3207, 3213, 0));
        if (isTrue(Inventory.contains(BUCKET))) {
            useObjectByName(BUCKET_OF_MILK, new WorldPoint(3176, 3312, 0), milkSourceName, milkSourceAction);
        }
    }

    /**
     * With no dialog open, talks to the start NPC or walks to a fixed point. With a dialog open,
     * it replays a fixed sequence of ten continue and option presses, so a change in the
     * conversation's order needs a matching change to this list.
     */
    private void handleDialog() {
        if (isFalse(Dialog.canContinue()) && isFalse(Dialog.isViewingOptions())) {
            NPC cook = NPCs.getNearest(startNpcName);
            if (isNotNull(cook)) {
                cook.interact(startNpcAction);
                sleepWhile(10, () -> isFalse(Dialog.isOpen()));
            } else {
                Walker.walkTo(new WorldPoint(3206, 3215, 0));
            }
        } else {
            System.out.println(startDialogMessage);
            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE,
                    DialogOption.CHAT_OPTION_FOUR, DialogOption.PLAYER_CONTINUE);
        }
    }

    /**
     * Small predicates that wrap plain negation, null checks and int comparison; for example
     * isAtLeast(2, 2) is true and isLessThan(3, 3) is false.
     */
    private static boolean isFalse(boolean value) {
        return !value;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isTrue(boolean value) {
        return value;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    // Base64-decodes the text and XORs it with the repeated key
    private static String decryptXor(String encrypted, String key) {
        // Key position advances with every character and wraps by modulo: with a three-character
        // key, character 3 uses key character 0 again.
        final int length;
        int index;
        StringBuilder sb;
        int keyIndex;
        char[] chars;

        // The Base64 bytes are read as UTF-8 before the XOR, so the XOR works on UTF-16 chars
        // rather than raw bytes; for example 'A' (0x41) XOR 0x20 gives 'a' (0x61).
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        sb = new StringBuilder();

        final char[] keyChars = key.toCharArray();

        keyIndex = 0;

        chars = encrypted.toCharArray();
        length = chars.length;

        index = 0;

        while (isLessThan(index, length)) {
            final char current = chars[index];

            sb.append((char) (current ^ keyChars[keyIndex % keyChars.length]));

            keyIndex++;
            index++;
        }

        return String.valueOf(sb);
    }

    // Decrypts Base64 DES text with a key derived from the digest of the given key
    private static String decryptDes(String encryptedText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(

                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8),
                    "DES");

            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

    }

    // Decrypts Base64 text with a key made from the full digest of the given key
    private static String decryptText(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }


    }

    /**
     * Each field gets its own call and none reads another field, so the order of these assignments
     * does not affect the results.
     */
    private static void initStringConstants() {
        questDialogOption = decryptDes("", "");
        questDialogChoice = decryptDes("", "");
        groundItemName = decryptDes("", "");
        groundItemAction = decryptDes("", "");
        groundItemMessage = decryptDes("", "");
        shopNpcName = decryptXor("", "");
        shopNpcAction = decryptDes("", "");
        cookName = decryptDes("", "");
        cookAction = decryptDes("", "");
        startNpcName = decryptXor("", "");
        startNpcAction = decryptText("", "");
        startDialogMessage = decryptXor("", "");
        milkSourceName = decryptText("", "");
        milkSourceAction = decryptText("", "");
        grainSourceName = decryptDes("", "");
        grainSourceAction = decryptDes("", "");
        grainDepositCheckName = decryptXor("", "");
        grainDepositName = decryptText("", "");
        grainDepositAction = decryptText("", "");
        millControlCheckName = decryptDes("", "");
        millControlName = decryptDes("", "");
        millControlAction = decryptDes("", "");
        flourSourceCheckName = decryptText("", "");
        flourSourceName = decryptDes("", "");
        flourSourceAction = decryptXor("", "");
        pickUpAction = decryptDes("", "");
        objectAction = decryptText("", "");
        objectMissingMessage = decryptXor("", "");
    }

    static {
        initStringConstants();
    }


}
