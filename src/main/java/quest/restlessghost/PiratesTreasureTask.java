/*
 * Drives one quest as a state machine that is polled repeatedly, keyed on a quest progress varp.
 * run checks the configured quest, reads progress and calls a fixed list of step methods for that
 * stage. Each step checks inventory, location, widget text or flags, then walks, interacts or
 * advances dialog, so progress builds up over many calls. Five boolean fields carry state between
 * calls: onChatMessage sets two of them from chat text, and widget checks set the other three.
 * Action names and expected texts come from a static string table that three decode helpers fill
 * in.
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
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

/**
 * Registered framework task; run is its per-call entry point, and the chat handler runs alongside
 * it on the event bus.
 */
@TaskDesc(name = "Completing Pirates Treasure", register = true)
public class PiratesTreasureTask extends Task {
    /**
     * Supplies the selected quest, which run compares before doing anything.
     */
    private final SquireQuesterConfig config;
    /**
     * Latched by talkAtPoint once widget 231,6 shows the expected text; from then on it blocks
     * talkAtPoint and interactNearestObject and lets useItemOnObject run.
     */
    private boolean completed = false;
    /**
     * Set only by onChatMessage and never cleared in this class, so once true it stops
     * buyFromShop, interactNearestObject and talkAtPoint for the life of the task.
     */
    private boolean suspended = false;
    /**
     * Set by useItemOnObject from widget 229,1 text; together with gotSecondItem it unlocks
     * startDialog and ends the crate steps.
     */
    private boolean gotFirstItem = false;
    private boolean gotSecondItem = false;
    /**
     * Set from a chat message; it switches stage 1 over, disabling the earlier steps and enabling
     * handleDialog and talkAtThirdPoint, which return early until it is true.
     */
    private boolean halted = false;

    /**
     * Stages 0 to 3 are handled by run; 4 or more ends the task's work.
     */
    private int getQuestProgress() {
        return Vars.getVarp(QuestVarp.QUEST_PIRATES_TREASURE.getId());
    }

    /**
     * Gets its result over several calls: the first calls walk toward worldPoint until the NPC is
     * reachable, then it interacts, and once a dialog is open it only feeds the option sequence,
     * in order, to Dialog.invokeDialog.
     */
    private void talkToNpc(int npcId, WorldPoint worldPoint, DialogOption... options) {
        if (Dialog.isOpen()) {
            Dialog.invokeDialog(options);
            return;
        }
        NPC npc = NPCs.getNearest(npcId);
        if (npc != null && Reachable.isInteractable(npc)) {
            npc.interact(stringConstants[24]);
        } else {
            System.out.println(stringConstants[25]);
            Walker.walkTo(worldPoint);
        }
    }

    private void talkInRegion() {
        if (halted) {
            return;
        }

        // Standing in either region skips this step entirely.
        if (Players.getLocal().getWorldLocation().getRegionID() == 11825 || Players.getLocal().getWorldLocation().getRegionID() == 11569) {
            return;
        }

        // Item 952 must be held before this talk is attempted.
        if (!Inventory.contains(952)) {
            return;
        }

        talkToNpc(
                3645,
                new WorldPoint(3027, 3221, 0),
                DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE
        );
    }

    private void walkToPoint() {
        // The player must stand on the exact tile: one tile away gives a distance of 1, so it
        // keeps walking.
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3203, 3212, 0)) > 0) {
            Walker.walkTo(new WorldPoint(3203, 3212, 0));
        } else {
            Inventory.getFirst(952).interact(stringConstants[21]);
        }
    }

    /**
     * In stage 2 this runs after useItemsOnObject, which stops acting once 433 is held, so the two
     * steps hand off from one call to the next.
     */
    private void useItem() {
        if (!Inventory.contains(433)) {
            return;
        }

        Inventory.getFirst(433).interact(stringConstants[1]);
    }

    private void handleNpcInteraction() {
        // Step away while the NPC is targeting the player
        if (!NPCs.getAll(x -> x.getId() == 3651 && x.getInteracting() == Players.getLocal()).isEmpty()) {
            // Returning here keeps the dig step below from running while the player is targeted.
            Walker.walkTo(new WorldPoint(2994, 3370, 0));
            return;
        }

        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(2999, 3383, 0)) > 0) {
            Walker.walkTo(new WorldPoint(2999, 3383, 0));
        } else {
            // Reached only after standing exactly on the target tile.
            Inventory.getFirst(952).interact(stringConstants[0]);
        }
    }

    private void talkAtPoint() {
        if (halted) {
            return;
        }

        if (suspended) {
            return;
        }

        if (!Inventory.contains(1963)) {
            return;
        }

        // Needs at least ten of 1963: with nine it returns, and interactNearestObject keeps
        // gathering instead.
        if (Inventory.getCount(false, 1963) < 10) {
            return;
        }

        System.out.println(completed);
        if (completed)
            return;


        // Called every tick until completed latches; talkToNpc walks first and only drives the
        // dialog once it is open.
        talkToNpc(
                3647,
                new WorldPoint(2938, 3153, 0),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE
        );
        // Checked right after the dialog call, so completed can latch in the same call and
        // useItemOnObject, later in run's stage-1 list, sees it immediately.
        if (Widgets.get(231, 6) != null && Widgets.get(231, 6).getText().equals(stringConstants[15])) {
            completed = true;
        }
    }

    private void continueDialog() {
        if (Dialog.canContinue()) {
            Dialog.continueSpace();
        }
    }

    private void walkToLocation() {
        // Same exact-tile rule as walkToPoint, for a different spot and action.
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3230, 3209, 0)) > 0) {
            Walker.walkTo(new WorldPoint(3230, 3209, 0));
        } else {
            Inventory.getFirst(952).interact(stringConstants[22]);
        }
    }

    private void useItemsOnObject() {
        // Once 433 is held this step yields to useItem.
        if (Inventory.contains(433)) {
            return;
        }

        if (!Inventory.contains(432)) {
            return;
        }

        TileObject chest = TileObjects.getNearest(2079);
        if (chest != null && Reachable.isInteractable(chest)) {
            // Uses item 432 on object 2079 once it is reachable; otherwise walks to a tile on
            // plane 1.
            Inventory.getFirst(432).useOn(chest);
        } else {
            Walker.walkTo(new WorldPoint(3219, 3395, 1));
        }
    }

    private void interactNearestObject() {
        if (halted) {
            return;
        }

        // Gathering stops once the first crate text has been seen, after a chat-triggered
        // suspension, or once completed latches.
        if (gotFirstItem
        ) {
            return;
        }

        if (suspended) {
            return;
        }

        if (completed) {
            return;
        }

        // Gathering needs 431, which buyFromShop provides.
        if (!Inventory.contains(431)) {
            return;
        }

        // The two branches exclude each other: 0 held goes to the second, 4 held to the first, and
        // 10 or more to neither, which leaves the turn to talkAtPoint.
        if (Inventory.contains(1963) && Inventory.getCount(false, 1963) < 10) {
            // The object is chosen by both an action name and an object name from the table, not
            // by ID.
            TileObject bananaTree = TileObjects.getNearest(obj -> obj.hasAction(stringConstants[31]) && obj.getName().equals(stringConstants[32]));
            if (bananaTree != null && Reachable.isInteractable(bananaTree)) {
                bananaTree.interact(stringConstants[16]);
            }
        }

        if (!Inventory.contains(1963)) {
            TileObject bananaTree = TileObjects.getNearest(obj -> obj.hasAction(stringConstants[29]) && obj.getName().equals(stringConstants[30]));
            if (bananaTree != null && Reachable.isInteractable(bananaTree)) {
                bananaTree.interact(stringConstants[17]);
            }
        }
    }

    private void buyFromShop() {
        if (halted) {
            return;
        }

        if (gotFirstItem) {
            return;
        }

        if (suspended) {
            return;
        }

        // Buying stops once 431 is held, handing off to interactNearestObject.
        if (Inventory.contains(431)) {
            return;
        }

        NPC shopkeeper = NPCs.getNearest(13655);
        // Buys one 431 only while the shop window is already open.
        if (Shop.isOpen()) {
            Shop.buyOne(431);
        }
        // Interacts with the nearest shopkeeper if one is loaded, without a reachability check;
        // otherwise walks to a fixed tile.
        if (shopkeeper != null) {
            shopkeeper.interact(stringConstants[18]);
        } else {
            Walker.walkTo(new WorldPoint(2928, 3144, 0));
        }
    }

    private void talkAtSecondPoint() {
        // Item 23071 gates this conversation with NPC 8484.
        if (!Inventory.contains(23071)) {
            return;
        }

        talkToNpc(
                8484,
                new WorldPoint(3054, 3246, 0),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE
        );
    }

    private void walkAndUseItem() {
        // Same exact-tile walk-then-act pattern, using item 952.
        if (Players.getLocal().getWorldLocation().distanceTo(new WorldPoint(3078, 3259, 0)) > 0) {
            Walker.walkTo(new WorldPoint(3078, 3259, 0));
        } else {
            Inventory.getFirst(952).interact(stringConstants[19]);
        }
    }

    private void talkAtThirdPoint() {
        // Runs only after halted and while 431 is held, so it takes over from handleDialog, which
        // returns once 431 is present.
        if (!halted) {
            return;
        }

        if (!Inventory.contains(431)) {
            return;
        }

        talkToNpc(
                3643,
                new WorldPoint(3053, 3253, 0),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE
        );
    }

    private void useItemOnObject() {
        if (halted) {
            return;
        }

        // Runs only after completed, which talkAtPoint sets.
        if (!completed) {
            return;
        }
        // The widget is read on every call, and each text match latches one flag, so the two flags
        // may be set on different calls.
        if (Widgets.get(229, 1) != null) {
            if (Widgets.get(229, 1).getText()
                    .equals(stringConstants[8]))
            {
                gotFirstItem = true;
                System.out.println(stringConstants[9]);
            }
            if (Widgets.get(229, 1).getText()
                    .equals(stringConstants[10]))
            {
                gotSecondItem = true;
                System.out.println(stringConstants[11]);
            }
        }


        // With both flags set the crate is left alone and startDialog takes over.
        if (gotSecondItem && gotFirstItem) {
            return;
        }

        TileObject crate = TileObjects.getNearest(2072);
        if (crate != null && Reachable.isInteractable(crate)) {
            // Using 431 takes precedence and returns, so the plain crate interaction below runs
            // only once 431 is gone, 1963 is held and the first flag is set.
            if (Inventory.contains(431)) {
                Inventory.getFirst(431).useOn(crate);
                System.out.println(stringConstants[12]);
                return;
            }
            if (Inventory.contains(1963) && gotFirstItem) {
                System.out.println(stringConstants[13]);
                crate.interact(stringConstants[14]);
            }
        }
    }

    private void startDialog() {
        if (halted) {
            return;
        }
        // Needs both crate flags and no halt.
        if (!gotFirstItem) {
            return;
        }
        if (!gotSecondItem) {
            return;
        }
        System.out.println(stringConstants[7]);
        // Shorter option list than talkAtPoint's conversation with the same NPC.
        talkToNpc(
                3647,
                new WorldPoint(2938, 3153, 0),
                DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE
        );
    }

    private void talkAtFourthPoint() {
        // Stage 0 needs item 952 first, which pickUpItem fetches earlier in the same call.
        if (!Inventory.contains(952)) {
            return;
        }

        talkToNpc(
                3643,
                new WorldPoint(3053, 3253, 0),
                DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE
        );
    }

    private void handleDialog() {
        if (!halted) {
            return;
        }

        // An open dialog is advanced with continue and option 1, then the call ends, so none of
        // the steps below run while talking.
        if (Dialog.isOpen()) {
            Dialog.continueSpace();

            if (Dialog.isViewingOptions()) {
                Dialog.chooseOption(1);
            }
            return;
        }
        // Once 431 is held, talkAtThirdPoint handles the call instead.
        if (Inventory.contains(431)) {
            return;
        }
        // Outside region 12082 this step talks to NPC 3648; inside it works through item 1005.
        if (Players.getLocal().getWorldLocation().getRegionID() != 12082) {
            talkToNpc(3648,
                    new WorldPoint(2953, 3148, 0),
                    DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_TWO, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE
            );
        } else {

            // With 1005 neither carried nor worn, it picks up ground item 7957 when reachable,
            // otherwise walks, and returns.
            if (!Inventory.contains(1005) && !Equipment.contains(1005)) {
                TileItem groundItem = TileItems.getNearest(7957);
                if (groundItem != null && Reachable.isInteractable(groundItem)) {
                    System.out.println(stringConstants[2]);
                    groundItem.interact(stringConstants[3]);
                } else {
                    Walker.walkTo(new WorldPoint(3016, 3228, 0));
                }
                return;
            }

            // While 1005 is worn, it interacts with object 2071 or walks toward it.
            if (Equipment.contains(1005)) {
                System.out.println(Equipment.contains(1005));
                System.out.println(stringConstants[4]);
                TileObject crate = TileObjects.getNearest(2071);
                if (crate != null && Reachable.isInteractable(crate)) {
                    crate.interact(stringConstants[5]);
                } else {
                    Walker.walkTo(new WorldPoint(3010, 3207, 0));
                }
            }

            // An action on a carried 1005 runs after the worn check, so both blocks run in one
            // call only if 1005 is both worn and carried.
            if (Inventory.contains(1005)) {
                Inventory.getFirst(1005).interact(stringConstants[6]);
            }
        }
    }

    private void pickUpItem() {
        // Does nothing once 952 is held, so stage 0 moves straight on to talkAtFourthPoint.
        if (Inventory.contains(952)) {
            return;
        }

        TileItem spade = TileItems.getNearest(952);
        // A visible ground copy is taken without a reachability check; otherwise it walks to a
        // tile on plane 1.
        if (spade != null) {
            spade.interact(stringConstants[23]);
        } else {
            Walker.walkTo(new WorldPoint(3216, 3411, 1));
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage c) {
        // Each check is a substring match against a table entry, and the flags are only ever set
        // to true.
        String message = c.getMessage();

        // Two separate messages both lead to suspension.
        if (message.contains(stringConstants[26])) {
            suspended = true;
        }

        if (message.contains(stringConstants[27])) {
            suspended = true;
        }

        if (message.contains(stringConstants[28])) {
            halted = true;
        }
    }

    @Inject
    public PiratesTreasureTask(SquireQuesterConfig config) {
        this.config = config;
    }

    /**
     * Returns true when a stage was handled on this call and false when the quest isn't selected
     * or progress is outside 0 to 3.
     */
    @Override
    public boolean run() {
        if (!config.quest().equals(QuesterQuest.PIRATES_TREASURE)) {
            return false;
        }

        int progress = getQuestProgress();
        if (progress >= 4) {
            return false;
        }

        System.out.println("" + progress);
        // In stage 1 all eight steps run in sequence; their guards leave most of them inactive on
        // a given call, and a flag set early in the list affects the later steps in the same call.
        switch (progress) {
            case 0:
                pickUpItem();
                talkAtFourthPoint();
                break;
            case 1:
                talkInRegion();
                buyFromShop();
                interactNearestObject();
                talkAtPoint();
                useItemOnObject();
                startDialog();
                handleDialog();
                talkAtThirdPoint();
                break;
            case 2:
                useItemsOnObject();
                useItem();
                break;
            case 3:
                handleNpcInteraction();
                break;

            // Catches negative progress values, since 4 and above already returned.
            default:
                return false;
        }

        return true;
    }


    // Encrypted string table, decoded when the class is loaded
    private static final String[] stringConstants = new String[33];

    static {
        // Each entry is decoded once with one of three helpers, and the code reads each entry by
        // its index.
        stringConstants[0] = decryptXor("", "");
        stringConstants[1] = decryptXor("", "");
        stringConstants[2] = decryptDes("", "");
        stringConstants[3] = decryptXor("", "");
        stringConstants[4] = decryptDes("", "");
        stringConstants[5] = decryptAes("", "");
        stringConstants[6] = decryptDes("", "");
        stringConstants[7] = decryptXor("", "");
        stringConstants[8] = decryptAes("", "");
        stringConstants[9] = decryptXor("", "");
        stringConstants[10] = decryptXor("",
                "");
        stringConstants[11] = decryptXor("", "");
        stringConstants[12] = decryptDes("", "");
        stringConstants[13] = decryptDes("", "");
        stringConstants[14] = decryptDes("", "");
        stringConstants[15] = decryptAes("",
                "");
        stringConstants[16] = decryptDes("", "");
        stringConstants[17] = decryptAes("", "");
        stringConstants[18] = decryptXor("", "");
        stringConstants[19] = decryptXor("", "");
        stringConstants[20] = decryptXor("", "");
        stringConstants[21] = decryptXor("", "");
        stringConstants[22] = decryptXor("", "");
        stringConstants[23] = decryptDes("", "");
        stringConstants[24] = decryptAes("", "");
        stringConstants[25] = decryptXor("", "");
        stringConstants[26] = decryptXor("", "");
        stringConstants[27] = decryptDes("", "");
        stringConstants[28] = decryptAes("", "");
        stringConstants[29] = decryptXor("", "");
        stringConstants[30] = decryptAes("", "");
        stringConstants[31] = decryptDes("", "");
        stringConstants[32] = decryptDes("", "");
    }

    /**
     * Hashes the UTF-8 key string and uses the whole digest as the key, Base64-decodes the input,
     * decrypts it and returns the plaintext read as UTF-8.
     */
    private static String decryptAes(String where, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(where.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure prints a stack trace and yields null, which then sits in the table.
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptXor(String where, String key) {
        where = new String(Base64.getDecoder().decode(where.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChar = key.toCharArray();
        int pos = 0;
        for (char c : where.toCharArray()) {
            // The key repeats cyclically: with a three-character key, position 4 uses key
            // character 1, because 4 % 3 is 1.
            decrypted.append((char) (c ^ keyChar[pos % keyChar.length]));
            ++pos;
        }
        return decrypted.toString();
    }

    private static String decryptDes(String where, String key) {
        try {
            // The digest is cut to its first 8 bytes, the length a DES key takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            // With no mode or padding named, the provider's default transformation for DES
            // applies.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // Decrypts the Base64-decoded input and returns it as UTF-8 text; like decryptAes it
            // returns null on any exception.
            return new String(cipher.doFinal(Base64.getDecoder().decode(where.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
